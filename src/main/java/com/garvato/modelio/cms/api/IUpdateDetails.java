/*
 * Reports an update or merge, listing created, updated, conflicted, merged and unlocked elements
 * with matching blob lists keyed by String, plus deleted element references.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of an update.
 */
public interface IUpdateDetails {
    Collection<MObject> getCreatedElements();

    Collection<MRef> getDeletedElements();

    ISymbolService getSymbolService();

    Collection<MObject> getUpdatedElements();

    Collection<MObject> getConflictedElements();

    Collection<MObject> getMergedElements();

    Throwable getIncompleteUpdateCause();

    Collection<MObject> getUnlockedElements();

    /**
     * The batch flag travels with the result, as it does in the commit and revert results.
     */
    boolean isBatchMode();

    Collection<String> getConflictedBlobs();

    Collection<String> getCreatedBlobs();

    Collection<String> getDeletedBlobs();

    Collection<String> getMergedBlobs();

    Collection<String> getUnlockedBlobs();

    Collection<String> getUpdatedBlobs();
}
