/*
 * Runs the Subversion side of migrating one model fragment to the target metamodel, working
 * through the temporary session, repository and low-level CMS driver taken from a migration
 * session. Some methods check whether the working copy or the HEAD revision already carries the
 * target metamodel version, report conflicts and local changes, update the working copy and lock
 * versioned files. Others write the admin files and metamodel descriptor and rebuild indexes.
 * commit then compares a status snapshot taken earlier with a fresh one to decide what to add,
 * revert, delete from disk and commit, removes directories the target metamodel does not allow,
 * and commits. Files queued with addFilesToCommit are merged into that commit.
 */
package com.garvato.modelio.gproject.svn.fragment.migration;

import com.garvato.modelio.cms.api.CmsUnlockException;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.driver.parse.CmsNodeStruct;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.cms.engine.SymbolService;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.utils.SorterByName;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.monitor.GProjectEvent;
import org.modelio.gproject.parts.fragment.VersionHelper;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMofSession;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.SmMetamodel;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptorWriter;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelFragmentDescriptor;
import org.modelio.vstore.exml.common.RepositoryVersions;

/**
 * Class helper for SVN migration.
 */
class SvnMigrationHelper implements Closeable {

    /**
     * Low-level driver of the temporary repository; every status query, lock, revert, scheduled
     * delete, update and commit made by this helper goes through it.
     */
    private final ICmsDriver tempCmsDriver;

    /**
     * Location of the metamodel version file: checkAlreadyMigrated tests it, writeAdminFiles
     * overwrites it with the target descriptor, and isMigratedOnServer reads its HEAD content.
     */
    private final Path mmVersionPath;

    private final IMigrationReporter reporter;

    private final GSvnFragment svnFragment;

    /**
     * Metamodel of the fragment's project session; commit uses it to spot element refs whose
     * metaclass no longer exists, and deleteObsoleteDirectories uses it to get the allowed model
     * directories.
     */
    private final SmMetamodel targetMetamodel;

    /**
     * Version descriptor of the target metamodel, compared against the working copy and HEAD
     * version descriptors and quoted in the lock and commit comments.
     */
    private final MetamodelVersionDescriptor targetMmDesc;

    /**
     * Session of the migration, closed by close; compileLockFailures resolves element names
     * through its model.
     */
    private final ICoreSession tempSession;

    /**
     * Assigned only in the constructors even though it is not final.
     */
    private CmsVersionedRepository tempSvnRepository;

    /**
     * Files queued by addFilesToCommit; commit copies them into a set, so a file queued twice is
     * committed once.
     */
    private final Collection<File> toCommit;

    /**
     * Create SVN migration helper.
     *
     * @param mofSession
     *            the migration session, giving the temporary (new MC) repository
     * @param svnFragment
     *            the fragment to migrate
     * @param reporter
     *            the migration reporter
     */
    public SvnMigrationHelper(final IMofSession mofSession,
            final GSvnFragment svnFragment,
            final IMigrationReporter reporter) {
        // Fragment and reporter come from the arguments, while the metamodel data is derived from
        // the fragment and the repository, session and driver from the migration session.
        this.svnFragment = svnFragment;
        this.reporter = reporter;

        this.mmVersionPath = svnFragment.getMmVersionPath();
        this.targetMetamodel = svnFragment.getProject().getSession().getMetamodel();
        this.targetMmDesc = VersionHelper.getDescriptors(this.targetMetamodel);

        this.tempSession = mofSession.getCoreSession();
        // The cast throws ClassCastException when the migration session's target repository is not
        // a CmsVersionedRepository.
        this.tempSvnRepository = (CmsVersionedRepository) mofSession.getTargetRepository();
        this.tempCmsDriver = this.tempSvnRepository.getLowLevelDriver();
        this.toCommit = new ArrayList<>();
    }

    /**
     * Returns false as soon as the version file is missing, unversioned or scheduled for addition;
     * otherwise it compares the fragment's required metamodel descriptor with the target and
     * returns true only when isSame holds. Status is read from the working copy without a server
     * call.
     */
    public final boolean checkAlreadyMigrated(final SubProgress mon) throws CmsDriverException, IOException {
        File versionFile = getMmVersionFile();
        if (!versionFile.isFile()) {
            getMigrationReporter().getLogger().println("No metamodel version file for " + this.svnFragment.getId()
                    + " fragment.");
            return false;
        }
        ICmsStatus stat = this.tempCmsDriver.getStatusDriver().getStatus(versionFile, false);
        if (!stat.isVersioned()) {
            getMigrationReporter().getLogger().println("Metamodel version file for " + this.svnFragment.getId()
                    + " fragment not versioned, previous migration probably interrupted.");
            return false;
        }
        if (stat.isToAdd()) {
            getMigrationReporter().getLogger()
                    .println("Metamodel version file for " + this.svnFragment.getId()
                            + " fragment already scheduled for add, previous migration probably interrupted.");
            // The pending addition is undone, yet the method still answers false, so the file is
            // left unversioned.
            this.tempCmsDriver.revert(mon, Collections.singleton(versionFile));
            return false;
        } else if (stat.isConflicted() || stat.isModified()) {
            getMigrationReporter().getLogger().println("Metamodel version file for " + this.svnFragment.getId()
                    + " fragment locally modified, previous migration probably interrupted.");
            // Local changes to the version file are discarded, and unlike the add case the method
            // goes on to the metamodel comparison instead of returning.
            this.tempCmsDriver.revert(mon, Collections.singleton(versionFile));
        }

        MetamodelVersionDescriptor fragmentMetamodelDesc = this.svnFragment.getRequiredMetamodelDescriptor();
        getMigrationReporter().getLogger().printf("Metamodels:\n");
        getMigrationReporter().getLogger().printf("  - on working copy: %s\n", fragmentMetamodelDesc);
        getMigrationReporter().getLogger().printf("  - target       : %s\n", this.targetMmDesc);

        return fragmentMetamodelDesc.isSame(this.targetMmDesc);
    }

    /**
     * Scans a full status snapshot, counting conflicted files and files modified but not
     * self-locked. Returns an empty string when both counts are zero; otherwise returns a report
     * made of a title, one line per offending file and a summary, after also writing it to the log
     * and the result reporter. For example 2 conflicted files and 1 modified file give three file
     * lines and both summary lines.
     */
    public String checkLocalModelState(final IModelioProgress aMonitor) throws CmsDriverException {

        int hasConflicts = 0;
        int hasLocalModifs = 0;

        StringBuilder sb = new StringBuilder();

        String taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.checkModelState",
                this.svnFragment.getId());
        aMonitor.subTask(taskName);
        getMigrationReporter().getLogger().println(taskName);

        IStatusSnapshot snap = this.tempCmsDriver.getStatusDriver().getStatusSnapShot(aMonitor, false);
        for (Map.Entry<File, ICmsStatus> r : snap.getAllFiles().entrySet()) {
            ICmsStatus status = r.getValue();
            // Conflict is tested first, so a file that is both conflicted and modified is counted
            // once, as a conflict.
            if (status.isConflicted()) {
                hasConflicts += 1;
                sb.append(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.el.conflicted",
                        r.getKey()));
                sb.append('\n');

            } else if (status.isModified() && !status.isSelfLocked()) {
                hasLocalModifs += 1;
                sb.append(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.el.modified", r.getKey()));
                sb.append('\n');
            }
        }

        if (hasConflicts == 0 && hasLocalModifs == 0)
            // no problem
            return "";

        // The title is prepended only now, once the lists are known to be non-empty.
        sb.insert(0, ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.title") + "\n\n");
        sb.append("\n\n");

        sb.append(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.resume"));
        sb.append('\n');

        // Each summary line appears only when its count is positive, so a report may carry one or
        // two of them.
        if (hasConflicts > 0) {
            sb.append(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.resume.conflicts", hasConflicts));
            sb.append('\n');
        }

        if (hasLocalModifs > 0) {
            sb.append(
                    ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.checkModel.resume.localModifs", hasLocalModifs));
            sb.append('\n');
        }

        getMigrationReporter().getLogger().println(sb.toString());
        getMigrationReporter().getResultReporter().println(sb.toString());
        return sb.toString();
    }

    @Override
    public void close() {
        // Closes the temporary core session; the helper's repository and driver come from that
        // migration session.
        this.tempSession.close();

    }

    public void commit(final IStatusSnapshot initialSnap,
            final IModelioProgress aMonitor) throws MigrationFailedException {
        try {
            IMigrationReporter.IMigrationLogger logger = this.reporter.getLogger();

            // Progress is split into six units shared by the admin-file step, the status snapshot,
            // the revert, the obsolete directory cleanup and the final commit.
            SubProgress mon = SubProgress.convert(aMonitor, 6);
            String msg = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.prepareCommit",
                    this.svnFragment.getId());
            mon.subTask(msg);
            logger.println(msg);

            // A set is used so that files reached by several paths below, such as a parent
            // directory shared by many new files, are committed once.
            Collection<File> filesToCommit = new HashSet<>(this.toCommit);
            Collection<File> filesToRevert = new HashSet<>();
            Collection<File> filesToDelete = new HashSet<>();

            ICmsDriver lcmsDriver = getLowLevelCmsDriver();
            ICmsFilesGetter filesGetter = lcmsDriver.getFilesGetter();

            // Add admin files to commit (MC changed).
            List<File> adminFiles = Arrays.asList(getMmVersionFile(),
                    getRepositoryFormatVersionFile(), getMetamodelDescriptorFile());
            // The three admin files are always part of the commit, whatever happened to the model
            // files.
            filesToCommit.addAll(adminFiles);
            // Admin files with no status or an unversioned status are added to version first,
            // since otherwise they could not be committed.
            for (File f : adminFiles) {
                ICmsStatus st = lcmsDriver.getStatusDriver().getStatus(f, false);
                if (st == null || !st.isVersioned()) {
                    lcmsDriver.addFile(f);
                    logger.println("  + Adding '" + f + "' to version.");
                }
            }
            mon.worked(1);

            // Without an initial snapshot only the queued files, the admin files and the obsolete
            // directory changes are committed.
            if (initialSnap != null) {


                // Now add data files not locked by user but modified

                // Get files modified after migration.
                IStatusSnapshot newStatusSnap = lcmsDriver.getStatusDriver().getStatusSnapShot(mon.newChild(1), false);

                // Structure snapshot taken after migration, used by isToBeAdded to find the parent
                // of an element that is not versioned.
                StructureSnapshot newStructSnapshot = lcmsDriver.getStructureSnapshot();
                // Branches are tested in a fixed order: a modified or to-add file is committed
                // even if self-locked, a to-delete file is both committed and deleted from disk, a
                // clean self-locked file only if its lock is new, a conflicted file is skipped,
                // and a null or unversioned status marks the file missing.
                for (Map.Entry<File, ICmsStatus> r : newStatusSnap.getAllFiles().entrySet()) {
                    ICmsStatus newStatus = r.getValue();
                    File f = r.getKey();

                    boolean missing = false;
                    if (newStatus == null) {
                        missing = true;
                    } else if (newStatus.isModified() || newStatus.isToAdd()) {
                        // Add files not self locked and modified during migration.
                        filesToCommit.add(f);
                        // The parent directory goes along so that a new file whose directory is
                        // itself newly added can be committed together with it.
                        filesToCommit.add(f.getParentFile());
                        logger.printf("  # Adding '%s' to commit (%s).\n", f, newStatus);

                    } else if (newStatus.isToDelete()) {
                        // Add files scheduled for removal to commit
                        filesToCommit.add(f);
                        filesToDelete.add(f);
                        logger.printf("  # Adding '%s' removal to commit (%s).\n", f, newStatus);

                    } else if (newStatus.isSelfLocked()) {
                        // Add newly locked files, because locked during migration but not before
                        ICmsStatus oldStatus = initialSnap.get(f);
                        // A null old status means the file was absent from the snapshot taken
                        // before migration, so its lock counts as new.
                        if (oldStatus == null || !oldStatus.isSelfLocked()) {
                            logger.printf("  # Adding newly locked '%s' to commit (%s).\n", f, newStatus);
                            filesToCommit.add(f);
                        } else {
                            logger.printf("  . ignore '%s' already self locked before migration (%s).\n", f, newStatus);
                        }

                    } else if (newStatus.isConflicted()) {
                        logger.println("   . ignore conflicted '" + f + "' .");

                    } else if (!newStatus.isVersioned()) {
                        // Unversioned files take the same path as a null status below.
                        missing = true;
                    }

                    if (missing) {
                        // The file is mapped back to the element it stores; files that map to no
                        // element, or whose element fails isToBeAdded, are left unversioned.
                        MRef ref = this.tempCmsDriver.getFilesGeometry().getObRef(f);
                        if (ref != null && isToBeAdded(ref, initialSnap, newStructSnapshot)) {

                            // Get all referenced files and add them if conditions ok.
                            // This is to add all files generated by CMS SPI.

                            for (File f2 : filesGetter.getRelatedRefFiles(ref)) {
                                logger.println("  + Adding '" + f2 + "' to version for '" + ref + "'.");
                                // Every file related to the element is added, not only the one
                                // found in the snapshot, and each gets its parent directory
                                // committed too.
                                lcmsDriver.addFile(f2);
                                filesToCommit.add(f2);
                                filesToCommit.add(f2.getParentFile());
                            }
                        } else {
                            // it was not automatically put on version before, don't add it
                            logger.println("   . ignore non versioned '" + f + "' .");
                        }
                    }
                }

                logger.println(
                        "  Computing files to be removed from version because of metaclass CMS node status loss:");
                // Second pass over the elements known before migration: for each one whose
                // metaclass ref.mc is absent from the target metamodel, all its related files are
                // removed, pending additions by revert, versioned ones by scheduled deletion and
                // commit, unversioned ones by plain deletion.
                for (Map.Entry<MRef, ICmsStatus> entry : initialSnap.getAll().entrySet()) {
                    MRef ref = entry.getKey();

                    // Removed metaclass for ref, in new metamodel
                    // remove dependent files from repository.

                    if (this.targetMetamodel.getMClass(ref.mc) == null) {

                        Collection<File> todel = filesGetter.getRelatedRefFiles(ref);

                        for (File f : todel) {
                            ICmsStatus cmsStatus = newStatusSnap.get(f);
                            if (cmsStatus != null) {
                                // A file only scheduled for addition never reached the repository,
                                // so reverting the addition is enough and nothing is committed for
                                // it.
                                if (cmsStatus.isToAdd()) {
                                    logger.printf("    - '%s'(%s) addition is to revert\n", f, ref);
                                    filesToRevert.add(f);
                                } else if (cmsStatus.isVersioned() && !cmsStatus.isToDelete()) {
                                    logger.printf("   - '%s'(%s) is to delete & remove from version\n", f, ref);
                                    lcmsDriver.scheduleDelete(f);
                                    filesToCommit.add(f);
                                }
                            } else {
                                logger.printf("    - non versioned '%s' is to delete (%s)\n", f, ref);
                            }

                            // Every related file of a removed metaclass is deleted from disk,
                            // whichever status branch it took above, including reverted additions.
                            filesToDelete.add(f);
                        }
                    }
                }
            }

            // Reverting runs before the disk deletion, so a file whose addition is undone becomes
            // an unversioned file that the next step can delete.
            if (!filesToRevert.isEmpty()) {
                logger.printf(" Reverting %d files ...\n", filesToRevert.size());
                lcmsDriver.revert(mon.newChild(1), filesToRevert);
            }
            if (!filesToDelete.isEmpty()) {
                logger.printf(" Deleting %d files ...\n", filesToDelete.size());
                // sortFilesToDelete puts plain files before directories; an IOException from
                // deleteIfExists is turned into MigrationFailedException by the catch below and
                // the commit is not reached.
                for (File f : sortFilesToDelete(filesToDelete))
                    Files.deleteIfExists(f.toPath());
            }

            // delete model directories not allowed by the target metamodel
            deleteObsoleteDirectories(mon.newChild(2), filesToCommit);

            logger.println(
                    "\nCommitting " + filesToCommit.size() + " files to " + this.svnFragment.getId() + " repository...");
            for (File f : filesToCommit) {
                logger.println("    - " + f);
            }
            mon.subTask(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.committing", this.svnFragment.getId(),
                    filesToCommit.size()));

            String commitComment = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.commitComment",
                    this.svnFragment.getRequiredMetamodelDescriptor(), this.targetMmDesc);
            // The comment quotes both the fragment's required metamodel descriptor and the target
            // descriptor.
            ICmsCommitResult commitres = lcmsDriver.commit(mon.newChild(2), filesToCommit, false, commitComment);
            // Unlock failures reported in the result are logged and raised as warnings, not
            // exceptions.
            reportCommitResult(commitres);
        } catch (CmsDriverException e) {
            throw convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw convertException(this.svnFragment.getId(), e);
        } catch (OutdatedElementsException e) {
            // Only this exception is also written to the plugin log before being wrapped.
            ProjectSvn.LOG.error(e);
            throw convertException(this.svnFragment.getId(), e);
        }
    }

    /**
     * Rethrows the throwable so each catch clause can pass it with its precise static type:
     * CmsDriverException and IOException go to their own overloads, OutdatedElementsException is
     * logged and gets its own message, anything else is described with toString. A null argument
     * makes the throw raise NullPointerException, which the last clause wraps.
     */
    public static MigrationFailedException convertException(final String fragName, final Throwable t) {
        try {
            throw t;
        } catch (final CmsDriverException e) {
            return convertException(fragName, e);
        } catch (final IOException e) {
            return convertException(fragName, e);
        } catch (final OutdatedElementsException e) {
            ProjectSvn.LOG.error(e);
            return new MigrationFailedException(
                    ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.MigrationFailed.OutdatedElementsException",
                            fragName, e.getLocalizedMessage()),
                    e);
        } catch (final Throwable e) {
            return new MigrationFailedException(
                    ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.MigrationFailed", fragName, e.toString()), e);
        }
    }

    /**
     * The message holds the fragment id and the exception's localized message, and the exception
     * is kept as cause.
     */
    public static MigrationFailedException convertException(final String fragName, final CmsDriverException e) {
        return new MigrationFailedException(
                ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.MigrationFailed", fragName, e.getLocalizedMessage()),
                e);
    }

    /**
     * The text comes from FileUtils.getLocalizedMessage instead of the exception's own message;
     * the exception is kept as cause.
     */
    public static MigrationFailedException convertException(final String fragName, final IOException e) {
        return new MigrationFailedException(
                ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.MigrationFailed", fragName,
                        FileUtils.getLocalizedMessage(e)),
                e);
    }

    /**
     * Walks the whole model directory tree and returns every non-directory entry found;
     * directories themselves are not collected, and a failure to read an entry ends the walk with
     * an IOException.
     */
    public Collection<File> getAllFiles() throws IOException {
        Collection<File> files = new ArrayList<>();
        File modelDir = this.tempSvnRepository.getLowLevelDriver().getFilesGeometry().getModelDirectory();
        Files.walkFileTree(modelDir.toPath(), new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {

                // Only paths passed to visitFile are collected, so directories never appear in the
                // result.
                files.add(file.toFile());
                return FileVisitResult.CONTINUE;
            }
        });
        return files;
    }

    public ICmsDriver getLowLevelCmsDriver() {
        return this.tempCmsDriver;
    }

    /**
     * Keeps, in the order of allFiles, the files whose status in the snapshot is versioned and not
     * self-locked; files with no entry in the snapshot are dropped, so an empty or unrelated
     * snapshot yields an empty list.
     */
    public Collection<File> getFilesToLock(final Collection<File> allFiles,
            final IStatusSnapshot initStatusSnap) {
        // filter all files to get only versioned and not already self locked ones
        Collection<File> filesToLock = new ArrayList<>(allFiles.size());
        for (final File f : allFiles) {
            ICmsStatus stat = initStatusSnap.get(f);
            if (stat != null && stat.isVersioned() && !stat.isSelfLocked()) {
                filesToLock.add(f);
            }
        }
        return filesToLock;
    }

    public File getMmVersionFile() {
        // Built from the path read at construction, so each call returns a new File for the same
        // location.
        return this.mmVersionPath.toFile();
    }

    public ICoreSession getTempSession() {
        return this.tempSession;
    }

    /**
     * Rebuilds the temporary repository's indexes, wrapping any IOException into
     * MigrationFailedException with the fragment id.
     */
    public void rebuildIndexes(final IModelioProgress aMonitor) throws MigrationFailedException {
        this.reporter.getLogger().println("Rebuilding '" + this.svnFragment.getId() + "' indexes...");
        try {
            this.tempSvnRepository.getMaintenance().rebuildIndexes(aMonitor);
        } catch (IOException e) {
            throw convertException(this.svnFragment.getId(), e);
        }
    }

    /**
     * Locks the given files in one driver call; when any element comes back outdated, already
     * locked or failed, the compiled report becomes the message of a CmsDriverException and
     * nothing is logged as acquired.
     */
    public final void svnLockFiles(final IModelioProgress aMonitor, final Collection<File> filesToLock)
            throws CmsDriverException, IOException {
        // Now get the locks
        String lockComment = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.lockComment",
                this.svnFragment.getRequiredMetamodelDescriptor(), this.targetMmDesc);

        getMigrationReporter().getLogger().println("Getting " + filesToLock.size() + " locks on " + this.svnFragment.getId() + " ");

        ICmsLockResult lockRes = this.tempCmsDriver.lock(aMonitor,
                filesToLock,
                true,
                lockComment);

        String s = compileLockFailures(lockRes);
        if (!s.isEmpty())
            throw new CmsDriverException(s.toString());
        // Reached only when the report is empty.
        getMigrationReporter().getLogger().println(s);
        getMigrationReporter().getResultReporter().println(s);

        getMigrationReporter().getLogger().println("Got all locks on '" + this.svnFragment.getId() + "'.");
    }

    /**
     * Updates the working copy through the driver; an incomplete update is turned into a
     * CmsDriverException carrying the cause, while blobs, elements or files left conflicted are
     * only logged as warnings.
     */
    public void updateWorkingCopy(final IModelioProgress aMonitor) throws CmsDriverException {

        String taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.updateModelFiles",
                this.svnFragment.getId());
        aMonitor.subTask(taskName);
        IMigrationReporter.IMigrationLogger logger = getMigrationReporter().getLogger();
        logger.println(taskName);

        ICmsUpdateResult ur = this.tempCmsDriver.updateModel(aMonitor, Collections.emptyList(), null);
        // The cause is read twice, once for the message and once as the exception cause.
        if (ur.getIncompleteUpdateCause() != null)
            throw new CmsDriverException(ur.getIncompleteUpdateCause().getLocalizedMessage(),
                    ur.getIncompleteUpdateCause());

        if (!ur.getConflictedBlobs().isEmpty()) {
            logger.println("WARN: The following blobs are now conflicted:");
            for (String blob : ur.getConflictedBlobs())
                logger.println("WARN:  - " + blob);
        }
        if (!ur.getConflictedElements().isEmpty()) {
            logger.println("WARN: The following elements are now conflicted:");
            // Each conflicted element is shown with the EXML file that stores it.
            for (MRef ref : ur.getConflictedElements())
                logger.printf("WARN:  - %s in '%s'", ref,
                        this.tempCmsDriver.getFilesGeometry().getExmlFile(ref));
        }
        if (!ur.getConflictedOtherFiles().isEmpty()) {
            logger.println("WARN: The following files are now conflicted:");
            for (File f : ur.getConflictedOtherFiles())
                logger.println("WARN:  - " + f);
        }
    }

    /**
     * Overwrites the version file with the target descriptor in UTF-8, then has the repository
     * write its format version; if the first write fails the second is not attempted. Both files
     * are among the admin files that commit adds.
     */
    public void writeAdminFiles() throws MigrationFailedException {
        try {
            // try-with-resources closes the writer before the format version is written.
            try (Writer out = Files.newBufferedWriter(this.mmVersionPath, StandardCharsets.UTF_8)) {
                this.targetMmDesc.write(out);
            }
            this.tempSvnRepository.getMaintenance().writeFormatVersion();
        } catch (IOException e) {
            throw convertException(this.svnFragment.getId(), e);
        }
    }

    protected File getRepositoryFormatVersionFile() {
        // Resolved under the fragment's data directory; one of the three admin files commit always
        // includes.
        return this.svnFragment.getDataDirectory().resolve("admin/format_version.dat").toFile();
    }

    /**
     * Builds up to three sections, each present only when non-empty: outdated elements, elements
     * already locked, and other lock failures with their message. Element names come from a symbol
     * service over the temporary session's model. An empty string means every lock was granted,
     * which is what svnLockFiles tests.
     */
    private String compileLockFailures(final ICmsLockResult lockResult) {

        StringBuilder content = new StringBuilder();
        ICoreSession session = getTempSession();

        ISymbolService symbolService = new SymbolService(session.getModel());

        Collection<MRef> outdatedRefs = lockResult.getOutdatedElements();
        if (!outdatedRefs.isEmpty()) {
            content.append(ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.SomebodyStillWorking.outdated",
                    outdatedRefs.size()));
            content.append('\n');
            // Outdated and already locked refs are listed in the order given by SorterByName.
            for (MRef ref : new SorterByName(symbolService).getSortedRefsByName(outdatedRefs)) {
                content.append(" - ");
                content.append(symbolService.getFullName(ref));
                content.append('\n');
            }
            content.append('\n');
        }

        Collection<MRef> lockedRefs = lockResult.getAlreadyLockedElements();
        if (!lockedRefs.isEmpty()) {
            content.append(
                    ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.SomebodyStillWorking.locked", lockedRefs.size()));
            content.append('\n');
            for (MRef ref : new SorterByName(symbolService).getSortedRefsByName(lockedRefs)) {
                content.append(" - ");
                content.append(symbolService.getFullName(ref));
                content.append('\n');
            }
            content.append('\n');
        }

        // Copied into an ArrayList so it can be sorted in place without touching the result's own
        // collection.
        ArrayList<IRefResultEntry> lockFailures = new ArrayList<>(lockResult.getLockFailures());
        if (!lockFailures.isEmpty()) {
            content.append(
                    ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.LockFailures", lockFailures.size()));
            content.append('\n');

            // Orders failures by the full name of their element, compared as plain strings.
            Comparator<IRefResultEntry> c = new Comparator<IRefResultEntry>() {
                @Override
                public int compare(IRefResultEntry o1, IRefResultEntry o2) {
                    String n1 = symbolService.getFullName(o1.getRef());
                    String n2 = symbolService.getFullName(o2.getRef());
                    return n1.compareTo(n2);
                }
            };
            Collections.sort(lockFailures, c);

            for (IRefResultEntry entry : lockFailures) {
                content.append(" - ");
                content.append(symbolService.getFullName(entry.getRef()));
                content.append(" : ");
                content.append(entry.getMessage());
                content.append('\n');
            }
        }

        return content.toString();
    }

    private IMigrationReporter getMigrationReporter() {
        return this.reporter;
    }

    /**
     * Decides whether an element whose files lost or never had version status should be put under
     * version. It returns true when the element was versioned before migration, when it is missing
     * from the new structure snapshot, when its parent has no pre-migration status, or when that
     * parent was versioned. Only an element whose parent is known and unversioned gets false.
     */
    private boolean isToBeAdded(final MRef ref, final IStatusSnapshot initialSnap, final StructureSnapshot newStructSnapshot)
            throws IOException {
        ICmsStatus oldS = initialSnap.get(ref);
        if (oldS != null && oldS.isVersioned()) {

            // if ref was versioned before, add it back to version.
            this.reporter.getLogger().println(
                    "     " + ref + " was versioned before but not anymore, adding back to version.");
            return true;
        }

        // The parent is looked up in the post-migration structure, but its status below comes from
        // the pre-migration snapshot.
        CmsNodeStruct nodeStruct = newStructSnapshot.getNode(ref);
        if (nodeStruct == null) {
            this.reporter.getLogger().println("   WARNING:" + ref + " not found in new structure snapshot.");
            // should not occur.. anyway, add it to repo
            return true;
        }

        // add it if parent is versioned.

        MRef parentRef = nodeStruct.getParent();
        ICmsStatus parentStat = initialSnap.get(parentRef);
        if (parentStat == null) {
            this.reporter.getLogger().println("   WARNING:" + parentRef + " parent of " + ref
                    + " not found in new structure snapshot, is it a root?");
            return true; // should not occur.. anyway, add it to repo
        }

        // For example a new element under a versioned package is added, while one under a package
        // that was itself unversioned stays out of version.
        if (parentStat.isVersioned()) {
            this.reporter.getLogger()
                    .println("     adding " + ref + " to version because its parent " + parentRef + " is versioned.");
            return true; // added
        }
        this.reporter.getLogger()
                .println("   Keeping '" + ref + "' unversioned because " + parentRef + " is not versioned either.");

        return false; // remains unversioned as its parent is itself not versioned
    }

    /**
     * An unlock failure does not fail the migration: it is logged with a stack trace and sent to
     * the project's monitors as a warning event. The final log line reports either an empty commit
     * or the new revision.
     */
    private void reportCommitResult(final ICmsCommitResult commitres) {
        ICmsUnlockResult unlockResult = commitres.getUnlockResult();
        if (unlockResult != null) {
            if (unlockResult.hasFailures()) {
                CmsUnlockException e2 = new CmsUnlockException(unlockResult);
                this.reporter.getLogger().printStackTrace(e2);

                this.svnFragment.getProject().getMonitorSupport()
                        .fireMonitors(GProjectEvent.buildWarning(this.svnFragment, e2));
            }
        }
        if (commitres.isEmpty())
            this.reporter.getLogger().println("Migration of " + this.svnFragment.getId() + " committed to repository but no change.");
        else
            this.reporter.getLogger()
                    .println("Migration of " + this.svnFragment.getId() + " committed to repository to rev " + commitres.getRevision());
    }

    public RepositoryVersions getRepositoryFormatVersion() throws IOException {
        // Read through the repository's resource provider.
        return this.tempSvnRepository.getResourceProvider().readRepositoryVersion();
    }

    public void addFilesToCommit(final Collection<File> files) {
        // Files are appended, so a file may be queued more than once; commit collapses duplicates.
        this.toCommit.addAll(files);
    }

    protected File getMetamodelDescriptorFile() {
        // Resolved under the fragment's data directory next to the format version file; one of the
        // three admin files commit always includes.
        return this.svnFragment.getDataDirectory().resolve("admin/metamodel_descriptor.xml").toFile();
    }

    /**
     * Adds to the given descriptor every fake fragment descriptor from the repository's current
     * one, then writes it through the repository's descriptor resource. putIfAbsent keeps the
     * caller's entry on a name clash: with a repository holding fake X and real Y and a caller
     * holding Y, X is added and the caller's Y stays. The argument is changed in place.
     */
    public void writeMetamodelDescriptor(final MetamodelDescriptor metamodelDesc) throws IOException {
        this.tempSvnRepository.getMetamodelDescriptor().ifPresent((md) -> {
            for (MetamodelFragmentDescriptor fd : md.getFragments().values()) {
                if (fd.isFake()) {
                    metamodelDesc.getFragments().putIfAbsent(fd.getName(), fd);
                }
            }
        });
        // The stream is closed by try-with-resources once the writer returns.
        try (OutputStream out = this.tempSvnRepository.getResourceProvider().getMetamodelDescriptorResource().bufferedWrite()) {
            new MetamodelDescriptorWriter().write(metamodelDesc, out);
        }
    }

    /**
     * Looks at the direct entries of the model directory that are not among the initial
     * directories of the target metamodel. Non-empty ones are only logged with each child's status
     * and left as they are. Empty ones are handled by status: pending addition is reverted and
     * dropped from the commit, conflicted is reverted then scheduled for deletion, versioned is
     * scheduled for deletion and committed, unversioned is deleted from disk and dropped from the
     * commit.
     */
    private void deleteObsoleteDirectories(final SubProgress mon, final Collection<File> filesToCommit) throws MigrationFailedException {
        Path modelDir = this.tempSvnRepository.getLowLevelDriver().getFilesGeometry().getModelDirectory().toPath();
        Collection<File> allowedDirs = this.tempSvnRepository.getLowLevelDriver().getFilesGeometry().getInitialDirectories(this.targetMetamodel);

        Collection<File> toDelete = new ArrayList<>();
        Collection<File> toRemove = new ArrayList<>();
        Collection<File> toRevert = new ArrayList<>();

        try {
            String taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.obsoleteDirs.check", this.svnFragment.getId());
            mon.subTask(taskName);
            mon.setWorkRemaining(6);
            this.reporter.getLogger().println(taskName);

            List<Path> obsoleteDirs;
            // Files.list is not recursive, and its stream is closed by try-with-resources.
            try (Stream<Path> ds = Files.list(modelDir)) {
                obsoleteDirs = ds.filter(d -> !allowedDirs.contains(d.toFile())).collect(Collectors.toList());
            }

            // With nothing obsolete, the commit list is left exactly as received.
            if (obsoleteDirs.isEmpty()) {
                return;
            }
            mon.worked(1);

            for (Path obsoletePath : obsoleteDirs) {
                try (Stream<Path> ds = Files.list(obsoletePath)) {
                    String presentFiles = ds
                            .map((p) -> String.format("    - %s , status=%s", p, getStatusString(p)))
                            .collect(Collectors.joining("\n", "", ""));

                    if (!presentFiles.isEmpty()) {
                        this.reporter.getLogger().printf("  . The '%s' directory is not empty.:\n", obsoletePath);
                        this.reporter.getLogger().println(presentFiles);
                    } else {
                        // Directory is empty, getStatus + add to the revert, remove or keep lists

                        File obsoleteDir = obsoletePath.toFile();
                        ICmsStatus stat = this.tempCmsDriver.getStatusDriver().getStatus(obsoleteDir, false);
                        if (stat.isToAdd()) {
                            this.reporter.getLogger().printf("  - '%s' directory in added state, to revert.\n", obsoletePath);
                            toRevert.add(obsoleteDir);

                            // if directory has been added to version, remove it from commit list.
                            filesToCommit.remove(obsoleteDir);
                        } else if (stat.isConflicted()) {
                            this.reporter.getLogger().printf("  - '%s' directory in conflicted state, to revert then remove.\n", obsoletePath);
                            toRevert.add(obsoleteDir);
                            // A conflicted directory goes into both lists, so it is reverted first
                            // and then scheduled for deletion.
                            toRemove.add(obsoleteDir);

                        } else if (stat.isVersioned()) {
                            this.reporter.getLogger().printf("  - '%s' directory versioned, to remove.\n", obsoletePath);
                            toRemove.add(obsoleteDir);

                        } else {
                            this.reporter.getLogger().printf("  - '%s' directory not versioned, to delete from file system.\n", obsoletePath);
                            toDelete.add(obsoleteDir);

                            // not versioned directory: remove it from commit list.
                            filesToCommit.remove(obsoleteDir);
                        }
                    }
                }
            }
            mon.worked(1);

            // Now revert files to revert if any
            if (!toRevert.isEmpty()) {
                taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.obsoleteDirs.revert", this.svnFragment.getId(),
                        toRevert.size());
                mon.subTask(taskName);
                this.reporter.getLogger().println(taskName);
                // Runs before the scheduled deletions, so conflicted directories are resolved
                // before their removal is scheduled.
                this.tempCmsDriver.revert(mon.newChild(1), toRevert);
            }

            // Now schedule for commit files to remove if any
            if (!toRemove.isEmpty()) {
                mon.setWorkRemaining(3);
                taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.obsoleteDirs.remove", this.svnFragment.getId(),
                        toRemove.size());
                mon.subTask(taskName);
                this.reporter.getLogger().println(taskName);
                this.tempCmsDriver.scheduleDelete(toRemove);
                // Removed directories join the commit so the deletion reaches the repository.
                filesToCommit.addAll(toRemove);
            }

            // Now actually delete files not in version on the disk
            if (!toDelete.isEmpty()) {
                taskName = ProjectSvn.I18N.getMessage("ChainedSvnFragmentMigrator.mon.obsoleteDirs.delete", this.svnFragment.getId(),
                        toDelete.size());
                mon.subTask(taskName);
                this.reporter.getLogger().println(taskName);
                for (File file : toDelete) {
                    try {
                        // A failed disk deletion is only logged, unlike the driver and listing
                        // failures, which end the method with MigrationFailedException.
                        Files.deleteIfExists(file.toPath());
                    } catch (IOException ioe) {
                        this.reporter.getLogger().printf("   - Couldn't delete '%s' directory: %s\n", file,
                                FileUtils.getLocalizedMessage(ioe));
                    }
                }
            }
        } catch (CmsDriverException e) {
            throw convertException(this.svnFragment.getId(), e);
        } catch (IOException e) {
            throw convertException(this.svnFragment.getId(), e);
        }
    }

    private String getStatusString(Path p) {
        try {
            // Returns the driver's status text, or the error message when the lookup fails, so it
            // can be called from a stream lambda, which cannot throw the checked
            // CmsDriverException.
            return this.tempCmsDriver.getStatusDriver().getStatus(p.toFile(), false).toString();
        } catch (CmsDriverException e) {
            return e.getLocalizedMessage();
        }
    }

    /**
     * Sorts into a new list: plain files first, then directories; within each group fewer path
     * name elements come first, and equal depths are ordered by path in descending order. For
     * example a/x (file) sorts before a (directory), and a before a/b. isDirectory is evaluated
     * during the sort, so a path that no longer exists sorts with the files.
     */
    private static List<File> sortFilesToDelete(Collection<File> filesToDelete) {
        List<File> sortedToDelete = new ArrayList<>(filesToDelete);
        Collections.sort(sortedToDelete, (File a, File b) -> {
            boolean aIsDir = a.isDirectory();
            boolean bIsDir = b.isDirectory();
            if (aIsDir && !bIsDir) {
                return 1;
            }

            if (bIsDir && !aIsDir) {
                return -1;
            }

            int ret = a.toPath().getNameCount() - b.toPath().getNameCount();
            if (ret != 0) {
                return ret;
            }
            return b.compareTo(a);
        });
        return sortedToDelete;

    }

    /**
     * Builds a helper bound to a new migration session's repository, session and driver while
     * keeping the fragment and reporter of another helper; the queued files are copied, so later
     * additions to either helper do not reach the other.
     */
    public SvnMigrationHelper(final IMofSession mofSession, final SvnMigrationHelper other) {
        this.svnFragment = other.svnFragment;
        this.reporter = other.reporter;

        this.mmVersionPath = this.svnFragment.getMmVersionPath();
        this.targetMetamodel = this.svnFragment.getProject().getSession().getMetamodel();
        this.targetMmDesc = VersionHelper.getDescriptors(this.targetMetamodel);

        this.tempSession = mofSession.getCoreSession();
        this.tempSvnRepository = (CmsVersionedRepository) mofSession.getTargetRepository();
        this.tempCmsDriver = this.tempSvnRepository.getLowLevelDriver();
        this.toCommit = new ArrayList<>(other.toCommit);

    }

    public Optional<MetamodelDescriptor> readMetamodelDescriptor() {
        // Empty when the temporary repository has no metamodel descriptor.
        return this.tempSvnRepository.getMetamodelDescriptor();
    }

    /**
     * Reads the version file as stored at the HEAD revision into memory, parses it as a UTF-8
     * version descriptor and compares it with the target, so the working copy content plays no
     * part, unlike checkAlreadyMigrated. Driver and parse failures propagate to the caller.
     */
    public boolean isMigratedOnServer() throws CmsDriverException, IOException {
        File versionFile = getMmVersionFile();
        ByteArrayOutputStream dst = new ByteArrayOutputStream();
        this.tempCmsDriver.getFileContent(versionFile, dst, "HEAD");
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(dst.toByteArray()), StandardCharsets.UTF_8);
        MetamodelVersionDescriptor fragmentMetamodelDesc = new MetamodelVersionDescriptor(reader);
        getMigrationReporter().getLogger().printf("Metamodels on server:\n");
        getMigrationReporter().getLogger().printf("  - on repository: %s\n", fragmentMetamodelDesc);
        getMigrationReporter().getLogger().printf("  - target       : %s\n", this.targetMmDesc);

        return fragmentMetamodelDesc.isSame(this.targetMmDesc);
    }

}
