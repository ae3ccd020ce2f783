/*
 * UpdateResult collects the outcome of a versioning update, sorted by kind of change: created,
 * updated, deleted, conflicted, merged and unlocked. For each kind it keeps three lists: model
 * element references, blob keys, and other files. The lists are filled by add(ICmsUpdateResult),
 * which copies a driver result, or by add(UpdateResult), which appends another result. References
 * are turned into model objects only when an element getter is called. Failures that left an
 * update incomplete are folded into one cause, and several causes are wrapped in a private
 * exception whose message lists them all.
 */
package com.garvato.modelio.cms.engine.commands.update;

import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.utils.SubversionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Update result implementation.
 */
public class UpdateResult implements IUpdateDetails {
	/**
	 * Blob keys for each change kind, appended by both add methods and returned as the live list
	 * by the blob getters.
	 */
	private Collection<String> createdBlobs = new ArrayList<>();

	private Collection<String> updatedBlobs = new ArrayList<>();

	private Collection<String> conflictedBlobs = new ArrayList<>();

	private Collection<String> deletedBlobs = new ArrayList<>();

	private Collection<String> mergedBlobs = new ArrayList<>();
	
	private Collection<String> unlockedBlobs = new ArrayList<>();

	/**
	 * Only stored and reported back through isBatchMode; nothing in this class branches on it.
	 */
	private boolean batchMode;
	/**
	 * Used by toString to print full names for every reference list, so it must be non-null
	 * whenever toString meets a reference.
	 */
	private ISymbolService symbolService;
	/**
	 * Model that the element getters search with findByRef; each getter call runs a fresh lookup.
	 */
	private IModel imodel;

	/**
	 * References are stored unresolved; an element that is missing or deleted only shows up when a
	 * getter resolves it.
	 */
	private Collection<MRef> updatedRefs = new ArrayList<>();

	private Collection<MRef> createdRefs = new ArrayList<>();

	private Collection<MRef> deletedRefs = new ArrayList<>();

	private Collection<MRef> conflictedRefs = new ArrayList<>();

	private Collection<MRef> mergedRefs = new ArrayList<>();
	
	private Collection<MRef> unlockedRefs = new ArrayList<>();

	/**
	 * Files that are neither model files nor blobs, returned as-is by the get...Files methods.
	 */
	private Collection<File> updatedOthers = new ArrayList<>();

	private Collection<File> createdOthers = new ArrayList<>();

	private Collection<File> deletedOthers = new ArrayList<>();

	private Collection<File> conflictedOthers = new ArrayList<>();

	private Collection<File> mergedOthers = new ArrayList<>();
	
	private Collection<File> unlockedOthers = new ArrayList<>();
	/**
	 * Stays null until a non-null cause is joined; may hold one Throwable or a MultipleFailures
	 * wrapping several.
	 */
	private Throwable incompleteCause;

	
	/**
	 * Constructor.
	 * @param model the model to resolve references with
	 * @param symbolService the symbol service to compute element full names with
	 * @param batchMode whether the update runs in batch mode
	 */
	public UpdateResult(IModel model, ISymbolService symbolService, boolean batchMode) {
		this.symbolService = symbolService;
		this.imodel = model;
		this.batchMode = batchMode;
	}
	
	@Override
	public Collection<MObject> getCreatedElements() {
		// Missing elements are logged with the given format, with the reference filling the %s;
		// elements found but deleted are dropped without a log.
		return getLiveElements(this.createdRefs, "Created %s reference not found in the model.");
	}

	@Override
	public Collection<MRef> getDeletedElements() {
		// Returned as raw references, not resolved through the model, and as the internal list
		// itself.
		return this.deletedRefs;
	}

	@Override
	public ISymbolService getSymbolService() {
		return this.symbolService;
	}
	@Override
	public Collection<MObject> getUpdatedElements() {
		return getLiveElements(this.updatedRefs, "Updated %s reference not found in the model.");
	}

	@Override
	public Collection<MObject> getConflictedElements() {
		return getLiveElements(this.conflictedRefs, "Conflicted %s reference not found in the model.");
	}

	@Override
	public Collection<MObject> getMergedElements() {
		return getLiveElements(this.mergedRefs, "Merged %s reference not found in the model.");
	}

	@Override
	public Throwable getIncompleteUpdateCause() {
		return this.incompleteCause;
	}

	@Override
	public Collection<MObject> getUnlockedElements() {
		return getLiveElements(this.unlockedRefs, "Unlocked %s reference not found in the model.");
	}
	
	@Override
	public boolean isBatchMode() {
		return this.batchMode;
	}

	/**
	 * Append another UpdateResult.
	 * @param other  the secondary <code>UpdateResult</code> to add
	 * @return <i>this</i>
	 */
	public UpdateResult add(UpdateResult other) {
		// Each list is appended in order with no ordering or uniqueness check, so entries from
		// both results sit side by side until the deduplicate calls below.
		this.createdRefs.addAll(other.createdRefs);
		this.createdBlobs.addAll(other.createdBlobs);
		this.createdOthers.addAll(other.createdOthers);

		this.updatedBlobs.addAll(other.updatedBlobs);
		this.updatedRefs.addAll(other.updatedRefs);
		this.updatedOthers.addAll(other.updatedOthers);

		this.conflictedRefs.addAll(other.conflictedRefs);
		this.conflictedBlobs.addAll(other.conflictedBlobs);
		this.conflictedOthers.addAll(other.conflictedOthers);

		this.deletedRefs.addAll(other.deletedRefs);
		this.deletedBlobs.addAll(other.deletedBlobs);
		this.deletedOthers.addAll(other.deletedOthers);

		this.mergedRefs.addAll(other.mergedRefs);
		this.mergedBlobs.addAll(other.mergedBlobs);
		this.mergedOthers.addAll(other.mergedOthers);
		
		this.unlockedBlobs.addAll(other.unlockedBlobs);
		this.unlockedRefs.addAll(other.unlockedRefs);
		this.unlockedOthers.addAll(other.unlockedOthers);

		// Runs after all lists are appended, so it sees the entries of both results;
		// add(ICmsUpdateResult) makes no such call.
		SubversionUtils.deduplicate(this.deletedRefs, this.createdRefs, this.updatedRefs);
		SubversionUtils.deduplicate(this.deletedBlobs, this.createdBlobs, this.updatedBlobs);
		SubversionUtils.deduplicate(this.deletedOthers, this.createdOthers, this.updatedOthers);

		// Merging the causes keeps a failure of either result visible through
		// getIncompleteUpdateCause.
		joinIncompleteCause(other.incompleteCause);
		return this;
	}

	/**
	 * Append a driver update result.
	 * @param cmsResult  the <code>ICmsUpdateResult</code> to add
	 * @return <i>this</i>
	 */
	public UpdateResult add(ICmsUpdateResult cmsResult) {

		// Copies every driver collection into the matching list; the driver result itself is not
		// kept.
		this.conflictedBlobs.addAll(cmsResult.getConflictedBlobs());
		this.conflictedOthers.addAll(cmsResult.getConflictedOtherFiles());
		this.conflictedRefs.addAll(cmsResult.getConflictedElements());

		this.createdBlobs.addAll(cmsResult.getCreatedBlobs());
		this.createdOthers.addAll(cmsResult.getCreatedOtherFiles());
		this.createdRefs.addAll(cmsResult.getCreatedElements());

		this.deletedBlobs.addAll(cmsResult.getDeletedBlobs());
		this.deletedOthers.addAll(cmsResult.getDeletedOtherFiles());
		this.deletedRefs.addAll(cmsResult.getDeletedElements());

		this.mergedBlobs.addAll(cmsResult.getMergedBlobs());
		this.mergedOthers.addAll(cmsResult.getMergedOtherFiles());
		this.mergedRefs.addAll(cmsResult.getMergedElements());
		
		this.unlockedBlobs.addAll(cmsResult.getUnlockedBlobs());
		this.unlockedOthers.addAll(cmsResult.getUnlockedOtherFiles());
		this.unlockedRefs.addAll(cmsResult.getUnlockedElements());

		this.updatedBlobs.addAll(cmsResult.getUpdatedBlobs());
		this.updatedOthers.addAll(cmsResult.getUpdatedOtherFiles());
		this.updatedRefs.addAll(cmsResult.getUpdatedElements());
		
		// A null cause is ignored by joinIncompleteCause, so a complete driver update leaves the
		// current cause as it is.
		Throwable cause = cmsResult.getIncompleteUpdateCause();
		
		joinIncompleteCause(cause);
		
		
		return this;
	}

	/**
	 * Folds a new cause into incompleteCause. With causes A, B and C joined in turn: after A the
	 * field is A; after B it is a new MultipleFailures whose suppressed list is [B, A]; after C it
	 * is the same wrapper with [B, A, C].
	 */
	private void joinIncompleteCause(Throwable cause) {
		if (cause != null) {
			if (this.incompleteCause == null) {
				this.incompleteCause = cause;
			} else {
				// An exact class test; when a MultipleFailures cause was taken over from another
				// result, later causes are added to that same object.
				if (this.incompleteCause.getClass() == MultipleFailures.class) {
					this.incompleteCause.addSuppressed(cause);
				} else {
					MultipleFailures t = new MultipleFailures();
					t.addSuppressed(cause);
					t.addSuppressed(this.incompleteCause);
					this.incompleteCause = t;
				}
			}
		}
	}

	/**
	 * Sorts files into model element references, blob keys and other files.
	 */
	@Deprecated
	private void dispatchFiles(Collection<File> files, ExmlFileAccess fileAccess, Collection<MRef> refs, Collection<String> blobs, Collection<File> others) {
		// Each file lands in exactly one list; the model-file test comes first, so a file that
		// also counts as a blob is recorded as a model reference.
		for (File file : files) {
			if (fileAccess.isModelFile(file)) {
				MRef obRef = fileAccess.getObRef(file);
				refs.add(obRef);

			} else {
				if (fileAccess.isBlobFile(file)) {
					String blobKey = fileAccess.getBlobKey(file);
					blobs.add(blobKey);
				} else {
					others.add(file);

				}
			}
		}
	}

	/**
	 * Get the element searched in the model from a ref.
	 * @param refs the element refs.
	 * @param errMsgFormat the format of the log message, with a <code>String</code>
	 *        placeholder.
	 * @return a collection of found element.
	 */
	public Collection<MObject> getElements(Collection<MRef> refs, String errMsgFormat) {
		// Unlike getLiveElements, found elements are kept even if deleted; only unresolvable
		// references are dropped and logged.
		List<MObject> ret = new ArrayList<>();
		for (MRef ref : refs) {
			MObject el = this.imodel.findByRef(ref);
			if (el != null) {
				ret.add(el);
			} else {
				Log.warning(errMsgFormat, ref);
			}
		}
		return ret;
	}

	/**
	 * Get the live elements searched in the model from refs.
	 * @param refs the element refs.
	 * @param errMsgFormat the format of the log message, with a <code>String</code>
	 *        placeholder.
	 * @return the found elements that are not deleted.
	 */
	private Collection<MObject> getLiveElements(Collection<MRef> refs, String errMsgFormat) {
		List<MObject> ret = new ArrayList<>();
		for (MRef ref : refs) {
			MObject el = this.imodel.findByRef(ref);
			if (el != null) {
				// A deleted element is skipped with no warning, whereas a missing one is logged.
				if (!el.isDeleted()) {
					ret.add(el);
				}
			} else {
				// element not found, log it
				Log.warning(errMsgFormat, ref);
			}
		}
		return ret;
	}

	/**
	 * @return the merged files.
	 */
	public Collection<File> getMergedFiles() {
		// The file getters return the internal lists, so changes made by a caller, or by a later
		// add, show through both sides.
		return this.mergedOthers;
	}

	/**
	 * @return the conflicted files.
	 */
	public Collection<File> getConflictedFiles() {
		return this.conflictedOthers;
	}

	/**
	 * @return the deleted files.
	 */
	public Collection<File> getDeletedFiles() {
		return this.deletedOthers;
	}

	/**
	 * @return the created files.
	 */
	public Collection<File> getCreatedFiles() {
		return this.createdOthers;
	}

	/**
	 * @return the updated files.
	 */
	public Collection<File> getUpdatedFiles() {
		return this.updatedOthers;
	}

	/**
	 * @return the unlocked files.
	 */
	public Collection<File> getUnlockedFiles() {
		return this.unlockedOthers;
	}
	
	/**
	 * The blob getters return the internal lists, not copies.
	 */
	@Override
	public Collection<String> getConflictedBlobs() {
		return this.conflictedBlobs;
	}

	@Override
	public Collection<String> getCreatedBlobs() {
		return this.createdBlobs;
	}

	@Override
	public Collection<String> getDeletedBlobs() {
		return this.deletedBlobs;
	}

	@Override
	public Collection<String> getMergedBlobs() {
		return this.mergedBlobs;
	}

	@Override
	public Collection<String> getUnlockedBlobs() {
		return this.unlockedBlobs;
	}
	
	@Override
	public Collection<String> getUpdatedBlobs() {
		return this.updatedBlobs;
	}

	@Override
	public String toString() {
		// Sections always come in the same order: updated, created, deleted, conflicted, merged,
		// unlocked; each lists references first, then blobs, then other files. The 1000 is only
		// the starting capacity.
		StringBuilder sb = new StringBuilder(1000);
		sb.append(getClass().getSimpleName());
		sb.append(":{");

		// The cause is printed through its toString, ahead of every section.
		if (getIncompleteUpdateCause() != null) {
			sb.append(getIncompleteUpdateCause());
			sb.append("\n");
		}
		
		sb.append("\nUpdated :");
		for (MRef el : this.updatedRefs) {
			sb.append("\n    - ");
			// A reference is printed as the full name computed by the symbol service, not as the
			// raw MRef.
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : this.getUpdatedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			// The " blob" suffix tells blob keys apart from element names in the listing.
			sb.append(" blob");
		}
		for (File file : this.getUpdatedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\nCreated :");
		for (MRef el : this.createdRefs) {
			sb.append("\n    - ");
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : getCreatedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			sb.append(" blob");
		}
		for (File file : getCreatedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\nDeleted :");
		// Deleted references are named through the symbol service like the others.
		for (MRef el : getDeletedElements()) {
			sb.append("\n    - ");
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : getDeletedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			sb.append(" blob");
		}
		for (File file : getDeletedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\nConflicted:");
		for (MRef el : this.conflictedRefs) {
			sb.append("\n    - ");
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : getConflictedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			sb.append(" blob");
		}
		for (File file : getConflictedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\n").append("Merged:");
		for (MRef el : this.mergedRefs) {
			sb.append("\n    - ");
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : getMergedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			sb.append(" blob");
		}
		for (File file : getMergedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\n").append("Unlocked:");
		for (MRef el : this.unlockedRefs) {
			sb.append("\n    - ");
			sb.append(this.symbolService.getFullName(el));
		}
		for (String key : getUnlockedBlobs()) {
			sb.append("\n    - ");
			sb.append(key);
			sb.append(" blob");
		}
		for (File file : getUnlockedFiles()) {
			sb.append("\n    - ");
			sb.append(file);
		}

		sb.append("\n}");
		return sb.toString();
	}
	
	/**
	 * Carries no message or cause of its own; both message methods are built only from the
	 * suppressed throwables, in the order they were added.
	 */
	@SuppressWarnings("squid:S110")
	private static class MultipleFailures extends Exception {
		private static final long serialVersionUID = 1L;

		@Override
		public String getMessage() {
			// Each suppressed throwable gives one line, " - " plus its message plus a newline, so
			// [B, A] yields two lines, B's first.
			StringBuilder b = new StringBuilder();
			for (Throwable t : getSuppressed()) {
				b.append(" - ");
				b.append(t.getMessage());
				b.append("\n");
			}
			return b.toString();
		}
		
		@Override
		public String getLocalizedMessage() {
			StringBuilder b = new StringBuilder();
			for (Throwable t : getSuppressed()) {
				b.append(" - ");
				// IOExceptions are worded by FileUtils.getLocalizedMessage, and every other
				// throwable by its own getLocalizedMessage.
				if (t instanceof IOException) {
					b.append(FileUtils.getLocalizedMessage((IOException) t));
				} else {
					b.append(t.getLocalizedMessage());
				}
				b.append("\n");
			}
			return b.toString();
		}
	
	}


	
}
