/*
 * Collects the outcome of a commit. Callers fill the package-visible lists of created, modified
 * and deleted references and files directly, then attach the SVN commit info. Author, date,
 * revision and emptiness are all read from that commit info.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.driver.ICmsCommitResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;
import org.tmatesoft.svn.core.SVNCommitInfo;

/**
 * Every list getter returns the live list, so changes made through a getter show up in this
 * result.
 */
class SvnCommitResult implements ICmsCommitResult {
	List<MRef> created = new ArrayList<>();
	List<MRef> updated = new ArrayList<>();
	List<MRef> deleted = new ArrayList<>();
	private ICmsUnlockResult unlockResult;

	List<File> createdFiles = new ArrayList<>();
	List<File> modifiedFiles = new ArrayList<>();
	List<File> deletedFiles = new ArrayList<>();

	/**
	 * Stays null until setCommitInfo is called, and getAuthor, getCommitDate, getRevision and
	 * isEmpty all dereference it, so it must be set before any of them is called.
	 */
	private SVNCommitInfo commitInfo = null;

	public SvnCommitResult() {
	}

	@Override
	public List<MRef> getAddedElements() {
		return this.created;
	}

	@Override
	public String getAuthor() {
		return this.commitInfo.getAuthor();
	}

	@Override
	public Date getCommitDate() {
		return this.commitInfo.getDate();
	}

	@Override
	public List<MRef> getDeletedElements() {
		return this.deleted;
	}

	@Override
	public List<MRef> getModifiedElements() {
		return this.updated;
	}

	@Override
	public String getRevision() {
		return String.valueOf(this.commitInfo.getNewRevision());
	}

	/**
	 * A new revision number of zero or below counts as empty, so a commit info with a new revision
	 * of 0 makes this return true.
	 */
	@Override
	public boolean isEmpty() {
		if (this.commitInfo.getNewRevision() <= 0)
			return true;
		return false;
	}

	void setCommitInfo(SVNCommitInfo commitInfo) {
		this.commitInfo = commitInfo;
	}

	@Override
	public ICmsUnlockResult getUnlockResult() {
		return unlockResult;
	}

	public void setUnlockResult(ICmsUnlockResult unlockResult) {
		this.unlockResult = unlockResult;
	}

	@Override
	public List<File> getAddedFiles() {
		return this.createdFiles;
	}

	@Override
	public List<File> getModifiedFiles() {
		return this.modifiedFiles;
	}

	@Override
	public List<File> getDeletedFiles() {
		return this.deletedFiles;
	}
}
