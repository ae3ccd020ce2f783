/*
 * Wraps two status drivers built from the same SVN client, file geometry, user and lock setting,
 * which differ only in the last constructor argument: false for the local one, true for the remote
 * one. Each status query goes to one of them, chosen by its askServer or remote flag. Cache
 * invalidation and disposal go to both. The holder keeps no status state of its own, so what a
 * query returns depends only on the driver it is routed to.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.IStatusSnapshot;

import java.io.File;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * A {@link ICmsStatusDriver} implementation holding a remote and a local status driver.<br/>
 * It dispatches API calls to the remote or local driver depending on the <i>askServer</i> flag.
 */
class SvnStatusDriverHolder implements ICmsStatusDriver {
    
    /**
     * Kept only for toString; both wrapped drivers receive the same user value at construction.
     */
    private final String user;
    private final ICmsStatusDriver localDriver;
    private final ICmsStatusDriver remoteDriver;
    
    /**
     * The three references are checked for null before either driver is built, so a null argument
     * fails here with a NullPointerException and no driver is created.
     */
    public SvnStatusDriverHolder(SVNClientManager svnClient, ExmlFileAccess geometry, String user, boolean enforceLocks) {
        Objects.requireNonNull(svnClient);
        Objects.requireNonNull(geometry);
        Objects.requireNonNull(user);
        this.user = user;
        this.localDriver = new SvnStatusDriver(svnClient, geometry, user, enforceLocks, false);
        this.remoteDriver = new SvnStatusDriver(svnClient, geometry, user, enforceLocks, true);
    }
    
    /**
     * A true flag selects the driver built with true as its last argument, and false selects the
     * one built with false.
     */
    private ICmsStatusDriver getDriver(boolean askServer) {
        if (askServer) {
            return remoteDriver;
        } else {
            return localDriver;
        }        
    }
    
    @Override
    public CompletableFuture<ICmsStatus> asyncGetStatus(File f, boolean askServer) {
        // The flag is also passed on unchanged, so the chosen driver sees the same value that
        // selected it.
        return getDriver(askServer).asyncGetStatus(f, askServer);
    }
    
    @Override
    public CompletableFuture<IStatusSnapshot> asyncGetStatusBatch(Collection<File> files, boolean askServer) {
        return getDriver(askServer).asyncGetStatusBatch(files, askServer);
    }
    
    @Override
    public ICmsStatus getStatus(File file, boolean askServer) throws CmsDriverException {
        return getDriver(askServer).getStatus(file, askServer);
    }
    
    @Override
    public IStatusSnapshot getStatusSnapShot(IModelioProgress aMonitor, boolean remote) throws CmsDriverException {
        // Here the remote argument chooses the driver, in the same way askServer does for the
        // other queries.
        return getDriver(remote).getStatusSnapShot(aMonitor, remote);
    }
    
    @Override
    public void invalidateCaches() {
        // The local driver is invalidated first; if that call throws, the remote driver's cache is
        // left as it was.
        getDriver(false).invalidateCaches();
        getDriver(true).invalidateCaches();
    }
    
    @Override
    public void invalidateCache(File file) {
        getDriver(false).invalidateCache(file);
        getDriver(true).invalidateCache(file);
    }
    
    @Override
    public void invalidateCache(Collection<File> files) {
        getDriver(false).invalidateCache(files);
        getDriver(true).invalidateCache(files);
    }
    
    @Override
    public void dispose() {
        // Disposal follows the same local-then-remote order, and a failure in the first call stops
        // the second.
        getDriver(false).dispose();
        getDriver(true).dispose();
    }
    
    @Override
    public CompletableFuture<IStatusSnapshot> getBackgroundStatusProgress(IModelioProgress progressListener, boolean remote) {
        return getDriver(remote).getBackgroundStatusProgress(progressListener, remote);
    }
    
    @Override
    public String toString() {
        // The text names the user and the local driver; the remote driver is not printed.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [user=");
        builder.append(this.user);
        builder.append(", localDriver=");
        builder.append(this.localDriver);
        builder.append("]");
        return builder.toString();
    }
}
