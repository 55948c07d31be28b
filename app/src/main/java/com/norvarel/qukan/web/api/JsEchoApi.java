/*
 * Echoes bridge input back unchanged, either through a completion handler or as a direct return
 * value, with each method first offered to the hot-patch trampoline.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONException;

@JavascriptNameSpace("echo")
public class JsEchoApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void asyn(Object data, CompletionHandler handler) {
        MethodTrampoline trampoline = JsEchoApi.sMethodTrampoline;
        if (trampoline != null) {
            // Both data and handler go into the argument array, so a patch that takes over can
            // complete the callback itself; an early return otherwise leaves the handler
            // uncompleted.
            TrampolineResult patchResult = trampoline.invoke(1, 26748, this, new Object[]{data, handler}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        handler.complete(data);
    }

    @JavascriptApi
    public Object syn(Object data) throws JSONException {
        MethodTrampoline trampoline = JsEchoApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26747, this, new Object[]{data}, Object.class);
            // A handled result is returned in place of data; Object.class here matches this
            // method's return type, where asyn passes void.class.
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        return data;
    }
}
