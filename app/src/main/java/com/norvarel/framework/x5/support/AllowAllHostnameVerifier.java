/*
 * Checks an HTTPS hostname by passing it to the platform's default verifier from
 * HttpsURLConnection. If a static hook is installed in sMethodTrampoline and takes over the call,
 * the hook's boolean is returned instead.
 */
package com.norvarel.framework.x5.support;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier{
    public static MethodTrampoline sMethodTrampoline;

    AllowAllHostnameVerifier(){}

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The static field is read once into a local, so the null check and the call below both
        // use the same hook.
        MethodTrampoline sMethodTrampoline = AllowAllHostnameVerifier.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6674, this, new Object[]{hostname, session}, boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // The default verifier is looked up on each call, so a verifier set later through
        // HttpsURLConnection.setDefaultHostnameVerifier is used from then on.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
