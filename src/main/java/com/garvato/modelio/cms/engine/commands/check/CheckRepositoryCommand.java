/*
 * Checks an SVN fragment's working copy for orphan elements and for elements missing from the
 * model index, then can repair the orphans. check updates the working copy, takes status and
 * structure snapshots, and scans every model file. It links each node to the container that lists
 * it as a component, and iteratively sorts nodes with no such container into three maps held in
 * CommandData. getDiagnostic and repair throw IllegalStateException until check has run. repair
 * uses those maps to delete versioned orphans through a repair command and to remove non-versioned
 * orphan files directly.
 */
package com.garvato.modelio.cms.engine.commands.check;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.CmsUnlockException;
import com.garvato.modelio.cms.api.ICheckRepositoryCommand;
import com.garvato.modelio.cms.api.ICheckResult;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.ICommitResultFragment;
import com.garvato.modelio.cms.api.IElementMove;
import com.garvato.modelio.cms.api.IRepairCommand;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.IUpdateCommand;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLock;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.utils.SorterByName;
import com.garvato.modelio.cms.utils.SubversionUtils;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * A command that checks the repository structure integrity.
 */
public class CheckRepositoryCommand implements ICheckRepositoryCommand {

    private final ICmsEngine engine;

    private final GSvnFragment fragment;

    private final ICmsDriver cmsDriver;

    private final ExmlFileAccess geometry;

    /**
     * Fragment roots captured at construction; isRootObject matches against their UUIDs so that
     * roots are never reported as orphans.
     */
    private final Collection<MObject> roots;

    /**
     * Set at the end of check; stays null until a check call completes, which getDiagnostic and
     * repair both test.
     */
    private CheckResult cachedResult;

    /**
     * Orphan classification from the last completed check, which repair reads.
     */
    private CommandData commandData;

    /**
     * Returned by repair when nothing needs repairing or when only non-versioned files were
     * removed: empty collections, a null symbol service, author, revision and date, and batch mode
     * true.
     */
    private static final ICommitResult EMPTY_COMMIT_RESULT = new ICommitResult() {

        @Override
        public Collection<? extends ICommitResultFragment> getFragments() {
            return Collections.emptyList();
        }

        @Override
        public Collection<IElementMove> getMoves() {
            return Collections.emptyList();
        }

        @Override
        public ISymbolService getSymbolService() {
            return null;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        @Deprecated
        public Collection<MRef> getDeletedElements() {
            return Collections.emptyList();
        }

        @Override
        @Deprecated
        public Collection<MObject> getModifiedElements() {
            return Collections.emptyList();
        }

        @Override
        @Deprecated
        public String getCommitAuthor() {
            return null;
        }

        @Override
        @Deprecated
        public String getCommittedRevision() {
            return null;
        }

        @Override
        @Deprecated
        public Map<MObject, MObject> getNeededNonVersionedElements() {
            return Collections.emptyMap();
        }

        @Override
        @Deprecated
        public Date getCommitDate() {
            return null;
        }

        @Override
        @Deprecated
        public Collection<MObject> getAddedElements() {
            return Collections.emptyList();
        }

        @Override
        public boolean isBatchMode() {
            return true;
        }
    };

    /**
     * CONSTRUCTOR.
     *
     * @param engine a CMS engine
     * @param fragment a CMS fragment.
     */
    public CheckRepositoryCommand(ICmsEngine engine, GSvnFragment fragment) {
        super();
        this.engine = engine;
        this.fragment = fragment;
        this.cmsDriver = fragment.getCmsDriver();
        this.geometry = this.cmsDriver.getFilesGeometry();
        this.roots = fragment.getRoots();
    }

    @Override
    public ICheckResult check(IModelioProgress monitor) throws CmsException, IOException {
        // The 1200 units are handed out as children of 100, 50, 100, 500 and 300 units to the
        // successive steps.
        SubProgress mon = SubProgress.convert(monitor, 1200);
        StringBuilder report = new StringBuilder();

        // Update project
        IUpdateDetails updateResult = null;
        mon.subTask("Updating working copy ...");
        // The update runs first so the scan and snapshots see the updated working copy; its result
        // reaches the postUpdate hook only at the end of check.
        try {
            IUpdateCommand updateCommand = this.engine.createUpdateCommand();
            updateCommand.addElements(this.roots);
            updateResult = updateCommand.execute(mon.newChild(100));
        } catch (TransactionStillOpenException e) {
            throw new CmsException(e); // shall not occur
        }

        // Status snapshot
        IStatusSnapshot statusSnapshot;
        try {
            mon.subTask("Getting status snapshot...");
            // This snapshot is queried per file during the scan and per ref when classifying
            // orphans.
            statusSnapshot = this.cmsDriver.getStatusDriver().getStatusSnapShot(mon.newChild(50), true);
        } catch (CmsDriverException e) {
            throw e;
        }

        ISymbolService symb = this.engine.createSymbolService();
        IModel imodel = this.engine.getCoreSession().getModel();

        // Scan working copy files and find anomalies
        File workingcopy = this.geometry.getModelDirectory();
        List<MRef> foundNodes = new ArrayList<>();
        List<MRef> conflictedRefs = new ArrayList<>();
        // The scan fills this with refs whose model file exists but which imodel.findByRef cannot
        // find; orphans are removed from it later.
        Collection<MRef> refsMissingFromIndex = new ArrayList<>();
        StructureSnapshot snapShot = this.cmsDriver.getStructureSnapshot();

        mon.subTask("Scanning working copy...");
        report.append("Scanning working copy...");
        report.append("\n");
        scanWorkingCopyFiles(mon.newChild(100),
                statusSnapshot, imodel, workingcopy, foundNodes, conflictedRefs, refsMissingFromIndex);

        SubProgress analysisProgress = mon.newChild(500);
        analysisProgress.beginTask("", foundNodes.size());
        mon.subTask("Analysing repository...");

        /* Build the repository nodes and their parent relationships */
        Map<MRef, MRef> parentFromComponent = new HashMap<>();
        Map<MRef, MRef> parentFromChild = new HashMap<>();
        Map<MRef, CmsNodeStruct> repositoryNodes = new HashMap<>();

        // Each readable node is indexed, and every ref it lists as a component or local component
        // is mapped back to it; a ref that is not a key of parentFromComponent has no container in
        // the working copy.
        for (MRef node : foundNodes) {
            try {
                CmsNodeStruct deps = snapShot.getNode(node);
                repositoryNodes.put(node, deps);

                for (MRef child : deps.getComponents()) {
                    parentFromComponent.put(child, node);
                }

                for (MRef child : deps.getLocalComponents()) {
                    parentFromComponent.put(child, node);
                }

                MRef parent = deps.getParent();
                if (parent != null) {
                    parentFromChild.put(node, parent);
                }
            } catch (IOException e) {
                // A node whose structure cannot be read is logged, noted in the report and left
                // out of repositoryNodes, so its components get no container entry from it.
                Log.warning(e);
                report.append("\n");
                report.append(SubversionUtils.getLocalizedMessage(e));
                report.append("\n");
            }

            analysisProgress.worked(1);
        }

        CommandData data = new CommandData();

        SubProgress dependencyProgress = mon.newChild(300);
        mon.subTask("Analysing dependencies...");
        report.append("\n");
        report.append("Analysing dependencies...");
        report.append("\n");

        report.append(repositoryNodes.size() + " elements found in the repository.\n\n");
        boolean somethingDone = false;
        Set<MRef> knownOrphans = new HashSet<>();
        // Passes repeat until one pass removes no container entry. Example: A holds B, which holds
        // C, and A has no container. A pass reports A and drops the entries whose value is A, so B
        // loses its container. Since HashMap order is unspecified, B is caught later in the same
        // pass or in the next one, then C likewise, and a final pass with nothing to remove ends
        // the loop.
        do {
            somethingDone = false;
            Log.trace("CheckRepositoryCommand: New iteration, " + parentFromComponent.size()
                    + " parent relationship found from components\n");
            // Work is reset each pass to 1.25 units per node, for example 100 units for 80 nodes,
            // and each node takes exactly one unit per pass.
            dependencyProgress.setWorkRemaining((int) (repositoryNodes.size() * 1.25));
            for (Map.Entry<MRef,CmsNodeStruct> nodeEntry : repositoryNodes.entrySet()) {
                MRef ref = nodeEntry.getKey();
                // Roots have no container inside the fragment, so they are never orphans.
                // Orphans already handled in an earlier pass are skipped.
                if (isRootObject(ref) || parentFromComponent.containsKey(ref) || !knownOrphans.add(ref)) {
                    dependencyProgress.worked(1);
                    continue;
                }

                CmsNodeStruct deps = nodeEntry.getValue();
                MRef parentRef = deps.getParent();
                CmsNodeStruct parentNode = null;
                // The three messages below distinguish a missing parent link, a parent that was
                // not scanned, and a parent that exists but does not list the ref as a component.
                if (parentRef != null) {
                    parentNode = repositoryNodes.get(parentRef);
                }

                if (parentRef == null) {
                    data.orphanReports.add(dumpRef(symb, ref) + " : it has no parent.\n");
                } else if (parentNode == null) {
                    data.orphanReports.add(dumpRef(symb, ref) + " : its parent is not in the repository.\n");
                } else {
                    data.orphanReports.add(dumpRef(symb, ref) + " has to be deleted: its parent "
                            + dumpRef(symb, parentRef) + " does not contain it.\n");
                }

                // An orphan is reported only as an orphan, so it no longer counts toward the index
                // rebuild.
                refsMissingFromIndex.remove(ref);

                // Versioned with a local lock goes to refsToRemove; locked by someone else is only
                // reported; unlocked but needing a lock goes to refsToLockAndDelete; any other
                // versioned ref goes to refsToRemove; an unversioned ref, or one with no status,
                // goes to refsToDelete.
                ICmsStatus cmsStatus = statusSnapshot.get(ref);
                if (cmsStatus != null && cmsStatus.isVersioned()) {
                    ICmsLock lock = statusSnapshot.get(ref).getLock();
                    if (lock != null) {
                        if (lock.isLocal()) {
                            // Keys are dumpRef texts, so the maps sort by name.
                            data.refsToRemove.put(dumpRef(symb, ref), ref);
                        } else {
                            data.orphanReports.add(dumpRef(symb, ref) + " cannot be deleted: it is locked by "
                                    + lock.getOwner()
                                    + " (" + lock.getReason() + ") .\n");
                        }
                    } else if (cmsStatus.isLockingNeeded()) {
                        data.refsToLockAndDelete.put(dumpRef(symb, ref), ref);
                    } else {
                        data.refsToRemove.put(dumpRef(symb, ref), ref);
                    }
                } else {
                    data.refsToDelete.put(dumpRef(symb, ref), ref);
                }

                // Remove the parent relationships pointing to that ref so that its
                // components are detected as orphans during the next iteration.
                for (Iterator<MRef> it = parentFromComponent.values().iterator(); it.hasNext();) {
                    if (it.next().equals(ref)) {
                        it.remove();
                        somethingDone = true;
                    }
                }
                dependencyProgress.worked(1);
            }

            if (!somethingDone) {
                dependencyProgress.done();
                break;
            }
        } while (true);

        // Built now but appended after the orphan list, so the report shows orphans first.
        StringBuilder missingFromIndexReport = new StringBuilder();
        if (!refsMissingFromIndex.isEmpty()) {
            missingFromIndexReport.append("The following elements are missing from the EXML indexes:\n");
            for (MRef ref : new SorterByName(symb).getSortedRefsByName(refsMissingFromIndex)) {
                missingFromIndexReport.append(" - " + dumpRef(symb, ref) + "\n");
            }
            missingFromIndexReport.append("\n");
        }

        if (!data.orphanReports.isEmpty()) {
            report.append("The following elements are orphan and should be deleted:\n");
            // Each message starts with the quoted full name, so sorting the texts orders them by
            // name.
            Collections.sort(data.orphanReports);
            for (String r : data.orphanReports) {
                report.append(r);
            }
            report.append("\n");
        }

        boolean needsIndexRebuild = !refsMissingFromIndex.isEmpty();
        if (needsIndexRebuild) {
            report.append(missingFromIndexReport);
        }

        // The result lists refsToRemove, then refsToLockAndDelete, then refsToDelete, each in the
        // order of its dumpRef keys.
        List<MRef> allOrphans = new ArrayList<>();
        allOrphans.addAll(data.refsToRemove.values());
        allOrphans.addAll(data.refsToLockAndDelete.values());
        allOrphans.addAll(data.refsToDelete.values());

        Log.warning(report.toString());

        if (updateResult != null) {
            this.engine.getHook().postUpdate(updateResult);
        }

        // Both fields are replaced only when check reaches this point, so a check that throws
        // earlier leaves the previous results in place.
        this.commandData = data;
        this.cachedResult = new CheckResult(allOrphans, needsIndexRebuild, report.toString());
        return this.cachedResult;
    }

    @Override
    public ICheckResult getDiagnostic() {
        if (this.cachedResult == null) {
            throw new IllegalStateException("check() must be called first");
        }
        return this.cachedResult;
    }

    @Override
    public ICommitResult repair(IModelioProgress monitor) throws CmsException, CmsUnlockException,
            OutdatedElementsException {
        if (this.cachedResult == null) {
            throw new IllegalStateException("check() must be called first");
        }

        CommandData data = this.commandData;
        // With all three maps empty, no repair command, file removal or hook runs.
        if (data.refsToRemove.isEmpty() && data.refsToLockAndDelete.isEmpty() && data.refsToDelete.isEmpty()) {
            return EMPTY_COMMIT_RESULT;
        }

        // Of the 50 units, 40 go to the repair command and 5 to removing non-versioned files.
        SubProgress mon = SubProgress.convert(monitor, 50);
        StringBuilder repairReport = new StringBuilder();
        ICommitResult commitResult = null;
        if (! data.refsToRemove.isEmpty() || ! data.refsToLockAndDelete.isEmpty()) {
            // Versioned orphans are passed to the repair command in their two groups; its commit
            // result becomes the return value and is passed to postCommit.
            IRepairCommand command = this.engine.createRepairCommand(this.fragment);
            command.addElementsToDelete(data.refsToRemove.values());
            command.addElementsToLockAndDelete(data.refsToLockAndDelete.values());
            commitResult = command.execute(repairReport, mon.newChild(40));

            // Delete the files for resolved elements
            deleteRefFiles(data.refsToRemove.values());

            // Post commit
            try {
                // A failing postCommit hook is only logged, so the cleanup of non-versioned files
                // still runs.
                this.engine.getHook().postCommit(commitResult);
            } catch (Exception e) {
                Log.warning(e);
            }
        }

        // Clean orphan non versioned files
        if (! data.refsToDelete.isEmpty()) {
            IModel imodel = this.engine.getCoreSession().getModel();
            IBlobSupport blobSupport = this.engine.getCoreSession().getBlobSupport();

            // Capacity covers two files per ref, the EXML and the local EXML; blob files can grow
            // the list further.
            Collection<File> nonVersionedFiles = new ArrayList<>(data.refsToDelete.size() * 2);
            for (MRef ref : data.refsToDelete.values()) {
                addFile(nonVersionedFiles, this.geometry.getExmlFile(ref));
                addFile(nonVersionedFiles, this.geometry.getLocalExmlFile(ref));

                // Orphan objects might have blobs: we have to remove them too
                @SuppressWarnings("deprecation")
                MObject obj = imodel.findByRef(ref);
                // Blobs are looked up on the model object found for the ref, and addFile keeps
                // only paths that are existing regular files.
                Collection<String> blobs = blobSupport.getRelatedBlobs(obj);
                for (String blob : blobs) {
                    addFile(nonVersionedFiles, this.geometry.getBlobFile(blob));
                }
            }

            repairReport.append("Deleting non versioned files:\n");
            for (File f : nonVersionedFiles) {
                repairReport.append(" - " + f.getPath() + "\n");
            }

            // A driver failure here is logged and swallowed, so repair still returns the result of
            // the versioned part.
            try (ICmsWork work = this.fragment.getCmsRepository().openWork()) {
                work.removeFiles(mon.newChild(5), nonVersionedFiles);
            } catch (CmsDriverException e) {
                Log.warning("Failed to remove non-versioned orphan files: " + e.getLocalizedMessage());
                Log.warning(e);
            }
        }

        Log.warning(repairReport.toString());
        return commitResult != null ? commitResult : EMPTY_COMMIT_RESULT;
    }

    // ---------------------------------------------------------------------
    // Private Methods
    // ---------------------------------------------------------------------

    private void scanWorkingCopyFiles(
            final SubProgress monitor,
            IStatusSnapshot statusSnapshot,
            final IModel imodel,
            final File workingcopy,
            List<MRef> foundNodes,
            final List<MRef> conflictedRefs,
            final Collection<MRef> refsMissingFromIndex) {

        // listFiles returns null when the path is not a readable directory, which ends this branch
        // of the recursion.
        File[] dirContent = workingcopy.listFiles();
        if (dirContent == null) {
            return;
        }

        // Each entry gets one unit; a subdirectory's unit becomes the whole budget of the
        // recursive call.
        monitor.setWorkRemaining(dirContent.length);
        for (final File f : dirContent) {
            this.geometry.getGeometry().getModelDirectoryLevels();

            if (f.isDirectory()) {
                scanWorkingCopyFiles(monitor.newChild(1),
                        statusSnapshot, imodel, f, foundNodes, conflictedRefs, refsMissingFromIndex);

            } else {
                // Conflict state is read for every file, but only model files are recorded.
                ICmsStatus iCmsStatus = statusSnapshot.get(f);
                boolean isConflict = iCmsStatus != null && iCmsStatus.isConflicted();

                if (this.geometry.isModelFile(f)) {
                    MRef ref = this.geometry.getObRef(f);
                    foundNodes.add(ref);

                    // A model file whose element the model cannot find by ref is counted as
                    // missing from the index.
                    if (imodel.findByRef(ref) == null) {
                        refsMissingFromIndex.add(ref);
                    }

                    if (isConflict) {
                        conflictedRefs.add(ref);
                    }
                }
                monitor.worked(1);
            }
        }
    }

    /**
     * @return True if ref belongs to the root element list.
     */
    private boolean isRootObject(MRef ref) {
        for (MObject root : this.roots) {
            if (root.getUuid().equals(ref.uuid)) {
                return true;
            }
        }
        return false;
    }

    private void deleteRefFiles(Collection<MRef> elementReferences) {
        Log.trace("trace: deleting " + elementReferences.size() + " files...");
        for (MRef ref : elementReferences) {
            File f = this.geometry.getExmlFile(ref);
            // A failed delete is reported only if the file still exists, so an already missing
            // file is not an error.
            if (!f.delete() && f.isFile()) {
                String message = "Cannot automatically delete file: " + f.getPath();
                Log.error(message);
            }
        }
    }

    /**
     * Formats a ref as the quoted full name, then the UUID in braces, then the metaclass; check
     * uses this text both in reports and as the sort key of the CommandData maps.
     */
    private String dumpRef(ISymbolService symb, MRef ref) {
        StringBuilder s = new StringBuilder(80);
        s.append("'");
        s.append(symb.getFullName(ref));
        s.append("' ");
        s.append("{");
        s.append(ref.uuid);
        s.append("} ");
        s.append(ref.mc);
        return s.toString();
    }

    private static void addFile(Collection<File> files, File f) {
        // Null paths and paths that are not existing regular files are skipped, so only files
        // present on disk are passed for removal.
        if (f != null && f.isFile()) {
            files.add(f);
        }
    }

    // ---------------------------------------------------------------------
    // Private classes
    // ---------------------------------------------------------------------

    private static class CommandData {

        /**
         * Messages for every orphan, including those locked by another user that cannot be
         * deleted.
         */
        final ArrayList<String> orphanReports = new ArrayList<>();

        /**
         * Versioned orphans that can be deleted without taking a lock: either locally locked or
         * not needing a lock.
         */
        final SortedMap<String, MRef> refsToRemove = new TreeMap<>();

        /**
         * Versioned, unlocked orphans whose status says a lock is needed before they can be
         * deleted.
         */
        final SortedMap<String, MRef> refsToLockAndDelete = new TreeMap<>();

        /**
         * Orphans that are not versioned or have no status; repair removes their files directly.
         */
        final SortedMap<String, MRef> refsToDelete = new TreeMap<>();
    }

    private static final class CheckResult implements ICheckResult {

        private final boolean needsIndexRebuild;

        private final String report;

        private final Collection<MRef> orphanElements;

        CheckResult(Collection<MRef> orphanElements, boolean needsIndexRebuild, String report) {
            // The orphan list is copied and wrapped, so later changes to the caller's list do not
            // reach the result.
            this.orphanElements = Collections.unmodifiableList(new ArrayList<>(orphanElements));
            this.needsIndexRebuild = needsIndexRebuild;
            this.report = report;
        }

        @Override
        public Collection<MRef> getOrphanElements() {
            return this.orphanElements;
        }

        @Override
        public boolean needsIndexRebuild() {
            return this.needsIndexRebuild;
        }

        @Override
        public String getReport() {
            return this.report;
        }
    }
}
