/*
 * Checks out or updates one SVN working copy from one repository URL, using an SVNKit client
 * manager and reporting progress as it goes. The constructor resolves the URL and registers the
 * SVNKit repository factories. It then rejects unsupported protocols and builds the client from
 * default options, a conflict handler, and an authentication manager that initAuth picks from the
 * type of the auth data. Each checkout or update installs a fresh UpdateHandler as the event
 * handler for that call only and clears it afterwards. close disposes the client and nulls it, so
 * the connection must not be used after closing.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.services;

import com.garvato.modelio.cms.driver.CmsAuthenticationException;
import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.SvnDriver;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.Arrays;

import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.NoneAuthData;
import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.wc.ISVNConflictHandler;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNConflictDescription;
import org.tmatesoft.svn.core.wc.SVNConflictResult;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SvnConnection implements AutoCloseable {
    private String projectName;

    /**
     * Target directory for checkout; it is set once from the constructor argument.
     */
    private File workingCopyPath = null;
    private SVNURL repositoryURL = null;
    private SVNClientManager svnClient = null;

    /**
     * Fails with CmsDriverException when the resolved URL's protocol is outside the five accepted
     * ones; for example, an ftp URL is rejected before any client is built.
     */
    public SvnConnection(String repositoryPath, IAuthData auth, File projectSpacePath, String projectName) throws CmsAuthenticationException, CmsDriverException {
        this.workingCopyPath = projectSpacePath;
        this.projectName = projectName;
        this.repositoryURL = SvnDriver.convertRepositoryPath(repositoryPath);

        // Registers the DAV (http/https), FS (file) and svn/svn+ssh repository factories, so the
        // client can open URLs of every protocol accepted below.
        DAVRepositoryFactory.setup();
        FSRepositoryFactory.setup();
        SVNRepositoryFactoryImpl.setup();

        String protocol = this.repositoryURL.getProtocol();
        if (!(Arrays.asList("http", "https", "file", "svn", "svn+ssh").contains(protocol))) {
            throw new CmsDriverException(ProjectSvn.I18N.getMessage("error.UnknownProtocol", protocol, repositoryPath));
        }

        // SVNKit's read-only default options, so the client does not write back to the runtime
        // configuration.
        final DefaultSVNOptions options = SVNWCUtil.createDefaultOptions(true);
        options.setConflictHandler(new ConflictHandler());
        // initAuth uses repositoryURL in its error messages, so it must run after the URL is
        // assigned above.
        ISVNAuthenticationManager svnAuthManager = initAuth(auth);
        this.svnClient = SVNClientManager.newInstance(options, svnAuthManager);
    }

    /**
     * Checks out HEAD (as both peg and operative revision) recursively into the working copy,
     * tolerating unversioned local files in the way. Authentication errors become
     * CmsAuthenticationException; every other SVN error, including cancellation, becomes
     * IOException.
     */
    public void checkoutWorkingCopy(IModelioProgress aProgress) throws IOException, CmsAuthenticationException {
    	SubProgress progress = SubProgress.convert(aProgress);
    	
        try {
            svnClient.setEventHandler(new UpdateHandler(progress, this.projectName));
            SVNUpdateClient updateClient = svnClient.getUpdateClient();
            // Externals are fetched along with the main tree.
            updateClient.setIgnoreExternals(false);
            updateClient.doCheckout(this.repositoryURL, this.workingCopyPath, SVNRevision.HEAD, SVNRevision.HEAD,
                    SVNDepth.INFINITY, true);
        } catch (SVNAuthenticationException e) {
            throw new CmsAuthenticationException(ProjectSvn.I18N.getMessage("SvnConnection.UpdateFailed", this.repositoryURL, e.getErrorMessage().toString()), e);
        } catch (SVNException e) {
            throw new IOException(ProjectSvn.I18N.getMessage("SvnConnection.CheckoutFailed", this.repositoryURL, e.getErrorMessage().toString()), e);
        } finally {
            // Clearing the handler stops later operations from reporting to this call's progress
            // monitor.
            svnClient.setEventHandler(null);
        }
    }

    /**
     * Recursively updates the given path to HEAD, with the same exception mapping as checkout; the
     * final false leaves the working copy's stored depth unchanged.
     */
    public void updateFile(Path path, IModelioProgress aProgress) throws IOException, CmsAuthenticationException {
    	SubProgress progress = SubProgress.convert(aProgress);
    	
        try {
            SVNRevision revision = SVNRevision.HEAD;
            boolean allowUnversionedObstructions = true;
            svnClient.setEventHandler(new UpdateHandler(progress, this.projectName));
            svnClient.getUpdateClient().doUpdate(path.toFile(), revision, SVNDepth.INFINITY, allowUnversionedObstructions, false);
        } catch (SVNAuthenticationException e) {
            throw new CmsAuthenticationException(ProjectSvn.I18N.getMessage("SvnConnection.UpdateFailed", this.repositoryURL, e.getErrorMessage().toString()), e);
        } catch (SVNException e) {
            throw new IOException(ProjectSvn.I18N.getMessage("SvnConnection.UpdateFailed", this.repositoryURL, e.getErrorMessage().toString()), e);
        } finally {
            svnClient.setEventHandler(null);
        }
    }

    @Override
    public void close() {
        // A second close, or the finalizer after an explicit close, returns here without disposing
        // twice.
        if (svnClient == null) {
			return;
		}
        svnClient.dispose();
        svnClient = null;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
    }

    public boolean isVersioned(Path p) {
        return SVNWCUtil.isVersionedDirectory(p.toFile());
    }

    public URI getRepositoryUri() {
        return URI.create(repositoryURL.toString());
    }

    /**
     * Resolves a repository path the same way the constructor does, without opening a connection.
     */
    public static URI convertToURI(String repositoryPath) throws CmsDriverException {
        SVNURL svnUrl = SvnDriver.convertRepositoryPath(repositoryPath);
        return URI.create(svnUrl.toString());
    }

    /**
     * Chooses credentials by the type of the auth data. User/password goes in as basic
     * credentials. An OIDC token is sent as the password for the user id. Null or "none" gives an
     * anonymous manager. Any other scheme throws CmsAuthenticationException.
     */
    private ISVNAuthenticationManager initAuth(IAuthData authData) throws CmsAuthenticationException {
        if (authData instanceof UserPasswordAuthData) {
            UserPasswordAuthData userPassData = (UserPasswordAuthData) authData;
            return BasicAuthenticationManager.newInstance(userPassData.getUser(), userPassData.getPassword().toCharArray());
        }
        if (authData instanceof OidcAuthData) {
            OidcAuthData oidcData = (OidcAuthData) authData;
            char[] token;
            try {
                token = oidcData.getToken().toCharArray();
            } catch (IOException e) {
                // A failure to obtain the token is reported as an authentication error prefixed
                // with the repository URL.
                throw new CmsAuthenticationException(this.repositoryURL.toString() + ": " + FileUtils.getLocalizedMessage(e), e);
            }

            final BasicAuthenticationManager authManager = BasicAuthenticationManager.newInstance(oidcData.getUserId(), token);
            // Forced authentication sends the token with the first request instead of waiting for
            // a server challenge.
            authManager.setAuthenticationForced(true);
            return authManager;
        }
        if (authData == null || authData instanceof NoneAuthData) {
            return BasicAuthenticationManager.newInstance(null, null, null, -1);
        }
        throw new CmsAuthenticationException(this.repositoryURL.toString() + ": " + authData.getSchemeId() + " authentication scheme not supported", null);
    }

    /**
     * Counts added, replaced or updated, and deleted items during one checkout or update, logs
     * skipped or existing items, and polls the monitor for cancellation.
     */
    private static final class UpdateHandler implements ISVNEventHandler {
        private int nbCreated;
        private int nbUpdated;
        private int nbDeleted;
        private String projName;

        private final SubProgress progress;

        UpdateHandler(SubProgress progress, String projName) {
            this.progress = progress;
            this.projName = projName;

            // Each event does worked(1) and then resets the remaining work to 10, so it consumes a
            // tenth of what is left. After two events, 81% of the bar remains, and the bar only
            // fills when the update completes.
            this.progress.setWorkRemaining(10);
        }

        /**
         * SVNKit polls this during the operation. The thrown SVNCancelException is an
         * SVNException, so a cancelled checkout or update surfaces from the calling method as
         * IOException.
         */
        public void checkCancelled() throws SVNCancelException {
            if (this.progress.isCanceled()) {
                throw new SVNCancelException();
            }
        }

        @Override
        public void handleEvent(SVNEvent event, double unused) throws SVNException {
            SVNEventAction action = event.getAction();
            if (action == SVNEventAction.UPDATE_ADD) {
                this.nbCreated += 1;
            } else if (action == SVNEventAction.UPDATE_COMPLETED) {
                // Completion clears the label and ends the monitor, and it is the one action that
                // skips the advance below.
                this.progress.subTask("");
                this.progress.done();
            } else if (action == SVNEventAction.UPDATE_DELETE) {
                this.nbDeleted += 1;
            } else if (action == SVNEventAction.UPDATE_EXISTS) {
                Log.warning(event.toString());
            } else if (action == SVNEventAction.UPDATE_REPLACE) {
                this.nbUpdated += 1;
            } else if (action == SVNEventAction.UPDATE_SKIP_ACCESS_DENINED) {
                Log.warning(event.toString());
            } else if (action == SVNEventAction.UPDATE_SKIP_OBSTRUCTION) {
                Log.warning(event.toString());
            } else if (action == SVNEventAction.UPDATE_UPDATE) {
                this.nbUpdated += 1;
            }
            if (action != SVNEventAction.UPDATE_COMPLETED) {
                this.progress.worked(1);
                this.progress.setWorkRemaining(10);
                // The label shows the created, updated and deleted counts followed by the project
                // name.
                String newLabel = ProjectSvn.I18N.getMessage("SvnConnection.UpdateMonitor",
                        this.nbCreated, this.nbUpdated, this.nbDeleted, this.projName);
                this.progress.subTask(newLabel);
            }

        }
    }

    /**
     * Resolves every conflict raised during update without prompting.
     */
    private static class ConflictHandler implements ISVNConflictHandler {
        public ConflictHandler() {
        }

        @Override
        public SVNConflictResult handleConflict(SVNConflictDescription conflictDescription) throws SVNException {
            // Keeps the repository's full version of the conflicting file, dropping local changes
            // in it; no merged file is supplied.
            return new SVNConflictResult(SVNConflictChoice.THEIRS_FULL, null);
        }

    }


}
