package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsLock;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.engine.CmsMovePolicy;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.modelio.vbasic.debug.ThreadDumper;
import org.modelio.vbasic.log.Log;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.session.impl.storage.IModelRefresher;
import org.modelio.vcore.smkernel.IRepositoryObject;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.StatusState;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.versioned.IVersionStatusInitializer;

/**
 * Collects CMS nodes whose status is loaded in batches through the status driver; other objects
 * get a fixed status as soon as they are loaded.
 */
class StatusInitializer implements IVersionStatusInitializer {

    private static final long FLAGS_TO_RESET = 21955872818176L;
    
    /**
     * asynchronously statuses loading timeout, in {@link #STATUS_TIMEOUT_UNIT unit}.
     */
    private static final int STATUS_TIMEOUT = 2;
    private static final TimeUnit STATUS_TIMEOUT_UNIT = TimeUnit.MINUTES;

    /**
     * Tracing is on only when assertions are enabled for this class, so trace output is tied to
     * the -ea setting.
     */
    private static final boolean TRACE = StatusInitializer.class.desiredAssertionStatus();

    private final CmsVersionedRepository repository;
    private final ICmsStatusDriver statusDriver;

    /**
     * Pending batch, replaced by a fresh list each time it is flushed.
     */
    private Collection<SmObjectImpl> statusToInitialize = new ArrayList<>();
    private int loggedTimeOuts;

    public StatusInitializer(CmsVersionedRepository repository) {
        this.repository = repository;
        this.statusDriver = repository.getDriver().getStatusDriver();
    }

    /**
     * CMS nodes are only queued here; their status is set when processDeferredStatusInit flushes
     * the queue.
     */
    public void initObjectStatus(SmObjectImpl obj, IModelLoader modelLoader) {
        if (obj.getMClass().isCmsNode()) {
            this.statusToInitialize.add(obj);
        } else {
            modelLoader.setRStatus(obj, 0L, 0L, 4363686773760L);
        }
    }

    /**
     * Flushes the queue right away so the failed object gets a status now instead of waiting for
     * the next flush.
     */
    public void onLoadFailed(SmObjectImpl obj, IModelLoader modelLoader) {
        if (obj.getMClass().isCmsNode()) {
            this.statusToInitialize.add(obj);
            processDeferredStatusInit(modelLoader);
        } else {
            modelLoader.setRStatus(obj, 0L, 0L, 4363686773760L);
        }
    }

    public void processDeferredStatusInit(IModelLoader modelLoader) {
        Collection<SmObjectImpl> listToInit = this.statusToInitialize;
        // Swap in a new list before doing any work so objects queued meanwhile start a new batch,
        // and the captured list is owned only by this call and its callbacks.
        this.statusToInitialize = new ArrayList<>();
        if (listToInit.isEmpty()) {
            return;
        }
        final ExmlFileAccess fileAccess = this.repository.getExmlFileAccess();
        List<File> files = listToInit.stream()
                .map((f) -> fileAccess.getExmlFile(f))
                .toList();
        CompletableFuture<IStatusSnapshot> futureSnap = this.statusDriver.asyncGetStatusBatch(files, false);
        
        // Captured from the original loader; in the async path finishStatusLoading gets the
        // refresher, but post refresh still depends on this value.
        final boolean loaderIsRefresher = modelLoader instanceof IModelRefresher;
        if (! futureSnap.isDone()) {
            // On the fly status load : set the temporary status and register a task to refresh them
            for (SmObjectImpl toInit : listToInit) {
                // Until the real status arrives, the object shows the temporary status and is
                // flagged not loaded, so loadCmsNodeStatus fetches it synchronously if it is
                // needed first.
                refreshObjectStatus(toInit, modelLoader, TempSvnStatus.STATUS);
                ((CmsVersionedExmlStorageHandler) toInit.getRepositoryObject()).setCmsStatusLoaded(false);
            }
            
            // Ownership is checked inside the model-thread task, at refresh time, because objects
            // may move or be deleted while the snapshot loads.
            futureSnap
            // Run refreshing on in the model_thread
            .thenAccept(snap -> repository.getModelLoaderProvider().asyncRefreshModel(refresher -> finishStatusLoading(refresher, getStillOwnedObjects(listToInit), loaderIsRefresher, snap)))
            // Time out just log and free the list to be garbage collected
            .orTimeout(STATUS_TIMEOUT, STATUS_TIMEOUT_UNIT)
            // Any exception: display the error and free the list
            .exceptionally(e -> {
                // orTimeout completes this same future with the TimeoutException itself, so the
                // type test sees it unwrapped; failures from earlier stages reach the else branch.
                if (e instanceof TimeoutException toEx) {
                    onStatusLoadTimeOut(listToInit, toEx);
                } else {
                    repository.getModelLoaderProvider().asyncRefreshModel(refresher -> onStatusLoadFailed(refresher, listToInit, e));
                }
                return null;
            });
        } else {
            // Shortcut: the whole batch was status-loaded in the calling thread, update status of all objects right now.
            finishStatusLoading(modelLoader, getStillOwnedObjects(listToInit), loaderIsRefresher, futureSnap.join());
        }
    }

    /**
     * Filter the input object to keep only those still owned by us.
     * @param toFilter the objects to filter.
     * @return the input objects to keep. May return the input list if no filtering was done.
     */
    private Collection<SmObjectImpl> getStillOwnedObjects(Collection<SmObjectImpl> toFilter) {
        // Returns the input itself when nothing was removed, so callers must not assume they get a
        // new collection.
        Collection<SmObjectImpl> ret = new ArrayList<>(toFilter.size());
        boolean changed = false;
        for (SmObjectImpl obj : toFilter) {
            if (!hasObjectMovedOut(obj)) {
                ret.add(obj);
            } else {
                changed = true;
            }
        }
        return changed ? ret : toFilter;
    }
    
    /**
     * True when the object left this repository, no longer has a CMS versioned handle, or its
     * status is already fully loaded.
     */
    private boolean hasObjectMovedOut(SmObjectImpl obj) {
        IRepositoryObject repoHandle = obj.getRepositoryObject();
        if (repoHandle.getRepositoryId() != this.repository.getRepositoryId()) {
            // The object is no longer in use by this repository, stop there
            return true;
        } else {
            if (! (repoHandle instanceof CmsVersionedExmlStorageHandler h)) {
                // The object has been deleted of is no longer of the right class
                return true;
            } else if (h.isStatusFullyLoaded(obj)) {
                // the object is currently deleted or already loaded
                return true;
            }
        }
        return false;
    }
    
    private void onStatusLoadFailed(IModelLoader modelLoader, Collection<SmObjectImpl> listToInit, Throwable e) {
        int failedCount = 0;
        for (SmObjectImpl obj : listToInit) {
            IRepositoryObject repoHandle = obj.getRepositoryObject();
            if (repoHandle.getRepositoryId() != this.repository.getRepositoryId()) {
                // The object is no longer in use by this repository, stop there
                trace("statusLoadFailed():rid: %s is now in %s instead of %s", obj, obj.getRepositoryObject(), repository);
                continue;
            }
            if (!(repoHandle instanceof CmsVersionedExmlStorageHandler h)) {
                // The object has been deleted of is no longer of the right class
                trace("statusLoadFailed():handle: %s is now in %s instead of %s", obj, obj.getRepositoryObject(), repository);
                continue;
            }
            if (h.isStatusFullyLoaded(obj)) {
                // the object is already loaded by now, should not happen.
                continue;
            }
            // loading failed
            modelLoader.setRStatus(obj, 256L, 0L, 0L);
            h.setCmsStatusLoaded(true);
            ++failedCount;
        }
        // Only warns when at least one object was actually affected, but the log lists the whole
        // batch, skipped objects included.
        if (failedCount > 0) {
            ProjectSvn.LOG.warning(String.format("Failed loading %d elements local SVN status: %s", failedCount, e));
            listToInit.forEach(o -> ProjectSvn.LOG.warning("  - " + o));
            
            String msg = ProjectSvn.I18N.getMessage("StatusInitializer.onStatusLoadFailed.error", failedCount);
            this.repository.getErrorSupport().fireWarning(new IOException(msg, e));
        }
    }
    
    private void onStatusLoadTimeOut(Collection<SmObjectImpl> listToInit, TimeoutException e) {
        // go through all status to initialize to note timed-out ones
        Collection<SmObjectImpl> nonLoaded = new ArrayList<>(listToInit.size());
        for (SmObjectImpl obj : listToInit) {
            IRepositoryObject repoHandle = obj.getRepositoryObject();
            if (repoHandle.getRepositoryId() != this.repository.getRepositoryId()) {
                // The object is no longer in use by this repository, ignore it
                continue;
            } else {
                if (!(repoHandle instanceof CmsVersionedExmlStorageHandler h)) {
                    // The object has been deleted of is no longer of the right class, ignore
                    continue;
                } else if (h.isStatusFullyLoaded(obj)) {
                    // the object is already loaded by now, ignore
                    continue;
                }
            }
            nonLoaded.add(obj);
        }
        
        if (!nonLoaded.isEmpty()) {
            ProjectSvn.LOG.warning(String.format("Time out loading %d elements local SVN status after %d %s:", nonLoaded.size(), STATUS_TIMEOUT, STATUS_TIMEOUT_UNIT));
            // The counter is never reset: only the first 5 time outs of this instance include a
            // full thread dump, later ones list the objects only.
            ++ loggedTimeOuts;
            if (loggedTimeOuts <= 5) {
                ThreadDumper.Result allThreads = ThreadDumper.get().getAllThreads(true);
                nonLoaded.forEach(o -> ProjectSvn.LOG.warning("  - " + o));
                ProjectSvn.LOG.warning(allThreads.toString());
            } else {
                nonLoaded.forEach(o -> ProjectSvn.LOG.warning("  - " + o));
                ProjectSvn.LOG.info(String.format(" More than %d time outs occurred, skip thread dumping.", loggedTimeOuts));
            }
        }
    }
    
    /**
     * Order matters: every node gets its status first, then postRefresh reads child status, and
     * only then are the nodes flagged loaded.
     */
    private void finishStatusLoading(IModelLoader refresher, Collection<SmObjectImpl> listToInit, boolean runPostRefresh, IStatusSnapshot snap) {
        final ExmlFileAccess fileAccess = this.repository.getExmlFileAccess();
        for (SmObjectImpl toInit : listToInit) {
            File f = fileAccess.getExmlFile(toInit);
            ICmsStatus lstatus = snap.get(f);
            refreshObjectStatus(toInit, refresher, lstatus);
        }
        
        if (runPostRefresh) {
            postRefresh(listToInit, refresher);
        }

        setCmsNodesStatusLoaded(listToInit);
    }

    private final void trace(String sformat, Object ... args) {
        if (TRACE) {
            Log.trace(getClass().getSimpleName() + "." + sformat, args);
        }
    }
    
    /**
     * Unlike the failure path, already loaded objects are flagged again here.
     */
    private void setCmsNodesStatusLoaded(Collection<SmObjectImpl> listToInit) {
        for (SmObjectImpl obj : listToInit) {
            IRepositoryObject repoHandle = obj.getRepositoryObject();
            if (repoHandle.getRepositoryId() != this.repository.getRepositoryId()) {
                // The object is no longer in use by this repository, stop there
                trace("setCmsNodesStatusLoaded():rid: %s is now in %s instead of %s", obj, repoHandle, repository);
                continue;
            }
            if (!(repoHandle instanceof CmsVersionedExmlStorageHandler h)) {
                // The object has been deleted of is no longer of the right class
                trace("setCmsNodesStatusLoaded():handle: %s is now in %s instead of %s", obj, repoHandle, repository);
                continue;
            }
            h.setCmsStatusLoaded(true);
        }
    }
    
    public void refreshObjectStatus(SmObjectImpl cmsNode, IModelLoader refresher, ICmsStatus cmsStatus) {
        if (cmsStatus.isVersioned()) {
            // Starts from a base on/off/undef configuration, then each flag is turned on or off
            // from the driver status.
            CmsVersionedRepository.StatusConf conf = new CmsVersionedRepository.StatusConf(
                    549755813888L,
                    17660905521152L,
                    0L);
            // With a lock needed and not self-locked, both lock flags are on; when self-locked,
            // the first is off and the second on; with neither, both are off.
            boolean objNeedsLock = this.repository.isLockNeeded() || cmsStatus.isLockingNeeded();
            conf.set(274877906944L, objNeedsLock && !cmsStatus.isSelfLocked());
            conf.set(2199023255552L, objNeedsLock || cmsStatus.isSelfLocked());
            conf.set(34359738368L, cmsStatus.isModified());
            conf.set(1099511627776L, cmsStatus.isConflicted());
            conf.set(1024L, !cmsStatus.needsUpdate());
            conf.set(137438953472L, cmsStatus.isToDelete());

            refresher.setRStatus(cmsNode, conf.on, conf.off, conf.undef);
        } else {
            // Applies when the node is to be added or already carries that flag; otherwise its
            // flags are reset.
            if (cmsStatus.isToAdd()
                    || cmsNode.getData().hasAnyStatus(CmsMovePolicy.STATUS_TO_ADD_LOCAL) == StatusState.TRUE) {

                long trueFlags = 68719477760L; // we have to update the parent's status only if cms_add needs to be set
                long falseFlags = 2095944040448L;
    
                // lock
                if (this.repository.isLockNeeded()) {
                    // 0x20000000000 equals 2199023255552, the same flag the versioned branch sets
                    // from the lock state.
                    trueFlags |= 0x20000000000L;
                } else {
                    falseFlags |= 0x20000000000L;
                }
    
                refresher.setRStatus(cmsNode, trueFlags, falseFlags, 0L);
    
                SmObjectImpl parent = (SmObjectImpl) CmsNodeUtils.getParentCmsNode(cmsNode);
                if (parent!=null && ! parent.isDeleted()) {
                    // Only a non-deleted parent CMS node is updated.
                    refresher.setRStatus(parent, 34359738368L, 0L, 0L);
                }
            } else {
                // Unversioned and not to add: clear the FLAGS_TO_RESET bits.
                refresher.setRStatus(cmsNode, 0L, FLAGS_TO_RESET, 0L);
            }
        }

    }

    /**
     * Synchronous: queries the driver once per node in the calling thread.
     */
    public void refreshStatus(Collection<MObject> cmsNodes, IModelLoader refresher) throws CmsDriverException {
        for (MObject cmsNode : cmsNodes) {
            assert cmsNode.getMClass().isCmsNode();
            SmObjectImpl impl = (SmObjectImpl) cmsNode;
            
            // Nodes now in another repository are skipped here, yet are still passed to
            // postRefresh.
            if (impl.getRepositoryObject().getRepositoryId() == repository.getRepositoryId()) {
                File f = repository.getExmlFileAccess().getExmlFile(cmsNode);
                ICmsStatus status = this.statusDriver.getStatus(f, false);
                refreshObjectStatus(impl, refresher, status);
                // The cast assumes the handle type, because the repository id matches this
                // repository.
                CmsVersionedExmlStorageHandler h = (CmsVersionedExmlStorageHandler) impl.getRepositoryObject();
                h.setCmsStatusLoaded(true);
            } else {
                trace("refreshStatus(): %s is now in %s instead of %s", impl, impl.getRepositoryObject(), repository);
            }
        }

        postRefresh(cmsNodes, refresher);
    }

    /**
     * Sets that flag when a child is cms added or the object's handle reports it dirty.
     */
    private void postRefresh(Collection<? extends MObject> cmsNodes, IModelLoader modelLoader) {
        for (MObject cmsNode : cmsNodes) {
            SmObjectImpl obj = (SmObjectImpl) cmsNode;
            
            boolean hasAddedChildren = hasCmsAddedChildren(obj, modelLoader);

            // mark the object modified if a child was added or the object itself is dirty
            if (hasAddedChildren || obj.getRepositoryObject().isDirty(obj)) {
                modelLoader.setRStatus(obj, 34359738368L, 0L, 0L);
            }
        }
    }
    
    /**
     * Tells if an object has at least one added child thus should see its "modified" flag set.
     * <p>
     * Ensures the object status is loaded prior to testing each child.
     * 
     * @param impl the object to test.
     * @param modelLoader the loader to use to load the status.
     * @return true if the object has to see its modified flag set to true because one of its children was added.
     */
    private boolean hasCmsAddedChildren(SmObjectImpl impl, IModelLoader modelLoader) {
        for (MObject child : CmsNodeUtils.getChildren(impl)) {
            SmObjectImpl obj = (SmObjectImpl) child;
            // ensure the object has its status loaded
            loadCmsNodeStatus(obj, modelLoader);
            // is it "cms added" ?
            if (obj.getData().hasAllStatus(68719476736L) == StatusState.TRUE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadCmsNodeStatus(SmObjectImpl obj, IModelLoader modelLoader) {
        IRepositoryObject repositoryObject = obj.getRepositoryObject();
        if (repositoryObject.getRepositoryId() != this.repository.getRepositoryId()) {
            // The object is no longer in use by this repository, stop there
            return;
        } else if (repositoryObject instanceof CmsVersionedExmlStorageHandler h && h.isCmsStatusLoaded()) {
            return;
        }
        
        // RuntimeException is caught as well, so any failure marks the object as loaded with the
        // failure status instead of propagating.
        try {
            refreshStatus(List.of(obj), modelLoader);
        } catch (CmsDriverException | RuntimeException e) {
            onStatusLoadFailed(modelLoader, List.of(obj), e);
        }
    }
    
    /**
     * A status that tells "all is fine but we don't know anything precisely" to be set while the status
     * are being loaded.
     */
    private static class TempSvnStatus implements ICmsStatus {
        
        public static final TempSvnStatus STATUS = new TempSvnStatus();
        
        @Override
        public long getLastRevision() {
            return -1;
        }

        @Override
        public ICmsLock getLock() {
            return null;
        }

        @Override
        public long getRevision() {
            return -1;
        }

        @Override
        public boolean isConflicted() {
            return false;
        }

        @Override
        public boolean isLockingNeeded() {
            return true;
        }

        @Override
        public boolean isModified() {
            return false;
        }

        @Override
        public boolean isSelfLocked() {
            return false;
        }

        @Override
        public boolean isToAdd() {
            return false;
        }

        @Override
        public boolean isToDelete() {
            return false;
        }

        @Override
        public boolean isVersioned() {
            // Always assume the object is under versioning
            return true;
        }

        @Override
        public boolean needsUpdate() {
            return true;
        }
        
    }
}
