/*
 * Accumulates the outcome of a lock request in separate collections for references and files:
 * locked, already locked, outdated and failed. The package-level add methods fill these
 * collections, and the getters return the same live collections, so a result is built up first and
 * read afterwards. Failures are stored as small entry objects that pair the reference or file with
 * its error message.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsResultFileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

class SvnLockResult implements ICmsLockResult {

	private List<MRef> locked = new ArrayList<>();
	private Collection<IRefResultEntry> failures = new ArrayList<>();
	private Collection<File> lockedFiles = new ArrayList<>();
	private Collection<ICmsResultFileEntry> fileFailures = new ArrayList<>();

	private List<MRef> alreadyLocked = new ArrayList<>();
	private Collection<File> alreadyLockedFiles = new ArrayList<>();
	private List<MRef> outdated = new ArrayList<>();
	private Collection<File> outdatedFiles = new ArrayList<>();

	public SvnLockResult() {
	}

	@Override
	public Collection<MRef> getAlreadyLockedElements() {
		return this.alreadyLocked;
	}

	@Override
	public Collection<File> getAlreadyLockedFiles() {
		return this.alreadyLockedFiles;
	}

	@Override
	public Collection<ICmsResultFileEntry> getFileLockFailures() {
		return this.fileFailures;
	}

	@Override
	public Collection<IRefResultEntry> getLockFailures() {
		return this.failures;
	}

	@Override
	public Collection<MRef> getLockedElements() {
		return this.locked;
	}

	@Override
	public Collection<File> getLockedFiles() {
		return this.lockedFiles;
	}

	void addAlreadyLockedElement(MRef ref) {
		this.alreadyLocked.add(ref);
	}

	void addAlreadyLockedFile(File f) {
		this.alreadyLockedFiles.add(f);
	}

	/**
	 * Overloaded with the File version, so the static argument type decides whether the failure
	 * goes to the reference list or the file list.
	 */
	void addError(MRef ref, String errorMessage) {
		this.failures.add(new ObRefEntry(ref, errorMessage));
	}

	void addError(File f, String errorMessage) {
		this.fileFailures.add(new FileEntry(f, errorMessage));
	}

	/**
	 * The collections are plain lists with no duplicate check, so adding the same reference twice
	 * lists it twice.
	 */
	void addLockedElement(MRef ref) {
		this.locked.add(ref);
	}

	void addLockedFile(File f) {
		this.lockedFiles.add(f);
	}

	@Override
	public Collection<MRef> getOutdatedElements() {
		return this.outdated;
	}

	public void addOutdatedElement(MRef ref) {
		this.outdated.add(ref);
	}

	@Override
	public Collection<File> getOutdatedFiles() {
		return this.outdatedFiles;
	}

	public void addOutdatedFile(File f) {
		this.outdatedFiles.add(f);
	}

	/**
	 * Pairs a failed reference with its error message, and getLockFailures returns these.
	 */
	private static class ObRefEntry implements IRefResultEntry {

		private String cause;
		private MRef ref;

		public ObRefEntry(MRef ref, String cause) {
			this.ref = ref;
			this.cause = cause;
		}

		@Override
		public String getMessage() {
			return this.cause;
		}

		@Override
		public MRef getRef() {
			return this.ref;
		}
	}

	/**
	 * File counterpart of ObRefEntry, returned through getFileLockFailures.
	 */
	private static class FileEntry implements ICmsResultFileEntry {

		private String cause;
		private File file;

		public FileEntry(File file, String cause) {
			this.file = file;
			this.cause = cause;
		}

		@Override
		public String getMessage() {
			return this.cause;
		}

		@Override
		public File getFile() {
			return this.file;
		}
	}

}
