/*
 * Checks client and server certificate chains by delegating to the platform's default
 * X509TrustManager. That manager is built once from a TrustManagerFactory initialised with the
 * default key store and cached in a volatile static. Each override first offers the call to the
 * static hook and returns the hook's outcome when it takes over. getAcceptedIssuers returns an
 * empty array when no platform manager can be obtained.
 */
package com.norvarel.framework.x5.support;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertsManager implements X509TrustManager {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returned when the lookup fails, so callers get an empty array rather than an exception.
     */
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[]{};

    /**
     * Volatile makes a manager stored by one thread visible to all others. Two threads may each
     * build one on first use, and the cache then holds whichever was written last.
     */
    private static volatile X509TrustManager platformTrustManager;

    /**
     * Returns the cached manager or builds it. The default algorithm selects the factory, init
     * with a null KeyStore loads the system trust store, and the first X509TrustManager in the
     * result is cached and returned.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        X509TrustManager manager = platformTrustManager;
        if (manager != null) {
            return manager;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    platformTrustManager = (X509TrustManager) tm;
                    return platformTrustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm and key store errors are wrapped, so callers only have to handle
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509TrustManager. Nothing is cached, so the next call
        // tries again.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6670, this, new Object[]{chain, authType}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6671, this, new Object[]{chain, authType}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // An untrusted chain makes the platform manager throw CertificateException, which
        // propagates to the TLS caller.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6672, this, new Object[0], X509Certificate[].class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (X509Certificate[]) patchResult.result;
            }
        }
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers declares no checked exception, so a lookup failure is returned as
            // an empty array.
            return EMPTY_CERTIFICATES;
        }
    }

}
