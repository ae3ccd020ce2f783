package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.io.File;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;

/**
 * Basic implementation of a repository client authentication manager.
 * 
 * 
 */
public class BasicAuthManager extends BasicAuthenticationManager {
    /**
     * Creates an instance of BasicAuthenticationManager.
     * 
     * @param userName user name (may be <span class="javakeyword">null</span> if not required)
     * @param keyFile private key file (may be <span class="javakeyword">null</span> if not required)
     * @param passphrase passphrase for accessing the private key
     * @param portNumber server SSH port number
     */
    public BasicAuthManager(String userName, File keyFile, String passphrase, int portNumber) {
        super(userName, keyFile, passphrase, portNumber);
    }

    /**
     * Creates a BasicAuthenticationManager with default user name and password.
     * 
     * @param user user name (may be <span class="javakeyword">null</span> if not required)
     * @param password password (may be <span class="javakeyword">null</span> if not required)
     */
    public BasicAuthManager(String user, String password) {
        super(user, password);
    }

    /**
     * Returns a {@link SvnLocalTrustManager} for the given URL.
     */
    @Override
    public TrustManager getTrustManager(SVNURL url) throws SVNException {
        return new SvnLocalTrustManager(url);
    }
}
