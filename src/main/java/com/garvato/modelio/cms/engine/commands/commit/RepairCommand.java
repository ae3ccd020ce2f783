package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.CmsUnlockException;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.api.IRepairCommand;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Implementation for the repair work. Remove from the versionnig manager :
 * <ol>
 * <li>the CmsNode associated with the elements to delete
 * <li>the associated files.
 * </ol>
 * Locks the files that are to be deleted.
 * 
 */
public class RepairCommand implements IRepairCommand {

    private ICmsEngine engine;
    private GSvnFragment fragment;

    /**
     * Both sets persist across execute calls; execute adds the successfully locked refs to
     * refsToDelete.
     */
    private Set<MRef> refsToDelete = new HashSet<>();
    private Set<MRef> refsToLockAndDelete = new HashSet<>();
    private ISymbolService symbolService;

    /**
     * @param engine
     *            the CMS engine that used to get the driver.
     * @param fragment
     *            the CMS fragment to repair.
     */
    public RepairCommand(ICmsEngine engine, GSvnFragment fragment) {
        this.engine = engine;
        this.fragment = fragment;
        this.symbolService = this.engine.createSymbolService();
    }

    /**
     * Add the given elements to the list of the elements to delete.
     * 
     * @param values
     *            the list of elements to delete.
     */
    public void addElementsToDelete(Collection<MRef> values) {
        this.refsToDelete.addAll(values);
    }

    /**
     * Add elements to lock then delete.
     * Warning the locking might fail on any elements of the list so it would reduce
     * the elements that will commited to be deleted.
     * 
     * @param values
     *            the list of elements to lock and delete.
     */
    public void addElementsToLockAndDelete(Collection<MRef> values) {
        this.refsToLockAndDelete.addAll(values);
    }

    @Override
    @SneakyThrows
    public ICommitResult execute(StringBuilder report, IModelioProgress monitor) throws CmsException, CmsUnlockException, OutdatedElementsException {
        // 220 units: 50 for locking, 10 for deletions, 160 for the commit. setWorkRemaining(170)
        // keeps that split whether or not the lock step ran.
        SubProgress mon = SubProgress.convert(monitor, 220);

        // The work is closed on every exit, including when locking throws.
        try (ICmsWork cmsWork = this.fragment.openWork()) {
            ICmsFilesGetter filesGetter = cmsWork.getFilesGetter();

            CommitConfiguration commitDetail = new CommitConfiguration(this.engine.getProject(), this.symbolService);
            CommitConfigFragment commitFragment = commitDetail.getFragment(this.fragment);

            // Lock the elements to lock and delete.
            if (this.refsToLockAndDelete.size() > 0) {
                Collection<MRef> lockedEltsToDelete = lockElementsToDelete(
                    report, mon.newChild(50), cmsWork, filesGetter);

                this.refsToDelete.addAll(lockedEltsToDelete);
            }

            mon.setWorkRemaining(170);

            // Mark deleted entries and delete their versionned files
            deleteElements(report, mon.newChild(10), commitFragment, cmsWork, filesGetter);

            mon.subTask(ProjectSvn.I18N.getString("Monitor.CheckingRepository.CommittingRepairs"));

            // commit the delete entries
            Collection<File> filesToDelete = filesGetter.getRelatedRefFiles(this.refsToDelete);
            // The report written by the lock and delete steps becomes the commit message, so it
            // must be complete before this call.
            ICmsCommitResult cmsResult = cmsWork.commit(
                    mon.newChild(160),
                    filesToDelete, false,
                    "Repository repairs:\n\n" + report.toString());

            // No lock result is passed, so the fragment's getLockResult returns null; batch mode
            // is off.
            CommitResultFragment resFrag = new CommitResultFragment(commitFragment, cmsResult, this.engine.getCoreSession().getModel(), null);

            // Build the full commit result.
            return new CommitResult(commitDetail, Collections.singletonList(resFrag), false);
        }
    }

    /**
     * Lock the files of the elements to lock and delete, and report the elements that could not be locked.
     * 
     * @return the locked elements.
     */
    private Collection<MRef> lockElementsToDelete(
            StringBuilder report, IModelioProgress monitor,
            ICmsWork cmsWork, ICmsFilesGetter filesGetter) throws CmsException {
        // An empty set is returned as is, without any driver call.
        if (this.refsToLockAndDelete.isEmpty())
            return this.refsToLockAndDelete;

        monitor.subTask(ProjectSvn.I18N.getString("Monitor.CheckingRepository.LockingElementsToDelete"));

        Collection<File> filesToLockAndDelete = null;
        ICmsLockResult lockResult;

        try {
            filesToLockAndDelete = filesGetter.getRelatedRefFiles(this.refsToLockAndDelete);
            // Any driver failure aborts the whole repair before any file is deleted: it is written
            // to the report and rethrown as CmsException.
            lockResult = cmsWork.lock(monitor, filesToLockAndDelete, true, "Removing orphans elements from repository.");
        } catch (CmsDriverException e) {
            StringBuilder log = new StringBuilder();
            log.append("ERROR locking elements: \n  ");
            log.append(e.getLocalizedMessage());
            log.append("\n");
            report.append("\n ");
            report.append(log);
            throw new CmsException(log.toString(), e);
        }

        // Refused elements are reported with full name and uuid; only getLockedElements is
        // returned for deletion.
        for (MRef ref : lockResult.getAlreadyLockedElements()) {
            report.append(" - ");
            report.append(this.symbolService.getFullName(ref));
            report.append(" {");
            report.append(ref.uuid);
            report.append("} is already locked elsewhere, cannot delete it.\n");
        }

        for (IRefResultEntry failure : lockResult.getLockFailures()) {
            MRef ref = failure.getRef();
            report.append(" - ");
            report.append(this.symbolService.getFullName(ref));
            report.append(" {");
            report.append(ref.uuid);
            report.append("} :");
            report.append(failure.getMessage());
            report.append("\n");
        }

        return lockResult.getLockedElements();
    }

    /**
     * Remove the versioned elements and files from the version.
     * 
     * @param report where to write what is done.
     * @param monitor the progress monitor, one unit of work per element to delete
     * @param commitDetail
     * @param cmsWork
     * @param filesGetter
     */
    private void deleteElements(StringBuilder report, IModelioProgress monitor, CommitConfigFragment commitDetail, ICmsWork cmsWork, ICmsFilesGetter filesGetter) {

        SubProgress mon = SubProgress.convert(monitor, this.refsToDelete.size());
        for (MRef ref : this.refsToDelete) {
            // Cached before its files are removed, so later reports can still name the element.
            this.symbolService.cacheSymbol(ref);
            // Remove from VM.
            try {
                // Remove file from VM.
                for (File f : filesGetter.getRelatedRefFiles(ref)) {
                    // Each file is scheduled for removal and then deleted from disk. A failure
                    // skips this ref's remaining files and leaves the ref out of the deleted
                    // elements, but the loop moves on to the next ref.
                    cmsWork.scheduleDelete(f);
                    // Remove from disk too.
                    Files.delete(f.toPath());
                }

                // For commit notification, store the deleted element.
                commitDetail.addDeletedElement(ref);

            } catch (CmsException e) {
                report.append("Failed removing from version ");
                report.append(this.symbolService.getFullName(ref));
                report.append(": ");
                report.append(e.getLocalizedMessage());
                report.append("\n");
            } catch (IOException e) {
                report.append("Failed deleting file of ");
                report.append(this.symbolService.getFullName(ref));
                report.append(": ");
                report.append(e.getLocalizedMessage());
                report.append("\n");
            }

            mon.worked(1);
        }

    }
}
