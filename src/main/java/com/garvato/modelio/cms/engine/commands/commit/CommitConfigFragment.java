/*
 * Collects, for one model fragment, everything a commit has to handle: created, modified and
 * deleted elements, elements that only need unlocking, needed non-versioned, shell and conflicted
 * elements each paired with the element needing it, deleted blobs and associated file changes.
 * Callers fill it through the add methods and read it through the ICommitDetailFragment getters,
 * which hand back the live internal collections rather than copies, so changes made through a
 * returned collection show up here. getEntries flattens the element sets into one list of typed
 * commit entries, and isEmpty reports whether any element-level work remains.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICommitDetailFragment;
import com.garvato.modelio.cms.api.ICommitEntry;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.files.IAssociatedFile;
import com.garvato.modelio.cms.api.files.IAssociatedFileMove;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class CommitConfigFragment implements ICommitDetailFragment {
    private final Set<String> deletedElementNames;
    private final Set<String> deletedBlobs;
    private String commitMessage;
    private final Set<MObject> createdElements;
    private final ISymbolService symbolService;
    private final Set<MObject> elementsToUnlock;
    private final Set<MRef> deletedElements;
    /**
     * Maps each needed non-versioned element to the element that needs it; one needer is kept per
     * needed element.
     */
    private final Map<MObject, MObject> nonVersionedElements;
    private final Set<MObject> modifiedElements;
    /**
     * Maps a conflicted element to the element that needs it, one entry per conflicted element.
     */
    private final Map<MObject, MObject> conflictedElements;
    private IGModelFragment fragment;
    private final Collection<IAssociatedFile> createdAssociated;
    private final Collection<IAssociatedFile> modifiedAssociated;
    private final Collection<IAssociatedFile> deletedAssociated;
    private final Collection<IAssociatedFileMove> movedAssociated;
    /**
     * Maps a needed shell element to the element that needs it, again one needer per key.
     */
    private final Map<MObject, MObject> neededShellElements;

    public CommitConfigFragment(IGModelFragment fragment, ISymbolService symbolService) {
        this.fragment = fragment;

        this.createdElements = new HashSet<>();
        this.deletedElementNames = new HashSet<>();
        this.deletedElements = new HashSet<>();
        this.deletedBlobs = new HashSet<>();

        this.modifiedElements = new HashSet<>();
        this.elementsToUnlock = new HashSet<>();
        this.symbolService = symbolService;
        this.nonVersionedElements = new HashMap<>();
        this.neededShellElements = new HashMap<>();
        this.conflictedElements = new HashMap<>();

        // The associated file collections are hash sets, so entries equal under their equals
        // method are stored only once.
        this.modifiedAssociated = new HashSet<>();
        this.deletedAssociated = new HashSet<>();
        this.createdAssociated = new HashSet<>();
        this.movedAssociated = new HashSet<>();
    }

    /**
     * put replaces any earlier needer for the same element, so only the last one recorded
     * survives.
     */
    public void addConflictedElement(MObject el, MObject neededBy) {
        this.conflictedElements.put(el, neededBy);
    }

    public boolean isEmpty() {
        // Deleted blobs, associated file changes, needed shell elements and the message are not
        // checked, so a fragment holding only those still reports empty.
        if (this.createdElements.isEmpty()
                && this.deletedElements.isEmpty()
                && this.modifiedElements.isEmpty()
                && this.elementsToUnlock.isEmpty()
                && this.conflictedElements.isEmpty() 
                && this.nonVersionedElements.isEmpty())
            return true;
        return false;
    }

    public void addDeletedElement(MRef ref) {
        // The symbol is cached on every call, even when the reference was already in the set.
        this.deletedElements.add(ref);
        // cache the symbol of the deleted element
        symbolService.cacheSymbol(ref);
    }

    @Override
    public Set<MObject> getNonModifiedElementsToUnlock() {
        return this.elementsToUnlock;
    }

    @Override
    public Set<MObject> getModifiedElements() {
        return this.modifiedElements;
    }

    void addElementToUnlock(MObject el) {
        this.elementsToUnlock.add(el);
    }

    void addModifiedElement(MObject el) {
        this.modifiedElements.add(el);
    }

    public void addDeletedBlob(String blob) {
        this.deletedBlobs.add(blob);
    }

    @Override
    public Set<MObject> getCreatedElements() {
        return this.createdElements;
    }

    @Override
    public Map<MObject, MObject> getConflictedElements() {
        return conflictedElements;
    }

    @Override
    public Set<String> getDeletedBlobs() {
        return this.deletedBlobs;
    }

    void addCreatedElement(MObject el) {
        this.createdElements.add(el);
    }

    /**
     * A second call for the same needed element overwrites the first needer.
     */
    public void addNeededNonVersionedElement(MObject neededNode, MObject neededBy) {
        this.nonVersionedElements.put(neededNode, neededBy);
    }

    @Override
    public Map<MObject, MObject> getNeededNonVersionedElements() {
        return this.nonVersionedElements;
    }

    @Override
    public Set<MRef> getDeletedElements() {
        return this.deletedElements;
    }

    public ISymbolService getSymbolService() {
        return symbolService;
    }

    @Override
    public IGModelFragment getProjectFragment() {
        return fragment;
    }

    /**
     * @param commitMessage the commitMessage to set
     */
    public void setCommitMessage(String commitMessage) {
        // Until this is called the message is null, and getMessage returns null.
        this.commitMessage = commitMessage;
    }

    @Override
    public String getMessage() {
        return this.commitMessage;
    }
    
    /**
     * Access to the full collection of commit entries
     * @return the collection of entries
     */
    public Collection<ICommitEntry> getEntries() {
        // A new list is built on each call, grouped as ADD, UPDATE, UNLOCK, then REMOVE; within a
        // group order follows hash set iteration. For example, two created elements and one
        // deleted reference give three entries: ADD, ADD, REMOVE. Removals carry only the
        // reference, with a null object.
        Collection<ICommitEntry> modifs = new ArrayList<>();

        for (MObject obj : getCreatedElements()) {
            modifs.add(new CommitEntry(ICommitEntry.Type.ADD, obj, null));
        }
        for (MObject obj : getModifiedElements()) {
            modifs.add(new CommitEntry(ICommitEntry.Type.UPDATE, obj, null));
        }
        for (MObject obj : getNonModifiedElementsToUnlock()) {
            modifs.add(new CommitEntry(ICommitEntry.Type.UNLOCK, obj, null));
        }
        for (MRef obj : getDeletedElements()) {
            modifs.add(new CommitEntry(ICommitEntry.Type.REMOVE, null, obj));
        }
        return modifs;
    }

    /**
     * Each change is recorded as a reference, key and file triple.
     */
    public void addModifiedAssociated(MRef ref, String key, File file) {
        modifiedAssociated.add(new AssociatedFile(ref, key, file));
    }
    
    public void addCreatedAssociated(MRef ref, String key, File file) {
        createdAssociated.add(new AssociatedFile(ref, key, file));
    }
    
    public void addDeletedAssociated(MRef ref, String key, File file) {
        deletedAssociated.add(new AssociatedFile(ref, key, file));
    }

    @Override
    public Collection<IAssociatedFile> getAssociatedFileModifications() {
        return modifiedAssociated;
    }

    @Override
    public Collection<IAssociatedFile> getAssociatedFileDeletions() {
        return deletedAssociated;
    }

    @Override
    public Collection<IAssociatedFile> getAssociatedFileCreations() {
        return createdAssociated;
    }

    @Override
    public Collection<IAssociatedFileMove> getAssociatedFileMoves() {
        return movedAssociated;
    }

    /**
     * Moves equal to ones already held are dropped, and a null collection makes addAll throw.
     */
    public void addMovedAssociated(Collection<? extends IAssociatedFileMove> moved) {
        movedAssociated.addAll(moved);
    }

    @Override
    public Map<MObject, MObject> getNeededShellElements() {
        return neededShellElements;
    }

    /**
     * put keeps only the latest needer for a given shell element.
     */
    public void addNeededShellElement(MObject neededNode, MObject neededBy) {
        this.neededShellElements.put(neededNode, neededBy);
    }
}
