/*
 * Wraps an ICmsDriver so that each CMS operation first checks that the scope is still open, then
 * delegates to the driver, and then tells the ModelRefreshService which model elements the change
 * touched. Operations that change file contents, such as update, merge, revert, switch,
 * removeFiles and setResolved, get or build an ICmsUpdateResult and pass it to handlePostUpdate.
 * handlePostUpdate forwards it to processResult, with a flag that is true only in DEFERRED mode.
 * Commit, lock, unlock and addFile only refresh the CMS status of loaded elements. Files are
 * mapped to model references through the driver's ExmlFileAccess, which skips non-model files.
 * After close(), every other public method throws IllegalStateException.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.api.CmsRevisionRange;
import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsLog;
import com.garvato.modelio.cms.driver.ICmsRepositoryProperties;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

class CmsWorkScope implements ICmsWork {
    private final ICmsDriver driver;
    private final ModelRefreshService refreshService;
    /**
     * Only decides the boolean that handlePostUpdate passes to processResult; it is true when this
     * is RefreshMode.DEFERRED and false for any other mode.
     */
    private final RefreshMode mode;
    /**
     * Set by close() and never cleared, so a closed scope cannot be reopened; checkOpen reads it
     * at the start of every delegated call.
     */
    private boolean closed = false;

    CmsWorkScope(ICmsDriver driver, ModelRefreshService refreshService, RefreshMode mode) {
        this.driver = driver;
        this.refreshService = refreshService;
        this.mode = mode;
    }

    @Override
    public URI getRepositoryUri() {
        checkOpen();
        return driver.getRepositoryUri();
    }

    @Override
    public ICmsStatusDriver getStatusDriver() {
        checkOpen();
        return driver.getStatusDriver();
    }

    @Override
    public ExmlFileAccess getFilesGeometry() {
        checkOpen();
        return driver.getFilesGeometry();
    }

    @Override
    public ICmsFilesGetter getFilesGetter() {
        checkOpen();
        return driver.getFilesGetter();
    }

    @Override
    public String getUser() {
        checkOpen();
        return driver.getUser();
    }

    @Override
    public boolean isVersioned(Path dir) {
        checkOpen();
        return driver.isVersioned(dir);
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        checkOpen();
        return driver.getLog(monitor, files);
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor, String branchUrl, String fromRevision, Collection<File> files,
            boolean stopOnBranchStart) throws CmsDriverException {
        checkOpen();
        return driver.getLog(monitor, branchUrl, fromRevision, files, stopOnBranchStart);
    }

    @Override
    public void getFileContent(File filePath, OutputStream dst, String revision) throws CmsDriverException {
        checkOpen();
        driver.getFileContent(filePath, dst, revision);
    }

    @Override
    public Collection<String> suggestMergeSources() throws CmsAuthenticationException, CmsDriverException {
        checkOpen();
        return driver.suggestMergeSources();
    }

    @Override
    public IRepository buildConflictRepository(Path runtimePath, Collection<MObject> conflictedElements,
            Collection<File> conflictedFiles, ConflictSide side) throws IOException {
        checkOpen();
        return driver.buildConflictRepository(runtimePath, conflictedElements, conflictedFiles, side);
    }

    @Override
    public StructureSnapshot getStructureSnapshot() {
        checkOpen();
        return driver.getStructureSnapshot();
    }

    @Override
    public ICmsRepositoryProperties getAdminProperties() throws IOException {
        checkOpen();
        return driver.getAdminProperties();
    }

    @Override
    public ICmsUpdateResult updateModel(IModelioProgress monitor, Collection<File> additionalUpdates, String revision)
            throws CmsDriverException {
        checkOpen();
        // Splits the progress into 300 units: 200 for the driver update and 100 for processing the
        // refresh, so model refresh takes one third of the bar.
        SubProgress mon = SubProgress.convert(monitor, 300);
        ICmsUpdateResult ret = driver.updateModel(mon.newChild(200), additionalUpdates, revision);
        handlePostUpdate(mon.newChild(100), ret);
        return ret;
    }

    @Override
    public ICmsUpdateResult merge(IModelioProgress monitor, String fromUrl, Collection<String> revisions)
            throws CmsDriverException, OutdatedElementsException {
        checkOpen();
        SubProgress mon = SubProgress.convert(monitor, 300);
        ICmsUpdateResult ret = driver.merge(mon.newChild(200), fromUrl, revisions);
        // Deleted elements are handed to loadDeletedElements before the result is processed;
        // updateModel and switchWorkingCopy do not take this step.
        refreshService.loadDeletedElements(ret);
        handlePostUpdate(mon.newChild(100), ret);
        return ret;
    }

    @Override
    public ICmsUpdateResult merge(IModelioProgress monitor, String fromUrl, String fromRevision,
            Collection<CmsRevisionRange> revisions) throws CmsDriverException, OutdatedElementsException {
        checkOpen();
        SubProgress mon = SubProgress.convert(monitor, 300);
        ICmsUpdateResult ret = driver.merge(mon.newChild(200), fromUrl, fromRevision, revisions);
        refreshService.loadDeletedElements(ret);
        handlePostUpdate(mon.newChild(100), ret);
        return ret;
    }

    @Override
    public ICmsUpdateResult revertRevision(IModelioProgress monitor, String revision) throws CmsDriverException,
            OutdatedElementsException {
        checkOpen();
        // Same 200/100 split and the same order as merge: first load the deleted elements, then
        // process the result.
        SubProgress mon = SubProgress.convert(monitor, 300);
        ICmsUpdateResult ret = driver.revertRevision(mon.newChild(200), revision);
        refreshService.loadDeletedElements(ret);
        handlePostUpdate(mon.newChild(100), ret);
        return ret;
    }

    @Override
    public ICmsUpdateResult switchWorkingCopy(IModelioProgress monitor, String newRepositoryPath)
            throws CmsDriverException {
        checkOpen();
        // Uses 150 units, with 50 for the driver and 100 for the refresh, so here the refresh gets
        // two thirds of the bar instead of one third.
        SubProgress mon = SubProgress.convert(monitor, 150);
        ICmsUpdateResult ret = driver.switchWorkingCopy(mon.newChild(50), newRepositoryPath);
        handlePostUpdate(mon.newChild(100), ret);
        return ret;
    }

    @Override
    public void setResolved(Collection<File> conflictedFiles, ConflictSide side) throws CmsDriverException {
        checkOpen();
        driver.setResolved(conflictedFiles, side);
        // Resolving with ConflictSide.MERGED triggers no model refresh. Any other side wraps the
        // model references of the conflicted files in a SimpleUpdateResult and processes it with a
        // null monitor.
        if (side != ConflictSide.MERGED) {
            ICmsUpdateResult cmsRes = new SimpleUpdateResult(new ArrayList<>(getRefs(conflictedFiles)));
            handlePostUpdate(null, cmsRes);
        }
    }

    @Override
    public ICmsUpdateResult exportRepository(IModelioProgress monitor, String label, String revision, File destPath)
            throws CmsDriverException, InterruptedException {
        checkOpen();
        return driver.exportRepository(monitor, label, revision, destPath);
    }

    @Override
    public void exportDiffRepository(IModelioProgress monitor, Path runtimePath, String url, String revision,
            Collection<MObject> requiredElements) throws CmsDriverException, InterruptedException {
        checkOpen();
        driver.exportDiffRepository(monitor, runtimePath, url, revision, requiredElements);
    }

    @Override
    public ICmsCommitResult commit(IModelioProgress monitor, Collection<File> files, boolean keepLock, String message)
            throws CmsDriverException, OutdatedElementsException {
        checkOpen();
        // The status refresh in finally runs whether the commit returns or throws, for example on
        // OutdatedElementsException, but only for loaded elements of the given files.
        try {
            return driver.commit(monitor, files, keepLock, message);
        } finally {
            refreshService.refreshStatus(refreshService.getLoadedFiles(files));
        }
    }

    @Override
    public ICmsCommitResult commitAll(IModelioProgress monitor, String message) throws CmsDriverException {
        checkOpen();
        // Unlike commit, the refresh here runs only when commitAll returns normally, and it covers
        // all loaded CMS nodes rather than a file list.
        ICmsCommitResult ret = driver.commitAll(monitor, message);
        refreshService.refreshStatus(refreshService.getAllLoadedCmsNodes());
        return ret;
    }

    @Override
    public void addFile(File file) throws CmsDriverException {
        checkOpen();
        driver.addFile(file);
        // Only model files map to an MRef; adding any other file changes no element status.
        if (driver.getFilesGeometry().isModelFile(file)) {
            MRef ref = driver.getFilesGeometry().getObRef(file);
            refreshService.refreshStatus(refreshService.getLoadedRefs(Collections.singleton(ref)));
        }
    }

    @Override
    public void addFile(File file, Map<String, String> fileSvnProperties) throws CmsDriverException {
        checkOpen();
        driver.addFile(file, fileSvnProperties);
        if (driver.getFilesGeometry().isModelFile(file)) {
            MRef ref = driver.getFilesGeometry().getObRef(file);
            refreshService.refreshStatus(refreshService.getLoadedRefs(Collections.singleton(ref)));
        }
    }

    @Override
    public void scheduleDelete(File file) throws CmsDriverException {
        checkOpen();
        driver.scheduleDelete(file);
    }

    @Override
    public void scheduleDelete(Collection<File> filesToDelete) throws CmsDriverException {
        checkOpen();
        driver.scheduleDelete(filesToDelete);
    }

    @Override
    public void cancelDelete(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        checkOpen();
        driver.cancelDelete(monitor, files);
    }

    @Override
    public ICmsUpdateResult revert(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        checkOpen();
        SubProgress mon = SubProgress.convert(monitor, 100);
        // Takes a snapshot of which paths are not regular files before the revert, so each file
        // can be classified by comparing its state before and after the revert.
        Collection<File> absentFiles = new HashSet<>();

        for (File f : files) {
            if (!f.isFile()) {
                absentFiles.add(f);
            }
        }

        RevertUpdateResult result = null;
        // The classification sits in finally so that it runs even when driver.revert throws; in
        // that case the exception still propagates and the loading and refresh after the block are
        // skipped.
        try {
            driver.revert(mon.newChild(40), files);
        } finally {

            Collection<File> deletedFiles = new ArrayList<>();
            Collection<File> createdFiles = new ArrayList<>();
            Collection<File> modifiedFiles = new ArrayList<>();

            // A file that exists both before and after counts as modified, one absent before and
            // present after counts as created, and one present before and absent after counts as
            // deleted; a file absent in both states is ignored. Example: files [a, b] with b
            // missing beforehand, and after the revert a exists and b exists, gives modified [a]
            // and created [b].
            for (File f : files) {
                if (!f.isFile()) {
                    if (!absentFiles.contains(f)) {
                        deletedFiles.add(f); // deleted file
                    }
                } else {
                    if (absentFiles.contains(f)) {
                        createdFiles.add(f); // restored file
                    } else {
                        modifiedFiles.add(f); // modified file
                    }
                }
            }

            // getRefs drops non-model files, so only model files appear in the RevertUpdateResult.
            Collection<MRef> createdRefs = getRefs(createdFiles);
            Collection<MRef> modifiedRefs = getRefs(modifiedFiles);
            Collection<MRef> deletedRefs = getRefs(deletedFiles);

            result = new RevertUpdateResult(new ArrayList<>(createdRefs), new ArrayList<>(modifiedRefs), new ArrayList<>(
                    deletedRefs));
        }
        // Reached only after a normal revert. Of the 100 progress units, 40 go to the driver and
        // 40 to processing, and the rest is never reported.
        refreshService.loadDeletedElements(result);
        handlePostUpdate(mon.newChild(40), result);
        return result;
    }

    @Override
    public ICmsUpdateResult removeFiles(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        checkOpen();
        SubProgress mon = SubProgress.convert(monitor, 100);
        // The references are collected from the path list before any file is deleted.
        Collection<MRef> deletedRefs = getRefs(files);

        // The working copy is not asked to delete the files; they are only removed from disk.
        // deleteIfExists treats a missing file as success. The first IOException aborts the loop
        // with the earlier files already deleted, and no refresh is done.
        for (File f : files) {
            try {
                Files.deleteIfExists(f.toPath());
            } catch (IOException e) {
                throw new CmsDriverException(e.getLocalizedMessage(), e);
            }
        }

        // The removal is reported as deletions only, with empty created and modified lists.
        RevertUpdateResult result = new RevertUpdateResult(Collections.emptyList(), Collections.emptyList(), new ArrayList<>(
                deletedRefs));

        refreshService.loadDeletedElements(result);
        handlePostUpdate(mon.newChild(100), result);
        return result;
    }

    @Override
    public ICmsLockResult lock(IModelioProgress monitor, Collection<File> filesToLock, boolean stealLock,
            String lockComment) throws CmsDriverException {
        checkOpen();
        try {
            // On success, status is refreshed for the elements the driver reports as locked, which
            // may be fewer than requested.
            ICmsLockResult ret = driver.lock(monitor, filesToLock, stealLock, lockComment);
            refreshService.refreshStatus(refreshService.getLoadedRefs(ret.getLockedElements()));
            return ret;
        } catch (CmsDriverException e) {
            // => failed
            refreshService.refreshStatus(refreshService.getLoadedFiles(filesToLock));
            throw e;
        }
    }

    @Override
    public ICmsUnlockResult unlock(IModelioProgress monitor, Collection<File> filesToUnlock, boolean breakLock)
            throws CmsDriverException {
        checkOpen();
        // The status refresh runs only when unlock returns normally.
        ICmsUnlockResult ret = driver.unlock(monitor, filesToUnlock, breakLock);
        refreshService.refreshStatus(refreshService.getLoadedFiles(filesToUnlock));
        return ret;
    }

    @Override
    public void moveFile(File oldPath, File newPath, boolean doFsOperation) throws CmsDriverException {
        checkOpen();
        driver.moveFile(oldPath, newPath, doFsOperation);
    }

    @Override
    public void copyFile(File oldPath, File newPath, boolean doFsOperation) throws CmsDriverException {
        checkOpen();
        driver.copyFile(oldPath, newPath, doFsOperation);
    }

    @Override
    public void createBranch(String branchName, String message) throws CmsDriverException {
        checkOpen();
        driver.createBranch(branchName, message);
    }

    @Override
    public void createTag(String tagName, String message) throws CmsDriverException {
        checkOpen();
        driver.createTag(tagName, message);
    }

    @Override
    public void relocateRepository(IModelioProgress monitor, String newRepositoryPath) throws CmsDriverException {
        checkOpen();
        driver.relocateRepository(monitor, newRepositoryPath);
    }

    @Override
    public void updateRepositoryStructure(IModelioProgress monitor, MMetamodel metamodel) throws CmsDriverException {
        checkOpen();
        driver.updateRepositoryStructure(monitor, metamodel);
    }

    @Override
    public int updateAdmin(IModelioProgress monitor) throws CmsDriverException {
        checkOpen();
        return driver.updateAdmin(monitor);
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("CMS work scope is closed");
        }
    }

    /**
     * The monitor may be null, because setResolved passes none.
     */
    private void handlePostUpdate(IModelioProgress monitor, ICmsUpdateResult result) {
        refreshService.processResult(monitor, result, mode == RefreshMode.DEFERRED);
    }

    /**
     * Keeps the input order and any duplicates, and skips files the geometry does not recognise as
     * model files; an empty input gives an empty list.
     */
    private Collection<MRef> getRefs(Collection<File> files) {
        ExmlFileAccess geometry = driver.getFilesGeometry();
        Collection<MRef> coll = new ArrayList<>(files.size());
        for (File f : files) {
            if (geometry.isModelFile(f)) {
                coll.add(geometry.getObRef(f));
            }
        }
        return coll;
    }
}
