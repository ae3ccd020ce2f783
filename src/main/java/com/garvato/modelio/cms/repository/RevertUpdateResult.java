/*
 * Carries the result of a revert as an ICmsUpdateResult, so it can be handed to the same refresh
 * code as a driver update. Only the three element lists given to the constructor hold data; every
 * other accessor returns an immutable empty list. When ModelRefreshService.processResult receives
 * it, the updated, conflicted and merged refs are joined, and with the last two empty only the
 * updated refs are invalidated or restored. Created and deleted refs go to the index update and
 * are paired up during deduplication.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * {@link ICmsUpdateResult} implementation for a revert.
 * <p>
 * Only created, updated and deleted elements are reported; all other accessors return
 * empty collections and there is no incomplete update cause.
 */
final class RevertUpdateResult implements ICmsUpdateResult {
    private final List<MRef> createdElements;
    private final List<MRef> updatedElements;
    private final List<MRef> deletedElements;

    /**
     * The lists are stored as given, not copied, so any later change the caller makes to them is
     * seen through the getters.
     */
    RevertUpdateResult(List<MRef> createdElements, List<MRef> updatedElements, List<MRef> deletedElements) {
        this.createdElements = createdElements;
        this.updatedElements = updatedElements;
        this.deletedElements = deletedElements;
    }

    @Override
    public List<MRef> getCreatedElements() {
        return this.createdElements;
    }

    @Override
    public List<MRef> getUpdatedElements() {
        return this.updatedElements;
    }

    @Override
    public List<MRef> getDeletedElements() {
        return this.deletedElements;
    }

    /**
     * Collections.emptyList() is immutable, so a caller that tries to add to any of these empty
     * results gets UnsupportedOperationException.
     */
    @Override
    public Collection<String> getCreatedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getUpdatedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getDeletedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public List<MRef> getConflictedElements() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getConflictedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getConflictedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getCreatedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getDeletedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getUpdatedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Throwable getIncompleteUpdateCause() {
        return null;
    }

    @Override
    public List<MRef> getMergedElements() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getMergedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getMergedOtherFiles() {
        return Collections.emptyList();
    }

    /**
     * With no unlocked refs, the status refresh after a revert covers only updated, restored and
     * created elements that are loaded.
     */
    @Override
    public List<MRef> getUnlockedElements() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getUnlockedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getUnlockedOtherFiles() {
        return Collections.emptyList();
    }

}
