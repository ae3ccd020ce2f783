/*
 * Wraps the platform's default X.509 trust manager, which the constructor looks up once and keeps.
 * Client checks and accepted issuers are passed straight to it. A failed server check is rethrown
 * with the repository URL in front of the message, and the original exception is kept as the
 * cause.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl.auth;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import org.tmatesoft.svn.core.SVNURL;

/**
 * SSL trust manager for a repository URL: trusts the server certificates the Java trust store
 * trusts.
 */
public class SvnLocalTrustManager implements X509TrustManager {
    private final SVNURL url;

    private final X509TrustManager delegate;

    /**
     * @param url the repository URL.
     */
    public SvnLocalTrustManager(SVNURL url) {
        this.url = url;
        this.delegate = getDefaultTrustManager();
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the Java runtime's default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager x509) {
                    return x509;
                }
            }
            // Without an X.509 manager the constructor fails, so no instance exists without a
            // delegate.
            throw new IllegalStateException("No X509 trust manager");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            this.delegate.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // For example, a rejected chain gives "<url>: <original message>", which tells the
            // user which repository failed.
            throw new CertificateException(this.url + ": " + e.getMessage(), e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
