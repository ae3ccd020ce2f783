/*
 * Supplies password-kind credentials whose password is an OIDC token, for requests under one URL
 * or whose realm names its host. Each accepted request asks the OidcAuthData for a token and pairs
 * it with the user id. The last credential handed out is kept so that a later request reporting it
 * as the previous one counts as a failed attempt. After repeated failures the provider declines
 * once and resets, which lets the manager move on to other entries.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple;

import java.io.IOException;

import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;

/**
 * Authentication provider that builds a password authentication from an OIDC token.
 */
class OidcAuthProvider implements IAuthProviderEntry {
    /**
     * Number of requests that reported this provider's last credential as failed; it is reset to 0
     * when it passes 2 and the provider declines.
     */
    private int failureCount;
    private final OidcAuthData oidcAuth;
    private final SVNURL relatedUrl;

    /**
     * Last credential returned, compared by identity with previousAuth; it is null before the
     * first request and after the provider gives up.
     */
    private SVNPasswordAuthentication storedAuth;

    public OidcAuthProvider(SVNURL url, OidcAuthData storedAuth) {
        this.relatedUrl = url;
        this.oidcAuth = storedAuth;
    }

    @Override
    public String getKind() {
        return ISVNAuthenticationManager.PASSWORD;
    }

    @Override
    public SVNURL getSvnUrl() {
        return relatedUrl;
    }

    @Override
    public SVNAuthentication requestClientAuthentication(String kind,
            SVNURL url,
            String realm,
            SVNErrorMessage errorMessage,
            SVNAuthentication previousAuth,
            boolean authMayBeStored) {

        // Only manage ISVNAuthenticationManager.PASSWORD kind
        if (!ISVNAuthenticationManager.PASSWORD.equals(kind)) {
            return null;
        }

        // Check that we are serving this repository
        if (!urlMatches(url) && !((url == null || url.getHost().equals(relatedUrl.getHost())) && realmMatches(realm))) {
            // This repository is served when host and path prefix match, or when the realm
            // contains the host and the requested host is the same.
            return null;
        }


        // Authentication attempt have failed and we are asked again
        if (previousAuth != null && previousAuth == storedAuth) {
            // Trace: the first request returns A1, and each of the next three reports its
            // predecessor as failed, raising the count to 1, 2 and 3. A2 and A3 are returned, and
            // the fourth request gets null.
            failureCount++;
            if (failureCount > 2) {
                // Reset for further retries
                failureCount = 0;
                storedAuth = null;
                return null;
            }
        }

        try {
            // A token is fetched on every accepted request, retries included.
            this.storedAuth = createOidcAuthentication();
            return storedAuth;
        } catch (IOException e) {
            // errorMessage is present only when the manager is retrying. In that case the token
            // failure is logged and attached under the root error; otherwise it is dropped and
            // null is returned.
            if (errorMessage != null) {
                Log.error(e);
                SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.RA_NOT_AUTHORIZED, FileUtils.getLocalizedMessage(e), e);
                errorMessage.getRootErrorMessage().setChildErrorMessage(err);
            }
        }
        // Null makes the manager move on to the next entry or to its default manager.
        return null;
    }

    private SVNPasswordAuthentication createOidcAuthentication() throws IOException {
        String token = this.oidcAuth.getToken();

        return SVNPasswordAuthentication.newInstance(
                this.oidcAuth.getUserId(),
                token.toCharArray(),
                false,
                relatedUrl,
                false);
    }

    private boolean urlMatches(SVNURL url) {
        if ((url != null) && url.getHost().equals(relatedUrl.getHost())
                && url.getPath().startsWith(relatedUrl.getPath())) {
            return true;
        }
        return false;
    }

    private boolean realmMatches(String realm) {
        // A plain substring test for the host in the realm text.
        if ((realm != null) && realm.contains(relatedUrl.getHost())) {
            return true;
        }
        return false;
    }
}
