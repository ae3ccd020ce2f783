package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.CmsMovePolicy;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.DuplicateObjectException;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.session.impl.storage.IModelLoaderProvider;
import org.modelio.vcore.smkernel.IRepositoryObject;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.SmStatus;
import org.modelio.vcore.smkernel.StatusState;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.modelio.vstore.exml.common.ExmlStorageHandler;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.resource.IExmlRepositoryGeometry;
import org.modelio.vstore.exml.resource.LocalExmlResourceProvider;
import org.modelio.vstore.exml.versioned.IVersionStatusInitializer;
import org.modelio.vstore.exml.versioned.VersionedExmlBase;

/**
 * CMS connected model repository.
 */
public class CmsVersionedRepository extends VersionedExmlBase {
    private boolean needLock;

    private final ModelRefreshService refreshService;

    private final ICmsDriver lowLevelDriver;

    private StatusInitializer statusInitializer;

    private IHistoryHook removalHistory;
    private ExmlFileAccess exmlFileAccess;
    private final Path repositoryPath;

    /**
     * Create a repository given its name and path.
     * 
     * @param name
     *            the repository name.
     * @param path
     *            the root of the repository associated CMS directory.
     * @param runtimePath
     *            the runtime area path.
     * @param cmsDriver
     *            the low level CMS driver to use.
     * @param needLock
     *            whether the model has to be locked.
     */
    public CmsVersionedRepository(String name, Path path, Path runtimePath, ICmsDriver cmsDriver, boolean needLock) {
        super(new LocalExmlResourceProvider(path, runtimePath, name));
        this.needLock = needLock;
        this.lowLevelDriver = cmsDriver;
        this.repositoryPath = path;
        this.refreshService = new ModelRefreshService(this);
    }

    /**
     * @return The project VCS driver.
     * @deprecated use better {@link #openView()} or {@link #openWork()}
     */
    @Deprecated
    public ICmsDriver getDriver() {
        return this.lowLevelDriver;
    }

    /**
     * Return a CMS work with immediate model refresh.
     * 
     * @return a CMS Work.
     */
    public ICmsWork openWork() {
        // Each call returns a new scope that refreshes the model as soon as its work is done.
        return new CmsWorkScope(this.lowLevelDriver, this.refreshService, RefreshMode.IMMEDIATE);
    }

    /**
     * @return a new CMS View.
     */
    public ICmsView openView() {
        return new CmsWorkScope(this.lowLevelDriver, this.refreshService, RefreshMode.IMMEDIATE);
    }

    /**
     * @return the model refresh service.
     */
    ModelRefreshService getRefreshService() {
        return this.refreshService;
    }

    /**
     * Return an aggregating work entry. In aggregating mode, the model refresh is deferred.
     * 
     * @return a deferred driver entry.
     */
    public DeferredCmsWork.DriverEntry createDeferredEntry() {
        // The work scope and the entry share the same driver and refresh service. Here the refresh
        // is deferred instead of immediate.
        CmsWorkScope work = new CmsWorkScope(this.lowLevelDriver, this.refreshService, RefreshMode.DEFERRED);
        return new DeferredCmsWork.DriverEntry(this.lowLevelDriver, this.refreshService, work);
    }

    @Override
    public synchronized void doReloadCmsNode(SmObjectImpl obj, IModelLoader modelLoader)
            throws DuplicateObjectException, IOException {
        // The closeable runs after super.doReloadCmsNode, even when the reload throws, so deferred
        // status initialisation is always flushed for this loader. statusInitializer is created in
        // open(), so this must not run before open().
        try (Closeable deferredInit = () -> this.statusInitializer.processDeferredStatusInit(modelLoader)) {
            super.doReloadCmsNode(obj, modelLoader);
        }
    }

    private IExmlRepositoryGeometry getGeometry() {
        return getResourceProvider().getGeometry();
    }

    @Override
    public void open(IModelLoaderProvider modelLoadProvider, IModelioProgress monitor) throws IOException {
        // There are 5 ticks in all: 4 for loading the model and 1 for the removal history.
        SubProgress mon = SubProgress.convert(monitor, 5);
        // The initializer is created before super.open so that getStatusInitializer returns it
        // while the model is being loaded.
        this.statusInitializer = new StatusInitializer(this);

        // Load the model
        super.open(modelLoadProvider, mon.newChild(4));

        // Load removed elements history
        if (this.removalHistory != null) {
            // The current stamp is handed to the hook, so the history it opens can be matched
            // against the model being loaded.
            String expectedStamp = getResourceProvider().getStamp();
            this.removalHistory.open(mon.newChild(1), expectedStamp);
        }
    }

    /**
     * This asynchronous method refreshes CMS-related status of the given CMS nodes.
     *
     * @param mNodes
     *            the CMS nodes to refresh. Must not be null, but can be empty.
     */
    public void refreshStatus(Collection<MObject> mNodes) {
        // An empty collection returns early, so no async refresh is scheduled.
        if (mNodes.isEmpty())
            return;

        for (MObject m : mNodes) {
            SmObjectImpl smObject = (SmObjectImpl) m;
            IRepositoryObject repositoryObject;
            // Only CMS storage handlers have their status marked as not loaded. Every node is
            // still passed to the refresher.
            if ((repositoryObject = smObject.getRepositoryObject()) instanceof CmsVersionedExmlStorageHandler) {
                CmsVersionedExmlStorageHandler h = (CmsVersionedExmlStorageHandler) repositoryObject;
                h.setCmsStatusLoaded(false);
            }

        }
        // The refresh runs asynchronously. Driver errors go to the error support instead of
        // reaching the caller.
        getModelLoaderProvider().asyncRefreshModel(refresher -> {
            try {
                this.statusInitializer.refreshStatus(mNodes, refresher);
            } catch (CmsDriverException e) {
                getErrorSupport().fireError(e);
            }
        });

    }

    /**
     * Use this method to switch on/off the need to lock when the user opens this project..
     * 
     * @param need
     *            true if the repository needs to be locked, false otherwise.
     */
    public void setNeedLock(boolean need) {
        this.needLock = need;
    }

    /**
     * @return the driver head.
     */
    public ICmsDriver getLowLevelDriver() {
        return this.lowLevelDriver;
    }

    @Override
    protected void deleteCmsNodes(Collection<ExmlStorageHandler> toDelete, IModelioProgress monitor) {
        // The initial capacities are only an estimate; the lists grow as needed.
        ArrayList<File> filesToRevert = new ArrayList<>(toDelete.size() / 2);
        ArrayList<File> filesToDelete = new ArrayList<>(toDelete.size() / 2);

        // Two ticks per node. The revert consumes one per reverted file and super.deleteCmsNodes
        // consumes one per node; for example, 3 nodes give 6 ticks.
        SubProgress mon = SubProgress.convert(monitor, toDelete.size() * 2);
        ICmsFilesGetter filesGetter = getFilesGetter();
        ICmsStatusDriver statusDriver = this.lowLevelDriver.getStatusDriver();

        for (ExmlStorageHandler exmlHandler : toDelete) {
            // calc files to delete using file drivers
            // and check status of each file corresponding to the object
            for (File file : filesGetter.getRelatedRefFiles(exmlHandler.getCmsNodeId().toMRef())) {
                try {
                    ICmsStatus status = statusDriver.getStatus(file, false); // FIXME status checking in a loop !!
                    // Files that are versioned or already scheduled for deletion get a delete
                    // scheduled. Files that were added but never committed, and still exist on
                    // disk, are reverted. Any other status is left alone.
                    if (status.isVersioned() || status.isToDelete()) {
                        filesToDelete.add(file);
                    } else if (status.isToAdd() && file.isFile()) {
                        filesToRevert.add(file);
                    }
                } catch (CmsDriverException e) {
                    // A status failure skips only this file; the remaining files and nodes are
                    // still processed.
                    getErrorSupport().fireWarning(
                            new IOException(String.format("Failed getting status of %s: %s", file,
                                    e.getLocalizedMessage()), e));
                }
            }
        }

        // The delete and revert failures are each only warned about, so super.deleteCmsNodes
        // always runs.
        try {
            this.lowLevelDriver.scheduleDelete(filesToDelete);
        } catch (CmsDriverException e) {
            getErrorSupport().fireWarning(
                    new IOException("Failed removing from version some files: " + e.getLocalizedMessage(), e));
        }
        try {
            this.lowLevelDriver.revert(mon.newChild(filesToRevert.size()), filesToRevert);
        } catch (CmsDriverException e) {
            getErrorSupport().fireWarning(
                    new IOException("Failed cancelling add to version some files: " + e.getLocalizedMessage(), e));
        }

        super.deleteCmsNodes(toDelete, mon.newChild(toDelete.size()));

    }

    protected IVersionStatusInitializer getStatusInitializer() {
        return this.statusInitializer;
    }

    protected ExmlStorageHandler instantiateStorageHandler(SmObjectImpl cmsNode, boolean isNodeLoaded) {
        return new CmsVersionedExmlStorageHandler(this, cmsNode, isNodeLoaded);
    }

    @Override
    protected void save(ExmlStorageHandler handler, IModelioProgress monitor) throws IOException {
        IModelioProgress progress = monitor;
        if (handler.isLoaded()) {
            SmObjectImpl cmsNode = handler.getCmsNode();

            /* Check action to perform */
            // TO ADD
            final boolean isToAdd = isAddFileToBeDone(cmsNode);

            // TO REMOVE
            final boolean isToRemove = !isToAdd && isRemoveFileToBeDone(cmsNode);

            // SHOULD CANCEL REMOVE
            final boolean isCancelRemove = !isToAdd && !isToRemove && isCancelRemoveToBeDone(cmsNode);

            /*
             * Link the cmsNode to the Vcs driver for that add/delete/cancel delete
             */
            final ICmsFilesGetter filesGetter = getFilesGetter();
            // The three flags are mutually exclusive, and the checks run in order: a pending add
            // wins over a remove, and a cancel is checked only when neither applies. When nothing
            // applies, the node is saved with no CMS file operation.
            if (isToRemove) {
                try {
                    // schedule for deletion each file of the file group related to the cms object
                    for (File f : filesGetter.getRelatedFiles(cmsNode)) {
                        this.lowLevelDriver.scheduleDelete(f);
                    }
                } catch (CmsDriverException e) {
                    getErrorSupport().fireWarning(e);
                }
            } else if (isCancelRemove) {
                try {
                    // Only on cancel is the monitor split in two: one half for cancelDelete and
                    // the other for super.save. Otherwise super.save gets the whole monitor.
                    SubProgress cancelProgress = SubProgress.convert(monitor, 2);
                    this.lowLevelDriver.cancelDelete(cancelProgress.newChild(1), filesGetter.getRelatedFiles(cmsNode));
                    progress = cancelProgress.newChild(1);
                } catch (CmsDriverException e) {
                    // A failed cancel aborts the save with an IOException, whereas failures to
                    // schedule a delete or add a file only raise warnings.
                    throw new IOException(e.getLocalizedMessage(), e);
                }
            }

            /*
             * Save the MObject.
             */
            super.save(handler, progress);

            // After saving the element, finish the add
            if (isToAdd) {
                // The files are added only after super.save, because save writes them. The flags
                // are updated only if every addFile call succeeds.
                try {
                    for (File f : filesGetter.getRelatedFiles(cmsNode)) {
                        this.lowLevelDriver.addFile(f);
                    }
                    // TODO set status CMS MANAGED when the driver head set has succeeded.
                    cmsNode.getData().setRFlags(0L, CmsMovePolicy.STATUS_TO_ADD_LOCAL, 0L);
                } catch (CmsDriverException e) {
                    getErrorSupport().fireWarning(e);
                }
            }
            /*
             * Update the status of a CMS managed node if this resource status does not need any change.
             */
            else if (isToRemove) {
            } else {
                boolean isCmsManaged = cmsNode.getData().hasAllStatus(549755813888L) == StatusState.TRUE;
                if (isCmsManaged) {
                    cmsNode.setRStatus(34359738368L, 0L, 0L);
                }
            }
        }
    }

    private boolean isAddFileToBeDone(SmObjectImpl cmsNode) {
        // Returns true when the node is flagged for adding and its EXML file is not yet versioned,
        // including when the driver returns no status. A driver error fires a warning and returns
        // false.
        boolean isCmsToAdd = cmsNode.getData().hasAnyStatus(17660905521152L) == StatusState.TRUE;
        if (isCmsToAdd) {
            try {
                File f = getExmlFileAccess().getExmlFile(cmsNode);
                ICmsStatus status = this.lowLevelDriver.getStatusDriver().getStatus(f, false);
                if (status != null && status.isVersioned()) {
                    return false;
                }
                return true;
            } catch (CmsDriverException e) {
                getErrorSupport().fireWarning(e);
            }
        }
        return false;
    }

    /**
     * @return whether the model has to be locked.
     */
    public boolean isLockNeeded() {
        return this.needLock;
    }

    @Override
    public void save(IModelioProgress monitor) {
        super.save(monitor);

        // Save removed elements history
        try {
            String stamp = getResourceProvider().getStamp();
            getHistoryHook().onSave(stamp);
        } catch (IOException e) {
            Log.error("Failed saving '%s' repository removed elements history: %s", getURI(),
                    FileUtils.getLocalizedMessage(e));
            // Don't poison the whole save
            Log.error(e);
        }

        // Reset status cache
        this.lowLevelDriver.getStatusDriver().invalidateCaches();
    }

    private boolean isRemoveFileToBeDone(SmObjectImpl cmsNode) {
        // True only for a versioned file not already scheduled for deletion, so scheduleDelete is
        // not issued twice for the same file.
        boolean isCmsToDel = cmsNode.getData().hasAnyStatus(137438953536L) == StatusState.TRUE;
        if (isCmsToDel) {
            try {
                File f = getExmlFileAccess().getExmlFile(cmsNode);
                ICmsStatus status = this.lowLevelDriver.getStatusDriver().getStatus(f, false);
                if (status != null && status.isVersioned() && !status.isToDelete()) {
                    return true;
                }
            } catch (CmsDriverException e) {
                getErrorSupport().fireWarning(e);
            }
        }
        return false;
    }

    @Deprecated
    private void deleteCmsNode(SmObjectImpl object) {
        MStatus status = object.getStatus();
        if (status.isCmsManaged() || status.isCmsToDelete()
                || object.getRepositoryObject().getRepositoryId() != getRepositoryId()) {
            // schedule for deletion each file of the file group related to the cms object
            try {
                for (File f : getFilesGetter().getRelatedFiles(object)) {
                    this.lowLevelDriver.scheduleDelete(f);
                }
            } catch (CmsDriverException e) {
                getErrorSupport().fireWarning(
                        new IOException("Failed removing from version " + object + ": " + e.getLocalizedMessage(), e));
            }
        } else if (status.isCmsToAdd() && getExmlFileAccess().getExmlFile(object).isFile()) {
            try {
                this.lowLevelDriver.revert(null, getFilesGetter().getRelatedFiles(object));
            } catch (CmsDriverException e) {
                getErrorSupport().fireWarning(
                        new IOException("Failed cancelling add to version " + object + ": " + e.getLocalizedMessage(),
                                e));
            }
        }
    }

    private boolean isCancelRemoveToBeDone(SmObjectImpl cmsNode) {
        // Covers a node that is no longer flagged for deletion while the CMS still has its file
        // scheduled for deletion. That pending deletion has to be cancelled.
        boolean isCmsToDel = cmsNode.getData().hasAnyStatus(137438953536L) == StatusState.TRUE;
        if (!isCmsToDel) {
            try {
                File f = getExmlFileAccess().getExmlFile(cmsNode);
                ICmsStatus status = this.lowLevelDriver.getStatusDriver().getStatus(f, false);
                if (status != null && status.isToDelete()) {
                    return true;
                }
            } catch (CmsDriverException e) {
                getErrorSupport().fireWarning(e);
            }
        }
        return false;
    }

    @Override
    public synchronized void close() {
        // The base repository is closed before the driver is disposed. Clearing the hook makes
        // getHistoryHook fall back to the no-op hook.
        super.close();
        this.lowLevelDriver.dispose();
        if (this.removalHistory != null) {
            this.removalHistory.onClose();
            this.removalHistory = null;
        }
    }

    /**
     * Register a repository history hook implementation. That one will be used to fill/update the history and will be
     * notified of events in the repository lifecycle.
     * 
     * @param hook
     *            a deletion history manager, till the repository is closed.
     */
    public void registerHistoryHook(IHistoryHook hook) {
        this.removalHistory = hook;

    }

    /**
     * @return the hooks to update the deleted objects history; never null.
     */
    public IHistoryHook getHistoryHook() {
        // Returns the shared no-op hook when none is registered or after close().
        if (this.removalHistory == null)
            return AbstractHistoryHook.instance;
        else
            return this.removalHistory;
    }

    private ICmsFilesGetter getFilesGetter() {
        return this.lowLevelDriver.getFilesGetter();
    }

    /**
     *
     * @return the exml file access
     */
    public final ExmlFileAccess getExmlFileAccess() {
        // Built on first use and then cached. Throws IllegalStateException while the resource
        // provider has no geometry yet.
        if (this.exmlFileAccess == null) {
            // Created lazily, once the repository geometry is available
            IExmlRepositoryGeometry geom = getGeometry();
            if (geom == null)
                throw new IllegalStateException();

            this.exmlFileAccess = new ExmlFileAccess(this.repositoryPath.toFile(), geom);
        }
        return this.exmlFileAccess;
    }

    /**
     * Accumulates status bits to switch on, switch off or leave undefined. set() only ORs bits
     * into on or off and never clears them; undef is set only through the constructor.
     */
    static class StatusConf {
        public long on;
        public long off;
        public long undef;

        public StatusConf(long on, long off, long undef) {
            this.on = on;
            this.off = off;
            this.undef = undef;
        }

        public void set(long bitdef, boolean onOff) {
            if (onOff)
                this.on |= bitdef;
            else
                this.off |= bitdef;
        }

        @Override
        public String toString() {
            return "on=" + SmStatus.flagsToString(this.on) + ", off=" + SmStatus.flagsToString(this.off) + ", undef="
                    + SmStatus.flagsToString(this.undef);
        }
    }

    /**
     * Hook that stands for an empty history.
     * Records nothing.
     */
    private static class AbstractHistoryHook implements IHistoryHook {
        public static IHistoryHook instance = new AbstractHistoryHook();

        @Override
        public void open(IModelioProgress monitor, String expectedStamp) throws IOException {
            // Do nothing
        }

        @Override
        public void onSave(String stamp) throws IOException {
            // Do nothing
        }

        @Override
        public void onDetachObject(SmObjectImpl object, SmObjectImpl cmsNode) {
            // Do nothing
        }

        @Override
        public void onClose() {
            // Do nothing
        }

        @Override
        public void onAttachObject(SmObjectImpl obj, SmObjectImpl cmsNode) {
            // Do nothing
        }
    }
}
