/*
 * Serves SVNKit credentials from IAuthData registered through addAuth. Each registration becomes
 * one or more IAuthProviderEntry objects, kept in a list sorted by kind and then by URL.
 * getFirstAuthentication scans that list from the start. getNextAuthentication resumes at the
 * entry that answered last and passes it the error and authentication recorded by
 * acknowledgeAuthentication, so the entry can decline a credential that was just rejected. When no
 * entry answers, both methods fall back to an internal DefaultSVNAuthenticationManager, which also
 * handles timeouts, trust acknowledgement, proxies, host keys and the passphrase prompt check. The
 * retry cursor and the last-result fields are shared mutable state, so the code assumes one
 * authentication sequence at a time per instance.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple;

import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.SimpleProxyManager2;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.SvnLocalTrustManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;

import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.auth.SshAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.log.Log;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.ISVNSSHHostVerifier;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.wc.ISVNSSLPasspharsePromptSupport;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * An authentication manager that handle multiple authentication providers.
 * <p>
 * This class is used as a decorator: multiple authentication provider are managed and only if no valid
 * authentication is found, the default provider is called. Its main purpose is to provide authentication providers for
 * {@link IAuthData} utilities.
 */
public class AuthDatasAuthManager implements ISVNAuthenticationManager,
        ISVNSSLPasspharsePromptSupport, ISVNSSHHostVerifier {
    /**
     * Position in entries of the provider that answered the latest request. getFirstAuthentication
     * sets it to 0, and it moves past each provider that returns null; once it equals
     * entries.size(), getNextAuthentication goes straight to the default manager.
     */
    private int lastEntryIndex;
    /**
     * Re-sorted with IAuthProviderEntry.compareTo after every addAuth, so within one kind an entry
     * for a longer URL comes before an entry for a shorter URL that is its prefix.
     */
    private List<IAuthProviderEntry> entries = new ArrayList<>();
    /**
     * Fallback for every request the entries do not answer, and target of most delegated calls; it
     * is built on the default SVN configuration directory with every other argument false or null.
     */
    private ISVNAuthenticationManager defaultManager = new DefaultSVNAuthenticationManager(
            SVNWCUtil.getDefaultConfigurationDirectory(), false, null, (String) null, null, (String) null);
    /**
     * Outcome of the latest acknowledgeAuthentication call, replayed to entries by
     * getNextAuthentication; getFirstAuthentication ignores both fields and passes null instead.
     */
    private SVNErrorMessage lastErrorMessage;
    private SVNAuthentication lastAuthentication;

    /**
     * Only the default manager receives the provider, so it is consulted only after every
     * registered entry has declined.
     */
    @Override
    public void setAuthenticationProvider(ISVNAuthenticationProvider provider) {
        defaultManager.setAuthenticationProvider(provider);
    }

    /**
     * Registers authData for reposUrl and first removes earlier entries of the same kinds for
     * exactly that URL. A user/password pair adds a password entry and a user-name entry, OIDC
     * adds a token-based password entry plus a user-name entry, and SSH adds one SSH entry. Any
     * other IAuthData adds nothing but still goes through the timeout check and the sort. All
     * credentials are built with storage disallowed and marked not partial.
     */
    public void addAuth(SVNURL reposUrl, IAuthData authData) {
        if (authData instanceof UserPasswordAuthData) {
            UserPasswordAuthData userPassData = (UserPasswordAuthData) authData;
            // replace existing password and user name providers for this URL
            removeAuths(reposUrl, ISVNAuthenticationManager.PASSWORD);
            removeAuths(reposUrl, ISVNAuthenticationManager.USERNAME);
            // A null password becomes a null char array instead of failing on toCharArray.
            SVNPasswordAuthentication svnAuth = SVNPasswordAuthentication.newInstance(
                    userPassData.getUser(),
                    userPassData.getPassword()!=null?userPassData.getPassword().toCharArray():null,
                    false,
                    reposUrl,
                    false);
            entries.add(new SimpleAuthProvider(reposUrl, svnAuth));
            SVNUserNameAuthentication userAuth = SVNUserNameAuthentication.newInstance(
                    userPassData.getUser(),
                    false,
                    reposUrl,
                    false);
            entries.add(new SimpleAuthProvider(reposUrl, userAuth));
        } else if (authData instanceof OidcAuthData) {
            OidcAuthData oidcData = (OidcAuthData) authData;
          // replace existing password and user name providers for this URL
            removeAuths(reposUrl, ISVNAuthenticationManager.PASSWORD);
            removeAuths(reposUrl, ISVNAuthenticationManager.USERNAME);
            entries.add(new OidcAuthProvider(reposUrl, oidcData));
            SVNUserNameAuthentication userAuth = SVNUserNameAuthentication.newInstance(
                    oidcData.getUserId(),
                    false,
                    reposUrl,
                    false);
            entries.add(new SimpleAuthProvider(reposUrl, userAuth));
        } else if (authData instanceof SshAuthData) {
            SshAuthData sshData = (SshAuthData) authData;
            removeAuths(reposUrl, ISVNAuthenticationManager.SSH);
            entries.add(new SimpleAuthProvider(reposUrl, createSshSvnAuth(sshData, reposUrl)));
        }
        // Only logs; an SVNException inside is caught there, so an SVN failure does not prevent
        // the sort below.
        checkConnectionParams(reposUrl);

        // Groups entries by kind and puts the longer of nested URLs first, which is the order
        // getFirstAuthentication scans.
        Collections.sort(entries);
    }
    
    /**
     * Shortens a Duration for log text: 90000 ms prints as PT1M30S, the PT prefix is cut, a space
     * is inserted after each unit letter that is not last, and lowercasing gives 1m 30s.
     */
    private static String humanReadableFormat(Duration duration) {
        return duration.toString()
          .substring(2)
          .replaceAll("(\\d[HMS])(?!$)", "$1 ")
          .toLowerCase();
    }
    
    /**
     * Creates a repository object for reposUrl only to read the timeouts this manager reports for
     * it. When a value looks unsuitable it logs a warning together with the path of the servers
     * file in the default configuration directory.
     */
    private void checkConnectionParams(SVNURL reposUrl) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(reposUrl);
            repository.setAuthenticationManager(this);
            final String logCat = this.getClass().getSimpleName();
            final String protocol = reposUrl.getProtocol();
            
            final int readTimeout = getReadTimeout(repository);
            // Zero or negative values are traced as raw milliseconds. A positive value below
            // 600000 ms triggers a warning; for example, 300000 ms is reported as 5m.
            if (readTimeout <= 0) {
                Log.trace("%s: %s read timeout is %d ms for %s", logCat, protocol, readTimeout, reposUrl);
            } else if (readTimeout < Duration.ofMinutes(10).toMillis()) {
                Log.warning("%s: %s read timeout is %s for %s, this should be 10 minutes minimum.", logCat,
                        protocol, humanReadableFormat(Duration.ofMillis(readTimeout)), reposUrl);
                Log.warning("%s: See '%s' SVN configuration file", logCat,
                        new File(SVNWCUtil.getDefaultConfigurationDirectory(), "servers"));
            } else {
                Log.trace("%s: %s read timeout is %s for %s", logCat, protocol,
                        humanReadableFormat(Duration.ofMillis(readTimeout)), reposUrl);
            }
            
            final int connectTimeout = getConnectTimeout(repository);
            // Same check as the read timeout but with an upper bound: a positive value over 60000
            // ms warns, so 120000 ms is reported as 2m.
            if (connectTimeout <= 0) {
                Log.trace("%s: %s connect timeout is %d ms for %s", logCat, protocol, connectTimeout, reposUrl);
            } else if (connectTimeout > Duration.ofSeconds(60).toMillis()) {
                Log.warning("%s: %s connect timeout is %s for %s, should be 60 seconds maximum.", logCat,
                        protocol, humanReadableFormat(Duration.ofMillis(connectTimeout)), reposUrl);
                Log.warning("%s: See '%s' SVN configuration file", logCat,
                        new File(SVNWCUtil.getDefaultConfigurationDirectory(), "servers"));
            } else {
                Log.trace("%s: %s connect timeout is %s for %s", logCat, protocol,
                        humanReadableFormat(Duration.ofMillis(connectTimeout)), reposUrl);
            }
        } catch (SVNException e) {
            Log.error(e);
        }
    }

    /**
     * The URL is compared with equals, so entries for a parent or child URL of reposUrl are kept.
     */
    private void removeAuths(SVNURL reposUrl, String kind) {
        entries.removeIf(en -> en.getSvnUrl().equals(reposUrl) && kind.equals(en.getKind()));
    }

    /**
     * Storage is disallowed and the authentication is not partial, matching the password entries
     * built in addAuth.
     */
    private static SVNSSHAuthentication createSshSvnAuth(SshAuthData sshData, SVNURL reposUrl) {
        String userName = sshData.getSshUserName();
        char[] keyValue = sshData.getPrivateKey();
        char[] passphrase = sshData.getPrivateKeyPassword();
        int portNumber = sshData.getPortNumber();
        boolean storageAllowed = false;
        boolean isPartial = false;

        return SVNSSHAuthentication.newInstance(
                userName, keyValue, passphrase,
                portNumber, storageAllowed, reposUrl, isPartial);
    }

    /**
     * Asks each entry in order, with no previous error or authentication, and returns the first
     * non-null answer while leaving lastEntryIndex on that entry. For example, with entries [A, B]
     * where A declines, B answers and the index stays at 1.
     */
    @Override
    public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        lastEntryIndex = 0;
        while (lastEntryIndex < entries.size()) {
            IAuthProviderEntry manager = entries.get(lastEntryIndex);
            SVNAuthentication auth = manager.requestClientAuthentication(kind, url, realm, null, null, false);
            if (auth != null) {
                return auth;
            }
            lastEntryIndex++;
        }

        return defaultManager.getFirstAuthentication(kind, realm, url);
    }

    /**
     * Resumes at lastEntryIndex, so the entry that just answered is asked again along with the
     * recorded failure. A SimpleAuthProvider handed back its own credential returns null and the
     * scan moves on, while an OidcAuthProvider may retry with a new token. Once all entries
     * decline, the default manager's retry is used.
     */
    @Override
    public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        while (lastEntryIndex < entries.size()) {
            IAuthProviderEntry manager = entries.get(lastEntryIndex);
            SVNAuthentication auth = manager.requestClientAuthentication(kind, url, realm, lastErrorMessage,
                    lastAuthentication, false);
            if (auth != null) {
                return auth;
            }
            lastEntryIndex++;
        }

        return defaultManager.getNextAuthentication(kind, realm, url);
    }

    public boolean isAuthenticationForced() {
        return false;
    }

    @Override
    public void acknowledgeTrustManager(TrustManager manager) {
        defaultManager.acknowledgeTrustManager(manager);
    }

    /**
     * Creates a new SvnLocalTrustManager on each call instead of asking defaultManager, although
     * acknowledgeTrustManager still reports to defaultManager.
     */
    public TrustManager getTrustManager(SVNURL url) throws SVNException {
        return new SvnLocalTrustManager(url);
    }

    /**
     * Delegated, so checkConnectionParams logs the timeouts the default manager derives from its
     * configuration.
     */
    @Override
    public int getConnectTimeout(SVNRepository repository) {
        return defaultManager.getConnectTimeout(repository);
    }

    @Override
    public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage,
            SVNAuthentication authentication) throws SVNException {
        // memorize for
        // getNextAuthentication(kind,realm,url)
        lastErrorMessage = errorMessage;
        lastAuthentication = authentication;
        // Also forwarded, so the default manager sees the outcome of credentials supplied by the
        // entries as well as its own.
        defaultManager.acknowledgeAuthentication(accepted, kind, realm, errorMessage, authentication);
    }

    @Override
    public int getReadTimeout(SVNRepository repository) {
        return defaultManager.getReadTimeout(repository);
    }

    @Override
    public ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
        // Returns whatever SimpleProxyManager2.getFromDefaultAndSystemProperties builds from the
        // default manager's proxy manager.
        return SimpleProxyManager2.getFromDefaultAndSystemProperties(defaultManager.getProxyManager(url));
    }

    @Override
    public void verifyHostKey(String hostName, int port, String keyAlgorithm, byte[] hostKey) throws SVNException {
        // Host key checking is delegated only when the default manager implements the verifier
        // interface.
        if (defaultManager instanceof ISVNSSHHostVerifier) {
            ((ISVNSSHHostVerifier) defaultManager).verifyHostKey(hostName, port, keyAlgorithm, hostKey);
        }
    }

    /**
     * Returns <code>true</code> if provided authentication manager supports SSL passpharse prompt.
     *
     * @see org.tmatesoft.svn.core.internal.wc.ISVNSSLPasspharsePromptSupport
     */
    @Override
    public boolean isSSLPassphrasePromtSupported() {
        // A default manager without this interface counts as no prompt support.
        if (!(defaultManager instanceof ISVNSSLPasspharsePromptSupport)) {
            return false;
        }
        return ((ISVNSSLPasspharsePromptSupport) defaultManager).isSSLPassphrasePromtSupported();
    }
}
