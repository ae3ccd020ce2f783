package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Base interface for CMS drivers. This interface should be made thread-safe as access to the cms could come from other
 * threads.
 * <p>
 * Application code is single-threaded and synchronous, make sure to put all the calls to the CMS Driver running in
 * another thread to avoid freezing the UI.
 */
public interface ICmsStatusDriver {

    /**
     * Get an object giving versioning status of the working copy.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param remote look at repository connection if required
     * @return the results on the status.
     * @throws CmsDriverException on error.
     */
    IStatusSnapshot getStatusSnapShot(IModelioProgress monitor, boolean remote) throws CmsDriverException;

    /**
     * Get the file status
     * 
     * @param f the source file
     * @param remote should remote be looked at
     * @return the file status
     * @throws CmsDriverException on error
     */
    ICmsStatus getStatus(File f, boolean remote) throws CmsDriverException;

    /**
     * Start an asynchronous, single item file status check.
     * 
     * @param f the file to tests.
     * @param remote should remote be looked at
     * @return The CompletableFuture to wait for the result.
     */
    CompletableFuture<ICmsStatus> asyncGetStatus(File f, boolean remote);

    /**
     * Start an asynchronous status check on several files.
     * 
     * @param files the files to check.
     * @param remote should remote be looked at
     * @return The CompletableFuture to wait for the result.
     */
    CompletableFuture<IStatusSnapshot> asyncGetStatusBatch(Collection<File> files, boolean remote);

    /**
     * Get the current background status update process.
     * 
     * @param monitor The progress monitor to use to monitor the advancement. Can be <code>null</code>.
     * @param useRemote Should the driver use the remote repository.
     * @return Completable future, if the status driver is currently busy. Null otherwise.
     */
    CompletableFuture<IStatusSnapshot> getBackgroundStatusProgress(IModelioProgress monitor, boolean useRemote);

    /**
     * Forces re-retrieving information from FS and repository.
     */
    void invalidateCaches();

    /**
     * File-based invalidation. Forces re-retrieving information from FS and repository.
     * 
     * @param modifiedFile changed file
     */
    void invalidateCache(File modifiedFile);

    /**
     * Forces re-retrieving information from FS and repository.
     * 
     * @param destinationFiles changed files
     */
    void invalidateCache(Collection<File> destinationFiles);

    /**
     * Close all resources owned by this client.
     */
    void dispose();

}
