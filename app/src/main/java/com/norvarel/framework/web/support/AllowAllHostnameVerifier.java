/*
 * Hands every hostname check to the platform's default HttpsURLConnection verifier, read once when
 * the class is initialized, and returns that verifier's answer unchanged.
 */
package com.norvarel.framework.web.support;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    AllowAllHostnameVerifier() {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(s, sslSession);
    }
}
