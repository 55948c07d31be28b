/*
 * Relays the loadPageFinish bridge call to the WebBridgeApi that ViewBinder binds to the bridge's
 * context, after first offering the call to the hot-patch trampoline.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;

@JavascriptNameSpace
public class EventApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void loadPageFinish(Object data) {
        // Reading the static hook once into a local keeps the null check and the invoke on the
        // same object even if another thread reassigns the field in between.
        MethodTrampoline trampoline = EventApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26738, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).loadPageFinish();
    }
}
