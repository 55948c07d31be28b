/*
 * Bridge module that hands one shared WebBridgeModel to the API handlers and to callers of
 * getBridge, and keeps the host's web view in that model. Each overridden method first asks the
 * static trampoline and skips its body when the result is handled and not pass-through. The
 * model's view stays unset until setTarget runs, and onStart passes the target to
 * BridgeRegistry.registerAll.
 */
package com.norvarel.qukan.web.bridge;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.framework.web.bridge.BridgeRegistry;
import com.norvarel.framework.web.bridge.basic.jspackage.WebViewHost;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebBridge<I extends WebViewHost> extends BaseBridgeModule<I> {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created in the constructor and never replaced, so every attached handler and every getBridge
     * caller share this one instance.
     */
    private WebBridgeModel bridgeModel;


    public WebBridge() {

        bridgeModel = new WebBridgeModel();
    }

    @Override
    public void onStart() {
        MethodTrampoline sMethodTrampoline = WebBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26797, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        BridgeRegistry.registerAll(target);
    }

    @Override
    public void attachHandler(AbstractApiHandler bridgeHandler) {
        MethodTrampoline sMethodTrampoline = WebBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26798, this, new Object[]{bridgeHandler},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Each attached handler is given this same model object as its context.
        bridgeHandler.setContext(bridgeModel);
    }

    @Override
    public void setTarget(I t) {
        MethodTrampoline sMethodTrampoline = WebBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26799, this, new Object[]{t}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.setTarget(t);

        // This runs after the base call, and t must be non-null or this dereference throws.
        bridgeModel.view = t.getWebView();
    }

    @Override
    public BridgeContext getBridge() {
        MethodTrampoline sMethodTrampoline = WebBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26800, this, new Object[0],
                    BridgeContext.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (BridgeContext) patchResult.result;
            }
        }
        return bridgeModel;
    }

    /**
     * Beyond the trampoline check there is no stop work; nothing done in onStart is undone here.
     */
    @Override
    public void onStop() {
        MethodTrampoline sMethodTrampoline = WebBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26801, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }

}
