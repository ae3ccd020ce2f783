/*
 * Serves one fixed SVNAuthentication for a URL, and reports its kind as that of the
 * authentication. A request gets the credential only when the kinds match and the URL or realm
 * matches by the same rule as OidcAuthProvider. It is never returned when the manager reports it
 * as the credential that just failed.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.SVNAuthentication;

/**
 * Simple authentication provider that provide a unique authentication.
 */
class SimpleAuthProvider implements IAuthProviderEntry {
    private final SVNAuthentication storedAuth;
    private final SVNURL relatedUrl;

    public SimpleAuthProvider(SVNURL url, SVNAuthentication storedAuth) {
        this.relatedUrl = url;
        this.storedAuth = storedAuth;
    }

    @Override
    public String getKind() {
        return storedAuth.getKind();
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

        // An identity test against the stored instance, which is exactly what every accepted
        // request returns, so a rejected credential is not offered twice in a row.
        if (previousAuth == storedAuth) {
            // Stored authentication was already tried and failed, give up
            return null;
        }
        
        // Only manage specific kind
        if (!storedAuth.getKind().equals(kind)) {
            return null;
        }

        // Check that we are serving this repository
        if (!urlMatches(url) && !((url == null || url.getHost().equals(relatedUrl.getHost())) && realmMatches(realm))) {
            // The URL matches on same host plus path prefix; the realm route applies when the URL
            // is null or has the same host and the realm names that host.
            return null;
        }

        return storedAuth;
    }

    private boolean urlMatches(SVNURL url) {
        if ((url != null) && url.getHost().equals(relatedUrl.getHost())
                && url.getPath().startsWith(relatedUrl.getPath())) {
            return true;
        }
        return false;
    }

    private boolean realmMatches(String realm) {
        if ((realm != null) && realm.contains(relatedUrl.getHost())) {
            return true;
        }
        return false;
    }
}
