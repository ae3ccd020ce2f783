package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.IRevertCommand;
import com.garvato.modelio.cms.api.IRevertDetail;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.api.IRevertFragmentResult;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.api.contrib.IRevertConfig;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.repository.CrossFragmentRefreshCoordinator;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.cms.utils.SubversionUtils;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.blob.BlobChangeEvent;
import org.modelio.vcore.session.api.blob.IBlobInfo;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.BlobServices;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.transactions.ITransactionSupport;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * CMS 'Revert command' implementation.
 * <p>
 * The command reverts a structured selection of elements : <b>deleted</b> elements and their <b>dependencies</b>.
 * <li>Deleted elements are elements than :</li>
 * <li>Are marked as deleted in the model but exist on file storage.</li>
 * <li>Are marked as deleted in another fragment of the model but were moved into the selected fragment.</li>
 * <li>Are marked as locked by 'someone else'.</li>
 * <li>Were deleted in the parent revision (this revision being the first one after start of the CMS session).</li>
 * <li>Were completely deleted from the storage during a previous <i>synchronization</i> conflict resolution</li>
 * <li>Are <i>shell</i> i.e. were locally deleted in the model between the start of the CMS session and the
 * synchronization</li>
 * <li>Have been autonomously deleted by a CMS process during the session</li>
 * <p>
 * Dependencies to a deleted element may or may not be reverted.
 * <br>
 * When reverting a dependency the content of the dependency is updated but the link to deleted elements are left
 * unchanged (meaning the are not restored, but left deleted).
 * <ul>
 * <em>If a given element</em><br>
 * - If reverted, all of its dependencies are reverted.(If a dependency is disabled the revert fails).<br>
 * - If disabled, all dependent elements are disabled.<br>
 * - If not reverted and not disabled, its dependencies are neither reverted nor disabled.<br>
 * </ul>
 *
 * <p>
 * To execute the revert call, at least these instructions are required :
 * <ul>
 * <li>create an instance of RevertCommand</li>
 * <li>configure the command whether to analyse dependencies or not</li>
 * <li>configure the command to release locks or not</li>
 * <li>add elements to be reverted</li>
 * <li>add files associated to the element to be reverted (e.g: blob files)</li>
 * <li>run the command (look for errors)</li>
 * </ul>
 */
public final class RevertCommand implements IRevertCommand, IRevertConfig {
    private boolean isRecursive;
    private boolean releaseLocks = true;
    private boolean batchMode = true;
    private boolean useProcessExtension = true;
    private final ICmsEngine engine;
    private final IModel iModel;
    private final RevertDependenciesAnalyser dependenciesAnalyser;
    private IRevertDetail revertDetails = null;
    private Collection<MObject> selection = new HashSet<>();
    private RevertResult result;
    private final ISymbolService symbolService;
    private final ITransactionSupport tm;
    private Collection<File> additionalFilesToRevert = new HashSet<>();

    /**
     * Create the revert command.
     * <p>
     * After creation, calling {@link #execute(IModelioProgress)} runs the command.
     *
     * @param engine the engine
     */
    public RevertCommand(ICmsEngine engine) {
        ICoreSession coreSession = engine.getCoreSession();
        this.engine = engine;
        this.iModel = coreSession.getModel();
        this.tm = coreSession.getTransactionSupport();
        this.symbolService = this.engine.createSymbolService();
        this.dependenciesAnalyser = new RevertDependenciesAnalyser(coreSession, this.engine, this.symbolService,
                this.engine.getMetamodelExtensions().getDependencyAnalyser());
    }

    private IRevertResult doExecute(IModelioProgress aMonitor) throws CmsException, TransactionStillOpenException {

        // Runs before any analysis or file work, so a still-open transaction stops the command
        // with nothing reverted.
        this.engine.checkTransactionStack();

        // Any fatal error from the dependency analysis aborts the whole command. Each cause is
        // attached as suppressed so none is lost. getDetails() is null until addElements or
        // setRecursive has run, so one of them must be called first.
        if (!getDetails().getFatalErrors().isEmpty()) {
            IllegalStateException ex = new IllegalStateException("Fatal errors occurred during dependency analysis");
            for (Throwable t : getDetails().getFatalErrors()) {
                ex.addSuppressed(t);
            }
            throw ex;
        }
        ModelGroups sel = new ModelGroups(getSelection());
        sel.assertAllSvn();
        // The 60 units are shared: 5 here, then 5+5+15 per fragment plus 15 more when locks are
        // released, then 20 for the coordinator and 5 for the save.
        SubProgress monitor = SubProgress.convert(aMonitor, 60);
        Log.trace("Running " + this);
        RevertAssociatedFilesAnalyser revertAssociatedFilesAnalyser = new RevertAssociatedFilesAnalyser(this.engine);
        revertAssociatedFilesAnalyser.run(getDetails());

        monitor.worked(5);

        // Model listeners stay suspended for the whole revert, and try-with-resources restores
        // them even when an exception escapes.
        try (ICmsEngine.ILEnabler unused = this.engine.suspendModelListeners()) {
            this.result = new RevertResult(this.iModel, this.symbolService, this.isBatchMode());
            this.result.init(this.revertDetails);
            Collection<IBlobInfo> allModifiedBlobs = new HashSet<>();
            Collection<IBlobInfo> allUndeletedBlobs = new HashSet<>();
            Collection<IBlobInfo> allDeletedBlobs = new HashSet<>();
            Collection<DeferredCmsWork.DriverEntry> batch;
            // Each versioned fragment gets an ICmsWork keyed by its working copy root. finish()
            // hands back the collected batch, which the coordinator runs only after this block
            // closes.
            try (var deferredWork = engine.openDeferredWork()) {
                for (IRevertFragmentDetail fragmentDetail : this.getDetails().getFragments()) {
                    IRepository repository = fragmentDetail.getRepository();
                    if (repository instanceof CmsVersionedRepository repo) {
                        ICmsWork work = deferredWork.forFile(repo.openView().getFilesGeometry().getWorkingCopyRoot());

                        doRevertFragment(monitor, fragmentDetail, revertAssociatedFilesAnalyser, work,
                                allModifiedBlobs, allUndeletedBlobs, allDeletedBlobs);

                    } else {
                        // Fragments not stored in a CmsVersionedRepository are never reverted.
                        // Every deleted, modified and undeleted element there is reported as an
                        // error instead.
                        RevertFragmentResult resultFrag = this.result.getFragment(repository);
                        for (MObject obj : fragmentDetail.getDeletedElements()) {
                            resultFrag.addErrorOn(new MRef(obj), ProjectSvn.I18N
                                    .getMessage("RevertCommand.unsupported.deleted", obj, repository));
                        }
                        for (MObject obj : fragmentDetail.getModifiedElements()) {
                            resultFrag.addErrorOn(new MRef(obj), ProjectSvn.I18N
                                    .getMessage("RevertCommand.unsupported.modified", obj, repository));
                        }
                        for (MRef ref : fragmentDetail.getUndeletedElements()) {
                            resultFrag.addErrorOn(ref, ProjectSvn.I18N
                                    .getMessage("RevertCommand.unsupported.undeleted", ref, repository));
                        }
                    }
                }
                batch = deferredWork.finish();
            }
            // The wait for refresh processing only happens when the session is a CoreSession. With
            // any other session the coordinator gets a no-op wait.
            Runnable awaitQuiescence = () -> {
                ICoreSession coreSession;
                if ((coreSession = this.engine.getCoreSession()) instanceof CoreSession) {
                    CoreSession cs = (CoreSession) coreSession;
                    cs.awaitRefreshProcessingQuiescence();
                }
            };
            var  coordinator = new CrossFragmentRefreshCoordinator(awaitQuiescence);
            coordinator.execute(batch, monitor.newChild(20));
            // Model change records are updated after the batch has run and before the session
            // save, so the saved session matches the reverted files.
            this.saveModelChangeKeeper();
            // save the session upon each revert command
            try {
                this.engine.getCoreSession().save(monitor.newChild(5));
            } catch (IOException ioException) {
                ProjectSvn.LOG.error(ioException);
                // A save failure is reported on one arbitrary element of the selection, because
                // the selection is a HashSet. This needs a non-empty selection, otherwise next()
                // throws.
                MRef ref = new MRef(this.selection.iterator().next());
                this.result.addErrorOn(ref, FileUtils.getLocalizedMessage(ioException));
            }
            // Duplicates across the three blob sets, gathered from several fragments, are removed
            // before the combined event is built.
            SubversionUtils.deduplicate(allUndeletedBlobs, allDeletedBlobs, allModifiedBlobs);
            BlobChangeEvent blobEvent = new BlobChangeEvent(allUndeletedBlobs, allDeletedBlobs, allModifiedBlobs);
            this.result.setBlobChanges(blobEvent);
            // One event for all fragments is fired after the session save.
            this.engine.getCoreSession().getBlobSupport().fireBlobsChanged(blobEvent);
            return this.result;
        }
    }

    // Only valid elements can be revert
    private static boolean isValid(MObject el) {
        return !el.isDeleted() && !el.isShell();
    }

    /**
     * Lock conflicts and failures become per-element errors. A driver exception is recorded as a
     * fatal error in the result and is not rethrown.
     */
    private void doUnlock(Collection<File> filesToUnlock, boolean breakLock, ICmsWork work,
            SubProgress subMonitor) {
        subMonitor.setWorkRemaining(filesToUnlock.size());
        ICmsUnlockResult cmsResult;
        try {
            cmsResult = work.unlock(subMonitor, filesToUnlock, breakLock);
            // cmsresult errors
            for (MRef errRef : cmsResult.getLockedElseWhereElements()) {
                this.result.addErrorOn(errRef, "Locked by someone");
            }
            for (IRefResultEntry entry : cmsResult.getLockFailures()) {
                this.result.addErrorOn(entry.getRef(), entry.getMessage());
            }
        } catch (CmsDriverException e) {
            this.result.addFatalError(e);
        }
    }

    private boolean callPreRevert(IModelioProgress monitor) {
        return this.engine.getHook().preRevert(monitor, this);
    }

    /**
     * Add elements to revert and recompute the dependency analysis.
     *
     * @param elementsToAdd a collection of Mobject
     * @param monitor the progress monitor
     */
    public void addElements(Collection<MObject> elementsToAdd, IModelioProgress monitor) {
        // Elements accumulate across calls, and the analysis is recomputed over the whole
        // selection each time.
        this.selection.addAll(elementsToAdd);
        this.revertDetails = this.dependenciesAnalyser.execute(this.selection, this.isRecursive(), monitor);
    }

    public boolean doReleaseLocks() {
        return this.releaseLocks;
    }

    /**
     * @return the associated dependency tree
     */
    public IRevertDetail getDetails() {
        return this.revertDetails;
    }

    public Collection<MObject> getSelection() {
        // Read-only view; the selection only grows through addElements.
        return Collections.unmodifiableCollection(this.selection);
    }

    public boolean isRecursive() {
        return this.isRecursive;
    }

    /**
     * Set revert recursivity.
     *
     * @param isRecursive <i>true</i> if reverted element dependencies should be reverted as well, <i>false</i>
     *            otherwise
     * @param monitor the progress monitor
     */
    public void setRecursive(boolean isRecursive, IModelioProgress monitor) {
        // The analysis is re-run only when the flag actually changes.
        if (this.isRecursive != isRecursive) {
            this.isRecursive = isRecursive;
            this.revertDetails = this.dependenciesAnalyser.execute(this.selection, this.isRecursive, monitor);
        }
    }

    /**
     * Define whether the locks on elements should be released at the end of processing (default is <i>true</i>).
     *
     * @param releaseLocks <i>true</i> if the element locks should be cleared, <i>false</i> otherwise
     */
    public void setReleaseLocks(boolean releaseLocks) {
        this.releaseLocks = releaseLocks;
    }

    private void saveModelChangeKeeper() {
        try {
            ModelChangeKeeper changeKeeper = engine.getModelChangeKeeper();
            // Move records and deleted-element records are dropped both for undeleted elements and
            // for moved elements, because the revert restores them.
            changeKeeper.removeMoves(this.revertDetails.getMoveReferences());

            changeKeeper.removeAllDeletedRef(Stream.concat(
                    this.revertDetails.getFragments().stream().flatMap(f -> f.getUndeletedElements().stream()),
                    this.revertDetails.getMoveReferences().stream().map(IElementMoveRef::getMoved)));

            changeKeeper.save();

            // Removal records are cleared for the refs the result reports as deleted or created in
            // each fragment.
            RemovalRecorder rec = RemovalRecorder.get(this.engine.getProject());
            for (IRevertFragmentResult rf : this.result.getFragments()) {
                Stream<MRef> toclean = Stream.concat(
                        rf.getDeletedElements().stream(),
                        rf.getCreatedElements().stream().map(obj -> new MRef(obj)));

                rec.removeRecords(toclean);
            }
        } catch (IOException e) {
            // An IOException here is recorded as a fatal error in the result and does not
            // interrupt the command.
            this.result.addFatalError(new CmsException(e));
        }
    }

    private Collection<String> findBlobs(Collection<MObject> elements) {
        // Capacity assumes about two blobs per element; this is only an initial size.
        Collection<String> ret = new ArrayList<>(elements.size() * 2);
        for (MObject obj : elements) {
            ret.addAll(this.engine.getCoreSession().getBlobSupport().getRelatedBlobs(obj));
        }
        return ret;
    }

    /**
     * Add to files to be reverted.
     * Files should be local and must exist.
     *
     * @param filesToRevert the files to revert
     */
    public void addFiles(Collection<File> filesToRevert) {
        this.additionalFilesToRevert.addAll(filesToRevert);
    }

    @Override
    public IRevertConfig getConfiguration() {
        return this;
    }

    public IRevertResult execute(IModelioProgress monitor) throws CmsException, TransactionStillOpenException {
        // The 40 units give 1 to the pre-revert hook. doExecute converts the same monitor to its
        // own 60-unit scale.
        SubProgress mon = SubProgress.convert(monitor, 40);
        // When the pre-revert hook refuses, nothing is done and null is returned, so callers must
        // accept a null result. The post hook runs under the same flag.
        if (this.useProcessExtension() && !callPreRevert(mon.newChild(1))) {
            return null;
        }
        var aresult = doExecute(mon);
        if (this.useProcessExtension()) {
            this.engine.getHook().postRevert(aresult);
        }
        return aresult;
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

    private static Collection<MRef> toMRef(Collection<MObject> lobj) {
        return lobj.stream().map(o -> new MRef(o)).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        try {
            // getDetails() is null before the first analysis, so the resulting exception is caught
            // and toString never throws. This matters because doExecute logs this object.
            return this.getClass().getSimpleName() + ": " + this.getDetails().toString();
        } catch (RuntimeException e) {
            return this.getClass().getSimpleName() + ": " + e.toString();
        }
    }

    private void doRevertFragment(SubProgress monitor, IRevertFragmentDetail fragmentDetail,
            RevertAssociatedFilesAnalyser revertAssociatedFilesAnalyser, ICmsWork work, Collection<IBlobInfo> allModifiedBlobs,
            Collection<IBlobInfo> allUndeletedBlobs, Collection<IBlobInfo> allDeletedBlobs) throws CmsDriverException {
        // The caller only passes fragments whose repository is a CmsVersionedRepository.
        CmsVersionedRepository repo = (CmsVersionedRepository) fragmentDetail.getRepository();
        // get files associated to reverted objects
        ICmsFilesGetter filesGetter = work.getFilesGetter();
        ExmlFileAccess geom = work.getFilesGeometry();
        Set<MObject> elementsToRevert = new HashSet<>();
        elementsToRevert.addAll(fragmentDetail.getDeletedElements());
        elementsToRevert.addAll(fragmentDetail.getModifiedElements());
        monitor.worked(5);
        // save all modified blobs and changed blobs
        Collection<String> modifiedBlobKeys = findBlobs(fragmentDetail.getModifiedElements());
        Collection<String> deletedBlobKeys = findBlobs(fragmentDetail.getDeletedElements());
        Collection<String> undeletedBlobKeys = fragmentDetail.getUndeletedBlobs();

        Collection<File> filesToRevert = new HashSet<>(elementsToRevert.size());
        for (MObject el : elementsToRevert) {
            MRef ref = new MRef(el);

            // Files go into a set, so an element that is both deleted and modified, or shares a
            // file, is reverted once.
            filesToRevert.add(geom.getExmlFile(el));
            // Save the symbol, mandatory if the element is removed from
            // the model
            this.symbolService.cacheSymbol(ref);
        }

        // blobs to revert (clean only used file blobs, remove deleted ones)
        Collection<IBlobInfo> deletedBlobs = BlobServices.loadBlobInfos(deletedBlobKeys, repo);

        
        
        // make a list of files to revert
        filesToRevert.addAll(filesGetter.getExmlFiles(fragmentDetail.getUndeletedElements()));
        // Blob files of modified, deleted and undeleted elements are reverted together with the
        // exml files.
        filesToRevert.addAll(filesGetter.getBlobFiles(modifiedBlobKeys));
        filesToRevert.addAll(filesGetter.getBlobFiles(deletedBlobKeys));
        filesToRevert.addAll(filesGetter.getBlobFiles(undeletedBlobKeys));
        filesToRevert.addAll(fragmentDetail.getAssociatedFiles());
        // The files added through addFiles are appended to every fragment's list, not only to the
        // fragment that owns them.
        filesToRevert.addAll(this.additionalFilesToRevert);
        
        // For each file, add its parent directories unless these directories already exist.
        File wcRoot = geom.getWorkingCopyRoot();
        Collection<File> parentDirs = new HashSet<>();
        // The loop iterates over a copy because parents are collected separately. It climbs until
        // it reaches an existing directory, the working copy root or the filesystem root, so only
        // missing directories are added. Example: for root/a/b/x.exml where neither root/a nor
        // root/a/b exists, both root/a/b and root/a are added.
        for (File f : new ArrayList<>(filesToRevert)) {
            for (File parent=f.getParentFile(); 
                    parent != null && !parent.isDirectory() && !parent.equals(wcRoot); 
                    parent=parent.getParentFile()) {
                parentDirs.add(parent);
            }
        }
        
        filesToRevert.addAll(parentDirs);
        
        // launch revert instruction
        monitor.worked(5);
        monitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Revert.RevertFiles", filesToRevert.size()));
        // The associated-files recorder is cleaned only after the files have been reverted.
        work.revert(monitor.newChild(15), filesToRevert);

        // update 'delete associated files' and 'clean associated files'
        // recorder
        revertAssociatedFilesAnalyser.cleanFilesRecorder(this.revertDetails);
        // release locks
        if (this.doReleaseLocks() && !filesToRevert.isEmpty()) {
            // Unlock covers every reverted path, including the added parent directories. breakLock
            // is false, so locks held elsewhere are reported as errors and not broken.
            this.doUnlock(filesToRevert, false, work, monitor.newChild(15));
        }

        // proceed undeleted blobs on sessionFragment
        Collection<IBlobInfo> modifiedBlobs = BlobServices.loadBlobInfos(modifiedBlobKeys, repo);
        // Modified and undeleted blob infos are loaded after the revert, while deleted blob infos
        // are loaded before it. Moving these loads across work.revert changes which file state
        // they read.
        Collection<IBlobInfo> undeletedBlobs = BlobServices.loadBlobInfos(undeletedBlobKeys, repo);

        allModifiedBlobs.addAll(modifiedBlobs);
        allDeletedBlobs.addAll(deletedBlobs);
        allUndeletedBlobs.addAll(undeletedBlobs);
        BlobChangeEvent blobEvent = new BlobChangeEvent(undeletedBlobs, deletedBlobs, modifiedBlobs);

        // Each fragment result keeps its own blob event. The combined event for the session is
        // built in doExecute from the accumulated sets.
        this.result.getFragment(fragmentDetail.getRepository()).setBlobChanges(blobEvent);
    }
}
