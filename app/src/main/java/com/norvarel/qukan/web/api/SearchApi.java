/*
 * Connects five bridge calls, writing and reading a keyed preference, pageBack, keyboardAction and
 * gotoDetailActivity, to the WebBridgeApi bound to the bridge's context. Each method first offers
 * its call to the static trampoline, then parses data into a request model and forwards selected
 * fields from it. readPreference is the only method that returns a value, wrapping the bridge's
 * answer in a LocalResult through getResp.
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
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;

@JavascriptNameSpace
public class SearchApi extends AbstractApiHandler {
    // Hot-patch hook; when set, an installed patch may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void writePreference(Object data) {
        MethodTrampoline trampoline = SearchApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26759, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ApiRequest.LocalItem request = parseParams(data, ApiRequest.LocalItem.class);
        // A missing value reaches writePreference as null rather than being converted; any other
        // value arrives as its toString form, for example Boolean true as "true".
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).writePreference(request.key, request.value == null ? null : request.value.toString());
    }

    @JavascriptApi
    public Object readPreference(Object data) {
        MethodTrampoline trampoline = SearchApi.sMethodTrampoline;
        if (trampoline != null) {
            // A handled result goes straight back to the caller, skipping both the preference
            // lookup and the getResp wrapping.
            TrampolineResult patchResult = trampoline.invoke(1, 26760, this, new Object[]{data}, Object.class);
            if (patchResult.handled && !patchResult.proceed) {
                return patchResult.result;
            }
        }
        ApiRequest.LocalItem request = parseParams(data, ApiRequest.LocalItem.class);
        final WebBridgeApi bridge = ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context);
        // The parsed key is looked up through the bound bridge, and whatever comes back, null
        // included, is wrapped in a LocalResult and passed through getResp.
        return getResp(new ApiResponse.LocalResult(bridge.readPreference(request.key)));
    }

    @JavascriptApi
    public void pageBack(Object data) {
        MethodTrampoline trampoline = SearchApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26761, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        ApiRequest.LocalItem request = parseParams(data, ApiRequest.LocalItem.class);
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).pageBack();
    }

    @JavascriptApi
    public void keyboardAction(Object data) {
        MethodTrampoline trampoline = SearchApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26762, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Only the flag field of the parsed FlagParams reaches keyboardAction.
        ApiRequest.FlagParams request = parseParams(data, ApiRequest.FlagParams.class);
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).keyboardAction(request.flag);
    }

    @JavascriptApi
    public void gotoDetailActivity(Object data) {
        MethodTrampoline trampoline = SearchApi.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 26763, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // target and data of the parsed ResponseItem are forwarded together; this data is the
        // request's field, not the method's raw data parameter.
        ApiRequest.ResponseItem request = parseParams(data, ApiRequest.ResponseItem.class);
        ServiceManager.getService(ViewBinder.class).applyBinding(getBridge().context).gotoDetailActivity(request.target, request.data);
    }
}
