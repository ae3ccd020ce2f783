package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;

import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Consolidated classification of the {@link ICmsUpdateResult} entries buffered on a fragment's
 * {@link ModelRefreshService}, ready to be replayed against the loaded model.
 *
 * @param toRefresh     loaded MObjects matching updated/conflicted/merged refs
 * @param toDelete      loaded MObjects matching deleted refs
 * @param toRestore     refs whose object is missing, deleted, or newly created
 * @param statusTargets loaded MObjects matching updated/conflicted/merged/unlocked refs and
 *                          {@code toRestore} (status refreshed in one pass)
 * @param result        the last driver result inside the batch
 */
record RefreshInstruction(
        Collection<MObject> toRefresh,
        Collection<MObject> toDelete,
        Collection<MRef> toRestore,
        Collection<MObject> statusTargets,
        ICmsUpdateResult result) {
}
