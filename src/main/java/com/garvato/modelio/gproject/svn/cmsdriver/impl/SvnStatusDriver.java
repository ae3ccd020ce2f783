/*
 * Answers Subversion status queries for the files of a model repository through an SVNKit client,
 * keeping one shared StatusSnapshot as a cache. Single-file lookups read the cached snapshot
 * first. When no snapshot exists, an empty one is installed and, unless a system property turns
 * this off, a BackgroundProcess thread fills it by scanning the model directory. Batch requests
 * that the cache does not cover are merged into one pending AggregatedSvnStatusRequest and
 * resolved on a worker pool, with each file going through getStatus. Whenever backgroundLock and
 * cachesLock are both held, backgroundLock is taken first, and StatusProgress forwards scan
 * progress and cancellation to weakly held listeners.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.modelio.vbasic.debug.ThreadDumper;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

class SvnStatusDriver implements ICmsStatusDriver {
    /**
     * Guards replacing and reading statusSnapShot; code that also needs backgroundLock acquires it
     * before this one, so the two monitors never wait on each other in opposite orders.
     */
    private final Object cachesLock = new Object();

    /**
     * Also used as a monitor, so the status calls in doGetStatus, scanDirStatus and
     * debugGetStatusError never overlap on this client.
     */
    private SVNClientManager svnClient;

    /** Do we check locks for status. (boolean) */
    private boolean enforceLocks;

    /** User logged to the cms. */
    private String user;

    /**
     * Each public status entry point asserts that its askServer or remote argument equals this
     * value.
     */
    private final boolean isRemote;

    /**
     * Null means there is no cache. A snapshot installed by launchBackgroundSnapshot starts empty:
     * getStatus adds single entries and the background scan adds the rest.
     */
    private StatusSnapshot statusSnapShot;

    /**
     * Read without a lock because it is volatile, but it is replaced only while backgroundLock is
     * held.
     */
    private volatile BackgroundProcess backgroundProcess;

    /**
     * Serializes starting, cancelling and querying background scans against cache replacement.
     */
    private final Object backgroundLock = new Object();
    /**
     * Status requests received during SVN latency period are cumulated into this request and executed by a following thread when latency ends.
     */
    private AggregatedSvnStatusRequest requestedStatuses;
    /**
     * Guards requestedStatuses: creating the pending batch, adding files to it, and detaching it
     * when a worker picks it up.
     */
    private final Object requestedStatusesLock = new Object();

    /**
     * Supplies the model directory, the directory depth of its layout and the file-to-object
     * reference mapping used as cache keys.
     */
    private ExmlFileAccess geometry;

    /**
     * Each factory has its own counter starting at 1, so threads are named, for example,
     * "SvnStatusDriver-async-1". They are daemon threads so that pending status work does not keep
     * the JVM running.
     */
    private static ThreadFactory createThreadFactory(String prefix) {
        final var asyncThreadCount = new AtomicLong();
        return r -> {
            final var t = new Thread(r, prefix + asyncThreadCount.addAndGet(1));
            t.setDaemon(true);
            return t;
        };
    }

    /** Single thread executor running the SVN client requests one at a time. */
    private final ExecutorService asyncSvnClientExecutor;
    /** Executor running the aggregated status requests in several threads. */
    private final ExecutorService asyncExecutor;
    /**
     * Interrupts running tasks and discards queued ones on both executors; a BackgroundProcess
     * thread is not touched here.
     */
    @Override
    public void dispose() {
        asyncExecutor.shutdownNow();
        asyncSvnClientExecutor.shutdownNow();
    }

    /**
     * Constructor.
     * @param svnClient svn client to drive.
     * @param geometry the geometry of the repository.
     * @param user the user currently logged to the cms
     * @param enforceLocks do we check locks for the status.
     * @param remote do we check the server for the status.
     */
    public SvnStatusDriver(SVNClientManager svnClient, ExmlFileAccess geometry, String user, boolean enforceLocks, boolean remote) {
        Objects.requireNonNull(svnClient);
        Objects.requireNonNull(geometry);
        Objects.requireNonNull(user);

        this.svnClient = svnClient;
        this.geometry = geometry;
        this.user = user;
        this.enforceLocks = enforceLocks;
        this.isRemote = remote;
        // Five workers and a queue of up to 10000 batch tasks. Because core threads may time out,
        // idle workers end after one minute and the pool can shrink to zero. A submission beyond
        // the queue throws RejectedExecutionException.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 5, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(10000), createThreadFactory("SvnStatusDriver-async-"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.asyncExecutor = threadPoolExecutor;
        // One thread runs the SVN client calls one at a time. A queue of ten bounds the backlog,
        // and an overflow is rejected and reported by doGetStatus as a driver exception.
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(10), createThreadFactory("SvnStatusDriver-svnclient-"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.asyncSvnClientExecutor = threadPoolExecutor;
    }

    @Override
    public CompletableFuture<ICmsStatus> asyncGetStatus(File f, boolean askServer) {
        // Wraps the file in a one-element batch and takes that file's status from whichever
        // snapshot the batch resolves to.
        return asyncGetStatusBatch(Set.of(f), askServer)
                .thenApply(snap -> snap.get(f));
    }

    @Override
    public CompletableFuture<IStatusSnapshot> asyncGetStatusBatch(Collection<File> files, boolean askServer) {
        assert askServer == isRemote;
        final StatusSnapshot existingSnapshot = getCachedStatusSnapShot(false);
        // Fast path: if the cached snapshot already has an entry for every requested file, the
        // whole cached snapshot is returned without any SVN call. The cache is not created here,
        // because launchIfAbsent is false.
        if (existingSnapshot != null && existingSnapshot.getAllFiles().keySet().containsAll(files)) {
            return CompletableFuture.completedFuture(existingSnapshot);
        }
        // Calls that arrive while a batch is pending join it. For example, requests for {a} and
        // then {b}, made before the worker starts, both receive the same future, which resolves
        // with statuses for a and b. After the worker detaches the batch, the next call opens a
        // new one.
        synchronized (this.requestedStatusesLock) {
            if (this.requestedStatuses == null) {
                final var newRequest = new AggregatedSvnStatusRequest();
                newRequest.addAll(files);
                // The task is submitted before the field is assigned, but the worker must take
                // requestedStatusesLock before reading it. So it only runs this check after this
                // block ends, and then sees newRequest.
                this.asyncExecutor.submit(() -> executeBatchStatusRequest(newRequest));
                this.requestedStatuses = newRequest;
            } else {
                this.requestedStatuses.addAll(files);
            }
            return this.requestedStatuses.result;
        }
    }

    /**
     * Runs on asyncExecutor. It first detaches its batch so that later requests open a new one,
     * then resolves every file through getStatus (cache first, SVN call otherwise). It completes
     * the shared future with a fresh snapshot that holds only those files. An Exception fails the
     * future and is only traced; an Error also fails the future and is then rethrown.
     */
    private void executeBatchStatusRequest(AggregatedSvnStatusRequest newRequest) {
        try {
            synchronized (this.requestedStatusesLock) {
                final var curBatch = this.requestedStatuses;
                // Each submitted task creates exactly one batch, so the pending batch must be the
                // one this task was given; a mismatch fails the future through the catch below.
                if (curBatch != newRequest) {
                    throw new IllegalStateException(String.format("expected %s != current %s", newRequest, curBatch));
                }
                this.requestedStatuses = null;
            }
            final StatusSnapshot ret = new StatusSnapshot();
            // started() records the time from batch creation to execution; a wait of more than 30
            // seconds is logged.
            if (newRequest.stats.started().isTooLong()) {
                ProjectSvn.LOG.info(newRequest + " waited longer than expected");
            }
            for (final File file : newRequest.requestedStatuses) {
                // Entries go in with a null object reference, whereas getStatus also records the
                // model object for model files.
                ret.add(file, null, getStatus(file, this.isRemote));
            }
            // ended() records the run time as total elapsed time minus the wait time; if either
            // one exceeds 30 seconds, the batch is logged.
            if (newRequest.stats.ended().isTooLong()) {
                ProjectSvn.LOG.info(newRequest + " runned longer than expected");
            }
            newRequest.result.complete(ret);
        } catch (Exception e) {
            Log.trace(e);
            // Fills the run time so the batch's toString shows how long it ran before failing.
            newRequest.stats.ended();
            newRequest.result.completeExceptionally(e);
        } catch (Error e) {
            Log.error(e);
            newRequest.stats.ended();
            newRequest.result.completeExceptionally(e);
            throw e;
        }
    }

    /**
     * A cache hit returns at once. On a miss, the answer is fetched from SVN and stored, keyed by
     * the file and, for model files, by its object reference, so invalidateCache can remove it.
     * When no cache exists, calling this also starts a background snapshot.
     */
    @Override
    public ICmsStatus getStatus(File file, boolean askServer) throws CmsDriverException {
        assert askServer == this.isRemote;

        // Never null here: if absent, an empty snapshot is installed by launchBackgroundSnapshot
        // and returned.
        StatusSnapshot cachedSnapShot = getCachedStatusSnapShot(true);

        ICmsStatus ret = cachedSnapShot.get(file);

        if (ret != null)
            return ret;

        // Cache miss: a single SVN call that may block for up to 30 seconds.
        ret = doGetStatus(file, askServer);
        if (this.geometry.isModelFile(file)) {
            cachedSnapShot.add(file, this.geometry.getObRef(file), ret);
        } else {
            cachedSnapShot.add(file, null, ret);
        }
        return ret;
    }

    @Override
    public IStatusSnapshot getStatusSnapShot(IModelioProgress aMonitor, boolean remote) throws CmsDriverException {
        // Runs a synchronous full scan into a new snapshot, which then replaces the cache. A
        // running background scan is not cancelled here and keeps writing into the snapshot it was
        // given.
        assert remote == this.isRemote;

        try {
            StatusSnapshot newSnap = new StatusSnapshot();
            // atOnce is true: one recursive SVN call covers the whole model directory instead of
            // one call per subdirectory.
            doGetStatusSnapShot(aMonitor, newSnap, true);
            synchronized (backgroundLock) {
                synchronized (cachesLock) {
                    // Installed only after the scan returns normally; on interruption or driver
                    // failure the previous cache is kept.
                    statusSnapShot = newSnap;
                }
            }
            return newSnap;
        } catch (InterruptedException e) {
            // An interruption, including a cancelled monitor, is reported to the caller as a
            // driver exception.
            throw new SvnDriverException(e);
        }
    }

    @Override
    public void invalidateCaches() {
        // Holding backgroundLock throughout keeps launchBackgroundSnapshot from starting a new
        // scan between the cancel and the clearing. After this, the next getStatus starts a fresh
        // background scan.
        synchronized (backgroundLock) {
            if (backgroundProcess != null) {
                backgroundProcess.cancel();
            }
            synchronized (cachesLock) {
                statusSnapShot = null;
            }
        }
    }

    /**
     * Submits the SVN call to the single client thread and waits up to 30 seconds while holding
     * the client monitor, so concurrent callers queue on the monitor. Paths outside a working copy
     * are answered with an SvnStatus built on a null SVNKit status instead of an error.
     */
    private ICmsStatus doGetStatus(final File path, boolean askServer) throws CmsDriverException {
        try {
            final ICmsStatus status;
            synchronized (this.svnClient) {
                final Future<ICmsStatus> future = this.asyncSvnClientExecutor.submit(() -> {
                    SVNStatus svnkitStatus = this.svnClient.getStatusClient().doStatus(path, askServer);
                    return new SvnStatus(path, svnkitStatus, this.user, this.enforceLocks);
                });
                status = future.get(30, TimeUnit.SECONDS);
            }
            return status;
        } catch (final ExecutionException e) {
            if (e.getCause() instanceof SVNException) {
                final var errorCode = ((SVNException) e.getCause()).getErrorMessage().getErrorCode();
                // These two codes mean the path is not in a working copy or is not found there;
                // they are answered as a status rather than raised.
                if (errorCode == SVNErrorCode.WC_NOT_WORKING_COPY || errorCode == SVNErrorCode.WC_PATH_NOT_FOUND) {
                    return new SvnStatus(path, null, this.user, this.enforceLocks);
                }
            }
            // Other failures of the SVN task, SVNKit or not, are wrapped with the
            // ExecutionException itself.
            throw new SvnDriverException(e);
        } catch (InterruptedException | TimeoutException | RejectedExecutionException e) {
            // On interruption, timeout or rejection, a thread deadlock report is attached to the
            // exception as suppressed information before it is wrapped.
            ThreadDumper.get().getDeadLocks().addAsSupressed(e);
            throw new SvnDriverException(e);
        }
    }

    /**
     * Fills the given snapshot through a DriverStatusHandler. With atOnce, one recursive call
     * covers the model directory. Otherwise the scan makes one call per directory, so cancellation
     * and interruption can be checked between calls. It scans first-level directories when the
     * layout has at most two levels, and second-level ones when it has more. Plain files at the
     * skipped levels, names starting with a dot, and hidden entries are ignored in that mode.
     */
    void doGetStatusSnapShot(IModelioProgress aMonitor, StatusSnapshot snapshot, boolean atOnce)
            throws CmsDriverException, InterruptedException {

        File reposDir = this.geometry.getModelDirectory();

        // Check if cancel was already asked
        if (aMonitor != null && aMonitor.isCanceled())
            throw new InterruptedException();

        if (atOnce) {
            StatusHandler statusHandler = new DriverStatusHandler(snapshot, this.user, this.geometry, aMonitor, this.enforceLocks);

            // Compute complete statuses
            scanDirStatus(reposDir, statusHandler, true);
        } else {
            // More than two levels sends the loop one directory deeper before calling
            // scanDirStatus.
            boolean isformat3 = this.geometry.getGeometry().getModelDirectoryLevels() > 2;
            File[] dirContent = reposDir.listFiles();
            // listFiles returns null when the path is not a readable directory; the snapshot is
            // then left unchanged.
            if (dirContent == null) {
                return;
            }

            // One progress unit per top-level entry, skipped entries included, because worked(1)
            // comes before the skip test.
            SubProgress monitor = SubProgress.convert(aMonitor, dirContent.length);
            StatusHandler statusHandler = new DriverStatusHandler(snapshot, this.user, this.geometry, aMonitor, this.enforceLocks);

            for (File f : dirContent) {
                // Check for cancel request
                if (monitor.isCanceled() || Thread.interrupted()) {
                    // Thread.interrupted clears the interrupt flag, and the thrown
                    // InterruptedException carries the cancellation instead.
                    throw new InterruptedException();
                }
                monitor.worked(1);

                if (!f.isDirectory() || f.getName().startsWith(".") || f.isHidden())
                    continue;

                if (!isformat3) {
                    scanDirStatus(f, statusHandler, true);
                } else {
                    // Format 3
                    File[] subContent = f.listFiles();

                    if (subContent == null) {
                        continue;
                    }

                    for (File subDir : subContent) {
                        // Check for cancel request
                        if (monitor.isCanceled() || Thread.interrupted()) {
                            throw new InterruptedException();
                        }

                        if (!subDir.isDirectory() || subDir.getName().startsWith(".") || subDir.isHidden())
                            continue;

                        scanDirStatus(subDir, statusHandler, true);
                    }
                }
            }
        }
    }

    /**
     * Reads the cache under cachesLock only. With launchIfAbsent, a missing cache is created
     * through launchBackgroundSnapshot, which checks again under both locks, so callers that race
     * here share a single snapshot.
     */
    private StatusSnapshot getCachedStatusSnapShot(boolean launchIfAbsent) {
        StatusSnapshot ret;
        synchronized (this.cachesLock) {
            ret = this.statusSnapShot;
        }

        if (ret == null && launchIfAbsent) {
            ret = launchBackgroundSnapshot();
        }
        return ret;
    }

    /**
     * Returns a snapshot that another thread installed in the meantime. The new snapshot is
     * installed empty right away. If the system property disables background scans, it stays empty
     * apart from entries that getStatus adds one file at a time.
     */
    private StatusSnapshot launchBackgroundSnapshot() {
        synchronized (this.backgroundLock) {
            synchronized (this.cachesLock) {
                if (this.statusSnapShot != null)
                    return this.statusSnapShot;
                StatusSnapshot newSnap = new StatusSnapshot();
                this.statusSnapShot = newSnap;

                if (isBackgroundSnapshotEnabled()) {
                    BackgroundProcess oldProcess = this.backgroundProcess;

                    this.backgroundProcess = new BackgroundProcess(this.geometry.getModelDirectory(), this.isRemote, newSnap);
                    if (oldProcess != null) {
                        // Listeners attached to the previous scan's progress are carried over, so
                        // they also receive progress from the new scan. The previous process is
                        // not cancelled here.
                        backgroundProcess.progress.delegates.addAll(oldProcess.progress.delegates);
                    }
                    // start() clears the cancel flag; the thread then waits 100 ms before its
                    // first SVN call.
                    this.backgroundProcess.start();
                }
                return newSnap;
            }
        }
    }

    @Override
    public CompletableFuture<IStatusSnapshot> getBackgroundStatusProgress(IModelioProgress progressListener, boolean remote) {
        assert remote == this.isRemote;

        synchronized (backgroundLock) {
            if (backgroundProcess != null) {
                backgroundProcess.addDelegate(progressListener);
                return backgroundProcess.getPromise();
            }

            if (progressListener != null)
                progressListener.done();

            return CompletableFuture.completedFuture(statusSnapShot);
        }
    }

    private boolean isBackgroundSnapshotEnabled() {
        // Read on every call. An absent property enables background scans; any value other than
        // "true" (ignoring case) disables them.
        return Boolean.parseBoolean(System.getProperty("modelio.svn.status.background", "true"));
    }

    /**
     * Streams the statuses under dir into the handler while holding the client monitor, at HEAD,
     * and asks the server only when isRemote is set. Every caller here passes recursive true,
     * which requests infinite depth. An SVNKit cancellation is rethrown as InterruptedException
     * with the original as its cause; other SVN errors become driver exceptions.
     */
    private void scanDirStatus(File dir, StatusHandler statusHandler, boolean recursive) throws CmsDriverException, InterruptedException {
        try {
            synchronized (this.svnClient) {
                svnClient.getStatusClient().doStatus(dir, SVNRevision.HEAD,
                        recursive ? SVNDepth.INFINITY : SVNDepth.FILES, this.isRemote, true, false, false, statusHandler, null);
            }
        } catch (SVNCancelException e) {
            throw (InterruptedException) new InterruptedException().initCause(e);
        } catch (SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    @Override
    public void invalidateCache(File file) {
        // The object reference is computed before taking the lock; the entry is removed by both
        // the file and the reference, and nothing happens when there is no cache.
        MRef ref = null;
        if (this.geometry.isModelFile(file)) {
            ref = this.geometry.getObRef(file);
        }
        synchronized(this.cachesLock) {
            if (this.statusSnapShot != null) {
                this.statusSnapShot.remove(file, ref);
            }
        }
    }

    @Override
    public void invalidateCache(Collection<File> files) {
        // Holds cachesLock across the whole loop, so the cache cannot be replaced partway through.
        // The nested per-file lock is reentrant.
        synchronized(this.cachesLock) {
            for (File file : files) {
                invalidateCache(file);
            }
        }
    }

    /**
     * Queries the status of the path's parent. It traces when that status is neither normal nor
     * modified, and logs a warning when even the parent cannot be queried.
     */
    private void debugGetStatusError(final File path, boolean askServer) {
        // to investigate why it fails
        try {
            synchronized (this.svnClient) {
                final SVNStatus parentSvnStatus = this.svnClient.getStatusClient().doStatus(path.getParentFile(), askServer);
                final SVNStatusType parentStatus = parentSvnStatus != null ? parentSvnStatus.getNodeStatus() : null;
                if (parentStatus != SVNStatusType.STATUS_NORMAL && parentStatus != SVNStatusType.STATUS_MODIFIED  ) {
                    Log.trace("%s.doGetStatus(): '%s' not versioned, '%s' is: %s.", getClass().getSimpleName(), path , path.getParent() , parentStatus);
                }
            }
        } catch (SVNException e2) {
            Log.warning("%s.doGetStatus(): neither '%s' nor parent '%s' are versioned: %s.", getClass().getSimpleName(), path, path.getParent(), e2.getMessage());
        }
    }

    /**
     * Status handler for scans: it reports cancellation when the given monitor is cancelled, and
     * never when the monitor is null.
     */
    private static class DriverStatusHandler extends StatusHandler {

        private final IModelioProgress progress;

        public DriverStatusHandler(StatusSnapshot snapshot, String userName, ExmlFileAccess geom, IModelioProgress progress, boolean needLocks) {
            super(snapshot, userName, geom, needLocks);
            this.progress = progress;
        }

        @Override
        protected boolean isCancelled() {
            if (this.progress != null && this.progress.isCanceled())
                return true;
            return false;
        }
    }

    /**
     * One pending batch: the union of the files requested by every caller who joined, the batch's
     * timing, and the one future they all share.
     */
    private static class AggregatedSvnStatusRequest {
        final Set<File> requestedStatuses = new HashSet<>();
        final Stats stats = new Stats();
        final CompletableFuture<IStatusSnapshot> result = new CompletableFuture<>();

        public synchronized void addAll(Collection<File> files) {
            this.requestedStatuses.addAll(files);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("AggregatedSvnStatusRequest [requestedStatuses=");
            builder.append(toString(this.requestedStatuses, 5));
            builder.append(", stats=");
            builder.append(this.stats);
            builder.append(", result=");
            builder.append(!this.result.isDone() ? "not done" :
                this.result.isCancelled() ? "cancelled" :
                this.result.isCompletedExceptionally() ? "failed" :
                "done");
            builder.append("]");
            return builder.toString();
        }

        /**
         * Lists at most maxLen file names and counts the rest. For example, seven files with
         * maxLen 5 give five names followed by ", 2 more...". Names appear in HashSet iteration
         * order.
         */
        private String toString(Collection<File> collection, int maxLen) {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            int i = 0;
            for (Iterator<File> iterator = collection.iterator(); iterator.hasNext() && i < maxLen; i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(iterator.next().getName());
            }

            if (collection.size() > maxLen) {
                builder.append(", ").append(collection.size() - maxLen).append(" more...");
            }
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * Times a batch from the moment it was created; -1 marks a phase that has not been measured
     * yet.
     */
    private static class Stats {
        private long waitNanos;
        private long runNanos;
        private static final long timeOutNanos = Duration.ofSeconds(30).toNanos();
        private final Instant initTime = Instant.now();

        public Stats() {
            this.waitNanos = -1;
            this.runNanos = -1;
        }

        public Stats started() {
            final Instant now = Instant.now();
            this.waitNanos = Duration.between(this.initTime, now).toNanos();
            return this;
        }

        public Stats ended() {
            final Instant now = Instant.now();
            // Example: created at 0 s, started at 2 s and ended at 5 s gives a wait of 2 s and a
            // run of 3 s.
            this.runNanos = Duration.between(this.initTime, now).toNanos() - this.waitNanos;
            return this;
        }

        /**
         * Crossing 30 seconds in either phase counts; an unmeasured -1 never exceeds the limit.
         */
        public boolean isTooLong() {
            long curTimeOut = timeOutNanos;
            if (this.waitNanos > curTimeOut || this.runNanos > curTimeOut) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Stats [initTime=");
            builder.append(DateTimeFormatter.ISO_LOCAL_TIME.format(LocalTime.ofInstant(this.initTime, ZoneId.systemDefault())));
            if (this.waitNanos >= 0) {
                builder.append(", wait=");
                builder.append(prettyNanos(this.waitNanos));
            }
            if (this.runNanos >= 0) {
                builder.append(", run=");
                builder.append(prettyNanos(this.runNanos));
            }
            builder.append("]");
            return builder.toString();
        }

        /**
         * Appends only the nonzero parts. Milliseconds appear only under one minute, and
         * nanoseconds only when the millisecond part is zero and the seconds part is below three.
         * For example, 1,500,000,000 ns gives "1 s 500 millis", and 2,000,000,500 ns gives "2 s
         * 500 nanos".
         */
        private static final String prettyNanos(long nanos) {
            if (nanos == 0) {
                return "none";
            }
            final var buffer = new StringBuilder();
            final var d = Duration.ofNanos(nanos);
            var p = d.toDaysPart();
            if (p > 0) {
                buffer.append(p).append(" days ");
            }
            p = d.toHoursPart();
            if (p > 0) {
                buffer.append(p).append(" h ");
            }
            final var m = d.toMinutesPart();
            if (m > 0) {
                buffer.append(m).append(" m ");
            }
            final var s = d.toSecondsPart();
            if (s > 0) {
                buffer.append(s).append(" s ");
            }
            if (m < 1) {
                p = d.toMillisPart();
                if (p > 0) {
                    buffer.append(p).append(" millis ");
                } else if (s < 3) {
                    p = d.toNanosPart();
                    if (p > 0) {
                        buffer.append(p).append(" nanos ");
                    }
                }
            }
            // When no part was appended, the ISO-8601 form of the duration is returned, prefixed
            // with a question mark.
            if (buffer.isEmpty()) {
                return "?"+d;
            }
            // Drops the trailing space left by the last appended part.
            return buffer.substring(0, buffer.length()-1);
        }

    }

    /**
     * A scan thread bound to one snapshot. After a 100 ms pause, it runs the per-directory
     * (non-atOnce) scan with its own StatusProgress, then completes, cancels or fails its promise.
     * Cancellation works through the progress flag; the thread is never interrupted here.
     */
    private class BackgroundProcess {
        private final boolean isRemote;
        private final StatusSnapshot snapshot;
        private final Thread backgroundProcess;
        private final File reposDir;
        private final StatusProgress progress = new StatusProgress();
        private final CompletableFuture<IStatusSnapshot> promise;

        public BackgroundProcess(File reposDir, boolean isRemote, StatusSnapshot snapshot) {
            this.reposDir = reposDir;
            this.snapshot = snapshot;
            this.isRemote = isRemote;
            this.promise = new CompletableFuture<>();
            this.backgroundProcess = new Thread(this::backgroundGetSnapshot, "SVN status getter");
            // Errors that backgroundGetSnapshot does not catch are logged and fail the promise, so
            // anyone waiting on it is released.
            this.backgroundProcess.setUncaughtExceptionHandler((t, e) -> {
                Log.error(e);
                this.promise.completeExceptionally(e);
            });
        }

        public void start() {
            this.progress.setCanceled(false);
            backgroundProcess.start();
        }

        public void addDelegate(IModelioProgress delegate) {
            progress.addDelegate(delegate);
        }

        /**
         * Only raises the flag and cancels the promise. The scan stops at its next cancellation
         * check, and a later complete call has no effect on the already cancelled promise.
         */
        public void cancel() {
            progress.setCanceled(true);
            promise.cancel(false);

        }

        void backgroundGetSnapshot() {
            try {
                // Sleep for a while for avoiding unnecessary request
                Thread.sleep(100);
                if (this.progress.isCanceled()) {
                    this.promise.cancel(false);
                } else {
                    long t1 = System.nanoTime();
                    Log.trace("Begin background status snapshot on '" + this.reposDir + "', remote=" + this.isRemote);
                    doGetStatusSnapShot(progress, this.snapshot, false);
                    long duration = System.nanoTime() - t1;
                    // A scan that returned after a cancel is still treated as cancelled; whatever
                    // it wrote stays in the snapshot.
                    if (this.progress.isCanceled()) {
                        Log.trace(" Canceled finished background status snapshot on '%s', after %s", this.reposDir, Duration.ofNanos(duration));
                        this.promise.cancel(false);
                    } else {
                        Log.trace(" Ended background status snapshot on '%s'. Duration= %s .", this.reposDir, Duration.ofNanos(duration));
                        this.promise.complete(this.snapshot);
                        // Listeners receive done only on success; cancellation and failure leave
                        // them without a done call.
                        this.progress.done();
                    }
                }
            } catch (CmsDriverException | RuntimeException e) {
                Log.warning(" Background status snapshot on '" + this.reposDir + "' failed: " + e.toString());
                this.promise.completeExceptionally(e);
            } catch (InterruptedException e) {
                Log.trace(" Canceled background status snapshot on '" + this.reposDir + "'. ");
                this.promise.cancel(false);
            }
        }

        public CompletableFuture<IStatusSnapshot> getPromise() {
            return promise;
        }
    }

    /**
     * Keeps its own progress state and forwards every call to weakly referenced listeners, so a
     * listener attached later gets the state replayed. It reports cancelled when its own flag or
     * the flag of any live listener is set.
     */
    private static class StatusProgress implements IModelioProgress {
        private String taskName;
        private String subTask;
        private int totalWork; // 0 if unknown
        private double worked;
        private volatile boolean cancelled;
        /**
         * Weak references let listeners that callers dropped be garbage collected. The
         * copy-on-write set allows listeners to be added while forwarding iterates over it.
         */
        private final Collection<WeakReference<IModelioProgress>> delegates = new CopyOnWriteArraySet<>();
        private final ReferenceQueue<? super IModelioProgress> refQueue = new ReferenceQueue<>();

        public StatusProgress() {
        }

        @Override
        public void beginTask(String name, int totalWork) {
            this.taskName = name;
            this.totalWork = totalWork;
            this.worked = 0.0;
            this.subTask = "";
            this.cancelled = false;
        }

        /**
         * Replays state in a fixed order: beginTask if the total is known, the current sub-task,
         * work so far (whole units through worked, a fraction through internalWorked), then done
         * if finished or cancel if cancelled. For example, a total of 10 with 3.5 worked replays
         * worked(3). subTask stays null until beginTask or subTask has run.
         */
        public void addDelegate(IModelioProgress delegate) {
            if (delegate != null) {
                this.delegates.add(new WeakReference<>(delegate, this.refQueue));
                if (this.totalWork > 0) {
                    delegate.beginTask(this.taskName, this.totalWork);
                }
                if (this.subTask != null) {
                    delegate.subTask(this.subTask);
                }
                if (this.worked >= 1.0) {
                    delegate.worked((int) this.worked);
                } else if (this.worked > 0.0) {
                    delegate.internalWorked(this.worked);
                }
                if (this.totalWork > 0 && this.worked >= this.totalWork) {
                    delegate.done();
                } else if (this.cancelled) {
                    delegate.setCanceled(true);
                }
            }
        }

        @Override
        public void done() {
            // Setting worked to the total means a listener added afterwards is told done when the
            // total is positive.
            this.worked = this.totalWork;
            forEachDelegate(IModelioProgress::done);
        }

        void forEachDelegate(Consumer<IModelioProgress> action) {
            // Any cleared reference on the queue triggers a drain and then a single pass that
            // removes every cleared entry before forwarding.
            if (this.refQueue.poll() != null) {
                while (this.refQueue.poll() != null)
                    ;
                this.delegates.removeIf(r -> r.refersTo(null));
            }
            this.delegates.forEach(ref -> {
                IModelioProgress d = ref.get();
                if (d != null) {
                    action.accept(d);
                }
            });
        }

        @Override
        public void internalWorked(double work) {
            this.worked += work;
            forEachDelegate(d -> d.internalWorked(work));
        }

        @Override
        public boolean isCanceled() {
            // Checks listeners before its own flag, so a listener that cancels stops the scan even
            // though setCanceled was never called on this object.
            for (WeakReference<IModelioProgress> ref : this.delegates) {
                IModelioProgress d = ref.get();
                if (d != null && d.isCanceled())
                    return true;
            }
            return cancelled;
        }

        @Override
        public void setCanceled(boolean value) {
            this.cancelled = value;
            forEachDelegate(d -> d.setCanceled(value));
        }

        @Override
        public void setTaskName(String name) {
            this.taskName = name;
            forEachDelegate(d -> d.setTaskName(name));
        }

        @Override
        public void subTask(String name) {
            this.subTask = name;
            forEachDelegate(d -> d.subTask(name));
        }

        @Override
        public void worked(int work) {
            this.worked += work;
            forEachDelegate(d -> d.worked(work));
        }
    }
}
