package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.auth.SshAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;

/**
 * Repository authorization provider.
 * Handles the generic auth providers. ie everything at once.
 */
public class LocalAuthProvider implements ISVNAuthenticationProvider {
    /**
     * associates an authorization data with a url.
     */
    private static class AuthEntry implements Comparable<AuthEntry> {
        /**
         * The url. Also used as a realm.
         */
        public final SVNURL url;
        /**
         * The authorization data to provide to this realm.
         */
        public final SVNAuthentication auth;

        /**
         * Constructor.
         *
         * @param url The url. Also used as a realm.
         * @param auth The authorization data to provide to this realm.
         */
        public AuthEntry(SVNURL url, SVNAuthentication auth) {
            this.url = url;
            this.auth = auth;
        }

        @Override
        public String toString() {
            return "AuthEntry [url=" + this.url + ", auth=" + this.auth + "]";
        }

        /**
         * AuthEntry are sorted by kind then by descending url
         */
        @Override
        public int compareTo(AuthEntry other) {
            int ret = this.auth.getKind().compareTo(other.auth.getKind());
            if (ret != 0) {
                return ret;
            }

            ret = other.url.toString().compareTo(this.url.toString());
            return ret;
        }
    }

    private List<AuthEntry> auths = new ArrayList<>();

    /**
     * Add an TMate SVN authentication information.
     * When authentication data is added for a repository,<br/>
     * it replaces the previously added authentication of the same kind for that repository.
     *
     * @param reposUrl the repository URL.
     * @param authData the authentication data for the repository.
     */
    public void addAuth(SVNURL reposUrl, IAuthData authData) {
        // Replace old auth with new authData, even if same authData (user/password or SSH key)
        if (authData instanceof UserPasswordAuthData userPassData) {
            // remove previous auths of the same kind for this URL
            removeAuths(reposUrl, SVNPasswordAuthentication.class);
            removeAuths(reposUrl, SVNUserNameAuthentication.class);

            SVNPasswordAuthentication svnAuth = SVNPasswordAuthentication.newInstance(userPassData.getUser(),
                    (userPassData.getPassword() != null ? userPassData.getPassword().toCharArray() : null), false,
                    reposUrl, false);
            this.auths.add(new LocalAuthProvider.AuthEntry(reposUrl, svnAuth));

            SVNUserNameAuthentication userAuth = SVNUserNameAuthentication.newInstance(userPassData.getUser(), false,
                    reposUrl, false);
            this.auths.add(new LocalAuthProvider.AuthEntry(reposUrl, userAuth));
            
        } else if (authData instanceof OidcAuthData) {
            OidcAuthData oidcData = (OidcAuthData) authData;
            // remove previous auths of the same kind for this URL
            removeAuths(reposUrl, SVNPasswordAuthentication.class);
            removeAuths(reposUrl, SVNUserNameAuthentication.class);

            BearerSvnAuthentication svnAuth = new BearerSvnAuthentication(oidcData,
                    reposUrl);
            this.auths.add(new LocalAuthProvider.AuthEntry(reposUrl, svnAuth));

            SVNUserNameAuthentication userAuth = SVNUserNameAuthentication.newInstance(oidcData.getUserId(), false,
                    reposUrl, false);
            this.auths.add(new LocalAuthProvider.AuthEntry(reposUrl, userAuth));
            
        } else if (authData instanceof SshAuthData) {
            SshAuthData sshData = (SshAuthData) authData;
            // remove previous auths of the same kind for this URL
            removeAuths(reposUrl, SVNSSHAuthentication.class);

            this.auths.add(new LocalAuthProvider.AuthEntry(reposUrl, createSshSvnAuth(sshData, reposUrl)));
        }

        Collections.sort(this.auths);
    }

    @Override
    public SVNAuthentication requestClientAuthentication(String kind, SVNURL url,
            String realm, SVNErrorMessage errorMessage, SVNAuthentication previousAuth,
            boolean authMayBeStored) {
        SVNAuthentication firstMatch = null;
        boolean previousfound = false;

        for (final AuthEntry entry : this.auths) {
            // If the URL matches entry URL or if the realm looks like the URL of the same host
            if ((urlMatches(url, entry) || (url == null || url.getHost().equals(entry.url.getHost())) && realmMatches(realm, entry))
                    && entry.auth.getKind().equals(kind)) {

                if (previousAuth == null) {
                    // Simple case, return first found authentication data
                    return entry.auth;
                } else {
                    // Looks like previous one failed, try to find other authentication data.
                    if (entry.auth.equals(previousAuth)) {
                        // If previous auth was found, we can return the next match to try.
                        previousfound = true;
                    } else {
                        // If after previous auth was already found, it can be returned.
                        if (previousfound) {
                            return entry.auth;
                        }
                        // Otherwise, we keep the first match for later use.
                        if (firstMatch == null) {
                            firstMatch = entry.auth;
                        }
                    }
                }
            }
        }

        // If we already found previousAuth, there's no more auth data.
        if (previousfound) {
            return null;
        }

        // Otherwise,we return the first found
        return firstMatch;
    }

    /**
     * @param url The url to match
     * @param authEntry The authentication to match against
     * @return true if the passed url matches the URL in the auth entry.
     */
    private boolean urlMatches(SVNURL url, AuthEntry authEntry) {
        if ((url != null) && url.getHost().equals(authEntry.url.getHost())
                && url.getPath().startsWith(authEntry.url.getPath())) {
            return true;
        }
        return false;
    }

    /**
     * @param realm The realm to match
     * @param authEntry The authentication to match against
     * @return true if the passed realm contains the host of the auth entry URL.
     */
    private boolean realmMatches(String realm, AuthEntry authEntry) {
        if ((realm != null) && realm.contains(authEntry.url.getHost())) {
            return true;
        }
        return false;
    }

    @Override
    public int acceptServerAuthentication(SVNURL url, String realm, Object certificate,
            boolean resultMayBeStored) {
        // Asked only for an SSL certificate that failed its trust checks, or an SSH host key not known yet
        return certificate instanceof X509Certificate ? REJECTED : ACCEPTED;
    }

    private static SVNSSHAuthentication createSshSvnAuth(SshAuthData sshData, SVNURL reposUrl) {
        String userName = sshData.getSshUserName();
        char [] keyValue = sshData.getPrivateKey();
        char [] passphrase = sshData.getPrivateKeyPassword();
        int portNumber = sshData.getPortNumber();

        boolean storageAllowed = false;
        boolean isPartial = false;

        return SVNSSHAuthentication.newInstance(userName, keyValue,
                passphrase, portNumber, storageAllowed, reposUrl, isPartial);
    }

    private void removeAuths(SVNURL reposUrl, final Class<? extends SVNAuthentication> authCls) {
        this.auths.removeIf(en -> en.url.equals(reposUrl)
                && authCls.isInstance(en.auth));
    }

}
