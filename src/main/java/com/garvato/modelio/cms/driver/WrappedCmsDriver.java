/*
 * Implements ICmsDriver by forwarding every method to the driver given at construction, with the
 * same arguments, and handing back its result or exception unchanged. Subclasses override only the
 * calls they alter and reach the rest through this.wrapped. The only state is that reference, and
 * nothing here adds locking, caching or checks, so call order and threading rules are those of the
 * wrapped driver. Calls the wrapped driver makes on itself stay inside it and never reach an
 * override in a subclass.
 */
package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.CmsRevisionRange;
import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Driver decorator: forwards every call to the wrapped driver. Subclasses override the calls they change.
 */
public class WrappedCmsDriver implements ICmsDriver {
    /**
     * Set once by the constructor and shared with subclasses. It is not checked for null: a null
     * driver is accepted here, and the first forwarded call then throws NullPointerException.
     */
    protected final ICmsDriver wrapped;

    /**
     * The given driver itself is kept, not a copy, so calls made on it directly elsewhere act on
     * the same driver this decorator forwards to.
     */
    public WrappedCmsDriver(ICmsDriver wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void createRepositoryStructure(IModelioProgress monitor, MMetamodel metamodel) throws CmsDriverException {
        this.wrapped.createRepositoryStructure(monitor, metamodel);
    }

    /**
     * Disposal passes through, so a subclass holding resources of its own overrides this, releases
     * them, and still forwards to the wrapped driver.
     */
    @Override
    public void dispose() {
        this.wrapped.dispose();
    }

    /**
     * The files getter goes only to the wrapped driver, and getFilesGetter reads it back from
     * there, so the two agree as long as neither is overridden alone.
     */
    @Override
    public void initialize(ICmsFilesGetter filesGetter) {
        this.wrapped.initialize(filesGetter);
    }

    @Override
    public void updateRepositoryStructure(IModelioProgress monitor, MMetamodel metamodel) throws CmsDriverException {
        this.wrapped.updateRepositoryStructure(monitor, metamodel);
    }

    @Override
    public URI getRepositoryUri() {
        return this.wrapped.getRepositoryUri();
    }

    @Override
    public String getUser() {
        return this.wrapped.getUser();
    }

    @Override
    public boolean isVersioned(Path path) {
        return this.wrapped.isVersioned(path);
    }

    /**
     * Each getLog overload forwards on its own, and the short form does not route through the long
     * one here, so a subclass that changes logs overrides both.
     */
    @Override
    public ICmsLog getLog(IModelioProgress monitor, Collection<File> targetFiles) throws CmsDriverException {
        return this.wrapped.getLog(monitor, targetFiles);
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor,String fromRevision,String toRevision, Collection<File> targetFiles, boolean allFiles) throws CmsDriverException {
        return this.wrapped.getLog(monitor, fromRevision, toRevision, targetFiles, allFiles);
    }

    @Override
    public void getFileContent(File f,OutputStream outputStream,String revision) throws CmsDriverException {
        this.wrapped.getFileContent(f, outputStream, revision);
    }

    @Override
    public Collection<String> suggestMergeSources() throws CmsAuthenticationException, CmsDriverException {
        return this.wrapped.suggestMergeSources();
    }

    /**
     * The repository comes straight from the wrapped driver, and this layer neither tracks nor
     * closes it.
     */
    @Override
    public IRepository buildConflictRepository(Path tempPath, Collection<MObject> baseElements, Collection<File> files, ConflictSide side) throws IOException {
        return this.wrapped.buildConflictRepository(tempPath, baseElements, files, side);
    }

    @Override
    public StructureSnapshot getStructureSnapshot() {
        return this.wrapped.getStructureSnapshot();
    }

    @Override
    public ICmsRepositoryProperties getAdminProperties() throws IOException {
        return this.wrapped.getAdminProperties();
    }

    /**
     * Returns the wrapped driver's status driver as is, not inside a WrappedCmsStatusDriver, so a
     * subclass that changes status answers overrides this and wraps the result.
     */
    @Override
    public ICmsStatusDriver getStatusDriver() {
        return this.wrapped.getStatusDriver();
    }

    /**
     * The geometry is the wrapped driver's, so the file paths callers derive from it are the ones
     * the wrapped driver acts on.
     */
    @Override
    public ExmlFileAccess getFilesGeometry() {
        return this.wrapped.getFilesGeometry();
    }

    @Override
    public ICmsFilesGetter getFilesGetter() {
        return this.wrapped.getFilesGetter();
    }

    @Override
    public void cleanUpWorkingCopy(IModelioProgress monitor) throws CmsDriverException {
        this.wrapped.cleanUpWorkingCopy(monitor);
    }

    @Override
    public ICmsUpdateResult exportRepository(IModelioProgress monitor, final String url, String revision,File dest) throws CmsDriverException, InterruptedException {
        return this.wrapped.exportRepository(monitor, url, revision, dest);
    }

    @Override
    public void exportDiffRepository(IModelioProgress monitor, Path destination, String localRevision, String remoteRevision, Collection <MObject> baseElements) throws CmsDriverException, InterruptedException {
        this.wrapped.exportDiffRepository(monitor, destination, localRevision, remoteRevision, baseElements);
    }

    @Override
    public void checkout(IModelioProgress monitor) throws CmsDriverException {
        this.wrapped.checkout(monitor);
    }

    @Override
    public void checkout(String url, File dest, IAuthData authData, IModelioProgress monitor) throws CmsDriverException {
        this.wrapped.checkout(url, dest, authData, monitor);
    }

    /**
     * stealIt and comment pass through untouched, and what stealing a lock does is up to the
     * wrapped driver.
     */
    @Override
    public ICmsLockResult lock(IModelioProgress monitor, Collection<File> files, boolean stealIt,String comment) throws CmsDriverException {
        return this.wrapped.lock(monitor, files, stealIt, comment);
    }

    @Override
    public ICmsUnlockResult unlock(IModelioProgress monitor, Collection<File> files, boolean steal) throws CmsDriverException {
        return this.wrapped.unlock(monitor, files, steal);
    }

    /**
     * moveFile and copyFile take no monitor, so they report no progress through this layer, and
     * doLocking is forwarded as given.
     */
    @Override
    public void moveFile(File source, File dest, boolean doLocking) throws CmsDriverException {
        this.wrapped.moveFile(source, dest, doLocking);
    }

    @Override
    public void copyFile(File source, File dest, boolean doLocking) throws CmsDriverException {
        this.wrapped.copyFile(source, dest, doLocking);
    }

    @Override
    public void addFile(File file) throws CmsDriverException {
        this.wrapped.addFile(file);
    }

    @Override
    public void addFile(File target, Map<String, String> contents) throws CmsDriverException {
        this.wrapped.addFile(target, contents);
    }

    /**
     * The single-file and collection forms of scheduleDelete, like the two addFile forms, are
     * separate calls into the wrapped driver, so overriding one leaves the other forwarding
     * unchanged.
     */
    @Override
    public void scheduleDelete(final File f) throws CmsDriverException {
        this.wrapped.scheduleDelete(f);
    }

    @Override
    public void scheduleDelete(Collection<File> files) throws CmsDriverException {
        this.wrapped.scheduleDelete(files);
    }

    @Override
    public void cancelDelete(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        this.wrapped.cancelDelete(monitor, files);
    }

    @Override
    public void revert(IModelioProgress monitor, Collection<File> elts) throws CmsDriverException {
        this.wrapped.revert(monitor, elts);
    }

    /**
     * The annotation sits among the modifiers, which Java allows, so it applies to this method
     * just like one written above it.
     */
    @Override
    public @SuppressWarnings("javadoc") void setResolved(Collection<File> files, ConflictSide side) throws CmsDriverException {
        this.wrapped.setResolved(files, side);
    }

    /**
     * The two merge overloads forward independently: one takes source names, the other a base
     * revision and revision ranges.
     */
    @Override
    public ICmsUpdateResult merge(IModelioProgress monitor, String targetRev, final Collection<String> sources) throws CmsDriverException, OutdatedElementsException {
        return this.wrapped.merge(monitor, targetRev, sources);
    }

    @Override
    public ICmsUpdateResult merge(IModelioProgress monitor, String baseRev, final String targetRev, final Collection<CmsRevisionRange> revisionRanges) throws CmsDriverException, OutdatedElementsException {
        return this.wrapped.merge(monitor, baseRev, targetRev, revisionRanges);
    }

    @Override
    public ICmsUpdateResult revertRevision(IModelioProgress monitor, String revision) throws CmsDriverException, OutdatedElementsException {
        return this.wrapped.revertRevision(monitor, revision);
    }

    @Override
    public ICmsUpdateResult switchWorkingCopy(IModelioProgress monitor, String branch) throws CmsDriverException {
        return this.wrapped.switchWorkingCopy(monitor, branch);
    }

    @Override
    public void createBranch(String sourceUrl, String targetPath) throws CmsDriverException {
        this.wrapped.createBranch(sourceUrl, targetPath);
    }

    @Override
    public void createTag(String sourceUrl, String targetPath) throws CmsDriverException {
        this.wrapped.createTag(sourceUrl, targetPath);
    }

    @Override
    public void relocateRepository(IModelioProgress monitor, String newUrl) throws CmsDriverException {
        this.wrapped.relocateRepository(monitor, newUrl);
    }

    /**
     * The count is returned as the wrapped driver computes it, and nothing here interprets it.
     */
    @Override
    public int updateAdmin(IModelioProgress monitor) throws CmsDriverException {
        return this.wrapped.updateAdmin(monitor);
    }

    @Override
    public ICmsUpdateResult updateModel(IModelioProgress monitor, Collection<File> files, String revision) throws CmsDriverException {
        return this.wrapped.updateModel(monitor, files, revision);
    }

    @Override
    public ICmsCommitResult commit(IModelioProgress monitor, Collection<File> files, boolean keepLock, String logMessage) throws CmsDriverException, OutdatedElementsException {
        return this.wrapped.commit(monitor, files, keepLock, logMessage);
    }

    /**
     * commitAll does not pass through commit here, so overriding commit alone leaves committing
     * everything unchanged.
     */
    @Override
    public ICmsCommitResult commitAll(IModelioProgress monitor, String logMessage) throws CmsDriverException {
        return this.wrapped.commitAll(monitor, logMessage);
    }
}
