/*
 * Callback handed to HttpUtils.request by fetchFeatureConfig; it passes every argument of the
 * result unchanged to the FeatureConfigManager that created it, which then moves the work onto the
 * ThreadPool.
 */
package com.norvarel.feed.video.featureconfig.manager;

import com.norvarel.http.HttpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class HttpResultCallback implements HttpUtils.RequestCallback {
    public static MethodTrampoline sMethodTrampoline;
    private final FeatureConfigManager manager;

    HttpResultCallback(FeatureConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(boolean success, int status, int errorCode, String message, Object response) {
        MethodBeat.i(6882);
        MethodTrampoline trampoline = HttpResultCallback.sMethodTrampoline;
        if (trampoline != null) {
            // The five arguments are boxed into an Object array in declaration order for the
            // trampoline; if it intercepts without passing the call on, the manager never receives
            // the reply.
            TrampolineResult patch = trampoline.invoke(1, 2644, this,
                    new Object[]{new Boolean(success), new Integer(status), new Integer(errorCode), message, response}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6882);
                return;
            }
        }
        manager.onHttpResult(success, status, errorCode, message, response);
        MethodBeat.o(6882);
    }
}
