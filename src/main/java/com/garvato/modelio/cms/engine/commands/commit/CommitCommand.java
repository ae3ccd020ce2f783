/*
 * Commits a selection of model elements, plus loose extra files, to version control as one
 * command. Each change to the selection or to recursion re-runs the dependency and associated-file
 * analysis, which replaces the commit detail and then receives the current message. execute
 * optionally runs the engine hook's pre-commit check, then doExecute. doExecute validates,
 * schedules deletions, modifications and additions per project fragment, commits each fragment,
 * then commits the extra files in one separate work. If the pre-commit check, an analysis or the
 * commit fails, the engine's change keeper is unloaded.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.ICommitCommand;
import com.garvato.modelio.cms.api.ICommitDetail;
import com.garvato.modelio.cms.api.ICommitDetailFragment;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.ICommitResultFragment;
import com.garvato.modelio.cms.api.IGetLockResult;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.InvalidCmsStateException;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.api.ReverseFailedException;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.api.contrib.ICommitConfig;
import com.garvato.modelio.cms.api.files.IAssociatedFile;
import com.garvato.modelio.cms.api.files.IAssociatedFileMove;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ElementNotVersionedException;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.cms.engine.commands.lock.GetLockCommand;
import com.garvato.modelio.cms.engine.recorder.ModelChangeKeeper;
import com.garvato.modelio.cms.model.ModelGroups;
import com.garvato.modelio.cms.utils.SubversionUtils;
import com.garvato.modelio.cms.utils.TransactionChecker;
import com.garvato.modelio.gproject.svn.fragment.recorder.RemovalRecorder;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Acts as both the command and its own configuration, so the pre-commit hook and getConfiguration
 * receive this same object.
 */
public class CommitCommand implements ICommitCommand, ICommitConfig {
    private ICoreSession coreSession;
    private boolean isRecursive;
    private boolean keepLocks = false;
    private String message = "";
    private Collection<MObject> selection;
    /**
     * Null until the first analysis runs; doExecute, checkValidity and toString read it through
     * getCommitAnalysis, so addElements or a changing setRecursive must come first.
     */
    private CommitConfiguration commitDetails = null;
    private CommitDependenciesAnalyser dependenciesAnalyser;
    private final CommitAssociatedFilesAnalyser associatedFilesAnalyser;
    private ICmsEngine engine;
    /**
     * Set only while doExecute runs and reset to null in its finally block; each fragment's
     * analysis maps to the files that fragment's own commit will send.
     */
    private Map<ICommitDetailFragment, Collection<File>> fileCommitMap;
    /**
     * Value is the map of properties to set when the file is added, or null for a plain add.
     */
    private Map<File, Map<String, String>> otherFilesToAdd = new HashMap<>();
    private Collection<File> otherFilesToDelete = new HashSet<>();
    private Collection<File> otherFilesToModify = new HashSet<>();
    private final ISymbolService symbolService;
    /**
     * Only passed on to each CommitResult built by doExecute.
     */
    private boolean batchMode;
    /**
     * When false, execute calls doExecute directly and no engine hook is called.
     */
    private boolean useProcessExtension = true;

    /**
     * Normal constructor. Called by the {@link ICmsEngine}.
     */
    public CommitCommand(ICmsEngine engine) {
        // A set, so an element added twice is kept once.
        this.selection = new HashSet<>();
        this.engine = engine;
        this.coreSession = this.engine.getCoreSession();
        this.symbolService = this.engine.createSymbolService();
        // Both analysers are built once and reused for every re-analysis; the dependency analyser
        // shares this command's symbol service.
        this.dependenciesAnalyser = new CommitDependenciesAnalyser(this.engine,
                this.symbolService, this.engine.getCodeReversers(), this.engine.getProject(), this.engine.getMetamodelExtensions().getDependencyAnalyser());
        this.associatedFilesAnalyser = new CommitAssociatedFilesAnalyser(this.engine, this.engine.getModelChangeKeeper().getFilesRecorder());
    }

    @Override
    public void addElements(Collection<MObject> elementsToAdd, IModelioProgress monitor) throws ReverseFailedException,
            InvalidCmsStateException {
        // The whole accumulated selection is analysed again, not only the new elements, and the
        // result replaces commitDetails.
        this.selection.addAll(elementsToAdd);
        runDependencyAnalysis(monitor);
        // The fresh commit detail has no message yet, so the stored message is pushed into it.
        updateCommitMessage();
    }

    /**
     * Add a file to be commited.
     */
    public void addFileToModify(File toAdd) {
        try {
            // A file whose status is null or unversioned goes to the add set with no properties; a
            // versioned file is committed as a modification.
            if (isExternalToAdd(toAdd)) {
                otherFilesToAdd.put(toAdd, null);
            } else {
                otherFilesToModify.add(toAdd);
            }
        } catch (CmsDriverException e) {
            // Status unavailable: treat as a file to add
            otherFilesToAdd.put(toAdd, null);
        }
    }

    /**
     * These deletions are counted in countFilesToDelete, scheduled in scheduleExternalFiles and
     * committed in commitExternalFiles.
     */
    public void addFileToRemove(File toDelete) {
        this.otherFilesToDelete.add(toDelete);
    }

    /**
     * Add the files to add to SVN.
     */
    public void addFilesToAdd(Collection<File> files) {
        for (File f : files) {
            // put replaces any earlier entry, so a file added before with properties loses them
            // here.
            this.otherFilesToAdd.put(f, null);
        }
    }

    /**
     * Add the files to add to SVN, specifying common SVN properties.
     */
    public void addFilesToAdd(Collection<File> files, Map<String, String> cmsProps) {
        // One copy is shared by all the given files; later changes to the caller's map are not
        // seen.
        Map<String, String> propsCopy = new HashMap<>(cmsProps);
        for (File f : files) {
            this.otherFilesToAdd.put(f, propsCopy);
        }
    }

    @Override
    public boolean callPemPreCommit(IModelioProgress monitor) {
        // ret stays false if preCommit throws, so the finally block unloads the change keeper both
        // on a veto and on an exception, which still propagates.
        boolean ret = false;
        try {
            ret = this.engine.getHook().preCommit(monitor, this);
        } finally {
            if (!ret) {
                this.engine.unloadChangeKeeper();
            }
        }
        return ret;
    }

    @Override
    public ICommitResult execute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException {
        // The monitor is passed on unchanged in this case.
        if (!useProcessExtension())
            return doExecute(iMonitor);

        // One of the four work units goes to the pre-commit hook.
        SubProgress monitor = SubProgress.convert(iMonitor, ProjectSvn.I18N.getString("Monitor.Commit"), 4);

        if (! callPemPreCommit(monitor.newChild(1)))
            return null;

        try {
            ICommitResult result = doExecute(monitor);
            // postCommit runs only after a successful doExecute; a CmsException or
            // RuntimeException triggers postCommitFailed instead and is rethrown unchanged.
            this.engine.getHook().postCommit(result);
            return result;
        } catch (CmsException | RuntimeException e) {
            this.engine.getHook().postCommitFailed(this, e);
            throw e;
        }
    }

    public ICommitDetail getCommitAnalysis() {
        // Null until an analysis has run.
        return commitDetails;
    }

    @Override
    public ICommitConfig getConfiguration() {
        return this;
    }

    /**
     * @return The selected elements, same as {@link #getSelection()}. Not modifiable.
     */
    public Collection<MObject> getElements() {
        return getSelection();
    }

    /**
     * @return the files to commit.
     */
    public Collection<File> getFilesToCommit() {
        // Only versioned files to modify; external files to add or delete are not part of this
        // view.
        return Collections.unmodifiableCollection(this.otherFilesToModify);
    }

    public boolean getKeepLocks() {
        return this.keepLocks;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * @return The invoked parameter for the commit operation, i.e. the elements given to
     *         {@link #addElements(Collection, IModelioProgress)}. Not modifiable.
     */
    public Collection<MObject> getSelection() {
        return Collections.unmodifiableCollection(this.selection);
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    public boolean isRecursive() {
        return this.isRecursive;
    }

    @Override
    public void setBatch(boolean batchMode) {
        this.batchMode = batchMode;
    }

    @Override
    public void setKeepLocks(boolean keepLocks) {
        this.keepLocks = keepLocks;
    }

    public void setMessage(String comment) {
        // Windows line endings are normalised, e.g. "a\r\nb" becomes "a\nb"; a lone "\r" stays.
        // The new text is then pushed into the current analysis.
        this.message = comment.replaceAll("\r\n", "\n");
        updateCommitMessage();
    }

    @Override
    public void setRecursive(boolean isRecursive, IModelioProgress monitor) throws ReverseFailedException,
            InvalidCmsStateException {
        // Setting the same value keeps the current analysis; only a change re-runs it.
        if (this.isRecursive != isRecursive) {
            this.isRecursive = isRecursive;
            runDependencyAnalysis(monitor);
            updateCommitMessage();
        }
    }

    @Override
    public void setUseProcessExtension(boolean val) {
        useProcessExtension = val;
    }

    @Override
    public String toString() {
        // Needs a completed analysis, since it formats commitDetails through the symbol service.
        return "CommitCommand: " + this.commitDetails.toString(this.symbolService);
    }

    public boolean useProcessExtension() {
        return useProcessExtension;
    }

    protected ICommitResult doExecute(IModelioProgress iMonitor) throws CmsException, OutdatedElementsException {
        ModelGroups sel = new ModelGroups(this.selection);
        // The selection is grouped and checked before validity checks and any scheduling.
        sel.assertAllSvn();
        // Throws a single CmsException listing every problem found.
        checkValidity();

        // An empty analysis returns a result with no fragments without touching the session, the
        // files or the change keeper.
        if (getCommitAnalysis().isEmpty()) {
            return new CommitResult(getCommitAnalysis(), Collections.emptyList(), isBatchMode());
        }

        CommitResult result = null;
        Collection<ICommitResultFragment> cmsResults = new ArrayList<>();

        try {
            // An open transaction is caught below and rethrown as a CmsException with a localized
            // detail.
            checkTransactionStack();
            int nbFrags = getCommitAnalysis().getFragments().size();
            // 710 units in total: 200 for deletions, then 500 reset below (200 save, 200
            // additions, 100 external files), with the last 10 for the final save.
            SubProgress monitor = SubProgress.convert(iMonitor, ProjectSvn.I18N.getString("Monitor.Commit"), 710);

            // Map each fragment to the files to commit
            this.fileCommitMap = new HashMap<>(nbFrags);

            // PRE COMMIT SCHEDULING
            for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
                // Each fragment's list is filled in order by deletions, modifications and
                // additions, then committed by doCommit.
                Collection<File> toCommit = new ArrayList<>(100);
                this.fileCommitMap.put(fragAnalysis, toCommit);
            }

            // Schedule deletions first.
            scheduleDeletions(monitor, 200);
            // Modified elements' files, unlock-only files, associated file changes and moves join
            // each fragment's list.
            scheduleModifications();

            // Resetting keeps the totals consistent because scheduleDeletions consumes its 200
            // units only when something is to be deleted.
            monitor.setWorkRemaining(500);
            // Save the model before scheduling additions
            this.coreSession.save(monitor.newChild(200));

            // ADDITIONS
            scheduleAdditions(monitor, 200);
            // External files are scheduled in their own work and are not put in any fragment's
            // list.
            scheduleExternalFiles(monitor, 100);

            // COMMIT
            doCommit(monitor, cmsResults);

            // COMMIT other files
            commitExternalFiles(monitor);

            // result is set before cleanup, so a failure in cleanModelChangeKeeper or the final
            // save does not unload the change keeper.
            result = new CommitResult(getCommitAnalysis(), cmsResults, isBatchMode());

            // Committed moves and deletions are dropped from the change keeper, and the session is
            // then saved again.
            cleanModelChangeKeeper(result);
            this.coreSession.save(monitor.newChild(10));
            return result;
        } catch (IOException e) {
            // IOException comes from the session saves or from saving the change keeper.
            throw new CmsException(e.getLocalizedMessage(), e);
        } catch (TransactionStillOpenException e) {
            throw new CmsException(ProjectSvn.I18N.getString("Error.TransactionStillOpenException.detail"), e);
        } finally {
            // The per-fragment map lives only for this run, and a failure before the result exists
            // unloads the change keeper.
            this.fileCommitMap = null;
            if (result == null) {
                unloadChangeKeeper();
            }
        }
    }

    private void checkTransactionStack() throws TransactionStillOpenException {
        // Committing with a model transaction still active is refused.
        if (TransactionChecker.isActiveTransaction(this.coreSession)) {
            throw new TransactionStillOpenException();
        }
    }

    private void checkValidity() throws CmsException {
        // Problems are gathered into one message so the user sees them all at once instead of only
        // the first.
        StringBuilder content = new StringBuilder();

        if (getCommitAnalysis().hasNeededNonVersionedElements()) {
            content.append(ProjectSvn.I18N.getString("CommitCommand.Details.NonVersioned"));
            content.append("\n");
            for (ICommitDetailFragment f : getCommitAnalysis().getFragments()) {
                // Each entry pairs two elements, rendered as full name and metaclass name for both
                // key and value.
                for (Map.Entry<MObject, MObject> el : f.getNeededNonVersionedElements().entrySet()) {
                    content.append(ProjectSvn.I18N.getMessage("CommitCommand.Details.NonVersioned.line",
                            this.symbolService.getFullName(el.getKey()), el.getKey().getMClass().getName(),
                            this.symbolService.getFullName(el.getValue()), el.getValue().getMClass().getName()));
                    content.append("\n");
                }
            }
            content.append("\n");
        }
        if (getCommitAnalysis().hasConflictedElements()) {
            content.append(ProjectSvn.I18N.getString("CommitCommand.Details.Conflicted"));
            content.append("\n");
            for (ICommitDetailFragment f : getCommitAnalysis().getFragments()) {
                for (Map.Entry<MObject, MObject> el : f.getConflictedElements().entrySet()) {
                    content.append(ProjectSvn.I18N.getMessage("CommitCommand.Details.NonVersioned.line",
                            this.symbolService.getFullName(el.getKey()), el.getKey().getMClass().getName(),
                            this.symbolService.getFullName(el.getValue()), el.getValue().getMClass().getName()));
                    content.append("\n");
                }
            }
            content.append("\n");
        }
        // Of the external files, only those to modify are checked for conflicts; files to add or
        // delete are not.
        for (File f : this.otherFilesToModify) {
            ICmsStatus st = this.engine.getView(f).getStatusDriver().getStatus(f, false);
            if (st.isConflicted()) {
                content.append(ProjectSvn.I18N.getMessage("CommitCommand.Details.ConflictedFile.line", f));
                content.append("\n");
            }
        }

        // Only an empty report lets the commit proceed.
        if (content.length() > 0) {
            throw new CmsException(content.toString());
        }
    }

    private void cleanModelChangeKeeper(CommitResult result) throws IOException {
        ModelChangeKeeper changeKeeper = this.engine.getModelChangeKeeper();
        // Only moves and deletions recorded in the result are removed, then the keeper is saved
        // before the project's removal records for the same deleted elements are cleared.
        changeKeeper.removeMoves(result.getMoveReferences());
        changeKeeper.removeAllDeletedRef(result.deletedElements());
        changeKeeper.save();
        RemovalRecorder rec = RemovalRecorder.get(this.engine.getProject());
        rec.removeRecords(result.deletedElements());
    }

    private ICmsCommitResult commitExternalFiles(IModelioProgress monitor) throws CmsDriverException,
            OutdatedElementsException {
        // The three collections are merged into a set, so a file present in more than one is
        // committed once.
        int nbFilesToCommit = this.otherFilesToAdd.size() + this.otherFilesToModify.size() + this.otherFilesToDelete.size();
        if (nbFilesToCommit > 0) {
            Collection<File> filesToCommit = new HashSet<>(nbFilesToCommit);

            filesToCommit.addAll(this.otherFilesToAdd.keySet());
            filesToCommit.addAll(this.otherFilesToModify);
            filesToCommit.addAll(this.otherFilesToDelete);

            // The work is opened on an arbitrary first file of the set, and all external files are
            // committed through it; nothing to commit returns null.
            try (ICmsWork work = this.engine.openWork(filesToCommit.iterator().next())) {
                return work.commit(monitor, filesToCommit, getKeepLocks(), getMessage());
            }
        }
        return null;
    }

    private int countFilesToDelete() {
        int ret = 0;
        for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
            Collection<MRef> deletions = fragAnalysis.getDeletedElements();
            Collection<String> deletedBlobs = fragAnalysis.getDeletedBlobs();
            // Sums element files, blobs and associated-file deletions per fragment, plus external
            // deletions; e.g. 3 refs, 1 blob, 0 associated files and 2 external files give 6
            // progress units.
            ret += deletions.size() + deletedBlobs.size() + fragAnalysis.getAssociatedFileDeletions().size();
        }
        return ret + this.otherFilesToDelete.size();
    }

    private void doCommit(SubProgress amonitor, Collection<ICommitResultFragment> results)
            throws CmsDriverException,
            OutdatedElementsException {
        // 1.2 units per fragment, truncated: 5 fragments give 6, 1 fragment gives 1; each fragment
        // takes one unit.
        amonitor.setWorkRemaining((int) (getCommitAnalysis().getFragments().size() * 1.2));
        for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
            Collection<File> toCommit = this.fileCommitMap.get(fragAnalysis);
            // Each fragment's unit is split into 3: 2 for the commit and 1 for re-locking, reduced
            // to 2 when no lock command is needed.
            SubProgress monitor = SubProgress.convert(amonitor.newChild(1), 3);

            try (ICmsWork cmsWork = this.engine.openWork(fragAnalysis.getProjectFragment())) {
                // Built before the commit, from the analysis of created elements.
                GetLockCommand keepAddedLock = getKeepNewElementsLockCommand(fragAnalysis);

                monitor.setWorkRemaining(keepAddedLock == null ? 2 : 3);
                monitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.SVNCommit",
                        fragAnalysis.getProjectFragment().getId()));

                ICmsCommitResult cmsResult = cmsWork.commit(monitor.newChild(2), toCommit, getKeepLocks(), getMessage());
                // The associated-files recorder is cleaned for this fragment only after its commit
                // returned.
                this.associatedFilesAnalyser.cleanAssociatedFilesRecorder(fragAnalysis);

                IGetLockResult lockResult = null;
                if (keepAddedLock != null) {
                    monitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.SVNCommit.getlocksOnAdded",
                            fragAnalysis.getProjectFragment().getId(), keepAddedLock.getElements().size()));
                    try {
                        // A failure to re-lock is only logged; the commit stays successful and
                        // lockResult stays null.
                        lockResult = keepAddedLock.execute(monitor.newChild(1));
                    } catch (CmsException lockFailure) {
                        ProjectSvn.LOG.warning("Cannot keep added elements locked: "
                                + SubversionUtils.getLocalizedMessage(lockFailure));
                        ProjectSvn.LOG.warning(lockFailure);
                    }
                }

                CommitResultFragment resFrag = new CommitResultFragment(fragAnalysis, cmsResult, this.coreSession.getModel(),
                        lockResult);
                results.add(resFrag);
            }
        }
    }

    /**
     * Returns null when there are no created elements, when locks are not kept, or when the first
     * created element's status says no locking is needed; only that first element is checked for
     * the whole fragment.
     */
    private GetLockCommand getKeepNewElementsLockCommand(ICommitDetailFragment fragAnalysis) {
        Set<MObject> createdElements = fragAnalysis.getCreatedElements();
        Collection<File> filesToLock = new ArrayList<>();
        boolean keepLockOnAddedElements = false;

        if (!createdElements.isEmpty()) {
            // Keep locks on created elements only if locks are kept and the elements need locking
            keepLockOnAddedElements = this.getKeepLocks()
                    && createdElements.iterator().next().getStatus().isLockingNeeded();
            if (keepLockOnAddedElements) {
                for (IAssociatedFile associatedFile : fragAnalysis.getAssociatedFileCreations()) {
                    filesToLock.add(associatedFile.getFile());
                }
            }

            if (keepLockOnAddedElements) {
                GetLockCommand lockCmd = new GetLockCommand(this.engine);
                // Locks exactly the created elements and their new associated files, without
                // stealing, in batch mode, with the commit message as comment.
                lockCmd.setRecursive(false);
                lockCmd.addElements(fragAnalysis.getCreatedElements());
                lockCmd.addFiles(filesToLock);
                lockCmd.setComment(this.message);
                lockCmd.setStealLocks(false);
                lockCmd.setBatch(true);
                return lockCmd;
            }
        }
        return null;
    }

    private boolean isExternalToAdd(File f) throws CmsDriverException {
        ICmsStatus stat = this.engine.getView(f).getStatusDriver().getStatus(f, false);
        // A null status is treated like an unversioned file, so the file goes to the add set.
        if (stat != null && stat.isVersioned()) {
            return false;
        }
        return true;
    }

    private void runDependencyAnalysis(IModelioProgress monitor) throws InvalidCmsStateException,
            ReverseFailedException {
        // ok stays false on any exception, checked or not, so the change keeper is unloaded on
        // every failed analysis.
        boolean ok = false;
        try {
            this.commitDetails = this.dependenciesAnalyser.execute(this.selection, this.isRecursive, monitor);
            // If this step throws, commitDetails has already been replaced by the new dependency
            // analysis.
            this.associatedFilesAnalyser.run(this.commitDetails);
            ok = true;
        } catch (CmsDriverException e) {
            throw new InvalidCmsStateException(e.getLocalizedMessage(), e);
        } catch (InterruptedException e) {
            // An interrupted analysis is reported as a cancelled reverse.
            throw new ReverseFailedException(ProjectSvn.I18N.getString("CommitCommand.cancelled"), e);
        } finally {
            if (!ok) {
                this.engine.unloadChangeKeeper();
            }
        }
    }

    private void scheduleAdditions(SubProgress amonitor, int monitorWork) throws CmsDriverException {
        // Work is split over fragments plus one, with integer division: 200 units and 3 fragments
        // give 50 each, and 0 when fragments outnumber 199.
        int subMonQ = monitorWork / (getCommitAnalysis().getFragments().size() + 1);
        for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
            Collection<File> toCommit = this.fileCommitMap.get(fragAnalysis);
            try (ICmsWork cmsWork = this.engine.openWork(fragAnalysis.getProjectFragment())) {
                ICmsFilesGetter filesGetter = cmsWork.getFilesGetter();

                Collection<File> filesToAdd = new ArrayList<>();

                Collection<MObject> createdElements = fragAnalysis.getCreatedElements();
                // Files of created elements and newly created associated files are added together.
                filesToAdd.addAll(filesGetter.getRelatedFiles(createdElements));
                for (IAssociatedFile associatedFile : fragAnalysis.getAssociatedFileCreations()) {
                    filesToAdd.add(associatedFile.getFile());
                }

                if (! filesToAdd.isEmpty()) {
                    SubProgress mon2 = SubProgress.convert(amonitor.newChild(subMonQ), filesToAdd.size());
                    mon2.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.AddingCount", String.valueOf(filesToAdd.size()),
                            fragAnalysis.getProjectFragment().getId()));

                    for (File file : filesToAdd) {
                        // A missing file is logged and left out of this fragment's commit list.
                        if (file.exists()) {
                            cmsWork.addFile(file);
                            toCommit.add(file);
                        } else {
                            Log.warning("SVN commit: '%s' file to add does not exist.", file);
                        }
                        mon2.worked(1);
                    }
                }
            }
        }
    }

    /**
     * toCommit is null for external files, which are committed later through commitExternalFiles
     * instead.
     */
    private void scheduleDeletion(ICmsWork cmsWork, File f, Collection<File> toCommit)
            throws CmsDriverException {
        try {
            cmsWork.scheduleDelete(f);
            if (toCommit != null)
                toCommit.add(f);
        } catch (ElementNotVersionedException e) {
            // A file that is not versioned is only logged and not added to the commit list.
            ProjectSvn.LOG.warning(SubversionUtils.getLocalizedMessage(e));
        }
    }

    private void scheduleDeletions(SubProgress monitor, int monitorWork) throws CmsDriverException {
        int nbToDelete = countFilesToDelete();
        if (nbToDelete > 0) {
            // Progress total comes from countFilesToDelete, one unit per scheduled file.
            SubProgress mon2 = SubProgress.convert(monitor.newChild(monitorWork), nbToDelete);
            for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
                Collection<File> toCommit = this.fileCommitMap.get(fragAnalysis);
                Collection<MRef> deletions = fragAnalysis.getDeletedElements();

                try (ICmsWork cmsWork = this.engine.openWork(fragAnalysis.getProjectFragment())) {
                    if (!deletions.isEmpty()) {
                        Collection<String> deletedBlobs = fragAnalysis.getDeletedBlobs();

                        mon2.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.DeletingCount",
                                String.valueOf(deletions.size())));
                        for (MRef ref : deletions) {
                            // The deleted element's symbol is cached in the analysis's symbol
                            // service before its exml file is scheduled for deletion.
                            getCommitAnalysis().getSymbolService().cacheSymbol(ref);
                            File f = cmsWork.getFilesGeometry().getExmlFile(ref);
                            scheduleDeletion(cmsWork, f, toCommit);
                            mon2.worked(1);
                        }

                        mon2.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.DeletingCount",
                                String.valueOf(deletedBlobs.size())));
                        for (String blob : deletedBlobs) {
                            // Blobs are located by name through the work's files geometry.
                            File f = cmsWork.getFilesGeometry().getBlobFile(blob);
                            scheduleDeletion(cmsWork, f, toCommit);
                            mon2.worked(1);
                        }
                    }

                    // Associated files
                    for (IAssociatedFile af : fragAnalysis.getAssociatedFileDeletions()) {
                        // Associated file deletions are handled even for fragments without deleted
                        // elements.
                        File f = af.getFile();
                        scheduleDeletion(cmsWork, f, toCommit);
                        mon2.worked(1);
                    }
                }
            }
        }
    }

    private void scheduleExternalFiles(SubProgress monitor, int monitorWork) throws CmsDriverException {
        if (!otherFilesToDelete.isEmpty() || !otherFilesToAdd.isEmpty()) {
            // The work is opened on the first file to delete, or else the first file to add, and
            // handles all external deletions and additions.
            File refFile = !otherFilesToDelete.isEmpty() ? otherFilesToDelete.iterator().next() : otherFilesToAdd.keySet().iterator().next();
            try (ICmsWork cmsWork = this.engine.openWork(refFile)) {
                SubProgress mon2 = SubProgress.convert(monitor.newChild(monitorWork), otherFilesToDelete.size() + otherFilesToAdd.size());
                // DELETION
                if (! otherFilesToDelete.isEmpty()) {
                    mon2.subTask(ProjectSvn.I18N.getMessage("Monitor.Commit.DeletingCount",
                            String.valueOf(otherFilesToDelete.size())));
                    for (File f : otherFilesToDelete) {
                        // Files to modify need no scheduling here since they are already
                        // versioned.
                        scheduleDeletion(cmsWork, f, null);
                        mon2.worked(1);
                    }
                }

                // ADDITIONS
                if (! otherFilesToAdd.isEmpty()) {
                    for (Map.Entry<File, Map<String, String>> entry : otherFilesToAdd.entrySet()) {
                        File f = entry.getKey();
                        // Missing files are logged and still count as progress, though they remain
                        // in the set given to commitExternalFiles.
                        if (f.exists()) {
                            if (entry.getValue() != null) {
                                cmsWork.addFile(f, entry.getValue());
                            } else {
                                cmsWork.addFile(f);
                            }
                        }
                        else {
                            Log.warning("SVN commit: '%s' file to add with {%s} properties does not exist.",
                                f,
                                entry.getValue());
                        }
                        mon2.worked(1);
                    }
                }
            }
        }
    }

    private void scheduleModifications() throws CmsDriverException {
        for (ICommitDetailFragment fragAnalysis : getCommitAnalysis().getFragments()) {
            Collection<File> toCommit = this.fileCommitMap.get(fragAnalysis);
            try (ICmsWork cmsWork = this.engine.openWork(fragAnalysis.getProjectFragment())) {
                ICmsFilesGetter filesGetter = cmsWork.getFilesGetter();

                // Modified elements' exml files are committed directly.
                Collection<File> exmlFiles = filesGetter.getRelatedExmlFiles(fragAnalysis.getModifiedElements());
                toCommit.addAll(exmlFiles);

                Collection<File> blobFiles = filesGetter.getRelatedBlobFiles(fragAnalysis.getModifiedElements());
                for (File f : blobFiles) {
                    ICmsStatus st = cmsWork.getStatusDriver().getStatus(f, false);
                    // A blob that is unversioned or already marked for addition is added before
                    // being committed.
                    if (!st.isVersioned() || st.isToAdd())
                        cmsWork.addFile(f);
                }
                toCommit.addAll(blobFiles);

                // When locks are not kept, also commit the non-modified elements to unlock.
                if (!getKeepLocks()) {
                    // This branch keeps releasing locks when keepLocks is false, even for elements
                    // not modified.
                    toCommit.addAll(filesGetter.getRelatedFiles(fragAnalysis.getNonModifiedElementsToUnlock()));
                }

                // Associated files
                for (IAssociatedFile af : fragAnalysis.getAssociatedFileModifications()) {
                    toCommit.add(af.getFile());
                }
                for (IAssociatedFileMove fileMove : fragAnalysis.getAssociatedFileMoves()) {
                    // move the associated file in SVN
                    cmsWork.moveFile(fileMove.getOriginalFile(), fileMove.getNewFile(), false);

                    // Both old and new paths go in the list so the removal and the addition of the
                    // move are committed together.
                    toCommit.add(fileMove.getOriginalFile());
                    toCommit.add(fileMove.getNewFile());
                }

            }
        }
    }

    private void unloadChangeKeeper() {
        this.engine.unloadChangeKeeper();
    }

    private void updateCommitMessage() {
        // Before the first analysis the message is only kept in the field and is pushed in once an
        // analysis runs.
        if (this.commitDetails != null) {
            this.commitDetails.setMessage(getMessage());
        }
    }
}
