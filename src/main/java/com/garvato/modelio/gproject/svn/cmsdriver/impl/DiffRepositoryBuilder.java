package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.resource.LocalExmlResourceProvider;
import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnDiffStatus;
import org.tmatesoft.svn.core.wc2.SvnDiffSummarize;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Helper that exports the files differing between a source SVN repository and an existing local working copy.
 */
class DiffRepositoryBuilder {
    private final SVNClientManager svnClient;
    private final File workingCopyPath;
    private final ExmlFileAccess filesAccess;
    private final SvnOperationFactory svnOpFactory;

    /**
     * Collects diff summary events for files only; directory events are ignored. Deleted and
     * modified paths go to toGet and are later fetched from the source URL, while added paths are
     * only counted. The HashSets collapse repeated events on one path.
     */
    private final static class DiffEventHandler implements ISvnObjectReceiver<SvnDiffStatus> {
        /** Counts the number of events processed. */
        private int eventCount;

        /** Files from the source repository that are not in the target repository. */
        private final Collection<String> fadded = new HashSet<>();

        /** Files from the target repository that are not in the source repository. */
        private final Collection<String> fdeleted = new HashSet<>();

        /** Files existing in both source and target repositories, with different file contents. */
        private final Collection<String> fmodified = new HashSet<>();

        /**
         * Files that have to be retrieved from the source repository: deleted and modified files.
         */
        private final Collection<String> toGet = new HashSet<>();

        /** progress monitor */
        private final SubProgress monitor;

        /**
         * @param mon
         *            the monitor.
         */
        public DiffEventHandler(SubProgress mon) {
            this.monitor = mon;
        }

        /**
         * @return The file paths , relative to the source repository, to be retrieved
         */
        public Collection<String> getToGet() {
            return this.toGet;
        }

        /**
         * @return The file paths of the new files.
         */
        public Collection<String> getAddedFiles() {
            return fadded;
        }

        @Override
        public void receive(SvnTarget target, SvnDiffStatus stat) throws SVNException {
            SVNStatusType type = stat.getModificationType();
            SVNNodeKind kind = stat.getKind();

            if (kind == SVNNodeKind.FILE) {
                String path = stat.getPath();

                Log.trace("exportDiffRepository: %s : %s at rev %s", path, type, target.getResolvedPegRevision());
                // A later event on a path overrides an earlier one: a deletion takes the path out
                // of the added and modified sets, and an addition takes it out of toGet and
                // deleted.
                if (type == SVNStatusType.STATUS_DELETED) {
                    this.toGet.add(path);
                    this.fdeleted.add(path);
                    this.fadded.remove(path);
                    this.fmodified.remove(path);
                } else if (type == SVNStatusType.STATUS_ADDED) {
                    this.toGet.remove(path);
                    this.fadded.add(path);
                    this.fdeleted.remove(path);
                } else if (type == SVNStatusType.STATUS_MODIFIED) {
                    this.toGet.add(path);
                    // A path already recorded as added is not also counted as modified, so the
                    // label counts it once.
                    if (!this.fadded.contains(path)) {
                        this.fmodified.add(path);
                    }
                } else {
                    // Not considered : STATUS_CONFLICTED, STATUS_REPLACED (could be ADD+DELETE),
                    // STATUS_EXTERNAL, STATUS_MISSING, STATUS_NORMAL, STATUS_NONE, STATUS_UNVERSIONED, STATUS_OBSTRUCTED
                    Log.trace("exportDiffRepository: %s status on %s (event=%s)", type, path, stat);
                }

                // The total number of events is unknown, so the remaining work is reset to 5 after
                // each event to keep the bar moving.
                this.monitor.worked(1);
                this.monitor.setWorkRemaining(5);
                if (this.monitor.isCanceled()) {
                    // Surfaces as SVNCancelException, which exportDiffRepository turns into
                    // InterruptedException.
                    throw new SVNCancelException();
                }
                // The counter is tested before it is incremented, so the label is refreshed on the
                // 1st, 6th, 11th... file event.
                if ((this.eventCount++ % 5) == 0) {
                    String newLabel = ProjectSvn.I18N.getMessage("SvnDriver.UpdateMonitor", this.fadded.size(), this.fmodified.size(),
                            this.fdeleted.size());
                    this.monitor.subTask(newLabel);
                }
            }
        }
    }

    /**
     * @param svnClient
     *            a SVNClientManager opened on the repository. Its credentials are used.
     * @param workingCopyPath
     *            Local repository.
     * @param filesAccess
     *            Model geometry
     */
    public DiffRepositoryBuilder(SVNClientManager svnClient, File workingCopyPath, ExmlFileAccess filesAccess) {
        this.svnClient = svnClient;
        this.workingCopyPath = workingCopyPath;
        this.filesAccess = filesAccess;

        // The factory is taken once from the given client, so every operation built here uses that
        // client's credentials.
        this.svnOpFactory = this.svnClient.getDiffClient().getOperationsFactory();
    }

    /**
     * @param monitor
     *            The progress monitor
     * @param targetPath
     *            The repository snapshot path.
     * @param srcUrl
     *            The svn url with the version to export.
     * @param revision
     *            the revision to export
     * @param requiredElements
     *            the elements to retrieve in the diff.
     * @throws CmsDriverException
     *             if an SVN or IO error occurred
     * @throws InterruptedException
     *             if the process was canceled.
     */
    public void exportDiffRepository(IModelioProgress monitor, Path targetPath, SVNURL srcUrl, String revision,
            Collection<MObject> requiredElements) throws CmsDriverException, InterruptedException {
        SubProgress subProgress = SubProgress.convert(monitor, 20);
        subProgress.beginTask(ProjectSvn.I18N.getMessage("Monitor.Diff.GettingDiff", srcUrl, revision), 2);
        State state = new State();
        state.revision = revision;
        state.srcUrl = srcUrl;
        state.targetPath = targetPath;

        SubProgress summaryMonitor = subProgress.newChild(1);
        // Here we assume 5 steps are spent in the diff retrieval callback.
        // We will not use the actual diff result count.
        summaryMonitor.setWorkRemaining(5);
        try {
            // 1- First get modified and new files.
            DiffEventHandler diffResult = this.getDiffSummary(summaryMonitor, state);

            // Returns before anything is written under targetPath; the metamodel files and
            // requiredElements are not fetched in that case either.
            if (diffResult.getToGet().isEmpty()) {
                return; // Nothing found
            }

            // New and modified files.
            Collection<String> toGet = new HashSet<>(diffResult.getToGet());
            // Add files that are not in diff
            // - metamodel stuff
            toGet.add(this.filesAccess.getGeometry().getMetamodelDescriptorPath());
            // Fixed admin files are fetched whatever the diff reports.
            toGet.add("admin/format_version.dat"); //$NON-NLS-1$
            toGet.add("admin/metamodel_descriptor.xml"); //$NON-NLS-1$
            // - required MObjects
            for (MObject element : requiredElements) {
                String elementPath = this.filesAccess.getGeometry().getRelativePath(new MRef(element));
                toGet.add(elementPath);
            }

            // 2- Retrieve modified and new files
            FileGetter catOp = new FileGetter(this.svnClient, state);

            // Retrieve diff files
            SubProgress getMonitor = subProgress.newChild(1);
            getMonitor.beginTask("", toGet.size());//$NON-NLS-1$
            int i = 0;
            // A path missing at the source revision does not abort the loop; FileGetter deletes
            // its output file and logs a warning.
            for (String toDiff : toGet) {
                catOp.get(toDiff);

                getMonitor.worked(1);
                if (getMonitor.isCanceled()) {
                    throw new InterruptedException();
                }
                getMonitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Diff.GettingFiles", srcUrl, revision, ++i, toGet.size()));//$NON-NLS-1$
            }

            // 3- Load the diff into a transient memory model, and retrieve parents of changed files not already in diff.
            int nb = diffResult.getToGet().size();

            SubProgress parentMonitor = subProgress.newChild(1);
            parentMonitor.setWorkRemaining(nb);

            LocalExmlResourceProvider resourceProvider = new LocalExmlResourceProvider(targetPath, targetPath, revision);
            // Ensure model directory exists before opening the file access.
            Files.createDirectories(targetPath.resolve("model"));
            resourceProvider.open();

            ExmlFileAccess diffFileAccess = new ExmlFileAccess(targetPath.toFile(), resourceProvider.getGeometry());
            StructureSnapshot diffStruct = new StructureSnapshot(diffFileAccess);
            i = 0;
            // Seeded with the fetched files and grown by each copied parent, so a parent is copied at
            // most once across all walks and never over a fetched file.
            Collection<String> alreadyGot = new HashSet<>(toGet);

            for (String relPath : diffResult.getToGet()) {
                File file = targetPath.resolve(relPath).toFile();

                if (diffFileAccess.isModelFile(file)) {
                    CmsNodeStruct content = diffStruct.getNode(file, null);

                    boolean parentPresent;
                    // Walks up the ancestor chain while each parent is present under targetPath.
                    // It stops at a root, at a parent reported as added, at a parent copied by an
                    // earlier walk (whose ancestors that walk already handled), or at one missing
                    // from the working copy.
                    do {
                        parentPresent = false;
                        MRef parentRef = content.getParent();

                        if (parentRef != null) {
                            String parentRelPath = resourceProvider.getGeometry().getRelativePath(parentRef);

                            if (diffResult.getToGet().contains(parentRelPath)) {
                                // Parent already retrieved as part of the diff.
                                parentPresent = true;
                            } else {
                                // Parents reported as added are never copied from the working
                                // copy.
                                if (!diffResult.getAddedFiles().contains(parentRelPath) && alreadyGot.add(parentRelPath)) {
                                    // Element not already in diff : copy to diff from the working copy
                                    Path src = this.workingCopyPath.toPath().resolve(parentRelPath);
                                    Path target = state.targetPath.resolve(parentRelPath);
                                    Files.createDirectories(target.getParent());
                                    try {
                                        Files.copy(src, target);
                                        parentPresent = true;
                                    } catch (NoSuchFileException e) {
                                        Log.warning("Parent %s of %s not in repository: %s", parentRef, resourceProvider.getGeometry()
                                                .getObRef(relPath), FileUtils.getLocalizedMessage(e));
                                    }
                                }
                            }
                            if (parentPresent) {
                                content = diffStruct.getNode(parentRef);
                            }
                        }
                        if (parentMonitor.isCanceled()) {
                            throw new InterruptedException();
                        }
                    } while (parentPresent);
                }

                parentMonitor.subTask(ProjectSvn.I18N.getMessage("Monitor.Diff.GettingParents", srcUrl, revision, ++i, nb));//$NON-NLS-1$
                parentMonitor.worked(1);
            }
        } catch (SVNCancelException e) {
            InterruptedException interruption = new InterruptedException();
            interruption.initCause(e);
            throw interruption;
        } catch (SVNAuthenticationException e) {
            throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
        } catch (SVNException e) {
            throw new SvnDriverException(e);
        } catch (IOException e) {
            throw new SvnDriverException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    /**
     * Summarizes the differences between the working copy at WORKING and srcUrl at the requested
     * revision, over the whole tree, with ancestry taken into account.
     */
    private DiffEventHandler getDiffSummary(SubProgress mon1, State state) throws SVNException {
        SvnDiffSummarize dd = this.svnOpFactory.createDiffSummarize();
        SVNRevision fromRevision = SVNRevision.parse(state.revision);
        dd.setSources(SvnTarget.fromFile(this.workingCopyPath, SVNRevision.WORKING), SvnTarget.fromURL(state.srcUrl, fromRevision));

        dd.setDepth(SVNDepth.INFINITY);
        dd.setIgnoreAncestry(false);

        DiffEventHandler diffResult = new DiffEventHandler(mon1);
        dd.setReceiver(diffResult);

        // Serialize SVN operations on the shared client.
        synchronized (this.svnClient) {
            dd.run();
        }
        return diffResult;
    }

    /**
     * Global export state
     */
    private static class State {
        String revision;
        Path targetPath;
        SVNURL srcUrl;
    }

    /**
     * Individual file getter operation.
     */
    private static class FileGetter {
        private final State state;
        private final SvnCat catOp;
        private final SVNRevision svnRevision;
        private SVNClientManager svnMgr;

        public FileGetter(SVNClientManager svnMgr, State state) {
            this.svnMgr = svnMgr;
            this.state = state;
            this.svnRevision = SVNRevision.parse(state.revision);
            this.catOp = this.svnMgr.getDiffClient().getOperationsFactory().createCat();
            this.catOp.setDepth(SVNDepth.IMMEDIATES);
            this.catOp.setRevision(this.svnRevision);
        }

        /**
         * @param path
         *            The path, relative to the source repository, of the files to retrieve.
         * @throws SvnDriverException
         *             if something failed
         */
        void get(String path) throws SvnDriverException {
            Path filePath = this.state.targetPath.resolve(path);

            try {
                // false: the relative path is not already URL-encoded.
                this.catOp.setSingleTarget(SvnTarget.fromURL(this.state.srcUrl.appendPath(path, false), this.svnRevision));
                Files.createDirectories(filePath.getParent());
                // The output file is created before cat runs, so a failed cat can leave a file
                // behind.
                try (OutputStream out = Files.newOutputStream(filePath)) {
                    this.catOp.setOutput(out);
                    synchronized (this.svnMgr) {
                        this.catOp.run();
                    }
                }
            } catch (IOException e) {
                throw new SvnDriverException(FileUtils.getLocalizedMessage(e), e);
            } catch (SVNException e) {
                // Only FS_NOT_FOUND is tolerated: the file just created is deleted and a warning
                // is logged. Any other SVN error aborts the export.
                if (e.getErrorMessage().getErrorCode() != SVNErrorCode.FS_NOT_FOUND) {
                    throw new SvnDriverException(e.getLocalizedMessage(), e);
                }
                try {
                    Files.delete(filePath);
                    Log.warning(e.getErrorMessage().getMessage());
                    Log.trace(e);
                } catch (IOException deleteFailure) {
                    // A failed deletion is attached as suppressed and logged; nothing is rethrown.
                    e.addSuppressed(deleteFailure);
                    Log.warning(e);
                }
            }
        }
    }
}
