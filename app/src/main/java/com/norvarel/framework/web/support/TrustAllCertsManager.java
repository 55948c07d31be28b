/*
 * Implements X509TrustManager by forwarding every check to the platform's default X509 trust
 * manager, which is looked up on first use and kept in delegate. The lookup is synchronized so
 * concurrent callers share one delegate.
 */
package com.norvarel.framework.web.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertsManager implements X509TrustManager {
    private static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];

    private X509TrustManager delegate;

    /**
     * Returns the cached delegate or builds one; a factory error, or a factory that yields no
     * X509TrustManager, is rethrown as CertificateException.
     */
    private synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (delegate != null) {
            return delegate;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CA store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used and any others are ignored.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    delegate = (X509TrustManager) tm;
                    return delegate;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // This method cannot throw CertificateException, so a failed lookup reports no
            // accepted issuers instead.
            return EMPTY_CERTS;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Validated by the platform's default trust manager.
        platformTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Validated by the platform's default trust manager.
        platformTrustManager().checkServerTrusted(x509Certificates, s);
    }
}
