/*
 * Adapts OIDC authentication data to an SVNKit password authentication: the password is the token,
 * fetched from the auth data on every call, and the user name is the data's user id. Storage is
 * never allowed.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.modelio.vbasic.auth.OidcAuthData;
import org.modelio.vbasic.files.FileUtils;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;

@Deprecated
public class BearerSvnAuthentication extends SVNPasswordAuthentication {
    private OidcAuthData authData;
    
    public BearerSvnAuthentication(OidcAuthData authData, SVNURL url) {
        // Null user and password go to the parent because the overridden getters supply both from
        // the auth data.
        super(null, null, false, url, false);
        this.authData = authData;
        
    }
    
    public BearerSvnAuthentication(OidcAuthData authData) {
        super(null, null, false);
        this.authData = authData;
    }
    
    /**
     * The token read can throw IOException, which the overridden signature cannot declare, so it
     * is rethrown unchecked.
     */
    @Override
    public String getPassword() {
        try {
            return this.authData.getToken();
        } catch (final IOException e) {
            throw new UncheckedIOException(FileUtils.getLocalizedMessage(e), e);
        }
    }
    
    @Override
    public char [] getPasswordValue() {
        try {
            return this.authData.getToken().toCharArray();
        } catch (final IOException e) {
            throw new UncheckedIOException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    @Override
    public String getUserName() {
        return this.authData.getUserId();
    }
    
    @Override
    public void dismissSensitiveData() {
        // After this, the getters have no auth data to read, so they must not be called.
        this.authData = null;
        super.dismissSensitiveData();
    }
    
    @Override
    public boolean isStorageAllowed() {
        return false;
    }
}
