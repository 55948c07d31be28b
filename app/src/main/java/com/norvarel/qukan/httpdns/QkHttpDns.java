/*
 * Static entry point for the HTTPDNS API: unless the trampoline supplies an implementation, every
 * caller receives the one shared HttpDnsManager.
 */
package com.norvarel.qukan.httpdns;

import android.content.Context;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class QkHttpDns {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A private constructor, so the class is used only through its static method.
     */
    private QkHttpDns() {
    }

    public static IHttpDnsApi getApi(Context context) {
        // Hot-patch hook: a patched implementation may take over this call
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21939, null, new Object[]{context}, IHttpDnsApi.class);
            if (result.handled && !result.passThrough) {
                return (IHttpDnsApi) result.result;
            }
        }
        // Delegates to the double-checked singleton, so repeated calls with any context return the
        // same manager.
        return HttpDnsManager.getInstance(context);
    }
}
