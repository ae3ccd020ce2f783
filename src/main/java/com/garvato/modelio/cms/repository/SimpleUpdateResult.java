/*
 * Reports one list of refs as updated elements and nothing else; every other accessor returns an
 * immutable empty list and there is no incomplete-update cause. When this result reaches
 * ModelRefreshService.processResult, those refs make up the whole updatesAndConflicts list.
 * Indexes are then updated with no creations or deletions, and each loaded ref is either
 * invalidated or, if it is already deleted, restored.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Simple update result object.
 */
final class SimpleUpdateResult implements ICmsUpdateResult {
    private final List<MRef> modelRefs;

    /**
     * The list is kept as given and is the same instance that getUpdatedElements returns.
     */
    SimpleUpdateResult(List<MRef> modelRefs) {
        this.modelRefs = modelRefs;
    }

    @Override
    public List<MRef> getUpdatedElements() {
        return this.modelRefs;
    }

    @Override
    public Throwable getIncompleteUpdateCause() {
        return null;
    }

    /**
     * With deleted and created both empty, hasPendingDeletes and hasPendingCreates stay false for
     * a buffered result of this type, and deduplication finds no moves to pair.
     */
    @Override
    public List<MRef> getDeletedElements() {
        return Collections.emptyList();
    }

    @Override
    public List<MRef> getCreatedElements() {
        return Collections.emptyList();
    }

    @Override
    public List<MRef> getConflictedElements() {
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
    public Collection<File> getConflictedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getUnlockedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<File> getMergedOtherFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<MRef> getMergedElements() {
        return Collections.emptyList();
    }

    @Override
    public List<MRef> getUnlockedElements() {
        return Collections.emptyList();
    }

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
    public Collection<String> getConflictedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getMergedBlobs() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getUnlockedBlobs() {
        return Collections.emptyList();
    }

}
