/*
 * Updates one or more SVN-backed fragments to HEAD or to a given revision. Callers register
 * fragments directly or through model elements, which are resolved to their owning fragment. They
 * can also set a revision, extra files and flags. execute optionally wraps doExecute with
 * pre-update, post-update and failure hooks. doExecute saves the project and suspends model
 * listeners. It then runs every fragment's SVN update through a single deferred work, and only
 * after that lets a refresh coordinator process the collected batch. Finally it merges
 * per-fragment results, publishes blob changes, records the full names of deleted elements and
 * saves the model change keeper.
 */
package com.garvato.modelio.cms.engine.commands.update;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.IUpdateCommand;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.api.contrib.IUpdateConfig;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.repository.CrossFragmentRefreshCoordinator;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.blob.BlobChangeEvent;
import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.blob.IBlobInfo;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.BlobServices;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Updates the content of versioned fragments
 * <p>
 * This command can process several fragments of same or different repository.<br>
 * The update can either target the HEAD revision or a dedicated revision.
 */
public class UpdateCommand implements IUpdateCommand, IUpdateConfig
{
    /**
     * Passed to every UpdateResult built by this command.
     */
    private boolean batchMode = true;
    private boolean skipPreUpdate = false;
    /**
     * When false, execute calls doExecute directly, which skips the hooks and the transaction
     * stack check.
     */
    private boolean useProcessExtension = true;

    /**
     * Null, empty or "HEAD" in any case counts as head, per isToHeadRevision; the value itself
     * goes unchanged to every updateModel call.
     */
    private String revision;

    private final ICmsEngine engine;
    private final IModel iModel;
    /**
     * A set, so several elements of the same fragment add it only once.
     */
    private final Set<GSvnFragment> fragments = new HashSet<>();
    /**
     * Null means stale; it is rebuilt by computeCachedRoots and reset by every method that changes
     * the fragment set.
     */
    private Collection<MObject> cachedRoots = null;
    
    /**
     * The same extra files are passed to the update of every fragment.
     */
    private final Collection<File> additionalFiles = new HashSet<>();

    /**
     * Creates an update command.
     * <p>
     * The working copy to update are provided by the {@link #add(Collection)} or {@link #addFragment(IGModelFragment)}
     * method
     * 
     * @param engine
     *            the engine
     */
    public UpdateCommand(ICmsEngine engine) {
        this.engine = engine;
        this.iModel = this.engine.getCoreSession().getModel();
    }

    @SneakyThrows
    protected IUpdateDetails doExecute(IModelioProgress iMonitor) throws IOException, CmsException {

        // The roots are recomputed at each run, so getElements afterwards reflects the fragments
        // actually updated.
        computeCachedRoots();

        // Update the working copies of the targeted fragments
        ISymbolService symbolService = this.engine.createSymbolService();
        // This is created before the emptiness check, so with no fragments an empty result is
        // returned rather than null.
        UpdateResult globalUpdateResult = new UpdateResult(this.iModel, symbolService, isBatchMode());

        if(!this.fragments.isEmpty()) {
            // Of the 1000 units, 100 go to the project save and 850 to the update; the remaining
            // 50 are not given to any child.
            SubProgress monitor = SubProgress.convert(iMonitor, 1000);
            IGProject gproject = this.engine.getProject();
            // The project is saved before SVN touches the working copies.
            gproject.save(monitor.newChild(100));
            // Model listeners stay suspended for the whole update and the final save, and are
            // restored when the enabler is closed, including on failure.
            try (ICmsEngine.ILEnabler semanticErrorHandler = this.engine.suspendModelListeners()) {
                monitor.subTask(ProjectSvn.I18N.getString("Monitor.other.UpdatingWorkingCopy"));
                SubProgress m2 = monitor.newChild(850);
                // Two ticks per fragment are reserved, but only one per fragment plus one for the
                // coordinator are claimed: with 3 fragments, 6 ticks are reserved and 4 are used.
                m2.setWorkRemaining(fragments.size() * 2);
                // Two-phase update.
                //
                // Phase 1 runs the SVN work for every fragment through a single deferred work.
                //
                // Phase 2 (after all SVN work is done) lets the CrossFragmentRefreshCoordinator process
                // the collected batch.
                Map<GSvnFragment, ICmsUpdateResult> results = new LinkedHashMap<>();
                // Phase 1 (body): per-fragment SVN work.
                // finish() is only reached when every fragment's SVN work succeeded; the deferred work
                // is closed in all cases.
                Collection<DeferredCmsWork.DriverEntry> batch;
                // If any updateModel throws, finish is skipped and the exception leaves the
                // method, so the coordinator, blob events and change-keeper save never run.
                try (DeferredCmsWork deferredWork = this.engine.openDeferredWork(this.fragments)) {
                    for (GSvnFragment svnFragment : this.fragments) {
                        ICmsWork fragmentWork = deferredWork.forFragment(svnFragment);
                        ICmsUpdateResult cmsResult = fragmentWork.updateModel(m2.newChild(1), this.additionalFiles, this.revision);
                        // A LinkedHashMap keeps results in the order the fragments were updated,
                        // which is also the order in which they are merged and published below.
                        results.put(svnFragment, cmsResult);
                    }
                    batch = deferredWork.finish();
                }
                // Phase 2 (only on success): the coordinator processes the batch, waiting for the
                // core session refresh processing to become quiescent.
                Runnable awaitQuiescence = () -> {
                    ICoreSession coreSession;
                    if ((coreSession = this.engine.getCoreSession()) instanceof CoreSession) {
                        CoreSession cs = (CoreSession) coreSession;
                        cs.awaitRefreshProcessingQuiescence();
                    }
                };
                // This runs after the deferred work is closed, so every fragment's SVN work has
                // finished before the batch is processed.
                new CrossFragmentRefreshCoordinator(awaitQuiescence).execute(batch, m2.newChild(1));

                // Build per-fragment results for fireBlobListeners (preserving per-fragment repository binding)
                for (Map.Entry<GSvnFragment, ICmsUpdateResult> entry : results.entrySet()) {
                    GSvnFragment svnFragment = entry.getKey();
                    // A separate result per fragment lets blob infos be loaded from that
                    // fragment's own repository before being merged into the global result.
                    UpdateResult localResult = new UpdateResult(this.iModel, symbolService, isBatchMode())
                            .add(entry.getValue());
                    globalUpdateResult.add(localResult);

                    // Publish blobs
                    fireBlobListeners(localResult, svnFragment.getRepository());

                    // Ask for deleted elements fullname now so that the symbol service keeps them
                    for (MRef ref : localResult.getDeletedElements()) {
                        symbolService.getFullName(ref); // ask fullname to put it in map in symbol service
                    }
                }

                // Save changes in MC
                this.engine.saveModelChangeKeeper();

            }
        }

        return globalUpdateResult;
    }

    @Override
    public IUpdateDetails execute(IModelioProgress iMonitor) throws IOException, TransactionStillOpenException, CmsException {
        // Without process extension there are no hooks, no transaction stack check and no failure
        // notification.
        if (!useProcessExtension())
            return doExecute(iMonitor);

        // One of the four units is for the pre hook; the whole monitor, not a child, is then
        // handed to doExecute, which converts it again.
        SubProgress monitor = SubProgress.convert(iMonitor, ProjectSvn.I18N.getString("Monitor.Update"), 4);

        // Run pre-update process
        if (!this.engine.getHook().preUpdate(monitor.newChild(1), this)) {
            return null;
        }

        // This is checked only after the pre hook has agreed and before any work starts.
        this.engine.checkTransactionStack();
        try {
            // Update Work
            IUpdateDetails updateResult = doExecute(monitor);
            this.engine.getHook().postUpdate(updateResult);
            return updateResult;
        } catch (CmsException | IOException e) {
            // The failure hook is told about the error and the same exception is rethrown
            // unchanged; any other throwable, such as an Error, passes through without calling
            // postUpdateFailed.
            this.engine.getHook().postUpdateFailed(this, e);
            throw e;
        } catch (RuntimeException e) {
            this.engine.getHook().postUpdateFailed(this, e);
            throw e;
        }
    }

    /**
     * Switches one fragment's working copy to a new path, independently of the registered
     * fragments, the revision and the hooks.
     */
    @SneakyThrows
    public IUpdateDetails switchRepository(IModelioProgress iMonitor, IGModelFragment fragment, String newPath)
            throws CmsException {
        // Switch the working copy of the fragment to the new path
        SubProgress monitor = SubProgress.convert(iMonitor, 100);

        // Listeners are disabled explicitly and re-enabled in the finally block, so they come back
        // even when the switch fails.
        this.engine.disableModelListeners();
        try {
            
            ICmsUpdateResult updateResult ;
            // The cast throws ClassCastException for a fragment that is not SVN-backed; the work
            // is closed before the result is built.
            try (ICmsWork work = ((GSvnFragment) fragment).openWork()) {
                updateResult = work.switchWorkingCopy(monitor, newPath);
            }
            return new UpdateResult(this.iModel, this.engine.createSymbolService(), isBatchMode()).add(updateResult);

        }
        finally {
            this.engine.enableModelListeners();
        }

    }

    /**
     * Computes the roots lazily and returns an immutable copy, so callers cannot change the cache.
     */
    public Collection<MObject> getElements() {
        if (this.cachedRoots == null)
            computeCachedRoots();
        return List.copyOf(this.cachedRoots);
    }

    /**
     * Updates the set of fragments to update to put in the given collection
     * 
     * @param fragments
     *            The new fragment set
     */
    public void setFragments(Collection<IGModelFragment> fragments) {
        // Clearing first makes this a replacement; if an unversioned fragment is met,
        // IllegalArgumentException stops the loop and the fragments added before it remain.
        this.fragments.clear();
        this.cachedRoots = null;
        fragments.forEach(this::doAddFragment);
        this.cachedRoots = null;
    }

    public boolean isToHeadRevision() {
        // For example, "head" or "" gives true, while "1234" gives false.
        return this.revision == null || this.revision.isEmpty() || "HEAD".equalsIgnoreCase(this.revision);
    }


    private void fireBlobListeners(UpdateResult updateResult, IRepository repo) {
        // One combined event is fired only when at least one blob list is non-empty; otherwise
        // nothing is loaded or fired.
        if(!updateResult.getCreatedBlobs().isEmpty() ||
                !updateResult.getDeletedBlobs().isEmpty() || 
                !updateResult.getUpdatedBlobs().isEmpty()) {
            Collection<IBlobInfo> createdBlobs = BlobServices.loadBlobInfos(updateResult.getCreatedBlobs(), repo);
            Collection<IBlobInfo> deletedBlobs  = BlobServices.loadBlobInfos(updateResult.getDeletedBlobs(), repo);
            Collection<IBlobInfo> updatedBlobs  = BlobServices.loadBlobInfos(updateResult.getUpdatedBlobs(), repo);
            IBlobChangeEvent blobChanges = new BlobChangeEvent(createdBlobs, deletedBlobs, updatedBlobs);
            // Blob infos are read from the given repository, so the caller must pass the
            // repository of the fragment that produced the result.
            this.engine.getCoreSession().getBlobSupport().fireBlobsChanged(blobChanges);
        }        
    }

    /**
     * Delegates to addElements, so each node is resolved to its owning fragment.
     */
    public void add(Collection<MObject> cmsNodes) {
       addElements(cmsNodes);
    }

    @Override
    public IUpdateConfig getConfiguration() {
        // The configuration is the command itself, so changes made through it change this command.
        return this;
    }

    public void addAdditionalFile(File toUpdate) {
        this.additionalFiles.add(toUpdate);
    }

    public Collection<File> getAdditionalFiles() {
        // Returns the live set, not a copy, so callers can add files through it.
        return this.additionalFiles;
    }

    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    public void setUseProcessExtension(boolean val) {
        this.useProcessExtension = val;
    }

    public boolean useProcessExtension() {
        return this.useProcessExtension;
    }

    /**
     * Builds the union of the roots of every registered fragment; the HashSet drops duplicates.
     */
    private void computeCachedRoots() {
        this.cachedRoots = new HashSet<>();
        this.fragments.forEach(f -> this.cachedRoots.addAll(f.getRoots()));
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public Collection<IGModelFragment> getFragments() {
        // A read-only view that reflects later changes to the fragment set.
        return Collections.unmodifiableCollection(this.fragments);
    }

    public void addFragment(IGModelFragment f) {
        doAddFragment(f);
        this.cachedRoots = null;
    }

    private void doAddFragment(IGModelFragment f) {
        if (f instanceof GSvnFragment) {
            this.fragments.add((GSvnFragment) f);
        } else {
            // Only GSvnFragment instances are accepted; any other fragment makes registration fail
            // with the fragment's id in the message.
            throw new IllegalArgumentException(String.format("'%s' model which is not a versioned model.", f.getId()));
        }
    }

    private void doAddFragment(MObject obj) {
        // Resolves the fragment that owns the element; when there is none, the message shows null
        // as the model id.
        IGModelFragment f = this.engine.getProject().getFragment(obj);
        if (f instanceof GSvnFragment) {
            doAddFragment(f);
        } else {
            throw new IllegalArgumentException(
                    String.format("%s is in '%s' model which is not a versioned model.", obj, f != null ? f.getId() : null));
        }
    }

    public void addElement(MObject element) {
        doAddFragment(element);
        this.cachedRoots = null;
    }

    @Override
    public void addElements(Collection<MObject> elements) {
        // Each element is resolved separately, so many elements of one fragment register it once.
        for (MObject obj : elements)
            doAddFragment(obj);
        this.cachedRoots = null;
    }

    public void skipPreUpdate(boolean skipPreUpdate) {
        this.skipPreUpdate = skipPreUpdate;
    }

    public boolean skipPreUpdate() {
        return this.skipPreUpdate;
    }
}
