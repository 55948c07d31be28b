/*
 * Gives a DJsPackage a WebBridgeHolder that the subclass supplies through createBridge and that is
 * created once, on first use. The constructor points the holder at this package and binds it with
 * BridgeRegistry. addJsObject gives each AbstractApiHandler the holder's context before passing
 * the object on to the parent. Methods defer to sMethodTrampoline first when it is set.
 */
package com.norvarel.framework.x5.bridge.base.jspackage;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.x5.bridge.WebBridgeHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.sdk.WebView;

/**
 * a bridge js package
 */
public abstract class BridgeJsPackage extends DJsPackage {
    public static MethodTrampoline sMethodTrampoline;


    private WebBridgeHolder<JsPackageHost> apiBridge;

    public BridgeJsPackage(WebView webView) {
        super(webView);
        // createBridge runs from this constructor, so a subclass implementation runs before that
        // subclass's own field initialisers. A null holder skips setup and binding.
        WebBridgeHolder<JsPackageHost> apiBridge = getApiBridge();
        if (apiBridge != null) {
            apiBridge.setJsPackage(this);
            apiBridge.bind();
        }
    }

    private WebBridgeHolder<JsPackageHost> getApiBridge() {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(2, 6526, this, new Object[0], WebBridgeHolder.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return (WebBridgeHolder<JsPackageHost>) tempTrampoline.result;
            }
        }
        // Creates the holder on the first call and caches it, so later calls reuse the same
        // instance.
        if (apiBridge == null) {
            apiBridge = createBridge();
        }
        return apiBridge;
    }


    @Override
    public BridgeContext getBaseBridgeContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6527, this, new Object[0], BridgeContext.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return (BridgeContext) tempTrampoline.result;
            }
        }
        // Reads the cached field directly rather than going through getApiBridge, so it relies on
        // the constructor having created the holder.
        return this.apiBridge.getContext();
    }

    protected abstract WebBridgeHolder<JsPackageHost> createBridge();

    // API handlers get the bridge context before being added
    @Override
    public void addJsObject(Object jsObject, String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6530, this, new Object[]{jsObject, name}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (jsObject instanceof AbstractApiHandler) {
            WebBridgeHolder<JsPackageHost> apiBridge = getApiBridge();
            if (apiBridge != null) {
                apiBridge.bindHandler((AbstractApiHandler) jsObject);
            }
        }
        super.addJsObject(jsObject, name);
    }
}
