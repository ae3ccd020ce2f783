package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.io.File;

import javax.net.ssl.TrustManager;

import org.modelio.vbasic.auth.IAuthData;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Provide connection information for the repository located by the URL passed to specific access methods of the
 * DefaultSVNAuthenticationManager.<br/>
 *
 * This manager also provides a {@link SvnLocalTrustManager} as trust manager.
 *
 */
@Deprecated
public class AuthManager2 extends DefaultSVNAuthenticationManager {

    private final LocalAuthProvider modelioAuthProvider;

    /**
     * Constructor.
     *
     * @param modelioAuthProvider the default provider for this manager.
     */
    public AuthManager2(LocalAuthProvider modelioAuthProvider) {
        super(SVNWCUtil.getDefaultConfigurationDirectory(), false, null, (String) null, null, (String) null);
        this.modelioAuthProvider = modelioAuthProvider;
    }

    @Override
    public TrustManager getTrustManager(final SVNURL url) throws SVNException {
        return new SvnLocalTrustManager(url);
    }

    /**
     * Provide auth info or user credentials to connect the selected repository.
     *
     * @param reposUrl the repository URL
     * @param authData the local authentication data.
     * @return this instance.
     */
    public AuthManager2 addAuth(SVNURL reposUrl, IAuthData authData) {
        this.modelioAuthProvider.addAuth(reposUrl, authData);
        return this;
    }

    @Override
    public ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
        // Call the parent class ...
        // Then search the proxy settings in java.net properties if needed.
        return SimpleProxyManager2.getFromDefaultAndSystemProperties(super.getProxyManager(url));
    }

    /*
     * Replaces the default authentication provider with one delegating to the local auth provider.
     */
    @Override
    protected ISVNAuthenticationProvider createDefaultAuthenticationProvider(String userName, char[] password, File privateKey, char[] passphrase, boolean allowSave) {
        return new ISVNAuthenticationProvider() {
            @Override
            public SVNAuthentication requestClientAuthentication(final String kind, final SVNURL url, final String realm,
                    final SVNErrorMessage errorMessage, final SVNAuthentication previousAuth, final boolean authMayBeStored) {
                return AuthManager2.this.getModelioAuthProvider().requestClientAuthentication(kind, url, realm, errorMessage, previousAuth,
                        authMayBeStored);
            }

            @Override
            public int acceptServerAuthentication(final SVNURL url, final String realm, final Object certificate,
                    final boolean resultMayBeStored) {
                return AuthManager2.this.getModelioAuthProvider().acceptServerAuthentication(url, realm, certificate, resultMayBeStored);
            }
        };
    }

    protected LocalAuthProvider getModelioAuthProvider() {
        return this.modelioAuthProvider;
    }
}
