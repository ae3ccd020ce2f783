/*
 * Contract for one registered credential source, tied to a URL and a credential kind, that either
 * answers a request or declines with null. Its natural order groups entries by kind and, within a
 * kind, sorts URL strings in descending order.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.SVNAuthentication;

/**
 * A registered authentication provider.
 */
interface IAuthProviderEntry extends Comparable<IAuthProviderEntry> {

    SVNAuthentication requestClientAuthentication(String kind, SVNURL url, String realm,
            SVNErrorMessage errorMessage, SVNAuthentication previousAuth, boolean authMayBeStored)
            throws SVNException;

    @Override
    public default int compareTo(IAuthProviderEntry o) {
        int ret = this.getKind().compareTo(o.getKind());
        if (ret != 0) {
            return ret;
        }
        ret = o.getSvnUrl().toString().compareTo(this.getSvnUrl().toString());
        return ret;
    }

    SVNURL getSvnUrl();

    String getKind();
}
