package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Path;
import java.util.Collection;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vstore.exml.resource.ExmlFileAccess;

/**
 * Base interface for CMS drivers. This interface should be made thread-safe as access to the cms could come from other
 * threads.
 * <p>
 * Application code is single-threaded and synchronous, make sure to put all the calls to the CMS Driver running in
 * another thread to avoid freezing the UI.
 */
public interface ICmsView {
    /**
     * Get the status driver.
     * 
     * @return the status driver.
     */
    ICmsStatusDriver getStatusDriver();
    
    /**
     * Get a configured file reader based on this repository geometry.
     * 
     * @return the file reader, <code>null</code> if working copy is lost.
     */
    ExmlFileAccess getFilesGeometry();

    /**
     * Get the filesGetter of this driver.
     * 
     * @return the filesGetter. Can be modified by caller but don't set <code>null</code> value.
     */
    ICmsFilesGetter getFilesGetter();

    /**
     * Get the Repository URI.
     * <p>
     * If working in offline mode, it should return uri of the repository of the origin.
     * 
     * @return The repository URI. File situated away from these elements will not be taken.
     */
    URI getRepositoryUri();

    /**
     * Get the user logged in the OS.
     * 
     * @return the user
     */
    String getUser();

    /**
     * Tell if a path is a Versioned object in this version control system.
     * 
     * @param path path to test
     * @return true if the file is of the given type
     */
    boolean isVersioned(Path path);

    /**
     * Get the history related to the given file list and only the files list. If null, get all the repository.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param targetFiles Files list to use to build the Log. If null, work on all the repository
     * @return an object to walk the history.
     * @throws CmsDriverException on error
     */
    ICmsLog getLog(IModelioProgress monitor, Collection<File> targetFiles) throws CmsDriverException;

    /**
     * Get the history related to the given file list and only the files list. If null, get all the repository.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param oldest The oldest revision to include in history.
     * @param youngest The more recent revision to include in history, must be greater than oldest.
     * @param targetFiles files list to use to build the Log. If null, work on all the repository
     * @param allFiles should we take into account files changes that are not related to the repository objects.
     * @return an object to walk the history.
     * @throws CmsDriverException on error
     */
    ICmsLog getLog(IModelioProgress monitor, String oldest, String youngest, Collection<File> targetFiles, boolean allFiles) throws CmsDriverException;

    /**
     * Get the exact content of a file in the given revision.
     * 
     * @param f The target file.
     * @param output The stream to write into.
     * @param revision The revision number to get.
     * @throws CmsDriverException on error
     */
    void getFileContent(File f, OutputStream output, String revision) throws CmsDriverException;

    /**
     * Suggest paths to other branches usable to merge changes with the current one.
     * <p>
     * Proposed history will look like (to prevent corrupted merges) :
     * 
     * <pre>
     *             D <-- current branch
     *            / \
     *  A <-- B - C \ E' <-- B' - C' <-- D' service branch
     *       \       \ \             \
     *        \       \ F <-- G <-- H - I <-- J service branch (child)
     *         \       \
     *          \       \ F' <-- G' service branch (child)
     *           \
     *            A' <-- B' service branch (child)
     * </pre>
     * 
     * A working copy must exist
     * 
     * @return the list of the branch paths. The oldest one first. Never <code>null</code>.
     * @throws CmsAuthenticationException when authentication is not valid for accessing the historydata.
     * @throws CmsDriverException on other error.
     */
    Collection<String> suggestMergeSources() throws CmsAuthenticationException, CmsDriverException;

    /**
     * Build a local repository with the given MObjects and their dependencies if any.
     * <p>
     * Fragments or blobs are located on the corresponding work copy fs location.
     * 
     * @param tempPath Empty folder to store the repository and contents.
     * @param baseElements The elements to export. For example TOP-level elements.
     * @param files An optional additional list of file.
     * @param side The side to export. Local or remote repository.
     * @return the built repository.
     * @throws IOException On I/O error.
     */
    IRepository buildConflictRepository(Path tempPath, Collection<MObject> baseElements, Collection<File> files, ConflictSide side) throws IOException;

    /**
     * Get the structural elements description of this repository.
     * 
     * @return the structural elements.
     */
    StructureSnapshot getStructureSnapshot();

    /**
     * Fetch the repository's admin properties.
     * 
     * @return The properties access.
     * @throws IOException on I/O error.
     */
    ICmsRepositoryProperties getAdminProperties() throws IOException;
}
