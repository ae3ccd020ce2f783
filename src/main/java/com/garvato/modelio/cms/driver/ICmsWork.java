package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.CmsRevisionRange;
import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.OutdatedElementsException;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Configured CMS Client engine.
 * <p>
 * Access is thread-safe.
 */
public interface ICmsWork extends ICmsView, AutoCloseable {
    /**
     * Update files or folder, or the whole repository, to the given revision and fold local changes into it. If there is a
     * conflict then your local changes are kept and .mine file is saved.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files Files collection to update only. If null, update all.
     * @param revision the desired revision or "HEAD"
     * @return A result describing the set of changed files and the modified revision number.
     * @throws CmsDriverException on error
     */
    ICmsUpdateResult updateModel(IModelioProgress monitor, Collection<File> files, String revision) throws CmsDriverException;
    
    
    
    /**
     * Build a full-sized MRepository (dereferenced subtrees) with local changes vs target SVN URL. (previously known as the
     * fullDiff method)
     * <p>
     * Use the CMS synchronizer.
     * <p>
     * This involves:
     * <ul>
     * <li>Computation of diffs
     * <li>Synchronise model trees
     * <p>
     * If elements are frozen and the SVN version has been modified then modifications cannot be loaded (covers case of
     * conflicts too).
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param targetRev the target revision (num or "HEAD").
     * @param sources the list of URL to fetch. Must be main branch + safe branches
     * @return A result describing changed files and modified revision number.
     * @throws CmsDriverException on error
     * @throws OutdatedElementsException When {@link ICmsWork} is no longer based on the latest commits on the repository.
     *             Call {@link #updateModel(IModelioProgress,Collection,String)} first.
     */
    ICmsUpdateResult merge(IModelioProgress monitor, String targetRev, Collection<String> sources) throws CmsDriverException,
            OutdatedElementsException;

    /**
     * Build a full-sized MRepository (dereferenced subtrees) with local changes vs target SVN URL and using the given,
     * order-oriented revision range list.
     * <p>
     * Revision from revisions
     * 
     * <pre>
     * ranges MUST be sorted.
     * Single range model objects shape:
     *  r1 - r2: changes in objects from r1 to r2 are reverted, targeted revision if r2.
     *  r2 -> r1: changes in objects from r2 to r1, targeted revision if r1.
     * </pre>
     * 
     * Use the CMS synchronizer.
     * <p>
     * This involves:
     * <ul>
     * <li>Computation of diffs
     * <li>Synchronise model trees
     * <p>
     * If elements are frozen and the SVN version has been modified then modifications cannot be loaded (covers case of
     * conflicts too).
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param baseRev the base revision (num or "HEAD").
     * @param targetRev the target revision (num or "HEAD").
     * @param revisionRanges the revisions range list, ordered from "oldest changes" to "newest changes".
     * @return A result describing changed files and modified revision number.
     * @throws CmsDriverException on error
     * @throws OutdatedElementsException When {@link ICmsWork} is no longer based on the latest commits on the repository.
     *             Call {@link #updateModel(IModelioProgress,Collection,String)} first.
     */
    ICmsUpdateResult merge(IModelioProgress monitor, String baseRev, final String targetRev, final Collection<CmsRevisionRange> revisionRanges) throws CmsDriverException,
            OutdatedElementsException;

    /**
     * Revert the given revision, and all other commits made over it.
     * <p>
     * Changes in revision n produces changes in file n-1 and files after. To get back in a steady state, we have no choice but
     * to kill changes in files >= n.
     * <p>
     * This also restores non-atomic source file storage. It thus restores all file changes made in later commits.
     * <p>
     * The caveat is that editing is allowed (and not allowed), making this action an acceptable in only a very limited number
     * of cases.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param targetRevision the revision you want to remove changes from.
     * @return An description of changed files
     * @throws CmsDriverException on error
     * @throws OutdatedElementsException on out-of-date elements
     */
    ICmsUpdateResult revertRevision(IModelioProgress monitor, String targetRevision) throws CmsDriverException,
            OutdatedElementsException;

    /**
     * Swap the working copy to the specified branch and return updated MRepository.
     * <p>
     * Calling {@link #switchWorkingCopy(IModelioProgress, String)} causes the modification held in memory/filesystem to be
     * discarded. Always call {@link #switchWorkingCopy(IModelioProgress, String)} <b>OUT</b> of a modelio transaction.
     * <p>
     * To clear the recorder without checking out use {@link ICmsDriver#cleanUpWorkingCopy(IModelioProgress)}.
     * <p>
     * This is similar to {@link ICmsDriver#checkout(IModelioProgress)} but works when the driver is locked.
     * <p>
     * This implies that calling does not perform a versionned transaction.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param branch the branch path to switch to. (Like "host:port/repos/path/to/branch" or "branch/path")
     * @return the parsing result of EXML code.
     * @throws CmsDriverException on error
     */
    ICmsUpdateResult switchWorkingCopy(IModelioProgress monitor, String branch) throws CmsDriverException;

    /**
     * Called when marking a set of files as resolved.
     * 
     * @param files the files to resolve
     * @param side the side to use to resolve conflicts.
     * @throws CmsDriverException on error
     */
    void setResolved(Collection<File> files, ConflictSide side) throws CmsDriverException;

    /**
     * Export the repository content to the destination directory.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param baseRev the base revision.
     * @param targetRev the target revision.
     * @param dest the destination directory.
     * @return A result describing the exported files.
     * @throws CmsDriverException on error
     * @throws InterruptedException When operation is aborted.
     */
    ICmsUpdateResult exportRepository(IModelioProgress monitor, String baseRev, String targetRev, File dest) throws CmsDriverException, InterruptedException;

    
    /**
     * Export the differences of the given elements between two revisions to the destination directory.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param destination the destination directory.
     * @param baseRev the base revision.
     * @param targetRev the target revision.
     * @param elements the elements to export.
     * @throws CmsDriverException on error
     * @throws InterruptedException When operation is aborted.
     */
    void exportDiffRepository(IModelioProgress monitor,  Path destination, String baseRev, String targetRev, Collection<MObject> elements) throws CmsDriverException, InterruptedException;

    /**
     * Commit elements and lock the files. Returns the new repository revision.
     * <p>
     * Throw a {@link OutdatedElementsException} if elements needs to be updated first.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files the list of object in work copy to commit.
     * @param keepLock Keep files locked after the commit
     * @param logMessage commit message
     * @return commit results.
     * @throws CmsDriverException on error
     * @throws OutdatedElementsException on out-of-date elements in local fs. No commit is done, call
     *             {@link #updateModel(IModelioProgress, Collection, String)} and try again after fixing conflicts?
     */
    ICmsCommitResult commit(IModelioProgress monitor, Collection<File> files, boolean keepLock, String logMessage)
            throws CmsDriverException, OutdatedElementsException;

    /**
     * Commit all elements.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param logMessage commit message
     * @return commit results.
     * @throws CmsDriverException on error
     */
    ICmsCommitResult commitAll(IModelioProgress monitor, String logMessage) throws CmsDriverException;

    /**
     * Add a file to the version control system.
     * 
     * @param file the file or folder to add to version control.
     * @throws CmsDriverException on error
     */
    void addFile(File file) throws CmsDriverException;

    /**
     * See {@link #addFile(File)}.
     * 
     * @param target The newly created file.
     * @param contents The contents to store into the file. If <code>null</code>, the file will be initialized with an
     *            empty string.
     * @throws CmsDriverException on error
     */
    void addFile(File target, Map<String, String> contents) throws CmsDriverException;

    /**
     * Schedule a file or folder for deletion on the next commit.
     * 
     * @param f the file or folder to remove from version control.
     * @throws CmsDriverException on error
     */
    void scheduleDelete(final File f) throws CmsDriverException;

    /**
     * See {@link #scheduleDelete(File)}.
     * 
     * @param files the files to remove from version control.
     * @throws CmsDriverException on error
     */
    void scheduleDelete(Collection<File> files) throws CmsDriverException;

    /**
     * If the file is scheduled for deletion, then cancel the deletion. If the file had been deleted locally (not scheduled
     * for deletion), then restore it in its last state.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files a collection of file to restore.
     * @throws CmsDriverException on error
     */
    void cancelDelete(IModelioProgress monitor, Collection<File> files) throws CmsDriverException;

    /**
     * Revert changes done in the local files. Remove all svn locks. Reset SVN status. If reverted file was on a deleted
     * directory then the directory is restored. Deleted directory are restored first.
     * <p>
     * If any of given model tree objects is locked then this will only be effective if locks have been done by current owner.
     * The EMF locking status on this object is kept as is.<br>
     * modified emf elements will be back in vss state :
     * <ul>
     * <li>not deleted
     * <li>not edited
     * <li>not locked
     * </ul>
     * Status may have priority over the operation currently running.<br>
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files the files to revert
     * @return the result of files update
     * @throws CmsDriverException on error
     */
    ICmsUpdateResult revert(IModelioProgress monitor, Collection<File> files) throws CmsDriverException;
    
    /**
     * Remove non-versioned files from working copy (in current FS location).
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files files to remove from working copy
     * @return the result of files update
     * @throws CmsDriverException on error
     */
    ICmsUpdateResult removeFiles(IModelioProgress monitor, Collection<File> files) throws CmsDriverException;

    /**
     * Ask for the locking status of all of the given model elements and files.
     * <p>
     * Locking status is full server-side.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files a list of files to lock
     * @param stealIt do we might hunt others lock
     * @param comment a comment to put in the repository for locking purposes.
     * @return the resolved Ids of locked elements, even if up-to-date
     * @throws CmsDriverException on error
     */
    ICmsLockResult lock(IModelioProgress monitor, Collection<File> files, boolean stealIt, String comment) throws CmsDriverException;

    /**
     * Unlock the server elements corresponding to given modelel elements.
     * <p>
     * Modification to given objects may not be commited after unlocking. Otherwise, server will throw some "file is not
     * locked" error... EDIT has priority over the unlocking being processed modelKey the server.
     * <p>
     * Use asserts
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param files a list of files to lock
     * @param steal do we might hunt others lock
     * @return the result of unlocking operation. Exact unlocked ids may be different thant user-requested ids.
     * @throws CmsDriverException on error
     */
    ICmsUnlockResult unlock(IModelioProgress monitor, Collection<File> files, boolean steal) throws CmsDriverException;

    /**
     * Move a file from <code>path</code> to <code>(targetDir/path.getFileName())</code>
     * 
     * @param source the file to manage
     * @param dest the destination path
     * @param doLocking true to lock the file using target repository if any.
     * @throws CmsDriverException on error
     */
    void moveFile(File source, File dest, boolean doLocking) throws CmsDriverException;

    /**
     * Copy a file from <code>path</code> to <code>(targetDir/path.getFileName())</code>
     * 
     * @param source the file to manage
     * @param dest the destination path
     * @param doLocking true to lock the file using target repository if any.
     * @throws CmsDriverException on error
     */
    void copyFile(File source, File dest, boolean doLocking) throws CmsDriverException;

    /**
     * Copy a branch from a repository to a target location
     * 
     * @param sourceUrl source URL
     * @param targetPath destination path relative to repository URL.
     * @throws CmsDriverException on error
     */
    void createBranch(String sourceUrl, String targetPath) throws CmsDriverException;

    /**
     * Copy a branch from a repository to a target location
     * 
     * @param sourceUrl source URL
     * @param targetPath destination path relative to repository URL.
     * @throws CmsDriverException on error
     */
    void createTag(String sourceUrl, String targetPath) throws CmsDriverException;

    /**
     * Relocate the working copy to another repository URL.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param newUrl the new repository URL.
     * @throws CmsDriverException on error
     */
    void relocateRepository(IModelioProgress monitor, String newUrl) throws CmsDriverException;

    /**
     * Update repository structure.
     * 
     * @param monitor monitor to report progress to
     * @param metamodel the metamodel to save in the repository structure.
     * @throws CmsDriverException on error
     */
    void updateRepositoryStructure(IModelioProgress monitor, MMetamodel metamodel) throws CmsDriverException;

    /**
     * Update the repository admin files.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @return the driver specific result value.
     * @throws CmsDriverException on error
     */
    int updateAdmin(IModelioProgress monitor) throws CmsDriverException;

    /**
     * Redeclared without a throws clause, which narrows AutoCloseable.close(). Callers using an
     * ICmsWork in try-with-resources therefore need not catch Exception. Implementations cannot
     * throw checked exceptions from close; failures must be handled inside or rethrown unchecked.
     */
    @Override
    void close();

}
