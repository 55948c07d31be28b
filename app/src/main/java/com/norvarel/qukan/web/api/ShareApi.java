/*
 * Starts share actions through the WebBridgeApi bound to the bridge's context. share validates the
 * parsed options, reports failure at once when they are missing, and otherwise passes an anonymous
 * ShareListener whose onResult later completes the caller's handler; shareAudio forwards with no
 * arguments. The listener has its own static trampoline, separate from the outer class's, so its
 * callback can be patched on its own.
 */
package com.norvarel.qukan.web.api;

import android.text.TextUtils;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.WebBridgeApi;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;

@JavascriptNameSpace
public class ShareApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void share(Object data, final CompletionHandler<Object> handler) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26767, this, new Object[]{data, handler}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ApiRequest.ShareParams request = parseParams(data, ApiRequest.ShareParams.class);
        // Rejects a null request, an empty optionJson and the exact text "{}"; only that literal
        // counts as empty, so "{ }" goes on to the bridge.
        if (request == null || TextUtils.isEmpty(request.optionJson) || TextUtils.equals(request.optionJson, "{}")) {
            if (handler != null) {
                // Status 0 and a fixed message are sent back through getResp; with a null handler
                // the rejection produces no reply.
                handler.complete(getResp(new ApiResponse.ShareResult(0, "\u5206\u4eab\u53c2\u6570\u9519\u8bef")));
            }
            return;
        }

        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context)
                .share(request.from, request.optionJson, new WebBridgeApi.ShareListener() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onResult(int status, String msg) {
                        // The listener reads its own static hook, not ShareApi.sMethodTrampoline,
                        // and boxes status as an Integer for the argument array.
                        MethodTrampoline listenerTrampoline = sMethodTrampoline;
                        if (listenerTrampoline != null) {
                            TrampolineResult listenerResult = listenerTrampoline.invoke(1, 26769, this, new Object[]{new Integer(status), msg}, void.class);
                            if (listenerResult.handled && !listenerResult.proceed) {
                                return;
                            }
                        }
                        // Completion happens whenever the bridge calls onResult, relaying its
                        // status and msg unchanged.
                        if (handler != null) {
                            handler.complete(getResp(new ApiResponse.ShareResult(status, msg)));
                        }
                    }
                });
    }

    @JavascriptApi
    public void shareAudio(Object data) {
        MethodTrampoline trampoline = ShareApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26768, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).shareAudio();
    }
}
