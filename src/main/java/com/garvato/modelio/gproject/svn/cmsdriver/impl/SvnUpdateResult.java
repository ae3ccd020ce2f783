/*
 * Sorts the files reported by an SVN update into six outcomes: created, updated, deleted,
 * conflicted, merged and unlocked. Each outcome has three collections: model-element references,
 * blob keys, and other files. Package code feeds single files through the add methods, and the
 * shared dispatch step uses the file geometry to pick the collection. The getters hand back the
 * collections themselves, so a caller sees later additions and changes this result if it modifies
 * them.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Class used to collect the information related to an update operation (create, update, delete, conflict, merge, unlock).<br/>
 * The results are either sorted out by Obref or by Blob or by other files.
 */
class SvnUpdateResult implements ICmsUpdateResult {
    /**
     * Blob keys obtained from the geometry, one collection per outcome; a file dispatched twice is
     * stored twice because lists allow duplicates.
     */
    private Collection<String> createdBlobs = new ArrayList<>();
    private Collection<String> updatedBlobs = new ArrayList<>();
    private Collection<String> conflictedBlobs = new ArrayList<>();
    private Collection<String> deletedBlobs = new ArrayList<>();
    private Collection<String> mergedBlobs = new ArrayList<>();
    private Collection<String> unlockedBlobs = new ArrayList<>();
    
    /**
     * Model-element references, one per model file reported for each outcome.
     */
    private List<MRef> updated = new ArrayList<>();
    private List<MRef> created = new ArrayList<>();
    private List<MRef> deleted = new ArrayList<>();
    private List<MRef> conflicted = new ArrayList<>();
    private List<MRef> merged = new ArrayList<>();
    private List<MRef> unlocked = new ArrayList<>();
    
    /**
     * Package-private so that code in this package can set it directly; it stays null unless set,
     * and getIncompleteUpdateCause returns it as is.
     */
    Throwable incompleteCause;
    
    /**
     * Files that the geometry marks as neither a model file nor a blob file, kept as the File
     * objects that were given.
     */
    private Collection<File> updatedOtherFiles = new ArrayList<>();
    private Collection<File> createdOtherFiles = new ArrayList<>();
    private Collection<File> deletedOtherFiles = new ArrayList<>();
    private Collection<File> conflictedOtherFiles = new ArrayList<>();
    private Collection<File> mergedOtherFiles = new ArrayList<>();
    private Collection<File> unlockedOtherFiles = new ArrayList<>();
    
    /**
     * Set once by the constructor and used by dispatch for every classification.
     */
    private ExmlFileAccess geom;
    
    @Override
    public List<MRef> getCreatedElements() {
        // Returns the live list rather than a copy.
        return this.created;
    }
    
    @Override
    public List<MRef> getDeletedElements() {
        return this.deleted;
    }
    
    @Override
    public List<MRef> getUpdatedElements() {
        return this.updated;
    }
    
    @Override
    public List<MRef> getConflictedElements() {
        return this.conflicted;
    }
    
    @Override
    public List<MRef> getMergedElements() {
        return this.merged;
    }
    
    @Override
    public List<MRef> getUnlockedElements() {
        return this.unlocked;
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
    public Collection<String> getUpdatedBlobs() {
        return this.updatedBlobs;
    }
    
    @Override
    public Collection<String> getConflictedBlobs() {
        return this.conflictedBlobs;
    }
    
    @Override
    public Throwable getIncompleteUpdateCause() {
        return this.incompleteCause;
    }
    
    /**
     * True only when every collection named in the condition is empty. The unlocked element list
     * is part of the check too.
     */
    public boolean isEmpty() {
        // All eighteen collections are checked, but incompleteCause is not, so a result with a
        // cause set and no files still counts as empty.
        if (getUpdatedElements().isEmpty() && getCreatedElements().isEmpty() && getDeletedElements().isEmpty() && getConflictedElements().isEmpty()
                && getUnlockedElements().isEmpty()
                && getMergedElements().isEmpty() && getUpdatedBlobs().isEmpty() && getCreatedBlobs().isEmpty() && getConflictedBlobs().isEmpty()
                && getDeletedBlobs().isEmpty() && getMergedBlobs().isEmpty() && getUnlockedBlobs().isEmpty() && getCreatedOtherFiles().isEmpty()
                && getConflictedOtherFiles().isEmpty() && getDeletedOtherFiles().isEmpty() && getMergedOtherFiles().isEmpty()
                && getUnlockedOtherFiles().isEmpty() && getUpdatedOtherFiles().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
    
    public SvnUpdateResult(ExmlFileAccess geom) {
        // A null geometry fails here, before any file can be added.
        this.geom = Objects.requireNonNull(geom);
    }
    
    /**
     * Each add method only names its outcome; the choice between element, blob and other file is
     * made in dispatch.
     */
    void addUpdatedFile(File f) {
        dispatch(f, this.updated, this.updatedBlobs, this.updatedOtherFiles);
    }
    
    void addCreatedFile(File f) {
        dispatch(f, this.created, this.createdBlobs, this.createdOtherFiles);
        
    }
    
    void addDeletedFile(File f) {
        dispatch(f, this.deleted, this.deletedBlobs, this.deletedOtherFiles);
        
    }
    
    void addConflictedFile(File f) {
        dispatch(f, this.conflicted, this.conflictedBlobs, this.conflictedOtherFiles);
        
    }
    
    void addMergedFile(File f) {
        dispatch(f, this.merged, this.mergedBlobs, this.mergedOtherFiles);
    }
    
    void addUnlockedFile(File f) {
        dispatch(f, this.unlocked, this.unlockedBlobs, this.unlockedOtherFiles);
    }
    
    /**
     * The model-file test runs before the blob test, so a file that passed both would be recorded
     * only as an element. For example, a deleted file that is neither goes to deletedOtherFiles
     * unchanged.
     */
    private void dispatch(File file, Collection<MRef> refs, Collection<String> blobs, Collection<File> others) {
        if (this.geom.isModelFile(file)) {
            MRef obRef = this.geom.getObRef(file);
            refs.add(obRef);
        } else if (this.geom.isBlobFile(file)) {
            String blobKey = this.geom.getBlobKey(file);
            blobs.add(blobKey);
        } else {
            others.add(file);
        }
    }
    
    @Override
    public Collection<File> getConflictedOtherFiles() {
        return this.conflictedOtherFiles;
    }
    
    @Override
    public Collection<File> getCreatedOtherFiles() {
        return this.createdOtherFiles;
    }
    
    @Override
    public Collection<File> getDeletedOtherFiles() {
        return this.deletedOtherFiles;
    }
    
    @Override
    public Collection<File> getMergedOtherFiles() {
        return this.mergedOtherFiles;
    }
    
    @Override
    public Collection<File> getUnlockedOtherFiles() {
        return this.unlockedOtherFiles;
    }
    
    @Override
    public Collection<File> getUpdatedOtherFiles() {
        return this.updatedOtherFiles;
    }
    
    @Override
    public Collection<String> getMergedBlobs() {
        return this.mergedBlobs;
    }
    
    @Override
    public Collection<String> getUnlockedBlobs() {
        return this.unlockedBlobs;
    }
    
}
