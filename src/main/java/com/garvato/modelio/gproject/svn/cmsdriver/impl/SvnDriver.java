/*
 * Adapts SVNKit to the CMS driver interface: repository operations such as checkout, update,
 * commit, lock, merge, switch, revert and property setting go through one SVNClientManager built
 * in the constructor with the authentication manager and a conflict handler, and most calls on it
 * are made while holding that client's monitor. Most operations need initialize to have run first,
 * because it supplies the file geometry and creates the status driver. Each operation installs an
 * SVNKit event handler that turns events into progress and CMS result objects, then clears it and
 * invalidates status caches in a finally block. SVNKit exceptions are mapped to CMS
 * authentication, outdated-element, interruption or driver exceptions.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.api.CmsRevisionRange;
import com.garvato.modelio.cms.api.ConflictSide;
import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.OutdatedElementsException;
import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ElementNotVersionedException;
import com.garvato.modelio.cms.driver.ICmsCommitResult;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsLockResult;
import com.garvato.modelio.cms.driver.ICmsLog;
import com.garvato.modelio.cms.driver.ICmsRepositoryProperties;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.ICmsStatusDriver;
import com.garvato.modelio.cms.driver.ICmsUpdateResult;
import com.garvato.modelio.cms.driver.parse.StructureSnapshot;
import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.admin.SvnRepositoryProperties;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple.AuthDatasAuthManager;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.repository.ConflictedResourceProvider;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.auth.SshAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.local.ExmlBase;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNAuthenticationCancelledException;
import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.ISVNPropertyValueProvider;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNRevisionRange;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.SvnCleanup;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnResolve;
import org.tmatesoft.svn.core.wc2.SvnRevert;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpgrade;
import org.tmatesoft.svn.core.wc2.hooks.ISvnPropertyValueProvider;

/**
 * SVN driver for Modelio. <br/>
 * This driver uses SVNKit.
 */
public class SvnDriver implements ICmsDriver {
    private static final boolean DEBUG = false;

    /**
     * Set only by initAuth, and only when at least one authentication data is supplied: it takes
     * the first non-empty name found in them, else the JVM user.name property. With an empty
     * collection it stays null. Its value is handed to the status driver in initialize.
     */
    private String user;

    /**
     * Initializing this static field calls staticInit once, when the class is initialized, so the
     * SVNKit repository factories are registered before any instance opens a repository
     * connection.
     */
    private static final boolean staticInitialized = staticInit();

    /**
     * Whether to perform preventive cleanups.
     *
     * @deprecated not used.
     */
    @Deprecated
    public static final boolean PREVENTIVE_CLEANUPS = false;

    /**
     * Passed to the status driver created in initialize.
     */
    private final boolean enforceLock;

    /**
     * Used by the single-argument addFile to set the mime type of each newly added file.
     */
    private final ISVNPropertyValueProvider newFilesPropertyProvider;
    /**
     * Either the project-wide manager given to the constructor or a new one. checkout(url, ...)
     * registers extra credentials on it, and those credentials stay registered afterwards.
     */
    private final AuthDatasAuthManager authManager;
    /**
     * Null until initialize runs; getFilesGetter throws IllegalStateException until then.
     */
    private ICmsFilesGetter filesGetter;
    /**
     * Null until initialize runs. getFilesGeometry throws IllegalStateException until then, while
     * methods that read the field directly would fail.
     */
    private ExmlFileAccess filesGeometry;
    /**
     * Created in initialize and reset to null by dispose. Many methods dereference it without a
     * check, so initialize must come before them.
     */
    private ICmsStatusDriver statusDriver;
    /**
     * Replaced by a new snapshot on each getStructureSnapshot call and cleared by dispose.
     */
    private StructureSnapshot structureSnapshot;
    /**
     * Root of the working copy. Commits, updates, cleanups and upgrades target it by default.
     */
    private final File workingCopyPath;
    /**
     * Not final: switchWorkingCopy replaces it after a successful switch. initAuth registers
     * credentials against it, so it must be set before initAuth runs.
     */
    private SVNURL repositoryURL;
    /**
     * Shared SVNKit client. It is also the lock object that serializes operations and
     * event-handler installation.
     */
    private final SVNClientManager svnClient;
    /**
     * Installed into the SVN options so SVNKit consults it during updates and merges. It receives
     * the file geometry in initialize.
     */
    private final ConflictHandler conflictHandler;

    /**
     * SVN event handler that reports the accepted events on a progress monitor.
     */
    private static class ProgressMonitorEventHandler implements ISVNEventHandler {
        /**
         * Sub-progress sized to the expected number of events; each accepted event consumes one
         * unit.
         */
        private IModelioProgress monitor;
        /**
         * Null means every event action is counted.
         */
        private Collection<SVNEventAction> accepted;

        /**
         * @param monitor the progress monitor
         * @param monSize the expected work amount
         * @param accepted the event actions to report. None means all.
         */
        public ProgressMonitorEventHandler(final IModelioProgress monitor, final int monSize,
                final SVNEventAction... accepted) {
            // Each accepted event takes one of monSize units, so monSize should match the expected
            // number of events for the bar to reach its end.
            this.monitor = SubProgress.convert(monitor, monSize);
            // A null or empty varargs array is stored as null, which handleEvent reads as "accept
            // all actions".
            this.accepted = accepted != null && accepted.length > 0 ? Arrays.asList(accepted) : null;
        }

        @Override
        public void checkCancelled() throws SVNCancelException {
            // SVNKit polls this method during long operations. Throwing SVNCancelException aborts
            // the operation, and callers such as merge or updateModel catch it to return partial
            // results.
            if (this.monitor.isCanceled()) {
                throw new SVNCancelException();
            }
        }

        @Override
        public void handleEvent(final SVNEvent event, final double progress) throws SVNException {
            // Events whose action is not accepted are ignored without touching the monitor.
            if (this.accepted == null || this.accepted.contains(event.getAction())) {
                this.monitor.worked(1);
            }
        }
    }

    /**
     * Counts added, updated and deleted paths during a checkout and shows the counts as the
     * sub-task label. It also forwards progress cancellation to SVNKit.
     */
    private static final class CheckoutWcSvnEventHandler implements ISVNEventHandler {
        private int nbUpdate;
        private int nbCreate;
        private int nbDelete;
        private String oldLabel;
        private final SubProgress progress;

        CheckoutWcSvnEventHandler(SubProgress progress) {
            this.progress = Objects.requireNonNull(progress);
        }

        @Override
        public void checkCancelled() throws SVNCancelException {
            if (this.progress.isCanceled()) {
                throw new SVNCancelException();
            }
        }

        @Override
        public void handleEvent(SVNEvent ev, double ratio) {
            final SVNEventAction action = ev.getAction();
            // Only UPDATE_ADD, UPDATE_UPDATE and UPDATE_DELETE are counted. UPDATE_COMPLETED
            // finishes the progress; every other action only refreshes the label and progress.
            if (action == SVNEventAction.UPDATE_ADD) {
                this.nbCreate++;
            } else if (action == SVNEventAction.UPDATE_COMPLETED) {
                this.progress.done();
            } else if (action == SVNEventAction.UPDATE_DELETE) {
                this.nbDelete++;
            } else if (action == SVNEventAction.UPDATE_EXISTS) {
                // not counted
            } else if (action == SVNEventAction.UPDATE_EXTERNAL) {
                // not counted
            } else if (action == SVNEventAction.UPDATE_NONE) {
                // not counted
            } else if (action == SVNEventAction.UPDATE_REPLACE) {
                // not counted
            } else if (action == SVNEventAction.UPDATE_UPDATE) {
                this.nbUpdate++;
            } else {
                // not counted
            }
            // The label is rebuilt after every event, but subTask is only called when the text
            // changes, which limits UI updates when many events leave the counts unchanged.
            final String newLabel = ProjectSvn.I18N.getMessage("SvnDriver.UpdateMonitor", this.nbCreate,
                    this.nbUpdate, this.nbDelete);
            if (!newLabel.equals(this.oldLabel)) {
                this.progress.subTask(newLabel);
                this.oldLabel = newLabel;
            }
            // The total number of checkout events is unknown, so each event takes 10 units and
            // then the remaining work is reset to 50. The bar keeps advancing without reaching its
            // end until UPDATE_COMPLETED calls done.
            if (action != SVNEventAction.UPDATE_COMPLETED) {
                this.progress.worked(10);
                this.progress.setWorkRemaining(50);
            }
        }
    }

    /**
     * Restores the files backed up with a ".bak" suffix when closed.
     */
    private static class CancelDeleteRestorer implements Closeable {
        /**
         * Original paths, not the ".bak" ones, and only those whose move aside succeeded in
         * cancelDelete, so close restores exactly what was moved.
         */
        private final Collection<Path> backed;

        public CancelDeleteRestorer(final Collection<Path> backed) {
            this.backed = backed;
        }

        @Override
        public void close() throws IOException {
            // Every file is tried even after a failure. Errors are accumulated through
            // MultipleIOException and thrown together after the loop, so one failed restore does
            // not leave the other backups unrestored.
            IOException ex = null;
            for (final Path src : this.backed) {
                // Must build the same name as cancelDelete, e.g. "a.exml" becomes "a.exml.bak" in
                // the same directory.
                final Path target = src.resolveSibling(src.getFileName().toString() + ".bak");
                try {
                    // REPLACE_EXISTING overwrites whatever the revert put at the original path, so
                    // the local content is back in place.
                    Files.move(target, src, StandardCopyOption.REPLACE_EXISTING);
                } catch (final IOException e) {
                    ex = MultipleIOException.accumulate(ex, e, null);
                }
            }
            if (ex != null) {
                throw ex;
            }
        }
    }

    /**
     * CMS property provider.
     * <p>
     * Set the following SVN properties on files:
     * <ul>
     * <li>application/xml mime type for model files
     * <li>application/octet-stream mime type for non model files
     * </ul>
     */
    private final class NewFilesSvnPropertyProvider implements ISVNPropertyValueProvider {
        NewFilesSvnPropertyProvider(final boolean enforceLocks) {
        }

        @Override
        public SVNProperties providePropertyValues(final File path, final SVNProperties properties)
                throws SVNException {
            // Directories get no mime type; their property set is returned unchanged.
            if (path.isDirectory()) {
                return properties;
            }

            // Goes through getFilesGeometry, so adding a file before initialize fails with
            // IllegalStateException here, inside the SVNKit property callback.
            if (SvnDriver.this.getFilesGeometry().isModelFile(path)) {
                properties.put(SVNProperty.MIME_TYPE, "application/xml"); //$NON-NLS-1$
            } else {
                properties.put(SVNProperty.MIME_TYPE, "application/octet-stream"); //$NON-NLS-1$
            }
            return properties;
        }
    }

    /**
     * @param urlStr the repository URL or directory path. Supported protocols are http: https: file: svn: svn+ssh:
     * @param authDatas authentication data, e.g. a login/password or a private key.
     * @param projectAuthMgr an authentication manager, may be null.
     * @param workingCopyPath the file path for the working copy/project file.
     * @param enforceLock whether locks are enforced.
     * @throws CmsAuthenticationException on authentication setup failure.
     * @throws CmsDriverException on any error.
     */
    public SvnDriver(final String urlStr, final Collection<IAuthData> authDatas,
            final AuthDatasAuthManager projectAuthMgr, final File workingCopyPath, final boolean enforceLock)
            throws CmsDriverException {

        this.workingCopyPath = workingCopyPath;
        this.enforceLock = enforceLock;
        this.newFilesPropertyProvider = new NewFilesSvnPropertyProvider(enforceLock);
        // Accepts both URLs and local directory paths. It must run before initAuth, which
        // registers credentials against repositoryURL.
        this.repositoryURL = convertRepositoryPath(urlStr);

        // Check protocol
        final String protocol = this.repositoryURL.getProtocol();
        // Rejects any scheme other than these five before any SVNKit object is created.
        if (!(List.of("http", "https", "file", "svn", "svn+ssh").contains(protocol))) {
            throw new SvnDriverException(ProjectSvn.I18N.getMessage("error.UnknownProtocol", protocol, urlStr));
        }

        // Created before the options so it can be installed in them; its file geometry arrives
        // later, in initialize.
        this.conflictHandler = new ConflictHandler();

        final DefaultSVNOptions options = SVNWCUtil.createDefaultOptions(true);
        options.setConflictHandler(this.conflictHandler);

        // Also fills the user field as a side effect.
        this.authManager = initAuth(authDatas, projectAuthMgr);

        final SvnOperationFactory svnOperationsFactory = new SvnOperationFactory();
        svnOperationsFactory.setAuthenticationManager(this.authManager);
        svnOperationsFactory.setOptions(options);
        svnOperationsFactory.setWcGenerationSticky(true); // keeps the working copy format

        // Keeps the working copy context open between operations instead of closing it after each
        // run, so the single factory serves the driver's whole life until svnClient.dispose.
        svnOperationsFactory.setAutoCloseContext(false);
        this.svnClient = SVNClientManager.newInstance(svnOperationsFactory);

        // Launch an async call to the repository to warm-up and perform authentication
        CompletableFuture.runAsync(() -> {
            try {
                synchronized (this.svnClient) {
                    this.svnClient.getWCClient().doInfo(SvnDriver.this.repositoryURL, SVNRevision.HEAD,
                            SVNRevision.HEAD);
                }

            } catch (final SVNException e) {
                // Won't check authentication here, it will block
            }
        });
    }

    @Override
    public void addFile(final File file) throws CmsDriverException {

        // Files that must not be versioned are skipped without raising an error.
        if (!checkAddedFile(file)) {
            return;
        }

        try {
            synchronized (this.svnClient) {
                // force lets an already versioned path pass without error, makeParents schedules
                // missing unversioned parent directories, and depth INFINITY adds a directory's
                // whole content.
                this.svnClient.getWCClient().doAdd(file, true, false, false, SVNDepth.INFINITY, false, false, true);

                // Set the SVN properties of new files, such as the mime-type
                final boolean skipChecks = false;
                // Depth EMPTY applies the mime-type provider to the given path only; for a
                // directory the provider leaves the properties unchanged.
                this.svnClient.getWCClient().doSetProperty(file, this.newFilesPropertyProvider, skipChecks,
                        SVNDepth.EMPTY, null, null);
            }

            // Runs only after both SVN calls succeed; on exception the cache is left as it was.
            this.statusDriver.invalidateCache(file);

        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    /**
     * Refuses paths ending in ".local.exml", the same pattern createRepositoryStructure places in
     * svn:global-ignores. With assertions enabled this fails fast; otherwise it logs a warning and
     * returns false so the caller silently skips the file.
     */
    private static boolean checkAddedFile(final File file) {
        if (file.getPath().endsWith(".local.exml")) {
            assert false : file + " must not be versioned";
            Log.warning(new IllegalArgumentException(file + " must not be versioned"));
            return false;
        }
        return true;
    }

    /**
     * Unlike the single-argument overload, no mime type is set; only the caller's properties, and
     * only when the map is non-null and non-empty.
     */
    @Override
    public void addFile(final File file, final Map<String, String> fileProperties) throws CmsDriverException {

        if (!checkAddedFile(file)) {
            return;
        }

        try {
            synchronized (this.svnClient) {
                this.svnClient.getWCClient().doAdd(file, true, false, false, SVNDepth.INFINITY, false, false, true);

                // Add additional properties
                if (fileProperties != null && !fileProperties.isEmpty()) {
                    final ISVNPropertyValueProvider propertyProvider = new ISVNPropertyValueProvider() {
                        @Override
                        public SVNProperties providePropertyValues(final File path, final SVNProperties svnProperties)
                                throws SVNException {
                            // Starts from a copy of the existing properties and then puts each
                            // entry, so a map entry replaces any existing property with the same
                            // name.
                            final SVNProperties out = new SVNProperties(svnProperties);
                            for (final Map.Entry<String, String> entry : fileProperties.entrySet()) {
                                out.put(entry.getKey(), entry.getValue());
                            }

                            return out;
                        }
                    };
                    final boolean skipChecks = false;
                    this.svnClient.getWCClient().doSetProperty(file, propertyProvider, skipChecks, SVNDepth.EMPTY,
                            null, null);
                }
            }
            this.statusDriver.invalidateCache(file);

        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    @Override
    public IRepository buildConflictRepository(final Path runtimePath,
            final Collection<MObject> conflictedElements,
            final Collection<File> conflictedFiles,
            final ConflictSide side) throws IOException {

        // The provider reads the given side of each conflicted element and file out of the working
        // copy through the shared client, using a fresh structure snapshot.
        final ConflictedResourceProvider resProvider = new ConflictedResourceProvider(this.workingCopyPath.toPath(),
                runtimePath, this.svnClient, side, getStructureSnapshot());
        resProvider.add(conflictedElements);
        resProvider.addFiles(conflictedFiles);

        final ExmlBase exmlBase = new ExmlBase(resProvider);
        // The resulting repository is named after the chosen side, e.g. "MINE" or "THEIRS".
        resProvider.setName(side.toString());

        return exmlBase;
    }

    @Override
    public void cancelDelete(final IModelioProgress monitor, final Collection<File> files)
            throws CmsDriverException {
        try {
            // An empty collection returns at once, without touching files or SVN.
            if (files.isEmpty()) {
                return;
            }

            // Algo :
            // - rename targets
            // - revert
            // - restore targets
            try {
                // Reverting a scheduled deletion restores the base content over the working file.
                // Moving each file aside first, then reverting, then moving it back cancels the
                // deletion while keeping local edits. Only successfully moved files are recorded;
                // a file missing on disk is skipped.
                final Collection<Path> backed = new ArrayList<>(files.size());
                for (final File file : files) {
                    final Path src = file.toPath();
                    final Path target = src.resolveSibling(file.getName() + ".bak");
                    try {
                        Files.move(src, target, StandardCopyOption.REPLACE_EXISTING);
                        backed.add(src);
                    } catch (FileNotFoundException | NoSuchFileException e) {
                        // Maybe the file was not yet created, skip
                    }
                }

                // try-with-resources restores the backups even if revert throws. A restore failure
                // thrown while revert is already failing is added to that exception as suppressed.
                try (final CancelDeleteRestorer finalizer = new CancelDeleteRestorer(backed)) {
                    revert(monitor, files);
                }
            } catch (final IOException e) {
                // Move and restore failures are reported with a message built from all the
                // accumulated IOExceptions.
                throw new SvnDriverException(MultipleIOException.getLocalizedMessage(e), e);
            }
        } catch (Throwable t) {
            throw t;
        }

    }

    @Override
    public void checkout(final IModelioProgress monitor) throws CmsDriverException {
        // The target directory tree is created first, and status caches are dropped so no stale
        // status survives the new checkout.
        createDirectories(this.workingCopyPath);
        invalidateCaches();
        checkoutWC(monitor);
    }

    @Override
    public void checkout(final String url, final File wcPath, final IAuthData auth, final IModelioProgress monitor)
            throws CmsDriverException {

        final SVNURL svnUrl = convertRepositoryPath(url);

        createDirectories(wcPath);
        final String taskName = ProjectSvn.I18N.getMessage("Monitor.CheckoutWC", wcPath,
                svnUrl.toString());
        final SubProgress progress = SubProgress.convert(monitor, taskName, 50);

        synchronized (this.svnClient) {
            try {
                // The credentials are bound to this URL on the shared authentication manager and
                // stay there after the checkout.
                this.authManager.addAuth(svnUrl, auth);

                // Set on the client manager itself, so update-client events of this checkout
                // report to the checkout handler; finally clears it.
                this.svnClient.setEventHandler(new CheckoutWcSvnEventHandler(progress));

                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                updateClient.setIgnoreExternals(false);
                // The final true allows unversioned files already present in the target directory
                // instead of failing on them.
                updateClient.doCheckout(svnUrl, wcPath, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, true);
            } catch (final SVNAuthenticationCancelledException e) {
                // Decode the nested authentication error from this exception.
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                // The error message carries both the URL and SVN's own error text.
                throw new SvnDriverException(ProjectSvn.I18N.getMessage("error.CheckoutFailed", svnUrl,
                        e.getErrorMessage().toString()), e);
            } finally {
                // Runs on success and failure alike, so no later operation reports to this
                // checkout's progress.
                this.svnClient.setEventHandler(null);
                invalidateCaches();
            }
        }
    }

    @Override
    public void cleanUpWorkingCopy(final IModelioProgress monitor) throws CmsDriverException {
        // 20 units are reserved and 10 are consumed after a successful cleanup.
        final SubProgress mon = SubProgress.convert(monitor, 20);
        try {
            synchronized (this.svnClient) {
                final SvnCleanup cleanup = this.svnClient.getWCClient().getOperationsFactory().createCleanup();
                cleanup.setSingleTarget(SvnTarget.fromFile(this.workingCopyPath));
                // Breaks working-copy administrative locks left by an interrupted operation;
                // repository locks are not affected.
                cleanup.setBreakLocks(true);
                cleanup.run();
            }
            mon.worked(10);
            invalidateCaches();
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    /**
     * Walks upwards from each file breadth-first and adds every parent directory that is modified,
     * scheduled for add or delete, or unversioned, then examines that parent's parent too.
     * Example: committing a/b/c.exml where a and b are newly added yields {a/b/c.exml, a/b, a}.
     * The walk stops at the working copy root or at a parent already collected, so files must lie
     * under workingCopyPath in the same path form.
     */
    private Collection<File> addModifiedParentDirectories(final IModelioProgress aMonitor,
            final Collection<File> files) throws CmsDriverException {
        final SubProgress monitor = SubProgress.convert(aMonitor, files.size());

        final Collection<File> out = new HashSet<>(files);
        final Deque<File> next = new ArrayDeque<>(files);

        final ICmsStatusDriver statusDrv = getStatusDriver();

        while (!next.isEmpty()) {
            final File f = next.poll();
            final File parentFile = f.getParentFile();

            // Parents already collected or equal to the root are neither queried nor counted as
            // work.
            if (!out.contains(parentFile) && !parentFile.equals(this.workingCopyPath)) {
                final ICmsStatus status = statusDrv.getStatus(parentFile, false);
                // A parent in normal state ends the climb on that branch, since its own ancestors
                // need not be committed because of this file.
                if (status.isModified() || status.isToAdd() || status.isToDelete() || !status.isVersioned()) {
                    out.add(parentFile);
                    next.add(parentFile);

                    // The remaining work grows with the queue, so newly discovered parents get a
                    // share of the progress.
                    monitor.setWorkRemaining(next.size());
                }
                monitor.worked(1);
            }
        }
        return out;
    }

    @Override
    public ICmsCommitResult commit(final IModelioProgress aMonitor,
            final Collection<File> files,
            final boolean keepLock,
            final String message) throws CmsDriverException, OutdatedElementsException {
        final SubProgress monitor = SubProgress.convert(aMonitor, files.size());

        SVNCommitInfo commitInfo;

        synchronized (this.svnClient) {
            try {
                // Commit depth is EMPTY, so new or changed parent directories must be listed
                // explicitly or the commit of a file inside them would be refused.
                final Collection<File> filesWithParent = addModifiedParentDirectories(monitor.newChild(1), files);

                // The working copy root is appended to the targets; with depth EMPTY only the root
                // directory itself is included, not its children.
                final File[] fileArray = toArray(filesWithParent, this.workingCopyPath);

                final SvnCommitResult commitResult = new SvnCommitResult();
                final SVNCommitClient commitClient = this.svnClient.getCommitClient();
                // The handler expects the original file count, not the count with parents added.
                commitClient.setEventHandler(new CommitModelEventHandler(monitor.newChild(2), this.filesGeometry,
                        files.size(), commitResult));

                // Depth EMPTY commits exactly the listed paths, so a listed directory does not
                // pull in its unlisted content. keepLock decides whether the server keeps the
                // locks of committed files.
                commitInfo = commitClient.doCommit(fileArray, keepLock, message, null, null, false, false,
                        SVNDepth.EMPTY);

                // No new revision was created: release the locks ourselves unless they must be kept
                if (commitInfo.getNewRevision() <= 0 && !keepLock) {
                    // Unlock without breaking locks only sends files the status driver reports as
                    // self-locked. Example: a commit with nothing changed returns a revision of 0
                    // or less, so the locks taken for it are released here.
                    final ICmsUnlockResult unlockResult = unlock(monitor.newChild(1), files, false);
                    commitResult.setUnlockResult(unlockResult);

                } else {
                    // When a revision was created, or locks are kept, no unlock work remains.
                    monitor.setWorkRemaining(0);
                }

                commitResult.setCommitInfo(commitInfo);
                return commitResult;
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                final SVNErrorCode errCode = e.getErrorMessage().getErrorCode();
                // These two codes mean the server holds newer revisions of some committed paths.
                // They become OutdatedElementsException so the caller can update first; the cast
                // is needed because initCause returns Throwable.
                if (errCode.equals(SVNErrorCode.FS_TXN_OUT_OF_DATE)
                        || errCode.equals(SVNErrorCode.FS_CONFLICT)) {
                    throw (OutdatedElementsException) new OutdatedElementsException().initCause(e);
                } else {
                    throw new SvnDriverException(e);
                }
            } finally {
                // Cleared on the commit client, where the handler was set, and caches are dropped
                // even when the commit failed.
                this.svnClient.getCommitClient().setEventHandler(null);
                invalidateCaches();
            }
        }
    }

    @Override
    public ICmsCommitResult commitAll(final IModelioProgress aMonitor, final String message)
            throws CmsDriverException {
        // Commits the whole working copy in one call, with no parent-directory computation and no
        // unlock step.
        final SvnCommitResult svnCommitResult = new SvnCommitResult();

        synchronized (this.svnClient) {
            try {
                this.svnClient.getCommitClient().setEventHandler(
                        new CommitModelEventHandler(aMonitor, this.filesGeometry, svnCommitResult));

                // Depth INFINITY from the root commits every local change, and keepLocks false
                // releases the locks of committed files.
                final File[] paths = { this.workingCopyPath };
                final SVNCommitInfo commitInfo = this.svnClient.getCommitClient().doCommit(paths, false, message, null,
                        null, false, false, SVNDepth.INFINITY);
                svnCommitResult.setCommitInfo(commitInfo);
                return svnCommitResult;
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                final SVNErrorCode errCode = e.getErrorMessage().getErrorCode();
                if (errCode.equals(SVNErrorCode.FS_TXN_OUT_OF_DATE)
                        || errCode.equals(SVNErrorCode.FS_CONFLICT)) {
                    throw new SvnDriverException(e);
                } else {
                    throw new SvnDriverException(e);
                }
            } finally {
                this.svnClient.getCommitClient().setEventHandler(null);
                invalidateCaches();
            }
        }
    }

    /**
     * Converts repositoryPath into a {@link SVNURL}
     * <p>
     *
     * @param repositoryPath a URL ('file:', 'svn:', 'svn+ssh:'...) or a directory path
     * @return A SVNURL containing the repository URL.
     * @throws CmsDriverException if the path could not be converted.
     */
    public static SVNURL convertRepositoryPath(final String repositoryPath) throws CmsDriverException {
        try {

            // A string that is not an existing directory must already be percent-encoded, since it
            // is handed to parseURIEncoded unchanged.
            if (!repositoryPath.startsWith("file:")) {
                final File f = new File(repositoryPath);
                if (f.isDirectory()) {
                    return SVNURL.fromFile(f);
                }
                return SVNURL.parseURIEncoded(repositoryPath);
            }

            try {
                return SVNURL.fromFile(new File(new URI(repositoryPath)));
            } catch (final URISyntaxException e) {
                // Seems a file: URL is not self consistent.
                // Convert it ourself.
                final URL url = new URL(repositoryPath);
                final URI uri = new URI("file", url.getPath(), null);
                final File f = new File(uri);
                return SVNURL.fromFile(f);
            }

        } catch (final SVNException e) {
            // A BAD_URL error gets a localized message naming the rejected string; other SVN
            // errors are wrapped as they are.
            if (e.getErrorMessage().getErrorCode() == SVNErrorCode.BAD_URL) {
                throw new SvnDriverException(ProjectSvn.I18N.getMessage("SvnConnection.BadUrl", repositoryPath,
                        e.getLocalizedMessage()), e);
            }
            throw new SvnDriverException(e);

        } catch (final MalformedURLException e) {
            throw new SvnDriverException(
                    ProjectSvn.I18N.getMessage("SvnConnection.BadUrl", repositoryPath, e.getLocalizedMessage()),
                    e);

        } catch (final URISyntaxException e) {
            throw new SvnDriverException(
                    ProjectSvn.I18N.getMessage("SvnConnection.BadUrl", repositoryPath, e.getLocalizedMessage()),
                    e);
        }
    }

    @Override
    public void createBranch(final String branchName, final String message) throws CmsDriverException {
        // A branch is a repository-side copy of the working copy's HEAD to the given URL, the same
        // operation as createTag.
        doCopy(branchName, message);
    }

    @Override
    public void createRepositoryStructure(final IModelioProgress monitor,
            final MMetamodel metamodel)
            throws CmsDriverException {
        try {
            final List<Path> dirs = new ArrayList<>();
            final List<Path> files = new ArrayList<>();
            final Path wcPath = this.workingCopyPath.toPath();
            // Goes through the file geometry, so initialize must have run.
            final Path modelDir = getWcModelDirectory().toPath();

            dirs.add(wcPath);
            dirs.add(modelDir);

            monitor.subTask("Creating repository structure 1/3 ...");
            for (final File dirPath : getFilesGeometry().getInitialDirectories(metamodel)) {
                dirs.add(dirPath.toPath());
            }

            // Don't add the stamp file to the repository
            final Path adminDir = getWcAdminDirectory().toPath();
            dirs.add(adminDir);
            // Same location as getWcAdminDirectory()/stamp.dat. It is the one admin file kept out
            // of the repository.
            final Path stampFile = wcPath.resolve("admin").resolve("stamp.dat");

            // Files.walk includes the admin directory itself. The collected list is only used to
            // size the progress of the two add passes.
            try (final Stream<Path> paths = Files.walk(adminDir);) {
                paths.filter(p -> !p.equals(stampFile)).forEach(files::add);
            } catch (final IOException e) {
                throw new SvnDriverException(FileUtils.getLocalizedMessage(e), e);
            }

            if (!dirs.isEmpty()) {
                synchronized (this.svnClient) {
                    try {
                        // 11 units: 2 for the first add, 1 after the ignore properties, 2 for the
                        // recursive add, 1 after the stamp revert and 5 for the commit.
                        final SubProgress mon = SubProgress.convert(monitor, 11);

                        // Only ADD events move this progress, one unit each.
                        ISVNEventHandler handler = new ProgressMonitorEventHandler(mon.newChild(2), files.size(),
                                SVNEventAction.ADD);
                        SvnOperationFactory opsFactory = this.svnClient.getWCClient().getOperationsFactory();
                        opsFactory.setEventHandler(handler);
                        try {
                            // The first pass adds just the root and the admin directory, at depth
                            // EMPTY, so ignore properties can be set on them before the recursive
                            // add. With includeIgnored false, that add then skips stamp.dat and
                            // "*.local.exml" files.
                            final SvnScheduleForAddition addcmd = opsFactory.createScheduleForAddition();
                            // add the working copy root and the admin directory themselves
                            addcmd.addTarget(SvnTarget.fromFile(this.workingCopyPath));
                            addcmd.addTarget(SvnTarget.fromFile(getWcAdminDirectory()));
                            addcmd.setDepth(SVNDepth.EMPTY);
                            addcmd.setAddParents(false);
                            // force lets already versioned targets pass without error; the second
                            // pass relies on this because the root is already scheduled.
                            addcmd.setForce(true);
                            addcmd.setIncludeIgnored(false);
                            addcmd.run();

                        } finally {
                            // Reset in finally so later operations on the shared factory do not
                            // report to this monitor.
                            opsFactory.setEventHandler(null);
                        }

                        // svn:ignore on the admin directory covers only stamp.dat.
                        // svn:global-ignores on the root covers "*.local.exml" in the whole tree.
                        addToIgnore(getWcAdminDirectory(), "stamp.dat");
                        addToProp(this.workingCopyPath, "svn:global-ignores", "*.local.exml");
                        mon.worked(1);

                        mon.subTask("Creating repository structure 2/3 ...");

                        handler = new ProgressMonitorEventHandler(mon.newChild(2), files.size(), SVNEventAction.ADD);
                        opsFactory.setEventHandler(handler);
                        try {
                            final SvnScheduleForAddition addcmd = opsFactory.createScheduleForAddition();
                            // add modelio files
                            addcmd.addTarget(SvnTarget.fromFile(this.workingCopyPath));
                            addcmd.setDepth(SVNDepth.INFINITY);
                            addcmd.setAddParents(false);
                            addcmd.setForce(true);
                            addcmd.setIncludeIgnored(false);
                            addcmd.run();

                        } finally {
                            opsFactory.setEventHandler(null);
                        }

                        // Make "stamp.dat" unversioned
                        try {
                            // Reverting a path scheduled for addition only unschedules it and
                            // keeps the file on disk. This undoes the add in case the recursive
                            // pass still picked stamp.dat up. Failure is logged and does not stop
                            // the structure creation.
                            SvnRevert revCmd = opsFactory.createRevert();
                            revCmd.addTarget(SvnTarget.fromFile(stampFile.toFile()));
                            revCmd.run();
                        } catch (final SVNException e) {
                            // Do not block.
                            Log.warning(e);

                        }
                        mon.worked(1);

                        mon.subTask("Creating repository structure 3/3 : committing to SVN ...");
                        final SvnCommitResult svnCommitResult = new SvnCommitResult();
                        this.svnClient.getCommitClient().setEventHandler(
                                new CommitModelEventHandler(mon.newChild(5), this.filesGeometry, svnCommitResult));
                        final SvnCommit commitCmd = this.svnClient.getCommitClient().getOperationsFactory()
                                .createCommit();
                        commitCmd.addTarget(SvnTarget.fromFile(this.workingCopyPath));
                        commitCmd.setDepth(SVNDepth.INFINITY);
                        commitCmd.setCombinePackets(true);
                        // Committed paths keep no locks.
                        commitCmd.setKeepLocks(false);
                        commitCmd.setCommitMessage(ProjectSvn.I18N
                                .getMessage("SvnDriver.updateRepositoryStructure.commitmsg"));
                        commitCmd.run();

                    } catch (final SVNAuthenticationCancelledException e) {
                        throw toCmsAuthenticationException(e);
                    } catch (final SVNAuthenticationException e) {
                        throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
                    } catch (final SVNException e) {
                        throw new SvnDriverException(e);
                    } finally {
                        this.svnClient.getCommitClient().setEventHandler(null);
                        // Runs even on failure, clearing the last structure sub-task label from
                        // the caller's monitor.
                        monitor.subTask("");
                    }
                }
            }
        } catch (Throwable t) {
            throw t;
        }

    }

    @Override
    public void createTag(final String tagName, final String message) throws CmsDriverException {
        doCopy(tagName, message);
    }

    @Override
    public void scheduleDelete(final Collection<File> filesToDelete) throws CmsDriverException {

        // Checks arguments
        if (filesToDelete.isEmpty()) {
            // Nothing to remove: no SVN call, no cache invalidation.
            return;
        }

        ISVNEventHandler handler = new ProgressMonitorEventHandler(null, filesToDelete.size(),
                SVNEventAction.DELETE);
        SvnOperationFactory operationsFactory = this.svnClient.getWCClient().getOperationsFactory();
        final SvnScheduleForRemoval remove = operationsFactory.createScheduleForRemoval();
        // Add all files to delete
        for (final File file : filesToDelete) {
            remove.addTarget(SvnTarget.fromFile(file));
        }
        // force allows scheduling locally modified paths. deleteFiles false only schedules removal
        // and leaves the files on disk for the caller to handle.
        remove.setForce(true);
        remove.setDeleteFiles(false);
        remove.setDryRun(false);

        // The command is built outside the lock, but the factory's event handler is only set and
        // cleared while holding it, since the factory is shared.
        synchronized (this.svnClient) {
            operationsFactory.setEventHandler(handler);
            try {
                remove.run();
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                operationsFactory.setEventHandler(null);
                // In finally, so statuses are refreshed even when removal failed part way.
                this.statusDriver.invalidateCache(filesToDelete);
            }
        }
    }

    @Override
    @Deprecated
    public void scheduleDelete(final File file) throws CmsDriverException, ElementNotVersionedException {
        synchronized (this.svnClient) {
            try {
                // force true, deleteFiles false: the file is only scheduled for removal and stays
                // on disk.
                this.svnClient.getWCClient().doDelete(file, true, false, false);

            } catch (final SVNException e) {
                final SVNErrorCode errorCode = e.getErrorMessage().getErrorCode();

                // These codes mean the path is not under version control. For a model file the
                // caller gets ElementNotVersionedException with the element reference taken from
                // the file; any other file gets a plain driver exception.
                if (errorCode == SVNErrorCode.BAD_FILENAME //
                        || errorCode == SVNErrorCode.UNVERSIONED_RESOURCE //
                        || errorCode == SVNErrorCode.WC_PATH_NOT_FOUND //
                        || errorCode == SVNErrorCode.WC_NOT_WORKING_COPY) {

                    // Requires initialize, since filesGeometry is read directly.
                    if (this.filesGeometry.isModelFile(file)) {
                        final MRef ref = this.filesGeometry.getObRef(file);
                        throw new ElementNotVersionedException(ref, e);
                    } else {
                        throw new SvnDriverException(e);
                    }
                } else if (errorCode == SVNErrorCode.CLIENT_MODIFIED) {
                    // The file has been locally modified
                    // Revert it then try to delete it
                    try {
                        // Local changes are discarded before the single retry. If the retry fails,
                        // its error is attached as suppressed to the first one.
                        final File[] paths = { file };
                        this.svnClient.getWCClient().doRevert(paths, SVNDepth.EMPTY, null);
                        this.svnClient.getWCClient().doDelete(file, true, false, false);
                    } catch (final SVNException e2) {
                        e.addSuppressed(e2);
                        throw new SvnDriverException(e);
                    }
                } else {
                    throw new SvnDriverException(e);
                }

            } finally {
                // Runs whatever the outcome, including after a successful retry.
                this.statusDriver.invalidateCache(file);
            }
        }
    }

    @Override
    public ICmsUpdateResult exportRepository(final IModelioProgress monitor,
            final String label,
            final String revision,
            final File destPath) throws CmsDriverException, InterruptedException {

        final IModelioProgress progress = SubProgress.convert(monitor);
        // -1 starts an indeterminate task, because the number of exported files is not known in
        // advance.
        progress.beginTask(ProjectSvn.I18N.getMessage("Monitor.Export", label, revision), -1);

        // The geometry is re-rooted at destPath, so the handler maps exported files, not working
        // copy files, to model elements.
        final UpdateModelEventHandler handler = new UpdateModelEventHandler(progress,
                this.filesGeometry.copyIn(destPath));

        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNRevision rev = SVNRevision.parse(revision);
                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                // Use either selected branch/tag or repository root
                final SVNURL srcPath = label == null ? this.repositoryURL : convertRepositoryPath(label);
                updateClient.setIgnoreExternals(false);
                // The peg revision HEAD locates the source path as it is now, and rev picks the
                // content. overwrite true lets the export write into an existing destination.
                updateClient.doExport(srcPath, destPath, SVNRevision.HEAD, rev,
                        null, true, SVNDepth.INFINITY);

            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                final InterruptedException interrupted = new InterruptedException();
                interrupted.initCause(e);
                throw interrupted;
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.setEventHandler(null);
            }
        }
        return handler.getResult();
    }

    @Override
    public ICmsRepositoryProperties getAdminProperties() throws IOException {
        // Properties are read from the working copy, not from the repository.
        return new SvnRepositoryProperties(this.workingCopyPath);
    }

    @Override
    public ICmsFilesGetter getFilesGetter() {
        // Fails fast when called before initialize.
        if (this.filesGetter == null) {
            throw new IllegalStateException();
        }
        return this.filesGetter;
    }

    @Override
    public final ExmlFileAccess getFilesGeometry() {
        if (this.filesGeometry == null) {
            throw new IllegalStateException();
        }
        return this.filesGeometry;
    }

    @Override
    public ICmsLog getLog(IModelioProgress monitor, Collection<File> files) throws CmsDriverException {
        File[] filesToLog;
        // Without files, the log covers the whole model directory.
        if (files == null || files.isEmpty()) {
            filesToLog = new File[] {
                    getWcModelDirectory() };
        } else {
            filesToLog = toArray(files);
        }

        try {
            SvnLog log;
            synchronized (this.svnClient) {
                // Repository root and working copy URL are both read from local metadata (revision
                // WORKING).
                final SVNURL rootUrl = this.svnClient.getWCClient().getReposRoot(this.workingCopyPath,
                        this.repositoryURL, SVNRevision.WORKING);
                final SVNInfo wcInfo = this.svnClient.getWCClient().doInfo(this.workingCopyPath,
                        SVNRevision.WORKING);
                final SVNURL wcUrl = wcInfo.getURL();
                // Example: root path "/svn/repo" and working copy path "/svn/repo/branches/b1"
                // give "/branches/b1". The geometry is re-rooted there so repository-relative
                // paths in log entries map to model files.
                final String wcRelPathInRepo = wcUrl.getPath().replace(rootUrl.getPath(), "");
                final ExmlFileAccess reposGeom = this.filesGeometry.copyIn(new File(wcRelPathInRepo));
                log = new SvnLog(filesToLog, this.svnClient, reposGeom, monitor);
            }
            return log;
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    @Override
    public ICmsLog getLog(final IModelioProgress monitor,
            final String branchUrl,
            final String fromRevision,
            final Collection<File> filesToLog,
            final boolean stopOnBranchStart) throws CmsDriverException {
        final SVNURL svnBranchUrl;
        // A null or empty branch logs the URL this driver currently points to.
        if (branchUrl == null || branchUrl.isEmpty()) {
            svnBranchUrl = this.repositoryURL;
        } else {
            svnBranchUrl = convertRepositoryPath(branchUrl);
        }

        final SVNRevision svnFromRevision;
        if (fromRevision == null || fromRevision.isEmpty()) {
            svnFromRevision = SVNRevision.HEAD;

        } else {
            svnFromRevision = SVNRevision.parse(fromRevision);
            // An unparsable revision string gives an invalid SVNRevision and is rejected with the
            // offending text.
            if (!svnFromRevision.isValid()) {
                throw new SvnDriverException("'" + fromRevision + "' is not a valid revision.");
            }
        }

        // Create targetPaths
        String[] targetPaths = null;
        if (filesToLog != null && !filesToLog.isEmpty()) {
            targetPaths = new String[filesToLog.size()];
            int i = 0;
            for (final File f : filesToLog) {
                // Paths are made relative to the working copy root, e.g. root /p and file
                // /p/model/a.exml give "model/a.exml". This assumes the files lie under that root.
                targetPaths[i] = SvnDriver.this.workingCopyPath.toPath().relativize(f.toPath()).toString();
                i++;
            }
        }

        return new SvnLog(svnBranchUrl, svnFromRevision, stopOnBranchStart, targetPaths, this.svnClient,
                this.filesGeometry, monitor);
    }

    @Override
    public URI getRepositoryUri() {
        // Reflects the latest successful switchWorkingCopy, since repositoryURL is updated there.
        return URI.create(this.repositoryURL.toString());
    }

    @Override
    public ICmsStatusDriver getStatusDriver() {
        // Null before initialize and after dispose.
        return this.statusDriver;
    }

    @Override
    public StructureSnapshot getStructureSnapshot() {
        // Each call builds a new snapshot from the current geometry and replaces the stored one;
        // throws IllegalStateException before initialize.
        this.structureSnapshot = new StructureSnapshot(getFilesGeometry());
        return this.structureSnapshot;
    }

    @Override
    public String getUser() {
        return this.user;
    }

    @Override
    public boolean isVersioned(final Path p) {
        // Answers with SVNKit's versioned-directory check, so it inspects the path as a directory.
        return SVNWCUtil.isVersionedDirectory(p.toFile());
    }

    @Override
    public ICmsLockResult lock(final IModelioProgress aMonitor,
            final Collection<File> filesToLock,
            final boolean stealLock,
            final String lockComment) throws CmsDriverException {
        final SvnLockResult result = new SvnLockResult();
        // An empty request returns an empty result without contacting the server.
        if (filesToLock.isEmpty()) {
            return result;
        }

        synchronized (this.svnClient) {
            try {
                // The handler fills the result as lock events arrive, one progress unit per file.
                final LockModelEventHandler handler = new LockModelEventHandler(aMonitor, filesToLock.size(),
                        this.filesGeometry, result);

                this.svnClient.getWCClient().setEventHandler(handler);
                // stealLock takes over locks held by other users instead of failing on them.
                this.svnClient.getWCClient().doLock(toArray(filesToLock), stealLock, lockComment);
                return result;
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.getWCClient().setEventHandler(null);
                // Runs whatever the outcome, so lock states are read again from SVN.
                this.statusDriver.invalidateCache(filesToLock);
            }
        }
    }

    @Override
    public ICmsUpdateResult merge(final IModelioProgress monitor,
            final String fromUrl, final Collection<String> revisions) throws CmsDriverException {

        SVNURL svnFromUrl;
        try {
            // Unlike convertRepositoryPath, a local directory path is not accepted here; the
            // source must be a percent-encoded URL.
            svnFromUrl = SVNURL.parseURIEncoded(fromUrl);
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }

        if (revisions != null && !revisions.isEmpty()) {
            // Revisions are not empty, use classic merge in order to pick specific
            // revisions.
            final Collection<SVNRevisionRange> rangesToMerge = new ArrayList<>(revisions.size());
            // Each listed revision r becomes the range r-1 to r, so exactly the change made in r
            // is applied, e.g. "42" gives 41 to 42.
            for (final String r : revisions) {
                final SVNRevision rev = SVNRevision.parse(r);
                final SVNRevision prev = SVNRevision.create(rev.getNumber() - 1);
                final SVNRevisionRange svnrange = new SVNRevisionRange(prev, rev);
                rangesToMerge.add(svnrange);
            }

            // Peg revision HEAD resolves the source URL as it exists now; ancestry is taken into
            // account.
            return doSvnMerge(monitor, svnFromUrl, SVNRevision.HEAD, rangesToMerge, true);
        }

        // Revisions are empty, use reintegrate to merge all modification from a branch to the
        // trunk.

        // Re-integrates changes from a branch (sourceURL)
        // into a working copy (wcPath latest version),
        // just like the 'svn merge --reintegrate' command.

        final UpdateModelEventHandler handler = new UpdateModelEventHandler(monitor, this.filesGeometry);
        // The result object belongs to the handler and is filled by merge events, so it holds
        // whatever was applied before any failure.
        final SvnUpdateResult cmsResult = handler.getResult();

        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNDiffClient mergeClient = this.svnClient.getDiffClient();
                mergeClient.setIgnoreExternals(false);
                // -> do reint
                mergeClient.doMergeReIntegrate(svnFromUrl, SVNRevision.HEAD, this.workingCopyPath, false);
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Interrupted
                repairConflictedFiles(cmsResult);
                cmsResult.incompleteCause = e;
                return cmsResult;
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                // A failure before any change was applied is thrown. Once changes exist, they are
                // returned as an incomplete result so the caller can see them.
                if (cmsResult.isEmpty()) {
                    throw new SvnDriverException(e);
                } else {
                    repairConflictedFiles(cmsResult);
                    cmsResult.incompleteCause = e;
                    return cmsResult;
                }
            } finally {
                // Reset caches and event handler
                invalidateCaches();
                this.svnClient.setEventHandler(null);
            }
            return cmsResult;
        }
    }

    @Override
    public ICmsUpdateResult merge(final IModelioProgress monitor,
            final String fromUrl, final String fromRevision,
            Collection<CmsRevisionRange> revisions) throws CmsDriverException {

        SVNURL svnFromUrl;
        try {
            svnFromUrl = SVNURL.parseURIEncoded(fromUrl);
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }

        final SVNRevision pegRev;
        // A null source revision resolves the source URL at HEAD.
        if (fromRevision != null) {
            pegRev = SVNRevision.parse(fromRevision);
        } else {
            pegRev = SVNRevision.HEAD;
        }

        if (revisions != null && !revisions.isEmpty()) {
            // Revisions are not empty, use classic merge in order to pick specific
            // revisions.
            final Collection<SVNRevisionRange> rangesToMerge = new ArrayList<>(revisions.size());
            for (final CmsRevisionRange r : revisions) {
                final SVNRevision rev = SVNRevision.parse(r.to);
                // An explicit start is used as is, so from "10" to "15" applies changes 11 to 15.
                // A null start picks the single change, e.g. to "15" alone gives 14 to 15.
                final SVNRevision prev = r.from != null ? SVNRevision.parse(r.from)
                        : SVNRevision.create(rev.getNumber() - 1);
                final SVNRevisionRange svnrange = new SVNRevisionRange(prev, rev);
                rangesToMerge.add(svnrange);
            }

            // The given peg revision is also used to locate the source for cherry-picked ranges.
            return doSvnMerge(monitor, svnFromUrl, pegRev, rangesToMerge, true);
        }

        // Revisions are empty, use reintegrate to merge all modification from a branch to the
        // trunk.

        // Re-integrates changes from a branch (sourceURL)
        // into a working copy (wcPath latest version),
        // just like the 'svn merge --reintegrate' command.

        final UpdateModelEventHandler handler = new UpdateModelEventHandler(monitor, this.filesGeometry);
        final SvnUpdateResult cmsResult = handler.getResult();

        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNDiffClient mergeClient = this.svnClient.getDiffClient();

                // -> do reint
                mergeClient.setIgnoreExternals(false);
                // Reintegrates the whole branch as seen at pegRev; no dry run.
                mergeClient.doMergeReIntegrate(svnFromUrl, pegRev, this.workingCopyPath, false);
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Interrupted
                repairConflictedFiles(cmsResult);
                cmsResult.incompleteCause = e;
                return cmsResult;
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                if (cmsResult.isEmpty()) {
                    throw new SvnDriverException(e);
                } else {
                    repairConflictedFiles(cmsResult);
                    cmsResult.incompleteCause = e;
                    return cmsResult;
                }
            } finally {
                // Reset caches and event handler
                invalidateCaches();
                this.svnClient.setEventHandler(null);
            }
            return cmsResult;
        }
    }

    /**
     * Shared by both cherry-pick merges and revertRevision. Applies the ranges with the result
     * filled by the event handler, repairs conflicted files, and returns a partial result when
     * cancelled or when a failure comes after some changes were already applied.
     */
    private ICmsUpdateResult doSvnMerge(final IModelioProgress monitor,
            final SVNURL svnFromUrl,
            final SVNRevision pegRev,
            final Collection<SVNRevisionRange> rangesToMerge,
            final boolean useAncestry) throws CmsDriverException {
        final UpdateModelEventHandler handler = new UpdateModelEventHandler(monitor, this.filesGeometry);
        final SvnUpdateResult cmsResult = handler.getResult();

        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNDiffClient mergeClient = this.svnClient.getDiffClient();
                mergeClient.setIgnoreExternals(false);
                // Depth INFINITY from the working copy root; useAncestry comes from the caller,
                // and force is set.
                mergeClient.doMerge(svnFromUrl, pegRev, rangesToMerge, this.workingCopyPath, SVNDepth.INFINITY,
                        useAncestry, true, false, false);

                // On success too, conflicted files are overwritten with their local side so they
                // remain readable model files.
                repairConflictedFiles(cmsResult);
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Interrupted
                repairConflictedFiles(cmsResult);
                cmsResult.incompleteCause = e;
                return cmsResult;
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                if (cmsResult.isEmpty()) {
                    throw new SvnDriverException(e);
                } else {
                    repairConflictedFiles(cmsResult);
                    cmsResult.incompleteCause = e;
                    return cmsResult;
                }
            } finally {
                // Reset caches and event handler
                invalidateCaches();
                this.svnClient.setEventHandler(null);
            }
            return cmsResult;
        }
    }

    @Override
    public void moveFile(final File oldPath, final File newPath, final boolean doMoveFile)
            throws CmsDriverException {
        // Moves in the working copy metadata and, when doMoveFile is true, on disk as well.
        copyMoveFile(oldPath, newPath, true, doMoveFile);
    }

    @Override
    public void relocateRepository(final IModelioProgress monitor,
            final String newReposPath) throws CmsDriverException {

        try {
            synchronized (this.svnClient) {
                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                updateClient.setIgnoreExternals(false);
                // Rewrites the working copy's stored repository location from the current URL to
                // the new one, recursively, without fetching content.
                updateClient.doRelocate(this.workingCopyPath, this.repositoryURL, convertRepositoryPath(newReposPath),
                        true);
            }
        } catch (final SVNAuthenticationCancelledException e) {
            throw toCmsAuthenticationException(e);
        } catch (final SVNCancelException e) {
            // Canceled, ignore
        } catch (final SVNAuthenticationException e) {
            throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        } finally {
            // Runs whatever the outcome, including cancellation.
            invalidateCaches();
        }
    }

    @Override
    public void revert(final IModelioProgress monitor, final Collection<File> files) throws CmsDriverException {
        // An empty collection returns without calls to SVN.
        if (files.isEmpty()) {
            return;
        }

        final int nbfiles = files.size();
        // With no action filter, every revert event moves the progress. Each event's file also has
        // its cached status dropped at once, so partial reverts are visible even if a later file
        // fails.
        final ISVNEventHandler handler = new ProgressMonitorEventHandler(monitor, nbfiles) {
            @Override
            public void handleEvent(final SVNEvent event, final double progress) throws SVNException {
                super.handleEvent(event, progress);

                if (event.getFile() != null) {
                    SvnDriver.this.statusDriver.invalidateCache(event.getFile());
                }

                final SVNEventAction action = event.getAction();
                if (action == SVNEventAction.REVERT) {
                    Log.trace("SvnDriver : reverted '%s'", event.getFile());
                } else if (action == SVNEventAction.FAILED_REVERT) {
                    Log.error("SvnDriver : SVN revert failed on '%s': %s", event.getFile(), event.getErrorMessage());
                    // A failed revert that carries an error message is rethrown, which aborts the
                    // rest of the revert.
                    if (event.getErrorMessage() != null) {
                        throw new SVNException(event.getErrorMessage());
                    }
                }
            }
        };

        synchronized (this.svnClient) {
            try {
                // Each doRevert call only gets targets of a single working copy. Taking the client
                // monitor again inside groupByWorkingCopy works because Java monitors are
                // reentrant.
                final Map<File, Collection<File>> groups = groupByWorkingCopy(files);
                this.svnClient.getWCClient().setEventHandler(handler);
                for (final Map.Entry<File, Collection<File>> group : groups.entrySet()) {
                    // Sorting by absolute path length puts parents before children, e.g. "/wc/a"
                    // before "/wc/a/b.exml".
                    final File[] targets = group.getValue().stream()
                            // Sort targets by path length, parents first.
                            .sorted(Comparator.comparingInt(f -> f.getAbsolutePath().length())) //
                            .toArray(File[]::new);
                    // Depth FILES reverts each target plus the files directly inside it, but not
                    // subdirectories.
                    this.svnClient.getWCClient().doRevert(targets, SVNDepth.FILES, null);
                }
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.getWCClient().setEventHandler(null);
            }
        }
    }

    @Override
    public ICmsUpdateResult revertRevision(final IModelioProgress monitor, final String revision)
            throws CmsDriverException {
        // Example: revision "42" gives the range 42 to 41. Merging it backwards undoes change 42
        // in the working copy.
        final SVNRevision to = SVNRevision.parse(revision);
        final SVNRevision from = SVNRevision.create(to.getNumber() - 1);
        final Collection<SVNRevisionRange> ranges = Collections.singletonList(new SVNRevisionRange(to, from));

        // The source is this driver's own repository URL at HEAD, and ancestry is ignored for the
        // reverse merge.
        return doSvnMerge(monitor, this.repositoryURL, SVNRevision.HEAD, ranges, false);
    }

    @Override
    public void initialize(final ICmsFilesGetter filesGetter) {
        // Both the getter and its geometry must be non-null, since most other methods rely on
        // them.
        Objects.requireNonNull(filesGetter);
        Objects.requireNonNull(filesGetter.getFilesGeometry());

        this.filesGetter = filesGetter;
        this.filesGeometry = filesGetter.getFilesGeometry();

        // The conflict handler was installed in the constructor; it only gets the geometry now.
        this.conflictHandler.setFileGeometry(this.filesGeometry);

        // A new status driver is created on each call, using the user resolved during
        // construction.
        this.statusDriver = new SvnStatusDriverHolder(this.svnClient, this.filesGeometry, this.user, this.enforceLock);
    }

    @Override
    public void setResolved(final Collection<File> conflictedFiles, final ConflictSide side)
            throws CmsDriverException {
        final SVNConflictChoice choice;
        // MINE_FULL and THEIRS_FULL keep a whole file from one side rather than only its
        // conflicting parts. BASE and MERGED map directly, and any other side fails with
        // AssertionError.
        switch (side) {
        case MINE: {
            choice = SVNConflictChoice.MINE_FULL;
            break;
        }
        case THEIRS: {
            choice = SVNConflictChoice.THEIRS_FULL;
            break;
        }
        case BASE: {
            choice = SVNConflictChoice.BASE;
            break;
        }
        case MERGED: {
            choice = SVNConflictChoice.MERGED;
            break;
        }
        default:
            throw new AssertionError(side);
        }

        synchronized (this.svnClient) {
            try {
                final SvnResolve resolve = this.svnClient.getWCClient().getOperationsFactory().createResolve();
                // Depth EMPTY resolves only the listed files, and one run handles all of them.
                resolve.setDepth(SVNDepth.EMPTY);
                resolve.setConflictChoice(choice);
                for (final File f : conflictedFiles) {
                    resolve.addTarget(SvnTarget.fromFile(f));
                }
                resolve.run();
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            }
        }

        // Reached only on success; on failure the caches are left as they were.
        this.statusDriver.invalidateCache(conflictedFiles);
    }

    @Override
    public Collection<String> suggestMergeSources() throws SvnDriverException, CmsAuthenticationException {
        // Ask SVN for merge source candidates of the working copy,
        // then add the current repository URL.

        try {
            synchronized (this.svnClient) {
                final SVNDiffClient diffClient = this.svnClient.getDiffClient();
                // SVN derives the candidates from the working copy's merge history, as of HEAD.
                final Collection<SVNURL> srcs = diffClient.doSuggestMergeSources(this.workingCopyPath,
                        SVNRevision.HEAD);
                final Collection<String> ret = new ArrayList<>(srcs.size());
                for (final SVNURL url : srcs) {
                    ret.add(url.toDecodedString());
                }
                // Always add the current repository URL
                ret.add(this.repositoryURL.toDecodedString());

                return ret;
            }
        } catch (final SVNAuthenticationCancelledException e) {
            throw toCmsAuthenticationException(e);
        } catch (final SVNCancelException e) {
            // Interrupted, return nothing
            return null;
        } catch (final SVNAuthenticationException e) {
            throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    @Override
    public ICmsUpdateResult switchWorkingCopy(final IModelioProgress monitor, final String newRepoPath)
            throws CmsDriverException {
        final IModelioProgress progress = SubProgress.convert(monitor, 100);
        final UpdateModelEventHandler handler = new UpdateModelEventHandler(progress, this.filesGeometry);
        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                final SVNURL newRepositoryUrl = convertRepositoryPath(newRepoPath);
                updateClient.setIgnoreExternals(false);
                // The final two arguments allow unversioned files that obstruct the switch and
                // leave the working copy depth unchanged.
                updateClient.doSwitch(this.workingCopyPath, newRepositoryUrl, SVNRevision.HEAD, SVNRevision.HEAD,
                        SVNDepth.INFINITY,
                        true,
                        false);
                // Assigned only after the switch succeeds. A cancelled or failed switch leaves the
                // driver on its previous URL.
                this.repositoryURL = newRepositoryUrl;
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Do not complain, we raised it ourself.
                return handler.getResult();
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.setEventHandler(null);
                invalidateCaches();
            }
        }
        return handler.getResult();
    }

    @Override
    public ICmsUnlockResult unlock(final IModelioProgress aMonitor,
            final Collection<File> filesToUnlock,
            final boolean breakLock) throws CmsDriverException {
        // One unit is for the lock-state filtering and the rest for the unlock events, one per
        // file.
        final IModelioProgress monitor = SubProgress.convert(aMonitor, filesToUnlock.size() + 1);

        // this list should be a list of locked files
        final ArrayList<File> files = new ArrayList<>(filesToUnlock.size());
        final UnlockResult result = new UnlockResult();

        for (final File f : filesToUnlock) {
            // Filter out non locked files to avoid unlocking files that are actually unlocked or not
            // checked out.
            if (breakLock || this.getStatusDriver().getStatus(f, false).isSelfLocked()) {
                files.add(f);
            }
        }
        monitor.worked(1);

        // Nothing to unlock: an empty result is returned without contacting the server.
        if (files.isEmpty()) {
            return result;
        }
        monitor.subTask("Unlocking " + files.size() + " files...");

        synchronized (this.svnClient) {
            try {

                final File[] fileArray = files.toArray(new File[files.size()]);

                final UnlockModelEventHandler handler = new UnlockModelEventHandler(monitor, files.size(), result,
                        this.filesGeometry);
                this.svnClient.getWCClient().setEventHandler(handler);
                this.svnClient.getWCClient().doUnlock(fileArray, breakLock);
                return result;

            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.getWCClient().setEventHandler(null);
                // Every requested file has its cache dropped, including those filtered out above.
                this.statusDriver.invalidateCache(filesToUnlock);
            }
        }
    }

    @Override
    public int updateAdmin(final IModelioProgress monitor) throws CmsDriverException {

        // The upgrade may use up to 50 units; the remaining work is then reset to 50 and handed
        // entirely to the update.
        final SubProgress progress = SubProgress.convert(monitor, 50);
        upgradeWorkingCopy(progress);
        progress.setWorkRemaining(50);

        final UpdateAdminEventHandler handler = new UpdateAdminEventHandler(progress.newChild(50));
        synchronized (this.svnClient) {
            try {
                this.svnClient.setEventHandler(handler);
                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                updateClient.setIgnoreExternals(false);
                // Only the admin directory is updated. Unversioned obstructions are allowed, and
                // depth INFINITY is made sticky.
                updateClient.doUpdate(getWcAdminDirectory(), SVNRevision.HEAD, SVNDepth.INFINITY, true, true);
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Do not complain, we raised it ourself.
                return handler.getChangesNumber();
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                this.svnClient.setEventHandler(null);
            }
        }
        return handler.getChangesNumber();
    }

    @Override
    public ICmsUpdateResult updateModel(final IModelioProgress monitor,
            final Collection<File> additionalUpdates,
            final String revision) throws CmsDriverException {
        // The additional files come first and the working copy root last, so the whole tree is
        // updated in one call.
        final File[] toUpdate = computeFilesToUpdateArray(additionalUpdates);

        // A null revision updates to HEAD.
        final SVNRevision rev = revision != null ? SVNRevision.parse(revision) : SVNRevision.HEAD;

        final UpdateModelEventHandler handler = new UpdateModelEventHandler(monitor, this.filesGeometry);
        synchronized (this.svnClient) {
            this.svnClient.setEventHandler(handler);
            try {
                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                updateClient.setIgnoreExternals(false);
                // Allows unversioned obstructions, and the sticky depth INFINITY sets the working
                // copy depth.
                updateClient.doUpdate(toUpdate, rev, SVNDepth.INFINITY, true, true);
                // After a successful update, conflicted model files are overwritten with their
                // local side as well.
                repairConflictedFiles(handler.getResult());
            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNCancelException e) {
                // Do not complain, we already got the result
                handler.getResult().incompleteCause = e;
                repairConflictedFiles(handler.getResult());
                return handler.getResult();
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                // A failure before anything was updated is thrown, after extra diagnostics for
                // HTTP 500 answers. Once changes exist, they are returned as an incomplete result
                // instead.
                if (handler.getResult().isEmpty()) {
                    if (e.getMessage().contains("500 Internal Server Error")) {
                        debugHttp500(toUpdate, rev, e);
                    }
                    throw new SvnDriverException(e);

                } else {
                    handler.getResult().incompleteCause = e;
                    repairConflictedFiles(handler.getResult());
                }
            } finally {
                this.svnClient.setEventHandler(null);
                invalidateCaches();
            }
        }
        return handler.getResult();
    }

    /**
     * Logs the revision, targets, repository URL and the repository roots seen at that revision
     * and at WORKING, only when the logger level equals 0. Failures while collecting the roots are
     * only traced. Called while holding the client monitor.
     */
    private void debugHttp500(final File[] toUpdate, final SVNRevision rev, final SVNException e) {
        if (Log.getLogger().getLevel() != 0) {
            return;
        }
        Log.trace(e.getMessage() + " infos:");
        Log.trace(" - revision = %s", rev);
        Log.trace(" - toUpdate = %s", Arrays.toString(toUpdate));
        Log.trace(" - repositoryURL = %s", this.repositoryURL);

        try {
            final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();

            Log.trace(" - repo root for rev %s = %s", rev,
                    updateClient.getReposRoot(this.workingCopyPath, this.repositoryURL,
                            rev));
            Log.trace(" - repo root for rev %s = %s", SVNRevision.WORKING,
                    updateClient.getReposRoot(this.workingCopyPath, this.repositoryURL,
                            SVNRevision.WORKING));
        } catch (final SVNException ex) {
            Log.trace("Failed getting at least one repository root");
            Log.trace(ex);
        }
    }

    @Override
    public void updateRepositoryStructure(final IModelioProgress monitor,
            final MMetamodel metamodel) throws CmsDriverException {
        synchronized (this.svnClient) {
            // The whole method holds the client monitor, and the working copy is brought to format
            // 31 before its state is inspected.
            upgradeWorkingCopy(monitor);

            final List<String> dirsToCreate = new ArrayList<>();
            // Initial directories come as paths relative to the working copy root.
            dirsToCreate.addAll(this.filesGeometry.getGeometry().getInitialDirectories(metamodel));

            SVNNodeKind nodeKind;
            SVNRepository repo;

            // A dedicated repository session, closed in the finally below whatever the outcome.
            repo = getSvnRepositoryConnection();

            boolean hasMissingWcDirs = false;

            try {
                // All checks use one revision number, so they see a consistent repository state.
                final long revision = repo.getLatestRevision();
                for (final Iterator<String> it = dirsToCreate.iterator(); it.hasNext();) {
                    final String dir = it.next();
                    final File d = new File(this.workingCopyPath, dir);
                    // Repository paths use '/', e.g. "model\\pkg" on Windows becomes "model/pkg".
                    // The path is relative to repositoryURL, the session's location.
                    final String svnPath = dir.replace(File.separatorChar, '/');
                    nodeKind = repo.checkPath(svnPath, revision);

                    if (nodeKind == SVNNodeKind.DIR) {
                        if (d.isDirectory()) {
                            final SVNStatusType status = this.svnClient.getStatusClient().doStatus(d, false)
                                    .getContentsStatus();

                            // Already versioned locally (normal or modified): nothing to create.
                            // Scheduled for addition: kept so it gets committed. Any other local
                            // status fails with the path and status in the message.
                            if (status == SVNStatusType.STATUS_NORMAL || status == SVNStatusType.STATUS_MODIFIED) {
                                it.remove();
                            } else if (status == SVNStatusType.STATUS_ADDED) {
                                // already scheduled for addition, keep it to commit it
                            } else {
                                throw new SvnDriverException(
                                        ProjectSvn.I18N.getMessage("SvnDriver.updateRepositoryStructure.badstatus",
                                                d.getPath(), status.toString()));
                            }
                        } else {
                            // Present in the repository but missing locally: dropped from the
                            // list, since it is not created here.
                            it.remove();
                            hasMissingWcDirs = true;
                        }

                    } else {
                        // Absent from the repository: the local directory is created if needed and
                        // kept in the list for the add and commit below.
                        createDirectories(d);
                        // Directory is not present in the repository, it will be added with
                        // the commit
                    }
                }

            } catch (final SVNAuthenticationCancelledException e) {
                throw toCmsAuthenticationException(e);
            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            } finally {
                repo.closeSession();
            }

            if (!dirsToCreate.isEmpty()) {
                // dirsToCreate.size() plus 15 units: 5 go to the add, and done consumes the rest
                // after the commit.
                final SubProgress mon = SubProgress.convert(monitor, dirsToCreate.size() + 15);
                try {
                    // Compute File paths
                    final File[] wcdirsToCreate = new File[dirsToCreate.size()];
                    int i = 0;
                    for (final String d : dirsToCreate) {
                        // Converts the relative names back into working copy paths for the add and
                        // the commit.
                        wcdirsToCreate[i] = new File(this.workingCopyPath, d);
                        i++;
                    }

                    // force lets directories already scheduled for addition pass. Depth EMPTY adds
                    // only the directories, not their content.
                    this.svnClient.getWCClient().doAdd(wcdirsToCreate, true, false, false, SVNDepth.EMPTY, false,
                            false, false);
                    mon.worked(5);

                    // Depth EMPTY commits only the listed directories, so local files inside them
                    // are not committed by this call.
                    final SVNCommitInfo commitInfo = this.svnClient.getCommitClient().doCommit(wcdirsToCreate, false,
                            ProjectSvn.I18N.getMessage("SvnDriver.updateRepositoryStructure.commitmsg"), null, null,
                            false, false, SVNDepth.EMPTY);
                    // An error reported inside the commit info, rather than thrown, is turned into
                    // an exception too.
                    if (commitInfo.getErrorMessage() != null) {
                        throw new SVNException(commitInfo.getErrorMessage());
                    }
                    mon.done();

                } catch (final SVNAuthenticationCancelledException e) {
                    throw toCmsAuthenticationException(e);
                } catch (final SVNAuthenticationException e) {
                    throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
                } catch (final SVNException e) {
                    throw new SvnDriverException(e);
                }
            }
        }
    }

    /**
     * Sets the 'application/octet-stream' mime type on all model files of the model directory.
     *
     * @param monitor the progress monitor
     * @throws SVNException on failure
     */
    void setExmlFilesAsBinary(final IModelioProgress monitor) throws SVNException {

        final SubProgress mon = SubProgress.convert(monitor, 10);

        // Set all exml files mime-type (new and existing ones)
        final ExmlFileAccess geom = this.filesGeometry;
        // Model files get application/octet-stream; any other path keeps its properties unchanged.
        // The new property set is a copy, so the one SVNKit passes in is not modified.
        final ISVNPropertyValueProvider propertyValueProvider = new ISVNPropertyValueProvider() {

            @Override
            public SVNProperties providePropertyValues(final File path, final SVNProperties properties)
                    throws SVNException {
                if (geom.isModelFile(path)) {
                    final SVNProperties modif = new SVNProperties(properties);
                    modif.put(SVNProperty.MIME_TYPE, "application/octet-stream");
                    return modif;
                } else {
                    return properties;
                }
            }
        };
        // Only callbacks for local paths move the progress. Each one consumes a unit and reserves
        // 10 more, because the number of model files is not known.
        final ISVNPropertyHandler handler = new ISVNPropertyHandler() {
            @Override
            public void handleProperty(final long revision, final SVNPropertyData property) {
            }

            @Override
            public void handleProperty(final SVNURL url, final SVNPropertyData property) {
            }

            @Override
            public void handleProperty(final File path, final SVNPropertyData property) {
                // Monitor
                mon.worked(1);
                mon.setWorkRemaining(10);
            }
        };

        synchronized (this.svnClient) {
            // Applied recursively to the model directory, so both existing and newly added model
            // files are covered.
            this.svnClient.getWCClient().doSetProperty(getWcModelDirectory(), propertyValueProvider, false,
                    SVNDepth.INFINITY, handler, null);
        }
    }

    /**
     * Same flow as checkout(url, ...), but it checks out the configured repository URL into the
     * driver's own working copy and uses only the credentials registered at construction.
     */
    private void checkoutWC(final IModelioProgress aProgress) throws CmsDriverException {

        final String taskName = ProjectSvn.I18N.getMessage("Monitor.CheckoutWC", this.workingCopyPath,
                this.repositoryURL.toString());
        final SubProgress progress = SubProgress.convert(aProgress, taskName, 50);

        synchronized (this.svnClient) {
            try {
                this.svnClient.setEventHandler(new CheckoutWcSvnEventHandler(progress));

                final SVNUpdateClient updateClient = this.svnClient.getUpdateClient();
                updateClient.setIgnoreExternals(false);
                // Unversioned files already in the target directory are tolerated rather than
                // causing a failure.
                updateClient.doCheckout(this.repositoryURL, this.workingCopyPath, SVNRevision.HEAD, SVNRevision.HEAD,
                        SVNDepth.INFINITY, true);
            } catch (final SVNAuthenticationCancelledException e) {
                // Decode the nested authentication error from this exception.
                throw toCmsAuthenticationException(e);

            } catch (final SVNAuthenticationException e) {
                throw new CmsAuthenticationException(e.getLocalizedMessage(), e);

            } catch (final SVNException e) {
                throw new SvnDriverException(ProjectSvn.I18N.getMessage("error.CheckoutFailed", this.repositoryURL,
                        e.getErrorMessage().toString()), e);

            } finally {
                this.svnClient.setEventHandler(null);
                invalidateCaches();
            }
        }
    }

    private File[] computeFilesToUpdateArray(final Collection<File> additionalUpdates) {
        // Example: two additional files give [file1, file2, workingCopyPath]. toArray fills the
        // first slots because the array is larger than the collection.
        final File[] toUpdate = new File[additionalUpdates.size() + 1];
        additionalUpdates.toArray(toUpdate);
        toUpdate[toUpdate.length - 1] = this.workingCopyPath;
        return toUpdate;
    }

    private static void createDirectories(final File dir) throws CmsDriverException {
        try {
            // Existing directories are accepted; only a real creation failure raises an error,
            // with a localized message naming the directory.
            Files.createDirectories(dir.toPath());
        } catch (final IOException e) {
            final String msg = ProjectSvn.I18N.getMessage("SvnDriver.createDir.failed", dir.getPath(),
                    FileUtils.getLocalizedMessage(e));
            throw new SvnDriverException(msg, e);
        }
    }

    private void doCopy(final String destUrl, final String message)
            throws CmsDriverException {

        // The source is the working copy path at HEAD, so SVN copies the repository content it
        // stands for, not local edits.
        final SVNCopySource[] sources = {
                new SVNCopySource(SVNRevision.HEAD,
                        SVNRevision.HEAD, this.workingCopyPath) };

        try {

            final SVNURL dst;

            // With a file repository, a plain local path such as "/repos/tags/v1" is accepted and
            // turned into a file URL. Other destinations must be percent-encoded URLs.
            if ("file".equals(this.repositoryURL.getProtocol()) && !destUrl.startsWith("file:/")) {
                // Special case for file protocol with a local file path instead of an URL
                dst = SVNURL.fromFile(new File(destUrl));

            } else {
                dst = SVNURL.parseURIEncoded(destUrl);
            }

            synchronized (this.svnClient) {
                // The copy is done directly in the repository with the given log message. It is
                // not a move, and existing destinations or missing parents are not created over.
                this.svnClient.getCopyClient().doCopy(sources, dst, false, false, true, message, null);
            }
        } catch (final SVNAuthenticationCancelledException e) {
            throw toCmsAuthenticationException(e);

        } catch (final SVNAuthenticationException e) {
            throw new CmsAuthenticationException(e.getLocalizedMessage(), e);

        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    /**
     * Maps a side to the file SVN keeps for a conflicted path: MINE to the working-side file,
     * THEIRS to the incoming one, BASE to the common ancestor. MERGED is refused. When SVN records
     * no such file, as for a path not in conflict, the normal path is returned, and SVN errors
     * become IOException.
     */
    private File getSidedPath(final File normalPath, final ConflictSide side)
            throws UnsupportedOperationException, IOException {
        try {
            final SVNInfo info;
            synchronized (this.svnClient) {
                info = this.svnClient.getWCClient().doInfo(normalPath, SVNRevision.WORKING);
            }

            final File ret;
            switch (side) {
            case MINE:
                ret = info.getConflictWrkFile();
                break;
            case THEIRS:
                ret = info.getConflictNewFile();
                break;
            case BASE:
                ret = info.getConflictOldFile();
                break;
            case MERGED:
            default:
                throw new UnsupportedOperationException();
            }

            if (ret != null) {
                return ret;
            } else {
                return normalPath;
            }
        } catch (final SVNException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }

    }

    private File getWcAdminDirectory() {
        // The admin directory is always the "admin" subdirectory of the working copy root.
        return new File(this.workingCopyPath, "admin");
    }

    /**
     * Reads the working copy format from the status of the root alone. reportAll makes an
     * unmodified root still produce a status, and -1 is returned when none comes back.
     */
    private int getWcFormat() throws SVNException {

        synchronized (this.svnClient) {
            final SvnOperationFactory operationsFactory = this.svnClient.getWCClient().getOperationsFactory();
            final SvnGetStatus getStatus = operationsFactory.createGetStatus();
            getStatus.setSingleTarget(SvnTarget.fromFile(this.workingCopyPath));
            getStatus.setReportAll(true);
            getStatus.setDepth(SVNDepth.EMPTY);

            final org.tmatesoft.svn.core.wc2.SvnStatus status = getStatus.run();
            if (status != null) {
                return status.getWorkingCopyFormat();
            } else {
                return -1;
            }
        }

    }

    private File getWcModelDirectory() {
        // Read directly from the geometry field, so initialize must have run.
        return this.filesGeometry.getModelDirectory();
    }

    private AuthDatasAuthManager initAuth(final Collection<IAuthData> authDatas,
            final AuthDatasAuthManager sharedAuthManager) throws CmsAuthenticationException {

        // A shared manager is reused so credentials registered by several drivers accumulate in
        // one place; otherwise a new one is created.
        AuthDatasAuthManager newAuthManager = sharedAuthManager;
        if (newAuthManager == null) {
            newAuthManager = new AuthDatasAuthManager();
        }

        // With no authentication data, the user is neither derived nor defaulted and stays null.
        if (authDatas.isEmpty()) {
            return newAuthManager;
        }

        for (final IAuthData authData : authDatas) {
            // Every entry is registered for repositoryURL, which the constructor sets before
            // calling this.
            newAuthManager.addAuth(this.repositoryURL, authData);

            // Set svn user
            if ((this.user == null || this.user.isEmpty())) {
                final String uname = findUserName(authData);
                if (uname != null && !uname.isEmpty()) {
                    this.user = uname;
                }
            }
        }
        if (this.user == null || this.user.isEmpty()) {
            this.user = System.getProperty("user.name");
        }

        return newAuthManager;
    }

    private void invalidateCaches() {
        // Does nothing before initialize or after dispose, so checkout and cleanup can call it at
        // any time.
        if (this.statusDriver != null) {
            this.statusDriver.invalidateCaches();
        }

    }

    /**
     * For each conflicted element, copies its local conflict file over the working file that SVN
     * left in conflict, so the model file holds the local side. With no local conflict file,
     * getSidedPath returns the file itself, and copying a file onto itself does nothing. Failures
     * are logged and do not stop the loop.
     */
    private void repairConflictedFiles(final ICmsUpdateResult result) {

        for (final MRef ref : result.getConflictedElements()) {
            File orig = null;
            final File f = getFilesGeometry().getExmlFile(ref);
            try {
                orig = getSidedPath(f, ConflictSide.MINE);
                Files.copy(orig.toPath(), f.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (final NoSuchFileException e) {
                // If the missing file is not the source, the copy failed for another reason, e.g.
                // the target directory is absent; otherwise the local conflict file simply does
                // not exist.
                if (orig != null && !e.getFile().equals(orig.toString())) {
                    Log.warning("Failed copying '%s' to '%s' : %s", orig, f, FileUtils.getLocalizedMessage(e));
                    Log.trace(e);
                } else {
                    Log.warning("No .mine file for '%s': %s", f, FileUtils.getLocalizedMessage(e));
                }
            } catch (final IOException e) {
                Log.warning("Failed copying '%s' to '%s' : %s", orig, f, FileUtils.getLocalizedMessage(e));
                Log.trace(e);
            }
        }
    }

    private Map<File, Collection<File>> groupByWorkingCopy(final Collection<File> files)
            throws SvnDriverException {
        final Map<File, Collection<File>> ret = new HashMap<>();
        // One info command is reused for every file; only its target changes between runs.
        final SvnGetInfo cmd = this.svnClient.getWCClient().getOperationsFactory().createGetInfo();
        cmd.setDepth(SVNDepth.EMPTY);
        cmd.setSleepForTimestamp(false);

        for (final File f : files) {
            File wcRoot = null;
            cmd.setSingleTarget(SvnTarget.fromFile(f));
            try {
                synchronized (this.svnClient) {
                    final SvnInfo info = cmd.run();
                    // Files are keyed by the root of the working copy they belong to, so files
                    // from nested working copies end up in separate groups.
                    wcRoot = info.getWcInfo().getWcRoot();
                }

                final Collection<File> list = ret.computeIfAbsent(wcRoot, k -> new ArrayList<>());
                list.add(f);
            } catch (final SVNException e) {
                final SVNErrorCode errorCode = e.getErrorMessage().getErrorCode();
                // Unversioned or missing files inside this driver's working copy are grouped under
                // its root. Such files outside it are left out of the result, and any other SVN
                // error is rethrown.
                if (errorCode == SVNErrorCode.WC_NOT_WORKING_COPY //
                        || errorCode == SVNErrorCode.WC_PATH_NOT_FOUND) {
                    // Unversioned or missing file inside the working copy: group it with the working copy root
                    if (f.toPath().toAbsolutePath()
                            .startsWith(this.workingCopyPath.toPath().toAbsolutePath())) {
                        final Collection<File> list = ret.computeIfAbsent(this.workingCopyPath, k -> new ArrayList<>());
                        list.add(f);
                    }
                } else {
                    throw new SvnDriverException(e);
                }
            }
        }
        return ret;
    }

    private static File[] toArray(final Collection<File> files) {
        return files.toArray(new File[files.size()]);
    }

    private static File[] toArray(final Collection<File> files, final File other) {
        final int collSize = files.size();
        // Example: two files give a three-slot array with other at index 2. toArray fills the
        // first slots because the array is larger than the collection.
        final File[] array = files.toArray(new File[collSize + 1]);
        array[collSize] = other;
        return array;
    }

    /**
     * Upgrades the working copy to the format 31 if needed.
     *
     * @param monitor the progress monitor
     * @return <code>true</code> if an upgrade was done, <code>false</code> if already in format 31.
     * @throws CmsDriverException on failure
     */
    private boolean upgradeWorkingCopy(final IModelioProgress monitor) throws CmsDriverException {

        // Brings the working copy to format 31. It returns false when the format is already 31;
        // otherwise it cleans up, upgrades from the enclosing working copy root, and returns true.
        // Caches are invalidated in the finally block on every path, including the early return.
        synchronized (this.svnClient) {
            final SvnOperationFactory operationsFactory = this.svnClient.getWCClient().getOperationsFactory();

            try {
                final int wcFormat = getWcFormat();
                // The diagnostic names the current format through the message key "$WC_FORMAT."
                // followed by the number, e.g. 29 gives "$WC_FORMAT.29".
                ProjectSvn.LOG.info(ProjectSvn.I18N.getMessage("SvnDriver.upgradeWorkingCopy.diagnostic", //
                        ProjectSvn.I18N.getMessage("$WC_FORMAT." + wcFormat), //
                        wcFormat, //
                        ProjectSvn.I18N.getMessage("$WC_FORMAT.31"), //
                        31));

                if (wcFormat == 31) {
                    return false;
                }

                final String taskLabel = ProjectSvn.I18N.getMessage("Monitor.UpgradingWC.task",
                        ProjectSvn.I18N.getMessage("$WC_FORMAT." + wcFormat),
                        ProjectSvn.I18N.getMessage("$WC_FORMAT.31"));
                ProjectSvn.LOG.warning(taskLabel);

                final SubProgress progress = SubProgress.convert(monitor, taskLabel, 50);
                progress.subTask(ProjectSvn.I18N.getString("Monitor.Cleanup"));

                // A cleanup, which also breaks stale working-copy locks, takes 10 of the 50 units
                // before the upgrade starts.
                cleanUpWorkingCopy(progress.newChild(10));

                progress.subTask(ProjectSvn.I18N.getMessage("Monitor.UpgradingWC.subtask"));

                final ISVNEventHandler eventHandler = new ISVNEventHandler() {

                    private int i = 0;

                    // Left empty, so the upgrade itself cannot be cancelled from the progress
                    // monitor.
                    @Override
                    public void checkCancelled() {
                    }

                    @Override
                    public void handleEvent(final SVNEvent event, final double ratio) {
                        if (event.getAction() == SVNEventAction.UPGRADED_PATH) {
                            progress.subTask(ProjectSvn.I18N.getMessage("Monitor.UpgradingWC.DirUpgraded",
                                    event.getFile().getName()));
                            progress.worked(1);
                            this.i++;
                            // After 20 upgraded directories, each further one reserves only 5 more
                            // units, so the bar keeps moving when many directories are upgraded.
                            if (this.i > 20) {
                                progress.setWorkRemaining(5);
                            }
                        } else {
                            // Events other than upgraded paths only update the sub-task label with
                            // the file and action.
                            progress.subTask(" " + event.getFile() + ":" + event.getAction());
                        }
                    }
                };

                operationsFactory.setEventHandler(eventHandler);
                final SvnUpgrade upgradeOp = operationsFactory.createUpgrade();
                // The root enclosing workingCopyPath is searched, so a nested project folder still
                // upgrades the whole working copy.
                upgradeOp.addTarget(SvnTarget.fromFile(SvnOperationFactory
                        .getWorkingCopyRoot(this.workingCopyPath, false)));
                upgradeOp.run();
                progress.done();

                ProjectSvn.LOG.warning(ProjectSvn.I18N.getMessage("Monitor.UpgradingWC.done"));

            } catch (final SVNException e) {
                throw new SvnDriverException(e);

            } finally {
                operationsFactory.setEventHandler(null);
                invalidateCaches();
            }
        }
        return true;
    }

    @Override
    public void getFileContent(final File file, final OutputStream dst, final String revision)
            throws CmsDriverException {
        try {
            // The same revision is used as peg and operative revision. Keywords are not expanded,
            // so the bytes are written as stored.
            final SVNRevision rev = SVNRevision.parse(revision);
            synchronized (this.svnClient) {
                this.svnClient.getWCClient().doGetFileContents(file, rev, rev, false, dst);
            }

        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }

    }

    @Override
    public void copyFile(final File oldPath, final File newPath, final boolean doFsOperation)
            throws CmsDriverException {
        // Copies in the working copy metadata and, when doFsOperation is true, on disk as well.
        copyMoveFile(oldPath, newPath, false, doFsOperation);
    }

    private void copyMoveFile(final File oldPath, final File newPath, final boolean isMove,
            final boolean doFsOperation)
            throws SvnDriverException {
        try {
            synchronized (this.svnClient) {
                final SvnCopy cp = this.svnClient.getCopyClient().getOperationsFactory().createCopy();
                cp.setSingleTarget(SvnTarget.fromFile(newPath));
                cp.setMove(isMove);
                // An existing destination makes the copy fail rather than overwrite it. Missing
                // parent directories are created and scheduled.
                cp.setFailWhenDstExists(true);
                cp.setMakeParents(true);
                cp.setIgnoreExternals(false);
                cp.setAllowMixedRevisions(false);
                // When the caller already did the file system work, only the copy or move is
                // recorded in the working copy metadata.
                cp.setMetadataOnly(!doFsOperation);
                // The source is taken at WORKING, so local modifications are carried over to the
                // destination.
                cp.addCopySource(SvnCopySource.create(SvnTarget.fromFile(oldPath), SVNRevision.WORKING));

                cp.run();
            }

            // Both ends change state, so both cached statuses are dropped; this is reached only on
            // success.
            this.statusDriver.invalidateCache(oldPath);
            this.statusDriver.invalidateCache(newPath);

        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }

    }

    @Override
    public void exportDiffRepository(final IModelioProgress monitor,
            final Path extractTargetPath,
            final String url,
            final String revision,
            final Collection<MObject> requiredElements)
            throws CmsDriverException, InterruptedException {

        // Building the diff repository is delegated to a builder that shares this driver's client,
        // working copy and geometry.
        final DiffRepositoryBuilder br = new DiffRepositoryBuilder(this.svnClient, this.workingCopyPath,
                getFilesGeometry());

        // A null URL uses the driver's current repository URL; otherwise the string goes through
        // convertRepositoryPath.
        final SVNURL srcUrl = url == null ? this.repositoryURL : convertRepositoryPath(url);
        br.exportDiffRepository(monitor, extractTargetPath, srcUrl, revision, requiredElements);

    }

    /**
     * Registers the SVNKit repository factories for the protocols accepted by the constructor.
     * Returns true only so it can initialize a static field.
     */
    private static boolean staticInit() {
        // For http:// and https:// repositories.
        DAVRepositoryFactory.setup();

        // For file:// repositories.
        FSRepositoryFactory.setup();

        // For svn:// and svn+ssh:// repositories.
        SVNRepositoryFactoryImpl.setup();
        return true;
    }

    @Override
    public void dispose() {
        // The client is disposed under its monitor, so an operation still running in another
        // thread finishes first.
        synchronized (this.svnClient) {
            this.svnClient.dispose();
        }

        // The status driver is released and nulled; after dispose, methods that read it without a
        // check cannot be used.
        if (this.statusDriver != null) {
            this.statusDriver.dispose();
            this.statusDriver = null;
        }

        this.structureSnapshot = null;
    }

    /**
     * Add new file to ignore list.
     *
     * @param path directory
     * @param toIgnore new {@link SVNProperty#IGNORE} file.
     * @throws SvnDriverException on failure
     */
    public void addToIgnore(final File path, final String toIgnore) throws SvnDriverException {
        // Appends one pattern to the svn:ignore property of the directory.
        addToProp(path, SVNProperty.IGNORE, toIgnore);
    }

    private void addToProp(final File path, final String key, final String value)
            throws SvnDriverException {
        // Appends the value on a new line after any existing value, e.g. old "a" with value
        // "stamp.dat" becomes "a\nstamp.dat". Duplicates are not filtered, so adding the same
        // value twice lists it twice.
        final ISvnPropertyValueProvider propertyValueProvider = (target, properties) -> {
            final SVNProperties ret = new SVNProperties(properties);

            final String old = properties.getStringValue(key);
            ret.put(key, old != null ? old + "\n" + value : value);
            return ret;
        };

        synchronized (this.svnClient) {
            try {
                final SvnSetProperty ps = this.svnClient.getWCClient().getOperationsFactory().createSetProperty();
                ps.setPropertyValueProvider(propertyValueProvider);
                // Without force, SVN validates the property before setting it. Depth EMPTY sets it
                // on the single target only.
                ps.setForce(false);
                ps.setDepth(SVNDepth.EMPTY);
                ps.setSingleTarget(SvnTarget.fromFile(path));
                ps.run();
            } catch (final SVNException e) {
                throw new SvnDriverException(e);
            }
        }
    }

    private SVNRepository getSvnRepositoryConnection() throws CmsAuthenticationException, SvnDriverException {
        try {
            // Opens a new session for the current repository URL instead of reusing a pooled one;
            // the caller must close it, as updateRepositoryStructure does in its finally.
            return this.svnClient.getRepositoryPool().createRepository(this.repositoryURL, false);

        } catch (final SVNAuthenticationCancelledException e) {
            throw toCmsAuthenticationException(e);
        } catch (final SVNAuthenticationException e) {
            throw new CmsAuthenticationException(e.getLocalizedMessage(), e);
        } catch (final SVNException e) {
            throw new SvnDriverException(e);
        }
    }

    /**
     * SVNKit reports a cancelled authentication with the actual failure nested inside. The cause
     * of the last authentication error is used when there is one, and the cancellation itself
     * otherwise, so the user sees the real reason.
     */
    private CmsAuthenticationException toCmsAuthenticationException(final SVNAuthenticationCancelledException e) {
        // Unstack the actual authentication error if any
        Throwable realError = e;
        if (e.getLastAuthenticationError() != null) {
            realError = e.getLastAuthenticationError().getCause();
        }
        if (realError == null) {
            realError = e;
        }

        return new CmsAuthenticationException(realError.getLocalizedMessage(), realError);
    }

    /**
     * Takes the login from login/password data, the user id from OIDC data and the SVN user name
     * from SSH data. Other kinds of authentication data give null.
     */
    private static String findUserName(final IAuthData authData) {
        if (authData instanceof UserPasswordAuthData) {
            final UserPasswordAuthData userPassData = (UserPasswordAuthData) authData;
            return userPassData.getUser();
        } else if (authData instanceof OidcAuthData) {
            final OidcAuthData oidcData = (OidcAuthData) authData;
            return oidcData.getUserId();
        } else if (authData instanceof SshAuthData) {
            final SshAuthData sshAuthData = (SshAuthData) authData;
            return sshAuthData.getSvnUserName();
        } else {
            return null;
        }
    }

}
