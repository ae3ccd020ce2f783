package com.garvato.modelio.cms.engine.commands.lock;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IGetLockCommand;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.contrib.IGetLockConfig;
import com.garvato.modelio.cms.api.metadata.MetadataUtil;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsLock;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsResultFileEntry;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.model.ModelGroup;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.cms.utils.CmsNodeUtils;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

/**
 * Get metamodel elements exclusive locks
 * <p>
 * Execute the operation with {@link #execute(IModelioProgress)}.
 */
public class GetLockCommand implements IGetLockCommand, IGetLockConfig {

    /**
     * Below this many already-locked elements, the lock owners are read from a status batch of
     * those elements' files and the already-locked files only. At this count or more, a full status snapshot of the working
     * copy is taken instead.
     */
    private static final int GLOBAL_LOCK_THRESHOLD = 20;

    private boolean batchMode = true;
    private String comment = "";
    private boolean isRecursive = true;
    private boolean stealLocks = false;
    private boolean useProcessExtension = true;
    private ICoreSession coreSession;
    private Set<MObject> elements = new HashSet<>();
    private ICmsEngine engine;
    private Collection<File> additionalFiles = new HashSet<>();

    private MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExt;

    /**
     * Create a get lock command.
     *
     * @param engine
     *            the CMS engine of the current project
     */
    public GetLockCommand(ICmsEngine engine) {
        this.engine = engine;
        this.coreSession = this.engine.getCoreSession();
        this.depAnalyserMmExt = this.engine.getMetamodelExtensions().getDependencyAnalyser();
    }

    /**
     * Add an element to lock.
     *
     * @param el
     *            an element to be locked.
     */
    public void addElement(MObject el) {
        this.elements.add(el);
    }

    @Override
    public void addElements(Collection<MObject> el) {
        this.elements.addAll(el);
    }

    /**
     * Lock the given elements.
     *
     * @param iMonitor
     *            a progress monitor.
     * @return the result of the lock, or null if the process extension refused it.
     * @throws CmsException
     *             if errors occurred.
     */
    @Override
    public IGetLockResult execute(IModelioProgress iMonitor) throws CmsException {
        // With the process extension disabled, no pre, post or failure hook runs and the result is
        // never null.
        if (!useProcessExtension())
            return doExecute(iMonitor);

        // Call the process extension pre get lock
        var monitor = SubProgress.convert(iMonitor,
                ProjectSvn.I18N.getString("Monitor.CheckOut"), 4);
        // The pre hook gets 1 of the 4 progress units. Returning false aborts before any lock is
        // requested, hence the null result.
        if (!engine.getHook().preGetLock(monitor.newChild(1), this)) {
            return null;
        }
        // Only CmsException and RuntimeException reach postGetLockFailed, and they are rethrown
        // unchanged. This includes the IllegalArgumentException raised for unversioned elements.
        try {
            IGetLockResult result = doExecute(monitor);

            // Call the process extension post get lock
            engine.getHook().postGetLock(result);

            return result;

        } catch (CmsException | RuntimeException e) {
            // Call the process extension post get lock failed
            engine.getHook().postGetLockFailed(this, e);
            throw e;
        }

    }

    /**
     * Get the user's lock comment.
     *
     * @return the user's lock comment.
     */
    public String getComment() {
        return this.comment;
    }

    /**
     * Give the configuration tool to modify the GetLock.
     *
     * @return the tool to configure the GetLock operation.
     */
    @Override
    public IGetLockConfig getConfiguration() {
        return this;
    }

    /**
     * Get the elements to lock.
     *
     * @return an unmodifiable view of the elements to lock.
     */
    public Set<MObject> getElements() {
        return Collections.unmodifiableSet(this.elements);
    }

    /**
     * Is the command in batch mode ?
     * <p>
     * You can check this property in failure listeners to adapt the message display or the actions.
     *
     * @return {@code true} if the command is in batch mode.
     */
    public boolean isBatchMode() {
        return this.batchMode;
    }

    /**
     * Tell if this is a recursive lock.
     *
     * @return true if yes.
     */
    public boolean isRecursive() {
        return this.isRecursive;
    }

    @Override
    public void setBatch(final boolean batch) {
        this.batchMode = batch;
    }

    /**
     * Set the user's lock comment.
     *
     * @param comment
     *            the comment to log in the SVN.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Set the recursion mode.
     *
     * @param recursive
     *            if true it lock element children, if false it dont.
     * @return true if the recursion mode changed.
     */
    @Override
    public boolean setRecursive(boolean recursive) {
        // XOR is true only when the new value differs from the current one. For example, true ^
        // true gives false, so nothing changed.
        boolean isChanged = this.isRecursive ^ recursive;
        this.isRecursive = recursive;
        return isChanged;
    }

    /**
     * Steal others' locks.
     *
     * @param stealLocks
     *            {@code true} if older locks should be stolen
     */
    public void setStealLocks(boolean stealLocks) {
        this.stealLocks = stealLocks;
    }

    /**
     * Set the execution of process Extension methods preGetLock/postGetLock.
     *
     * @param val
     *            true, if process extension has to be called
     */
    public void setUseProcessExtension(boolean val) {
        this.useProcessExtension = val;
    }

    /**
     * Tell if process Extension has to be called
     *
     * @return true if process extension methods preGetLock/postGetLock are called on execute
     */
    public boolean useProcessExtension() {
        return this.useProcessExtension;
    }

    protected IGetLockResult doExecute(IModelioProgress iMonitor) throws CmsException {
        // With no elements, an empty result is returned, and any files given to addFiles are not
        // locked. The hooks in execute still run.
        if (this.elements.isEmpty()) {
            return doExecuteEmpty();
        }

        // Initialization
        ModelGroups sel = new ModelGroups(this.elements);
        // Every requested element must be versioned. The check runs before any dependency is
        // computed or any lock is taken.
        if (!sel.areAllSvn()) {
            throw new IllegalArgumentException("Only versioned elements are allowed.");
        }

        // 50 of the 310 units go to the dependency computation. The remaining work is then
        // rescaled to the number of groups.
        var monitor = SubProgress.convert(iMonitor,
                ProjectSvn.I18N.getString("Monitor.CheckOut"), 310);
        // 1 - Compute list of dependencies
        monitor.subTask(ProjectSvn.I18N.getString("Monitor.CheckOut.ComputingComponents"));
        Collection<MObject> elementsToLock = computeDependencies();
        monitor.worked(50);

        // 2 - Group elements by SVN fragment
        ModelGroups groups = new ModelGroups(elementsToLock);

        var lockResult = new GetLockResult(this.engine.createSymbolService(), isBatchMode());

        // 3 - Lock all fragments
        monitor.setWorkRemaining(groups.size() + (this.additionalFiles.isEmpty() ? 0 : 6));

        final String metaComment = addMetadataToComment(this.comment);
        // One deferred work spans every fragment and the additional files. It is closed only after
        // all of them have been processed, even on failure.
        try (DeferredCmsWork globalWork = engine.openDeferredWork()) {
            for (ModelGroup g : groups.getGroups()) {
                // The 110 sub-units are split as 50 for the lock call, 10 for reading the result
                // and 50 once the transaction is committed.
                var mon2 = SubProgress.convert(monitor.newChild(1), 110);

                List<MObject> toLock = g.getElements();
                // One transaction per fragment group. If a lock or result step throws, this
                // group's transaction is closed uncommitted, while earlier groups stay committed.
                try (ITransaction t = coreSession.getTransactionSupport().createTransaction("Get SVN lock.")) {
                    ICmsWork cmsWork = globalWork.forFragment(g.getSvnFragment());
                    ICmsLockResult cmsLockResult = callLock(mon2.newChild(50), cmsWork, toLock, this.stealLocks,
                            metaComment);
                    fillGetLockResult(mon2.newChild(10), cmsLockResult, cmsWork, lockResult);

                    monitor.subTask(ProjectSvn.I18N.getString("Monitor.other.CommitTransaction"));
                    t.commit();

                    mon2.worked(50);
                }

            }
            if (!this.additionalFiles.isEmpty()) {
                // All additional files are locked through the work obtained for the first file the
                // collection yields.
                ICmsWork cmsWork = globalWork.forFile(this.additionalFiles.iterator().next());
                ICmsLockResult cmsLockResult = cmsWork.lock(monitor.newChild(5), this.additionalFiles, this.stealLocks,
                        metaComment);
                fillGetLockResult(monitor.newChild(1), cmsLockResult, cmsWork, lockResult);
            }
        }

        return lockResult;
    }

    /**
     * The project name is stored as metadata in the lock comment, so a later lock conflict can
     * report which project took the lock.
     */
    private String addMetadataToComment(String comments) {
        return MetadataUtil.addMetadata(MetadataUtil.SVNMetadata.PROJECT_NAME,
                this.engine.getProject().getDescriptor().getName(), comments);
    }

    /**
     * Elements are turned into their related files; the driver locks files, not model objects.
     */
    private static ICmsLockResult callLock(IModelioProgress aMonitor, ICmsWork cmsWork,
            Collection<MObject> elementsToCheckOut, boolean stealLocks, String comment) throws CmsDriverException {
        // 1. Get all related files
        Collection<File> filesToLock = cmsWork.getFilesGetter().getRelatedFiles(elementsToCheckOut);

        // 2. call lock
        return cmsWork.lock(aMonitor, filesToLock, stealLocks, comment);
    }

    private IGetLockResult doExecuteEmpty() {
        return new GetLockResult(this.engine.createSymbolService(), isBatchMode());
    }

    /**
     * Sorts the driver's outcome into locked, outdated and failed entries. Entries whose reference
     * no longer resolves in the model are kept under separate unresolved maps, keyed by MRef.
     */
    private void fillGetLockResult(IModelioProgress aMonitor, ICmsLockResult cmsLockResult, ICmsWork cmsWork,
            GetLockResult lockDetails) {
        final IModel model = this.engine.getCoreSession().getModel();

        // Locked Elements
        for (MRef ref : cmsLockResult.getLockedElements()) {
            try {
                // findByRef may throw IllegalArgumentException for an obsolete reference. The lock
                // still succeeded, so it is recorded as a locked unresolved reference with the
                // exception text.
                MObject element = model.findByRef(ref);
                if (element != null) {
                    lockDetails.lockedElements.add(element);
                } else {
                    lockDetails.lockedUnresolved.put(ref, ref + " not found");
                }
            } catch (IllegalArgumentException e) {
                lockDetails.lockedUnresolved.put(ref, e.toString());
                ProjectSvn.LOG.info("Locked an obsolete reference :" + ref + "(" + e.toString() + ")");
            }
        }

        // Outdated
        if (!cmsLockResult.getOutdatedElements().isEmpty()) {
            for (MRef ref : cmsLockResult.getOutdatedElements()) {
                MObject element = null;
                try {
                    // A reference that returns null or throws is treated the same way: it becomes
                    // an outdated unresolved reference.
                    element = model.findByRef(ref);
                } catch (IllegalArgumentException e) {
                    // ignored
                }

                if (element != null)
                    lockDetails.outdatedElements.add(element);
                else
                    lockDetails.outdatedUnresolvedReferences.add(ref);
            }
        }

        // Elements or files already locked
        if (!cmsLockResult.getAlreadyLockedElements().isEmpty() || !cmsLockResult.getAlreadyLockedFiles().isEmpty()) {
            // Fail explanation

            try {
                aMonitor.subTask(ProjectSvn.I18N.getString("Monitor.other.GettingStatusSnaphot"));
                IStatusSnapshot snapshot = null;

                if (cmsLockResult.getAlreadyLockedElements().size() < GLOBAL_LOCK_THRESHOLD) {
                    // Few elements: get the status of their files and the already locked files only
                    Collection<File> relatedRefFiles = new ArrayList<>(cmsWork.getFilesGetter()
                            .getRelatedRefFiles(cmsLockResult.getAlreadyLockedElements()));
                    relatedRefFiles.addAll(cmsLockResult.getAlreadyLockedFiles());
                    // get() blocks until the asynchronous status batch completes. Interruption and
                    // execution failures fall into the catch below.
                    snapshot = cmsWork.getStatusDriver().asyncGetStatusBatch(relatedRefFiles, true).get();
                } else {
                    // Compute the global SVN status
                    snapshot = cmsWork.getStatusDriver().getStatusSnapShot(aMonitor, true);
                }

                ISymbolService symb = this.engine.createSymbolService();
                for (MRef ref : cmsLockResult.getAlreadyLockedElements()) {
                    MObject element = null;
                    try {
                        element = model.findByRef(ref);
                    } catch (IllegalArgumentException e) {
                        // ignored
                    }

                    // The status is looked up by reference first. Failing that, the first related
                    // file that has a status is used.
                    ICmsStatus cmsStatus = snapshot.get(ref);
                    if (cmsStatus == null) {
                        // Use the status of the first related file that has one
                        Collection<File> relatedRefFiles = cmsWork.getFilesGetter().getRelatedRefFiles(ref);
                        for (File file : relatedRefFiles) {
                            cmsStatus = snapshot.get(file);
                            if (cmsStatus != null) {
                                break;
                            }
                        }
                    }
                    ICmsLock lockStatus = cmsStatus == null ? null : cmsStatus.getLock();
                    if (lockStatus != null) {
                        // A lock held locally by the current user counts as obtained, not as a
                        // failure.
                        boolean selfLock = lockStatus.isLocal() && lockStatus.getOwner().equals(cmsWork.getUser());
                        if (element == null) {
                            if (selfLock)
                                lockDetails.lockedUnresolved.put(ref, ref + " not found");
                            else {
                                String ownerLabel = this.engine.getUserLabelProvider()
                                        .getUserLabel(lockStatus.getOwner());
                                lockDetails.failuresOnUnresolved.put(ref,
                                        ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                                symb.getName(ref),
                                                ownerLabel,
                                                DateFormat.getDateTimeInstance().format(lockStatus.getDate()),
                                                MetadataUtil.getMetadata(MetadataUtil.SVNMetadata.PROJECT_NAME,
                                                        lockStatus.getReason()),
                                                MetadataUtil.getOriginalComment(lockStatus.getReason())));
                            }
                        } else {
                            if (selfLock)
                                lockDetails.lockedElements.add(element);
                            else {
                                String ownerLabel = this.engine.getUserLabelProvider()
                                        .getUserLabel(lockStatus.getOwner());
                                lockDetails.failures.put(element,
                                        ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                                symb.getName(element),
                                        ownerLabel,
                                        DateFormat.getDateTimeInstance().format(lockStatus.getDate()),
                                        MetadataUtil.getMetadata(MetadataUtil.SVNMetadata.PROJECT_NAME,
                                                lockStatus.getReason()),
                                        MetadataUtil.getOriginalComment(lockStatus.getReason())));
                            }
                        }
                    } else {
                        // Without any lock information the failure still names the element, with
                        // unknown owner and date and empty project and comment.
                        if (element == null) {
                            lockDetails.failuresOnUnresolved.put(ref,
                                ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                        symb.getName(ref),
                                        "<unknown>",
                                        "<unknown>",
                                        "",
                                        ""));
                        } else {
                            lockDetails.failures.put(element, ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                    symb.getName(element),
                                    "<unknown>",
                                    "<unknown>",
                                    "",
                                    ""));
                        }
                    }
                }

                // Additional files follow the same rule: locked by the current user locally means
                // locked, otherwise it is a failure naming the owner.
                for (File file : cmsLockResult.getAlreadyLockedFiles()) {
                    ICmsStatus cmsStatus = snapshot.get(file);
                    ICmsLock lockStatus = cmsStatus == null ? null : cmsStatus.getLock();
                    if (lockStatus != null) {
                        boolean selfLock = lockStatus.isLocal() && lockStatus.getOwner().equals(cmsWork.getUser());
                        if (selfLock) {
                            lockDetails.lockedAdditional.add(file);
                        } else {
                            String ownerLabel = this.engine.getUserLabelProvider().getUserLabel(lockStatus.getOwner());
                            lockDetails.failuresOnAdditional.put(file,
                                    ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                            file,
                                            ownerLabel,
                                            DateFormat.getDateTimeInstance().format(lockStatus.getDate()),
                                            MetadataUtil.getMetadata(MetadataUtil.SVNMetadata.PROJECT_NAME,
                                                    lockStatus.getReason()),
                                            MetadataUtil.getOriginalComment(lockStatus.getReason())));
                        }

                    } else {
                        lockDetails.failuresOnAdditional.put(file, ProjectSvn.I18N.getMessage("CheckOut.LockedBy",
                                file,
                                "<unknown>",
                                "<unknown>",
                                "",
                                ""));
                    }
                }
            } catch (CmsDriverException | InterruptedException | ExecutionException e) {
                // If the status cannot be read, the error is reported once: against the first
                // already-locked element, or against the first already-locked file when there are
                // no elements.
                ProjectSvn.LOG.error(e);
                if (!cmsLockResult.getAlreadyLockedElements().isEmpty()) {
                    putFailure(model, lockDetails, cmsLockResult.getAlreadyLockedElements().iterator().next(), e.toString());
                } else {
                    File file = cmsLockResult.getAlreadyLockedFiles().iterator().next();
                    lockDetails.failuresOnAdditional.put(file, e.toString());
                }
            }
        }

        // Other Failures
        for (IRefResultEntry failure : cmsLockResult.getLockFailures()) {
            putFailure(model, lockDetails, failure.getRef(), failure.getMessage());
        }

        // Other Failures on additional files
        for (ICmsResultFileEntry entry : cmsLockResult.getFileLockFailures()) {
            lockDetails.failuresOnAdditional.put(entry.getFile(), entry.getMessage());
        }

    }

    /**
     * Records a failure against the element the reference resolves to, or against the reference
     * itself when it does not resolve.
     */
    private static void putFailure(IModel model, GetLockResult lockDetails, MRef ref, String message) {
        MObject element = null;
        try {
            element = model.findByRef(ref);
        } catch (IllegalArgumentException e) {
            // ignored
        }
        if (element != null)
            lockDetails.failures.put(element, message);
        else
            lockDetails.failuresOnUnresolved.put(ref, message);
    }

    /**
     * Compute the list of elements to lock.
     *
     * @return the elements to Lock.
     */
    private Collection<MObject> computeDependencies() {
        var filter = new CanBeLockedFilter();
        Collection<MObject> elementsToLock;

        // In shallow mode, an element rejected by the filter also skips its metamodel
        // dependencies. The list may hold the same element more than once.
        if (!isRecursive()) {
            // Shallow mode
            elementsToLock = new ArrayList<>(this.elements.size());
            for (MObject el : this.elements) {
                if (filter.accept(el)) {
                    elementsToLock.add(el);
                    for (MObject sub : getMetamodelDependencies(el)) {
                        if (filter.accept(sub))
                            elementsToLock.add(sub);
                    }
                }
            }
        } else {
            // Recursive mode
            elementsToLock = CmsNodeUtils.collectAll(this.elements,
                    filter,
                    o -> CmsNodeUtils.getChildren(o),
                    this::getMetamodelDependencies);

            // The requested elements are added back whether or not the filter accepted them.
            elementsToLock.addAll(this.elements);
        }
        return elementsToLock;
    }

    /**
     * These files are locked in one extra step after all fragment groups, and only when at least
     * one element was added.
     */
    public void addFiles(Collection<File> f) {
        this.additionalFiles.addAll(f);

    }

    /**
     * Get the list of explicitly added additional files.
     * <p>
     * The returned list does not include additional files induced from owned elements.
     *
     * @return an unmodifiable view of the additional files.
     */
    public Collection<File> getAdditionalFiles() {
        return Collections.unmodifiableCollection(additionalFiles);
    }

    private Collection<? extends MObject> getMetamodelDependencies(MObject el) {
        // The dependency analyser is chosen by metaclass. Without one, the element's automatic
        // children are used. The recursion flag is passed on so the analyser can adapt.
        ICmsDependencyAnalyser svc = depAnalyserMmExt.findService(el.getMClass());
        if (svc == null)
            return CmsNodeUtils.getAutomaticChildren(el);
        return svc.getLockingDependencies(el, isRecursive);
    }

}
