/*
 * Wraps a driver commit result for one model fragment and turns it into model terms. The
 * constructor resolves the driver's added and modified MRefs against the live model into two sets,
 * while deleted references, file lists, author, date, revision and unlock data are read from the
 * driver result on every call. The commit message and project fragment come from the commit detail
 * fragment, and the lock result is stored as given. getEntries merges the added, modified and
 * deleted views into one flat list of commit entries.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.ICommitDetailFragment;
import com.garvato.modelio.cms.api.ICommitEntry;
import com.garvato.modelio.cms.api.ICommitResultFragment;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.driver.ICmsCommitResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class CommitResultFragment implements ICommitResultFragment {
    /**
     * Supplies the commit message and the project fragment; not used by the constructor's lookups.
     */
    private ICommitDetailFragment commitDetails;
    private ICmsCommitResult cmsResult;
    /**
     * Filled only by the constructor, with MRefs resolved through the model, so an element
     * reported twice by the driver appears once.
     */
    private Set<MObject> createdElements = new HashSet<>();
    private Set<MObject> updatedElements = new HashSet<>();
    /**
     * Stored and returned unchanged; RepairCommand passes null here.
     */
    private IGetLockResult lockResult;

    public CommitResultFragment(ICommitDetailFragment fragAnalysis, ICmsCommitResult cmsResult, IModel model, IGetLockResult lockResult) {
        this.commitDetails = fragAnalysis;
        this.cmsResult = cmsResult;
        this.lockResult = lockResult;

        // Each reference is resolved eagerly against the model, so these sets reflect what the
        // model held when this object was built, not at later calls.
        for (MRef ref : cmsResult.getAddedElements()) {
        	MObject el = model.findByRef(ref);
        	
            this.createdElements.add(el);
        }

        for (MRef ref : cmsResult.getModifiedElements()) {
        	MObject el = model.findByRef(ref);
        	
            this.updatedElements.add(el);
        }
    }

    @Override
    public String getCommitAuthor() {
        return this.cmsResult.getAuthor();
    }

    @Override
    public Date getCommitDate() {
        return this.cmsResult.getCommitDate();
    }

    @Override
    public String getCommittedRevision() {
    	return this.cmsResult.getRevision();
    }

    @Override
    public Set<MObject> getAddedElements() {
        // Returns the internal set itself, so changes made by a caller also change what getEntries
        // reports.
        return this.createdElements;
    }

    @Override
    public Collection<MRef> getDeletedElements() {
        return this.cmsResult.getDeletedElements();
    }

    public String getMessage() {
        return this.commitDetails.getMessage();
    }

    @Override
    public Collection<MObject> getModifiedElements() {
        return this.updatedElements;
    }



    @Override
    public boolean isEmpty() {
        return this.cmsResult.isEmpty();
    }

    /**
     * Builds a new list each call, in a fixed order: all additions, then updates, then removals;
     * for example 2 added, 1 modified and 3 deleted refs give 6 entries with the ADD entries
     * first. Removed entries carry only the MRef, since the element no longer resolves, while the
     * others carry only the object.
     */
    public Collection<ICommitEntry> getEntries() {
        Collection<ICommitEntry> modifs = new ArrayList<>();

        for (MObject obj : this.getAddedElements())
            modifs.add(new CommitEntry(ICommitEntry.Type.ADD, obj, null));

        for (MObject obj : this.getModifiedElements())
            modifs.add(new CommitEntry(ICommitEntry.Type.UPDATE, obj, null));

        for (MRef obj : this.getDeletedElements())
            modifs.add(new CommitEntry(ICommitEntry.Type.REMOVE, null, obj));

        return modifs;
    }

    public IGModelFragment getProjectFragment() {
        return this.commitDetails.getProjectFragment();
    }

    public IGetLockResult getLockResult() {
        return this.lockResult;
    }

    public ICmsUnlockResult getUnlockResult() {
        return this.cmsResult.getUnlockResult();
    }

    public Collection<File> getOtherAddedFiles() {
        return this.cmsResult.getAddedFiles();
    }

    public Collection<File> getOtherModifiedFiles() {
        return this.cmsResult.getModifiedFiles();
    }

    public Collection<File> getOtherDeletedFiles() {
        return this.cmsResult.getDeletedFiles();
    }



}
