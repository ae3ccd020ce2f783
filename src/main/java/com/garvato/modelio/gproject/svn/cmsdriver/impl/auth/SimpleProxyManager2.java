package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.util.Properties;

import org.modelio.vbasic.log.Log;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;

/**
 * Simple implementation of a SVN proxy manager.
 */
public final class SimpleProxyManager2 implements ISVNProxyManager {
    private String myProxyHost;
    private int myProxyPort;
    private String myProxyUser;
    private String myProxyPassword;

    /**
     * Constructs a <b>SimpleProxyManager</b> that returns the specified proxy host name, proxy port number, proxy user
     * name and proxy user's
     * password to access a proxy server made by <code>proxyHost</code>.
     *
     * @param proxyHost proxy host name
     * @param proxyPort proxy port number, 3128 is used if negative
     * @param proxyUser proxy user name
     * @param proxyPassword proxy user's password
     */
    public SimpleProxyManager2(String proxyHost, int proxyPort, String proxyUser, String proxyPassword) {
        this.myProxyHost = proxyHost;
        this.myProxyPort = proxyPort >= 0 ? proxyPort : 3128;
        this.myProxyUser = proxyUser;
        this.myProxyPassword = proxyPassword;
    }

    @Override
    public String getProxyHost() {
        return this.myProxyHost;
    }

    @Override
    public int getProxyPort() {
        return this.myProxyPort;
    }

    @Override
    public String getProxyUserName() {
        return this.myProxyUser;
    }

    @Override
    public String getProxyPassword() {
        return this.myProxyPassword;
    }

    @Override
    public void acknowledgeProxyContext(boolean accepted, SVNErrorMessage errorMessage) {
    }

    /**
     * Static method that completes the default proxy manager, or constructs a SimpleProxyManager object, using the
     * proxy host and user name specified in Java system properties like <b>http.proxyHost</b> and
     * <b>http.proxyUser</b>.
     *
     * @param defProxyManager the default proxy manager, may be <span class="javakeyword">null</span>
     * @return the default proxy manager, possibly replaced by one carrying the system properties credentials; if
     *         there is no default proxy manager, a SimpleProxyManager object if proxy user name and proxy host are
     *         there in Java system properties, and <span class="javakeyword">null</span> otherwise
     */
    public static ISVNProxyManager getFromDefaultAndSystemProperties(ISVNProxyManager defProxyManager) {
        final String protocol = "http";
        final Properties sysProps = System.getProperties();
        final String proxyHostKey = protocol + ".proxyHost";
        final String proxyUserKey = protocol + ".proxyUser";
        final String proxyPortKey = protocol + ".proxyPort";
        final String proxyPasswdKey = protocol + ".proxyPassword";

        if (defProxyManager != null) {
            if ((defProxyManager.getProxyUserName() == null)
                    && sysProps.containsKey(proxyHostKey) && sysProps.containsKey(proxyUserKey)) {
                final String proxyHost = sysProps.getProperty(proxyHostKey);

                // If the default proxy manager host is the same as the one defined in properties,
                // then use the proxy user/password.
                if (defProxyManager.getProxyHost().equals(proxyHost)) {
                    final String proxyUser = sysProps.getProperty(proxyUserKey);
                    final String proxyPwd = sysProps.getProperty(proxyPasswdKey);

                    return new SimpleProxyManager2(proxyHost, defProxyManager.getProxyPort(), proxyUser, proxyPwd);
                }
            }
            return defProxyManager;
        }

        if (sysProps.containsKey(proxyHostKey) && sysProps.containsKey(proxyUserKey)) {
            final String proxyHost = sysProps.getProperty(proxyHostKey);
            final String proxyUser = sysProps.getProperty(proxyUserKey);
            final String proxyPwd = sysProps.getProperty(proxyPasswdKey);

            final String portStr = sysProps.getProperty(proxyPortKey);
            int port = -1;
            if (portStr != null) {
                try {
                    port = Integer.parseInt(portStr);
                } catch (final RuntimeException e) {
                    Log.warning(e);
                }
            }

            return new SimpleProxyManager2(proxyHost, port, proxyUser, proxyPwd);
        }

        return null;
    }

}
