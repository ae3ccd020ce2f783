package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.engine.CmsEngines;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.cms.utils.SubversionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.repository.IRepositoryChangeEvent;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmMetamodel;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Bridges {@link ICmsUpdateResult} events with the session model loader
 * on behalf of a single {@link CmsVersionedRepository} fragment.
 * <p>
 * Two refresh modes exist, selected by the {@code deferred} flag of
 * {@link #processResult(IModelioProgress, ICmsUpdateResult, boolean)}:
 * <ul>
 * <li><b>immediate</b> — {@link #doModelRefresh} runs inline.
 * <li><b>deferred</b> — only the indexes are updated and the result is buffered on {@link #pendingRefreshes}.
 * The caller later flushes via {@link #flushPendingRefreshes(IModelioProgress)} or takes a
 * consolidated {@link RefreshInstruction} via {@link #drainAndClassify()}.
 * </ul>
 */
class ModelRefreshService {

    /**
     * Keeps the list built by processResult, the same instance given to updateIndexes, so a later
     * flush does not rebuild it. doModelRefresh and drainAndClassify copy it before changing
     * anything.
     */
    private record PendingRefresh(
            ArrayList<MRef> updatesAndConflicts,
            ICmsUpdateResult result) {
		// just data
    }

    /**
     * The fragment whose indexes, load cache and model loader every method here works through.
     */
    private final CmsVersionedRepository repository;
    /**
     * Buffered results of deferred driver operations on this fragment, to be
     * applied in {@link #flushPendingRefreshes(IModelioProgress)} or consumed by {@link #drainAndClassify()}.
     */
    private final List<PendingRefresh> pendingRefreshes = new ArrayList<>();

    ModelRefreshService(CmsVersionedRepository repository) {
        this.repository = repository;
    }

    /**
     * Process a driver update result on behalf of this fragment.
     * <p>
     * Indexes are always updated. When not deferred the model is also refreshed inline;
     * otherwise the result is buffered until {@link #flushPendingRefreshes(IModelioProgress)}.
     */
    void processResult(IModelioProgress monitor, ICmsUpdateResult result, boolean deferred) {
        // Updated, conflicted and merged refs are joined in that order. Duplicates are kept here
        // and only matter for the later set-based steps.
        ArrayList<MRef> updatesAndConflicts = collectUpdatesAndConflicts(result);

        // Indexes must always be updated, regardless of refresh mode
        repository.updateIndexes(
                result.getCreatedElements(),
                updatesAndConflicts,
                result.getDeletedElements(),
                monitor);

        // Indexes are already written at this point, so a buffered entry only waits for its model
        // refresh, status refresh and event.
        if (deferred) {
            pendingRefreshes.add(new PendingRefresh(updatesAndConflicts, result));
        } else {
            doModelRefresh(monitor, result, updatesAndConflicts);
        }
    }

    /**
     * Apply all buffered model refreshes and consume the buffer.
     * Each pending refresh triggers loaded element invalidation + status refresh + event firing.
     */
    void flushPendingRefreshes(IModelioProgress monitor) {
        try {
            // One progress unit per buffered entry. An empty buffer does nothing but clear.
            SubProgress mon = SubProgress.convert(monitor, pendingRefreshes.size());
            for (PendingRefresh pr : pendingRefreshes) {
                doModelRefresh(mon.newChild(1), pr.result(), pr.updatesAndConflicts());
            }
        } finally {
            // The buffer is emptied even if a refresh throws. Entries after the failing one are
            // then dropped without being applied.
            pendingRefreshes.clear();
        }
    }

    /** @return {@code true} if at least one pending refresh carries a deletion. */
    boolean hasPendingDeletes() {
        return pendingRefreshes.stream().anyMatch(pr -> !pr.result().getDeletedElements().isEmpty());
    }

    /** @return {@code true} if at least one pending refresh carries a creation. */
    boolean hasPendingCreates() {
        return pendingRefreshes.stream().anyMatch(pr -> !pr.result().getCreatedElements().isEmpty());
    }

    /** @return the owning repository. */
    CmsVersionedRepository getRepository() {
        return repository;
    }

    /**
     * Walks the given {@link ICmsUpdateResult} deleted elements, finds the corresponding
     * objects and records them, with their children, in the {@link ModelChangeKeeper}.
     * The change keeper is saved if anything was recorded.
     *
     * @param ret the update result to inspect
     */
    void loadDeletedElements(ICmsUpdateResult ret) {
        SmMetamodel metamodel = getMetamodel();
        // The engine comes from the first deleted element that is found. Every later element is
        // recorded in that same keeper.
        ICmsEngine engine = null;
        ModelChangeKeeper changeKeeper = null;
        boolean changeKeeperDirty = false;
        for (MRef ref : ret.getDeletedElements()) {
            SmObjectImpl deleted = repository.findById(metamodel.getMClass(ref.mc), ref.uuid);
            // Refs that cannot be found are skipped and do not stop the walk.
            if (deleted == null) {
                Log.warning("ModelRefreshService.loadDeletedElements(): cannot find " + ref //$NON-NLS-1$
                        + " to delete."); //$NON-NLS-1$
                continue;
            }

            // If the engine lookup throws, changeKeeper stays null, so the next ref tries the
            // lookup again.
            if (changeKeeper == null) {
                try {
                    engine = CmsEngines.get(deleted);
                    changeKeeper = engine.getModelChangeKeeper();
                } catch (IllegalArgumentException e) {
                    // No CMS engine for this element: log and continue to the next ref.
                    Log.warning("ModelRefreshService.loadDeletedElements(): cannot get CMS engine for %s: %s", //$NON-NLS-1$
                            ref, e.getLocalizedMessage());
                    continue;
                }
            }

            recordDeleted(changeKeeper, deleted);
            changeKeeperDirty = true;
        }
        // The keeper is saved once, after the whole walk, and only if something was recorded. A
        // save failure is logged, not rethrown.
        if (changeKeeperDirty && engine != null) {
            try {
                engine.saveModelChangeKeeper();
            } catch (IOException e) {
                Log.error(e);
            }
        }
    }

    /**
     * Record {@code deleted} in the change keeper, together with each of its children.
     */
    private static void recordDeleted(ModelChangeKeeper changeKeeper, MObject deleted) {
        // The root is recorded under its owner's CMS node. Each child is recorded under its own
        // parent CMS node.
        changeKeeper.recordDeleted(deleted, CmsNodeUtils.getCmsNode(deleted.getCompositionOwner()));
        for (MObject child : CmsNodeUtils.getAllChildren(Collections.singleton(deleted))) {
            changeKeeper.recordDeleted(child, CmsNodeUtils.getParentCmsNode(child));
        }
    }

    /**
     * Refreshes CMS statuses for the given loaded objects.
     *
     * @param objects the loaded objects whose status must be refreshed
     */
    void refreshStatus(Collection<MObject> objects) {
        repository.refreshStatus(objects);
    }

    /**
     * Returns loaded MObjects matching the given refs
     *
     * @param refs Model refs to lookup
     * @return matching objects
     */
    Collection<MObject> getLoadedRefs(Collection<MRef> refs) {
        // Refs with no loaded object are skipped, so the result can be shorter than refs. Order
        // follows refs.
        Collection<MObject> coll = new ArrayList<>(refs.size());
        for (MRef ref : refs) {
            MObject lobj = this.repository.getLoadCache().findByRef(ref);
            if (lobj != null) {
                coll.add(lobj);
            }
        }
        return coll;
    }

    /**
     * Convenience method to get matching composition roots from their {@link File}.
     *
     * @param files files to lookup, non model files or files without loaded match are silently ignored
     * @return already loaded objects matching these files
     */
    Collection<MObject> getLoadedFiles(Collection<File> files) {
        ExmlFileAccess fileAccess = this.repository.getExmlFileAccess();

        Collection<MObject> coll = new ArrayList<>(files.size());
        for (File f : files) {
            // Non-model files are filtered out before getObRef is called on them.
            if (fileAccess.isModelFile(f)) {
                MRef ref = fileAccess.getObRef(f);
                MObject lobj = this.repository.getLoadCache().findByRef(ref);
                if (lobj != null) {
                    coll.add(lobj);
                }
            }
        }
        return coll;
    }

    /**
     * Get all loaded composition roots.
     *
     * @return loaded composition roots
     */
    Collection<MObject> getAllLoadedCmsNodes() {
        // The HashSet drops duplicates across classes. 5000 is only the initial capacity.
        Collection<MObject> result = new HashSet<>(5000);
        for (SmClass c : this.getMetamodel().getRegisteredMClasses()) {
            // Only CMS node classes are looked up.
            if (c.isCmsNode())
                this.repository.getLoadCache().findByClass(c, false, result);
        }
        return result;
    }

    /**
     * Drain {@link #pendingRefreshes} and classify the result into a single consolidated {@link RefreshInstruction}.
     * <p>
     * More than one pending entry is not expected; a warning is logged in that case.
     * <p>
     * The buffer is always emptied. No index is written, nothing is recorded in the
     * {@link ModelChangeKeeper} and no refresh event is fired.
     *
     * @return the consolidated instruction, or {@code null} when no pending refresh is buffered.
     */
    RefreshInstruction drainAndClassify() {
        // An empty buffer returns null, not an empty instruction, so callers must check for null.
        if (pendingRefreshes.isEmpty()) {
            return null;
        }
        List<PendingRefresh> drained;
        try {
            // The finally clears the buffer even if the copy throws.
            drained = new ArrayList<>(pendingRefreshes);
        } finally {
            // drainAndClassify always fully consumes the buffer, no need for a partial clear
            pendingRefreshes.clear();
        }
        // Several entries are merged, not rejected: the sets are unions across entries.
        if (drained.size() > 1) {
            Log.warning("ModelRefreshService.drainAndClassify(): %d pending refreshes for fragment '%s' \u2014 expected at most 1", //$NON-NLS-1$
                    drained.size(), repository.getResourceProvider().getName());
        }

        // Aggregation across all pending refreshes (same two-step logic as doModelRefresh, but batched).
        Collection<MObject> toRefresh = new HashSet<>();
        Collection<MObject> toDelete = new HashSet<>();
        Collection<MRef> toRestore = new LinkedHashSet<>();
        Collection<MObject> statusTargets = new HashSet<>();
        // Ends as the result of the final entry. Earlier results are not kept in the instruction.
        ICmsUpdateResult lastResult = null;

        // Lookups here go through the load cache, while doModelRefresh uses findSessionObject.
        SmMetamodel metamodel = getMetamodel();
        for (PendingRefresh pr : drained) {
            ICmsUpdateResult ret = pr.result();
            lastResult = ret;

            // Deep copies before in-place dedup to avoid mutating the driver result
            ArrayList<MRef> createdElements = new ArrayList<>(ret.getCreatedElements());
            ArrayList<MRef> deletedElements = new ArrayList<>(ret.getDeletedElements());
            ArrayList<MRef> deduplicatedMoves = new ArrayList<>(4);
            ArrayList<MRef> effectiveUpdatesAndConflicts = new ArrayList<>(pr.updatesAndConflicts());
            ArrayList<MRef> deletedButUpdated = new ArrayList<>(4);
            // deletedElements is handed to both calls and then used for toDelete, so refs that end
            // up treated as updates are refreshed rather than deleted.
            SubversionUtils.deduplicate(deletedElements, createdElements, deduplicatedMoves);
            effectiveUpdatesAndConflicts.addAll(deduplicatedMoves);
            SubversionUtils.deduplicate(deletedElements, effectiveUpdatesAndConflicts, deletedButUpdated);
            effectiveUpdatesAndConflicts.addAll(deletedButUpdated);

            // Step 1 — classify updated refs: not loaded or deleted ones are restored, the others refreshed
            for (MRef ref : effectiveUpdatesAndConflicts) {
                MObject obj = repository.getLoadCache().findByRef(ref);
                // Unlike doModelRefresh, a ref with no loaded object is restored here instead of
                // ignored.
                if (obj == null) {
                    toRestore.add(ref);
                } else if (obj.isDeleted()) {
                    toRestore.add(ref);
                } else {
                    toRefresh.add(obj);
                }
            }

            // Step 2 — widen toRestore with created elements and the deleted descendants of loaded ones
            toRestore.addAll(createdElements);
            for (MRef createdRef : createdElements) {
                SmClass cls = metamodel.getMClass(createdRef.mc);
                if (cls.areOrphansAllowed()) {
                    toRestore.add(createdRef);
                    Log.trace(" %s potential composition root created in '%s' repository.", //$NON-NLS-1$
                            createdRef, repository.getResourceProvider().getName());
                }
            }

            // Snapshot before iteration to avoid ConcurrentModificationException when we add children in the loop
            for (MRef ref : new ArrayList<>(toRestore)) {
                // The loop walks the snapshot, so refs added below are not expanded in turn. Only
                // one level is added per pass.
                MObject obj = repository.getLoadCache().findByRef(ref);
                // A ref with no loaded object has no descendants to inspect.
                if (obj == null) {
                    continue;
                }

                try {
                    Set<MRef> deletedDescendants = new LinkedHashSet<>();
                    CmsEngines.get(obj).getModelChangeKeeper()
                            .getAllDeleted(MRef.withoutName(obj), deletedDescendants, new ArrayList<>());
                    toRestore.addAll(deletedDescendants);
                } catch (IllegalArgumentException e) {
                    Log.trace("ModelRefreshService.drainAndClassify(): cannot inspect deleted descendants for %s: %s", //$NON-NLS-1$
                            ref, e.getLocalizedMessage());
                }

                for (MObject child : CmsNodeUtils.getAllChildren(Collections.singleton(obj))) {
                    // Only descendants that are both deleted and CMS nodes are added.
                    if (child.isDeleted() && child.getMClass().isCmsNode()) {
                        toRestore.add(MRef.withoutName(child));
                    }
                }
            }

            toDelete.addAll(getLoadedRefs(deletedElements));
            statusTargets.addAll(getLoadedRefs(ret.getUnlockedElements()));
            statusTargets.addAll(getLoadedRefs(effectiveUpdatesAndConflicts));
            // This runs before the instruction is replayed, so statusTargets holds only objects
            // already in the load cache.
            statusTargets.addAll(getLoadedRefs(toRestore));
        }
        return new RefreshInstruction(toRefresh, toDelete, toRestore, statusTargets, lastResult);
    }

    /**
     * Replays the common refresh logic for a single update result:
     * <ul>
     * <li>invalidates loaded elements matching {@code updatesAndConflicts}
     * <li>removes loaded deleted elements
     * <li>restores created elements and deleted descendants
     * <li>refreshes the CMS statuses
     * <li>fires the CMS update repository change event
     * </ul>
     */
    private void doModelRefresh(IModelioProgress monitor, ICmsUpdateResult ret,
            ArrayList<MRef> updatesAndConflicts) {
        // 100 units in all. Only 20 are reported explicitly, once classification is done.
        SubProgress mon = SubProgress.convert(monitor, 100);

        // Deep copies before in-place dedup to avoid mutating the driver result
        ArrayList<MRef> createdElements = new ArrayList<>(ret.getCreatedElements());
        ArrayList<MRef> deletedElements = new ArrayList<>(ret.getDeletedElements());
        ArrayList<MRef> deduplicatedMoves = new ArrayList<>(4);
        ArrayList<MRef> effectiveUpdatesAndConflicts = new ArrayList<>(updatesAndConflicts);
        ArrayList<MRef> deletedButUpdated = new ArrayList<>(4);
        // deletedElements is narrowed by both calls before it is passed to refreshModel. Whatever
        // the calls collect is handled as an update.
        SubversionUtils.deduplicate(deletedElements, createdElements, deduplicatedMoves);
        effectiveUpdatesAndConflicts.addAll(deduplicatedMoves);
        SubversionUtils.deduplicate(deletedElements, effectiveUpdatesAndConflicts, deletedButUpdated);
        effectiveUpdatesAndConflicts.addAll(deletedButUpdated);

        // Step 1 — classify updated refs against the session objects:
        //  - loaded and not deleted: the MObject is invalidated
        //  - loaded and deleted: prepare for restoration
        //  - not loaded: ignored
        Collection<MObject> toRefresh = new HashSet<>();
        // The LinkedHashSet keeps insertion order and drops duplicates, such as a created ref that
        // also allows orphans.
        Collection<MRef> toRestore = new LinkedHashSet<>(createdElements.size() + 3);
        for (MRef ref : effectiveUpdatesAndConflicts) {
            // Refs with no session object are ignored here, unlike in drainAndClassify.
            MObject obj = repository.getModelLoaderProvider().findSessionObject(ref);
            if (obj == null) {
                continue;
            }

            if (obj.isDeleted()) {
                toRestore.add(ref);
            } else {
                toRefresh.add(obj);
            }
        }

        // Step 2 — two complementary contributions to toRestore:
        //  - created elements, including potential composition roots
        //  - the deleted descendants of every loaded element to restore
        toRestore.addAll(createdElements);
        SmMetamodel metamodel = getMetamodel();
        for (MRef createdRef : createdElements) {
            SmClass cls = metamodel.getMClass(createdRef.mc);
            if (cls.areOrphansAllowed()) {
                toRestore.add(createdRef);
                Log.trace(" %s potential composition root created in '%s' repository.", createdRef, repository.getResourceProvider().getName()); //$NON-NLS-1$
            }
        }
        // Snapshot before iteration to avoid ConcurrentModificationException when we add children in the loop
        for (MRef ref : new ArrayList<>(toRestore)) {
            // Only the snapshot is walked, so refs added in this loop are not expanded themselves.
            MObject obj = repository.getModelLoaderProvider().findSessionObject(ref);
            if (obj == null) {
                continue;
            }

            try {
                // Add any deleted descendant recorded in the change keeper
                Set<MRef> deletedDescendants = new LinkedHashSet<>();
                CmsEngines.get(obj).getModelChangeKeeper()
                        .getAllDeleted(MRef.withoutName(obj), deletedDescendants, new ArrayList<>());
                toRestore.addAll(deletedDescendants);
            } catch (IllegalArgumentException e) {
                Log.trace("ModelRefreshService.doModelRefresh(): cannot inspect deleted descendants for %s: %s", //$NON-NLS-1$
                        ref, e.getLocalizedMessage());
            }

            // Add any deleted descendant marked as CMS Node
            for (MObject child : CmsNodeUtils.getAllChildren(Collections.singleton(obj))) {
                if (child.isDeleted() && child.getMClass().isCmsNode()) {
                    toRestore.add(MRef.withoutName(child));
                }
            }
        }
        mon.worked(20);

        // Deletion uses the deduplicated list, resolved to objects that are loaded at this moment.
        repository.refreshModel(toRefresh, getLoadedRefs(deletedElements), toRestore);

        // aggregate all statuses to refresh in a single pass
        toRefresh = new HashSet<>(ret.getUnlockedElements().size() + effectiveUpdatesAndConflicts.size() + toRestore.size());
        // Runs after refreshModel, so these lookups see the load cache as refreshModel left it.
        toRefresh.addAll(getLoadedRefs(ret.getUnlockedElements()));
        toRefresh.addAll(getLoadedRefs(effectiveUpdatesAndConflicts));
        toRefresh.addAll(getLoadedRefs(toRestore));
        // refreshStatus is skipped when no loaded object matches.
        if (!toRefresh.isEmpty()) {
            this.repository.refreshStatus(toRefresh);
        }

        // Fired last, after the model and statuses are updated. It carries the driver result as
        // received, not the deduplicated lists.
        IRepositoryChangeEvent event = new CmsUpdateRepositoryChangeEvent(this.repository, ret);
        this.repository.getModelLoaderProvider().fireRepositoryChange(event);
    }

    private ArrayList<MRef> collectUpdatesAndConflicts(ICmsUpdateResult ret) {
        // A new list, so adding conflicts and merges leaves the driver's updated list unchanged.
        ArrayList<MRef> uac = new ArrayList<>(ret.getUpdatedElements());
        uac.addAll(ret.getConflictedElements());
        uac.addAll(ret.getMergedElements());
        return uac;
    }

    private SmMetamodel getMetamodel() {
        return this.repository.getModelLoaderProvider().getMetamodel();
    }
}
