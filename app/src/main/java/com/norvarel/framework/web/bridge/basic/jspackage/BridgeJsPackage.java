/*
 * Ties a JavaScript package for a WebView to a BaseBridgeModule that the subclass builds through
 * buildFailureResponse. The constructor gets that module, makes this package its target and starts
 * it, so the module exists before any object is added. getBaseBridgeContext reads the context from
 * the module. addJsObject hands AbstractApiHandler instances to the module before the normal
 * registration. When a static trampoline is installed and takes the call, it replaces the whole
 * method body.
 */
package com.norvarel.framework.web.bridge.basic.jspackage;

import android.webkit.WebView;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class BridgeJsPackage extends DJsPackage {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Built on the first obtainBridge call and kept for the package's lifetime.
     */
    private BaseBridgeModule<WebViewHost> bridge;

    public BridgeJsPackage(WebView webView) {
        super(webView);
        BaseBridgeModule<WebViewHost> bridgeModule = obtainBridge();
        // The module must be targeted and started here, before callers can add objects or read the
        // context through it.
        bridgeModule.setTarget(this);
        bridgeModule.onStart();
    }

    /**
     * Returns the cached module, building it on the first call. A value supplied by the trampoline
     * is returned but not stored in bridge.
     */
    private BaseBridgeModule<WebViewHost> obtainBridge() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 5954, this, new Object[0], BaseBridgeModule.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (BaseBridgeModule) patchResult.value;
            }
        }
        if(bridge == null) {
            bridge = buildFailureResponse();
        }
        return bridge;
    }

    /**
     * Runs from this class's constructor through obtainBridge, before the subclass's field
     * initializers, so subclass instance fields are still unset when it runs.
     */
    protected abstract BaseBridgeModule<WebViewHost> buildFailureResponse();

    @Override
    public BridgeContext getBaseBridgeContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5955, this, new Object[0], BridgeContext.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (BridgeContext) patchResult.value;
            }
        }
        return obtainBridge().getBridge();
    }

    @Override
    public void addJsObject(Object jsObject, String namespace) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5958, this, new Object[]{jsObject, namespace}, void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        if (jsObject instanceof AbstractApiHandler) {
            BaseBridgeModule<WebViewHost> bridgeModule = obtainBridge();
            // The guard matters because obtainBridge returns null when the subclass or the
            // trampoline yields null.
            if(bridgeModule != null) {
                bridgeModule.attachHandler((AbstractApiHandler) jsObject);
            }
        }
        // Every object, handler or not, is still registered through the superclass.
        super.addJsObject(jsObject, namespace);
    }
}
