package com.garvato.modelio.gproject.svn.fragment.migration;

import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.engine.SymbolService;
import com.garvato.modelio.cms.utils.SorterByName;
import com.garvato.modelio.gproject.svn.fragment.SvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.modelio.gproject.fragment.VersionHelper;
import org.modelio.gproject.fragment.migration.IFragmentMigrator;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Common code for the different SVN migrators.<br/>
 * Handle locks on a working copy of a fragment migration.
 */
@Deprecated
public abstract class AbstractSvnFragmentMigrator implements IFragmentMigrator {

    /**
     * Backup directory name in the fragment runtime directory.
     */
    private static final String MIGRATION_BACKUP_DIR = "migration_backup";
    /**
     * Migration archive directory name in the fragment runtime directory.
     */
    private static final String MIGRATION_ARCHIVE_DIR = "migration_archive";

    /**
     * SVN driver used to modify the repository.
     */
    protected ICmsDriver cmsDriver;

    /**
     * Path to the metamodel version file.
     */
    protected final Path mmVersionPath;
    /**
     * Target version metamodel who's associated to the migrated fragment.
     */
    protected final SmMetamodel targetMetamodel;
    /**
     * Target version metamodel descriptor who's associated to the migrated fragment.
     */
    protected final MetamodelVersionDescriptor targetMmDesc;
    /**
     * Migrated fragment
     */
    protected final SvnFragment svnFragment;
    /**
     * Object used to report errors
     */
    protected IMigrationReporter reporter;

    /**
     * Build a migrator
     * 
     * @param svnFragment
     *            The SVN fragment to migrate.
     * @param targetMetamodel
     *            The target metamodel
     */
    public AbstractSvnFragmentMigrator(SvnFragment svnFragment, SmMetamodel targetMetamodel) {
        super();

        this.svnFragment = svnFragment;
        // The version file path is captured at construction. Later changes to the fragment's path
        // are not seen by this migrator.
        this.mmVersionPath = svnFragment.getMmVersionPath();
        this.targetMetamodel = targetMetamodel;
        // The target descriptor is computed once here. It is used both to detect an already
        // migrated fragment and to build the lock comment.
        this.targetMmDesc = VersionHelper.getDescriptors(this.targetMetamodel);
    }

    /**
     * Try to get all required locks for the migration.<br/>
     * Elements are not locked one by one.<br/>
     * At lock time we check:<br/>
     * <ul>
     * <li>No one else is locking one of the elements that won't be deleted or modified.</li>
     * <li>Elements can be safely deleted or modified.</li>
     * </ul>
     * 
     * @param aMonitor
     *            Progress monitor handling the cancel signal and monitoring the lock process.
     * @param filesToLock
     *            Model files to lock, all Elements inside modifies the file and must be modified by the migration
     *            process.
     * @param session
     *            Modelio session.
     * 
     * @throws CmsDriverException
     *             Can't lock.
     * @throws IOException
     *             if everything is _not_ locked successfully</br>
     *             + explanation text.
     */
    protected void getAllLocks(IModelioProgress aMonitor, Collection<File> filesToLock, ICoreSession session)
            throws CmsDriverException, IOException {
        String lockComment = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.lockComment", svnFragment
                .getRequiredMetamodelDescriptor(), this.targetMmDesc);
        this.reporter.getLogger().println(
                new StringBuilder().append("Getting ").append(filesToLock.size()).append(" locks on ")
                        .append(this.svnFragment.getId()).append(" ").toString());
        // All files are locked in one driver call rather than element by element. The result
        // gathers every problem so the user sees them all at once.
        ICmsLockResult lockRes = this.cmsDriver.lock(aMonitor, filesToLock, true, lockComment);

        Collection<MRef> stillOutdated = lockRes.getOutdatedElements();
        Collection<IRefResultEntry> lockFailures = lockRes.getLockFailures();
        // The report is built before the success test because it is needed both for the log on
        // success and for the exception text on failure. It is the empty string when the lock
        // result holds nothing to list.
        String sb = compileLockFailures(lockRes, session);
        // Only outdated elements and lock failures make the locking fail. Elements already locked
        // are listed in the report but do not on their own cause the exception, and in that case
        // the report is logged as a normal result.
        if (stillOutdated.isEmpty() && lockFailures.isEmpty()) {
            this.reporter.getLogger().println(sb);
            this.reporter.getResultReporter().println(sb);
        } else {
            throw new IOException(sb.toString());
        }
    }

    /**
     * Compile lock failures to a convenient string.
     * 
     * @param lockResult
     *            the lock result holding failure data
     * @param session
     *            Modelio session used for element symbol resolution
     * 
     * @return the report
     */
    private String compileLockFailures(ICmsLockResult lockResult, ICoreSession session) {

        StringBuilder content = new StringBuilder();
        // A single symbol service resolves every name in this report, both for sorting and for
        // display, so the listed names match the order.
        final ISymbolService symbolService = new SymbolService(session.getModel());

        // Use symbol service to get sorted refs

        Collection<MRef> outdatedRefs = lockResult.getOutdatedElements();
        if (!outdatedRefs.isEmpty()) {
            content.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.SomebodyStillWorking.outdated", outdatedRefs.size()));
            content.append('\n');
            for (MRef ref : new SorterByName(symbolService).getSortedRefsByName(outdatedRefs)) {
                content.append(" - ");
                content.append(symbolService.getFullName(ref));
                content.append('\n');
            }
            // A blank line separates this section from the next one. The lock failures section
            // that closes the report gets no trailing blank line.
            content.append('\n');
        }

        Collection<MRef> lockedRefs = lockResult.getAlreadyLockedElements();
        if (!lockedRefs.isEmpty()) {
            content.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.SomebodyStillWorking.locked", lockedRefs.size()));
            content.append('\n');
            for (MRef ref : new SorterByName(symbolService).getSortedRefsByName(lockedRefs)) {
                content.append(" - ");
                content.append(symbolService.getFullName(ref));
                content.append('\n');
            }
            content.append('\n');
        }

        // The failures are copied into a list so they can be sorted whatever collection type the
        // lock result returns.
        ArrayList<IRefResultEntry> lockFailures = new ArrayList<>(lockResult.getLockFailures());
        if (!lockFailures.isEmpty()) {
            content.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.LockFailures", lockFailures.size()));
            content.append('\n');
            Comparator<IRefResultEntry> c = new Comparator<IRefResultEntry>() {

                @Override
                public int compare(IRefResultEntry o1, IRefResultEntry o2) {
                    String n1 = symbolService.getFullName(o1.getRef());
                    String n2 = symbolService.getFullName(o2.getRef());
                    // This is a plain String comparison, so uppercase names sort before lowercase
                    // ones. For example, "Zeta" comes before "alpha".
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

    /**
     * Check if this fragment has already been migrated by this migrator to target version.<br/>
     * Consistency of the metamodel version file is also checked and corrected if necessary.
     * 
     * @param mon
     *            Progress monitor that handle the cancel signal.
     * @return true if this fragment has already been migrated to target version, false otherwise.
     * @throws CmsDriverException
     *             if driver status or revert failures.
     */
    protected boolean checkAlreadyMigrated(SubProgress mon) throws CmsDriverException, IOException {
        // CONSISTENCY:
        // Migration can be canceled/fail after many steps, including before commit (still modifying the version file)
        // We have several cases (STAT = svn status):
        // 0- No metamodel version file:
        // => we cannot resume an already ongoing migration
        // 1- version file not versioned (STAT = "?") :
        // => we cannot resume an already ongoing migration
        // 2- version file scheduled for add ( STAT = "A", but never committed):
        // => revert
        // 3- version file is modified or conflicted (STAT = "M" or "C"):
        // => revert

        File versionFile = this.mmVersionPath.toFile();
        // A missing version file means no earlier migration can be resumed, so nothing is reverted
        // and the caller migrates from scratch.
        if (!versionFile.isFile()) {
            // Case 0:
            this.reporter.getLogger().println(new StringBuilder().append("No metamodel version file for ")
                    .append(this.svnFragment.getId()).append(" fragment.").toString());
            return false;
        }

        ICmsStatus stat = cmsDriver.getStatusDriver().getStatus(versionFile, false);
        if (!stat.isVersioned()) {
            // Case 1:
            this.reporter.getLogger().println(new StringBuilder().append("Metamodel version file for ")
                    .append(this.svnFragment.getId())
                    .append(" fragment not versioned, previous migration probably interrupted.").toString());
            return false;
        } else if (stat.isToAdd()) {
            // Case 2:
            this.reporter
                    .getLogger()
                    .println(
                            new StringBuilder()
                                    .append("Metamodel version file for ")
                                    .append(this.svnFragment.getId())
                                    .append(" fragment already scheduled for add, previous migration probably interrupted.")
                                    .toString());
            // An add that was never committed is reverted so that a later attempt starts from an
            // unversioned file again. The method then answers false without comparing versions.
            cmsDriver.revert(mon, Collections.singleton(versionFile));
            return false;
        } else if (stat.isConflicted() || stat.isModified()) {
            // Case 3:
            this.reporter.getLogger().println(
                    new StringBuilder().append("Metamodel version file for ").append(this.svnFragment.getId())
                            .append(" fragment locally modified, previous migration probably interrupted.").toString());
            cmsDriver.revert(mon, Collections.singleton(versionFile));
        }

        // Only cases 0 to 2 return early. Case 3 reverts the version file and then still reaches
        // this comparison, so a fragment whose version file was locally modified can still be
        // reported as already migrated.
        return (this.svnFragment.getRequiredMetamodelDescriptor().isSame(this.targetMmDesc));
    }

    /**
     * Check the model state.
     * <p>
     * model state is checked using SVN status.
     * 
     * @param aMonitor
     *            Progress monitor used to report progress and detect cancel.
     * 
     * @return message to display to the user or the empty string "" if everything is fine.
     * @throws CmsDriverException
     *             if SVN error when checked SVN status.
     */
    protected String checkLocalModelState(IModelioProgress aMonitor) throws CmsDriverException {
        int hasConflicts = 0;
        int hasLocalModifs = 0;
        StringBuilder sb = new StringBuilder();

        // Conflicted elements and locally modified elements not locked by us are reported.

        String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.checkModelState", this.svnFragment.getId());

        aMonitor.subTask(taskName);

        this.reporter.getLogger().println(taskName);

        IStatusSnapshot snap = this.cmsDriver.getStatusDriver().getStatusSnapShot(aMonitor, false);

        for (Map.Entry<MRef, ICmsStatus> r : snap.getAll().entrySet()) {
            ICmsStatus status = r.getValue();
            // A conflict is reported even when the element is locked by us. A modification is
            // reported only when we do not hold the lock, because changes made under our own lock
            // are accepted.
            if (status.isConflicted()) {
                hasConflicts++;
                sb.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.el.conflicted", r.getKey()));
                sb.append('\n');
            } else if (status.isModified() && !status.isSelfLocked()) {
                hasLocalModifs++;
                sb.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.el.modified", r.getKey()));
                sb.append('\n');
            }
        }

        // The title is inserted at the front only once at least one problem has been found. The
        // counts summary is appended after the per-element lines.
        if ((hasConflicts > 0) || (hasLocalModifs > 0)) {
            // Get full message
            sb.insert(0, new StringBuilder().append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.title"))
                    .append("\n\n")
                    .toString());
            sb.append("\n\n");
            sb.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.resume"));
            sb.append('\n');

            if (hasConflicts > 0) {
                sb.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.resume.conflicts", hasConflicts));
                sb.append('\n');
            }
            if (hasLocalModifs > 0) {
                sb.append(ProjectSvn.getMessage("RepositoryRegeneratorMigrator.checkModel.resume.localModifs", hasLocalModifs));
                sb.append('\n');
            }
            this.reporter.getLogger().println(sb);
            this.reporter.getResultReporter().println(sb);
            return sb.toString();
        }

        // Model is valid for migration
        return "";
    }

    /**
     * Updates the working copy and handles conflicts.<br/>
     * A conflict is partial or total overwriting of server element by an outdated local versions of this element.<br/>
     * 
     * @param aMonitor
     *            Progress monitor used to report progress and detect cancel.
     * @throws CmsDriverException
     *             if SVN update raises an error.
     */
    protected void updateWorkingCopy(IModelioProgress aMonitor) throws CmsDriverException {
        // Update model files
        String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.updateModelFiles", this.svnFragment.getId());

        aMonitor.subTask(taskName);
        this.reporter.getLogger().println(taskName);

        ICmsUpdateResult ur = this.cmsDriver.updateModel(aMonitor, Collections.emptyList(), null);

        // The driver reports an incomplete update through its result instead of throwing.
        // Rethrowing here with the original cause stops the migration from going on with a partly
        // updated working copy.
        if (ur.getIncompleteUpdateCause() != null) {
            throw new CmsDriverException(ur.getIncompleteUpdateCause().getLocalizedMessage(), ur.getIncompleteUpdateCause());
        }
    }

    /**
     * Get the repository format version file (admin/format_version.dat) in the fragment data directory.
     * 
     * @return The File object that references the repository format version file.
     */
    protected File getRepositoryFormatVersionFile() {
        // The path is relative to the fragment data directory. It is therefore inside what
        // backupData copies and what restoreBackup replaces.
        return this.svnFragment.getDataDirectory().resolve("admin/format_version.dat").toFile();
    }

    /**
     * Get the directory where we make a backup of fragment data before performing SVN migration.
     * <p>
     * The backup directory is used in case of migration failure to restore original data.
     * 
     * @return The path to the backup directory.
     */
    protected final Path getBackupDirectory() {
        // The backup lives in the runtime directory, outside the data directory it copies.
        // Deleting or replacing the data directory therefore never touches the backup.
        return this.svnFragment.getRuntimeDirectory().resolve(MIGRATION_BACKUP_DIR);
    }

    /**
     * Get the directory used to archive migration backup directory after successful migration.
     * 
     * @return The path to the backup directory.
     */
    private Path getMigrationArchiveDirectory() {
        return this.svnFragment.getRuntimeDirectory().resolve(MIGRATION_ARCHIVE_DIR);
    }

    /**
     * Delete backup directory after successful migration.
     * 
     * @param mon
     *            Progress monitor used to report progress and detect cancel.
     * 
     * @throws IOException
     *             if we fail to delete the directory.
     * @throws SecurityException
     *             if we fail to delete the directory.
     */
    protected void deleteBackup(SubProgress mon) throws IOException, SecurityException {
        Path backDir = this.getBackupDirectory();

        // When there is no backup directory this does nothing, so it can be called whether or not
        // a backup was made.
        if (Files.isDirectory(backDir)) {
            String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.deleteBackup", this.svnFragment.getId());
            mon.subTask(taskName);
            this.reporter.getLogger().println(taskName);

            FileUtils.delete(backDir);
        }
    }

    /**
     * Delete the directory where we archive the backup after successful migration.
     * 
     * @param mon
     *            Progress monitor used to report progress and detect cancel.
     *
     * @throws IOException
     *             if we fail to delete the directory.
     */
    protected void deleteArchive(SubProgress mon) throws IOException {
        Path backDir = this.getMigrationArchiveDirectory();

        // When there is no archive this does nothing, so archiveBackup can call it unconditionally
        // before each move.
        if (Files.isDirectory(backDir)) {
            String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.deleteBackup", this.svnFragment.getId());
            mon.subTask(taskName);
            this.reporter.getLogger().println(taskName);

            FileUtils.delete(backDir);
        }
    }

    /**
     * Move backup directory to archive after successful migration.
     * 
     * @param mon
     *            Progress monitor used to report progress and detect cancel.
     * 
     * @throws IOException
     *             if we fail to move the directory.
     */
    protected void archiveBackup(SubProgress mon) throws IOException {
        // Delete old archive dir
        this.deleteArchive(mon);

        Path backDir = this.getBackupDirectory();
        Path archiveDir = this.getMigrationArchiveDirectory();

        String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.archiveBackup", this.svnFragment
                .getId(), archiveDir);
        mon.subTask(taskName);
        this.reporter.getLogger().println(taskName);
        try {
            // The old archive was deleted just above, so this move should not find an existing
            // target. A direct move can still fail, for example when the two directories are on
            // different file stores.
            Files.move(backDir, archiveDir);
        } catch (IOException e) {
            // Move failed, fall back to copy then delete
            FileUtils.delete(archiveDir);
            FileUtils.copyDirectoryTo(backDir, archiveDir);
            FileUtils.delete(backDir);
        }
    }

    /**
     * Restore previous data from backup if it exists.
     * <p>
     * Restore from backup, overriding current fragment data.<br/>
     * The backup is used in case of migration failure to restore original data.
     * </p>
     * 
     * @param mon
     *            Progress monitor used to report progress and detect cancel.
     * 
     * @throws IOException
     *             if we fail to move the backup directory.
     */
    protected void restoreBackup(SubProgress mon) throws IOException {
        Path toSave = this.svnFragment.getDataDirectory();
        Path backDir = this.getBackupDirectory();
        try {
            // Without a backup directory there is nothing to restore, and the data directory is
            // left untouched.
            if (Files.isDirectory(backDir)) {
                String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.restoreBackup", this.svnFragment
                        .getId(), backDir);
                mon.subTask(taskName);
                this.reporter.getLogger().println(taskName);

                // The current data directory is deleted before the backup is moved into its place.
                // If the move then fails, the data directory may be gone while the backup
                // directory is still intact. That is why the failure message gives both paths.
                FileUtils.delete(toSave);
                Files.move(backDir, toSave);
            }
        } catch (IOException e) {
            // Explain the situation to the user
            String msg = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.restoreBackupFailed", this.svnFragment
                    .getId(), FileUtils.getLocalizedMessage(e), this.getBackupDirectory(), this.svnFragment.getDataDirectory());

            this.reporter.getResultReporter().println(msg);
            this.reporter.getLogger().println(msg);
            e.printStackTrace(this.reporter.getLogger());
            throw e;
        } catch (RuntimeException e) {
            String msg = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.restoreBackupFailed", this.svnFragment
                    .getId(), e.toString(), this.getBackupDirectory(), this.svnFragment.getDataDirectory());

            this.reporter.getResultReporter().println(msg);
            this.reporter.getLogger().println(msg);
            e.printStackTrace(this.reporter.getLogger());
            throw e;
        }
    }

    /**
     * Backup the data in Working copy directory.
     * <p>
     * Any previous backup directory is deleted before copying.
     * </p>
     * 
     * @param mon
     *            Progress monitor used to report progress and detect cancel.
     * 
     * @throws IOException
     *             if we fail to backup.
     */
    protected void backupData(SubProgress mon) throws IOException {
        Path backDir = this.getBackupDirectory();
        Path toSave = this.svnFragment.getDataDirectory();
        String taskName = ProjectSvn.getMessage("RepositoryRegeneratorMigrator.mon.backupData", this.svnFragment.getId(), backDir);
        mon.subTask(taskName);
        this.reporter.getLogger().println(taskName);

        // Any earlier backup is removed first, so files from an older run cannot mix with the
        // fresh copy. A later restore then puts back exactly the current data.
        FileUtils.delete(backDir);
        FileUtils.copyDirectoryTo(toSave, backDir);
    }
}
