/*
 * Answers three bridge queries, getTk, isDangerAndroid and getDistinctId, with values obtained
 * from the WebBridgeApi bound to the bridge's context. Each builds a typed ApiResponse result and
 * returns it through getResp, unless the static trampoline handles the call and supplies its own
 * return value. The data argument is only forwarded to the trampoline and never read by the normal
 * path.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.WebBridgeApi;
import com.norvarel.qukan.web.api.model.ApiResponse;

@JavascriptNameSpace
public class SecurityApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public Object getTk(Object data) {
        MethodTrampoline trampoline = SecurityApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26764, this, new Object[]{data}, Object.class);
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        final WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context);
        // The bridge's getTk value goes into a TKResult unchanged; no check or conversion is made
        // here.
        return getResp(new ApiResponse.TKResult(bridge.getTk()));
    }

    @JavascriptApi
    public Object isDangerAndroid(Object data) {
        MethodTrampoline trampoline = SecurityApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26765, this, new Object[]{data}, Object.class);
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        // isDanger is true only for a reply of exactly 1; any other int, such as 0 or 2, yields
        // false in the DangerResult.
        boolean isDanger = ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).isDangerAndroid() == 1;
        return getResp(new ApiResponse.DangerResult(isDanger));
    }

    @JavascriptApi
    public Object getDistinctId(Object data) {
        MethodTrampoline trampoline = SecurityApi.sMethodTrampoline;
        if (trampoline != null) {
            // Object.class matches the return type; a handled patch result bypasses the
            // DistinctIdResult wrapping and is returned as is.
            TrampolineResult patchResult = trampoline.invoke(1, 26766, this, new Object[]{data}, Object.class);
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        final WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context);
        return getResp(new ApiResponse.DistinctIdResult(bridge.getDistinctId()));
    }
}
