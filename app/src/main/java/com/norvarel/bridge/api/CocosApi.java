/*
 * Exposes JavaScript-callable calls that create, show and hide a game board through the host H5
 * bridge. Each call first offers itself to the static patch hook and returns early when the hook
 * handles it without pass-through. Otherwise it fetches the bridge and hybrid context and
 * delegates. The bridge's return value, wrapped by getResp, is the reply, and the handler is
 * completed only when a bridge is available. The trace calls bracket both exit paths with one id
 * per method.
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

public class CocosApi extends AbstractApiHandler{
    // Hook of the patch framework; when set, it may take over the calls below.
    public static MethodTrampoline sMethodTrampoline;

    @JavascriptApi
    public void createGameBoard(Object param, CompletionHandler handler) {
        MethodBeat.i(5153);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 911, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5153);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        // With no bridge the handler is never completed, so the page receives no reply for this
        // call.
        if(h5Bridge != null) {
            // The parameter text is parsed into a game board item and only its url is handed to
            // the bridge; whatever the bridge returns becomes the response.
            handler.complete(getResp(h5Bridge.createGameBoard(context, JSONUtils.fromJson(param.toString(), ApiRequest.GameBoardItem.class).url)));
        }
        MethodBeat.o(5153);
    }

    @JavascriptApi
    public void showGameBoard(Object param, CompletionHandler handler){
        MethodBeat.i(5154);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 912, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The closing trace call must come before the early return to keep the trace pair
                // balanced.
                MethodBeat.o(5154);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if(h5Bridge!=null) {
            // The parameter is not read here; only the hybrid context goes to the bridge.
            handler.complete(getResp(h5Bridge.showGameBoard(context)));
        }
        MethodBeat.o(5154);
    }

    @JavascriptApi
    public void hideGameBoard(Object param, CompletionHandler handler){
        MethodBeat.i(5155);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 913, this, new Object[]{param, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(5155);
                return;
            }
        }
        IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if(h5Bridge!=null){
            handler.complete(getResp(h5Bridge.hideGameBoard(context)));
        }
        MethodBeat.o(5155);
    }
}
