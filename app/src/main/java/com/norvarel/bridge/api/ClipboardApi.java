/*
 * Exposes two JavaScript-callable calls that write text to the clipboard and read text from it
 * through the host H5 bridge. Each call first offers itself to the static patch hook. If the hook
 * handles the call without pass-through, the method returns there. Otherwise it looks up the
 * bridge and hybrid context, delegates, and completes the handler with a response. The paired
 * trace calls use one id per method and close on both exit paths.
 */
package com.norvarel.bridge.api;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ClipboardApi extends AbstractApiHandler{
    // Hook of the patch framework; when set, it may take over the calls below.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void setClipboardData(Object param, CompletionHandler handler) {
        MethodBeat.i(5151);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 909, this, new Object[]{param, handler}, void.class);
            // Both flags decide the skip: a handled result that asks for pass-through still runs
            // the normal body below.
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5151);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (h5Bridge != null && param != null) {
            // The parameter is read as JSON text; when parsing gives null, the raw text itself is
            // copied instead of the content field.
            ApiRequest.SetClipboardDataItem setItem = JSONUtils.fromJson(String.valueOf(param), ApiRequest.SetClipboardDataItem.class);
            if (setItem != null) {
                h5Bridge.setClipboardData(context, setItem.content);
            } else {
                h5Bridge.setClipboardData(context, String.valueOf(param));
            }
        }
        // Completes even when the bridge or parameter is missing, so the page always gets a reply,
        // just with nothing copied.
        handler.complete(getResp());
        MethodBeat.o(5151);
    }

    @JavascriptApi
    public void getClipboardData(Object param, CompletionHandler handler) {
        MethodBeat.i(5152);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 910, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5152);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        // Stays null when no bridge is present, and that null is what the response carries.
        String result = null;
        if (h5Bridge != null) {
            result = h5Bridge.getClipboardData(context);
        }
        handler.complete(getResp(result));
        MethodBeat.o(5152);
    }


}
