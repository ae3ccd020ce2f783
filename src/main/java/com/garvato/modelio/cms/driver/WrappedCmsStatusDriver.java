/*
 * Implements ICmsStatusDriver by forwarding each call, with the same arguments, to the status
 * driver given at construction and returning its result or exception unchanged. Subclasses
 * override the calls they change, and nothing here caches or converts, so snapshots and futures
 * are the wrapped driver's own objects.
 */
package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Status driver decorator: forwards every call to the wrapped status driver. Subclasses override the calls they change.
 */
public class WrappedCmsStatusDriver implements ICmsStatusDriver {
    /**
     * Not checked for null, so a null driver makes the first forwarded call throw
     * NullPointerException.
     */
    protected final ICmsStatusDriver wrapped;

    public WrappedCmsStatusDriver(ICmsStatusDriver wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public IStatusSnapshot getStatusSnapShot(IModelioProgress monitor, boolean remote) throws CmsDriverException {
        return this.wrapped.getStatusSnapShot(monitor, remote);
    }

    @Override
    public ICmsStatus getStatus(File f, boolean remote) throws CmsDriverException {
        return this.wrapped.getStatus(f, remote);
    }

    /**
     * The future is the wrapped driver's own, so completing or cancelling it acts there directly.
     */
    @Override
    public CompletableFuture<ICmsStatus> asyncGetStatus(File f, boolean remote) {
        return this.wrapped.asyncGetStatus(f, remote);
    }

    @Override
    public CompletableFuture<IStatusSnapshot> asyncGetStatusBatch(Collection<File> files, boolean remote) {
        return this.wrapped.asyncGetStatusBatch(files, remote);
    }

    @Override
    public CompletableFuture<IStatusSnapshot> getBackgroundStatusProgress(IModelioProgress monitor, boolean useRemote) {
        return this.wrapped.getBackgroundStatusProgress(monitor, useRemote);
    }

    /**
     * A subclass keeping its own cache overrides all three invalidate methods, since each one
     * forwards separately.
     */
    @Override
    public void invalidateCaches() {
        this.wrapped.invalidateCaches();
    }

    @Override
    public void invalidateCache(File modifiedFile) {
        this.wrapped.invalidateCache(modifiedFile);
    }

    @Override
    public void invalidateCache(Collection<File> destinationFiles) {
        this.wrapped.invalidateCache(destinationFiles);
    }

    @Override
    public void dispose() {
        this.wrapped.dispose();
    }
}
