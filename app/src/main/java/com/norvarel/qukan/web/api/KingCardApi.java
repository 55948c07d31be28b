/*
 * Hands an activeKingCard request from the bridge to the context-bound WebBridgeApi, passing along
 * only the string form of the request's value.
 */
package com.norvarel.qukan.web.api;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.api.model.ApiRequest;

@JavascriptNameSpace
public class KingCardApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void activeKingCard(Object data) {
        MethodTrampoline trampoline = KingCardApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26749, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // The chain assumes parseParams yields a LocalItem with a non-null value, since
        // value.toString() is taken directly and key is ignored; for example, a parsed value of
        // Integer 5 reaches activeKingCard as "5".
        ApiRequest.LocalItem request = parseParams(data, ApiRequest.LocalItem.class);
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).activeKingCard(request.value.toString());
    }
}
