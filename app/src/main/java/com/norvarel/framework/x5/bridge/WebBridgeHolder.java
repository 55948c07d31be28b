/*
 * Keeps a BridgeContext filled in from a JsPackageHost and passes it to API handlers and to
 * BridgeRegistry registration. The constructor sets the context first and the package second,
 * because setJsPackage writes the package's WebView, its Android Context and the host itself into
 * the context object that already exists. Every method first asks the static sMethodTrampoline,
 * when it is set, to invoke it by id. If the result is handled and not passThrough, that result,
 * or a plain return, takes the place of the body.
 */
package com.norvarel.framework.x5.bridge;

import android.support.annotation.NonNull;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.BridgeRegistry;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.x5.bridge.base.jspackage.JsPackageHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebBridgeHolder<I extends JsPackageHost> {
    public static MethodTrampoline sMethodTrampoline;


    /**
     * Host whose WebView feeds the context; bind registers this whole object with BridgeRegistry.
     */
    protected I jsPackage;
    protected BridgeContext context;

    public WebBridgeHolder(@NonNull I jsPackage, @NonNull BridgeContext context) {
        setContext(context);
        setJsPackage(jsPackage);
    }

    public BridgeContext getContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6435, this, new Object[0], BridgeContext.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return (BridgeContext) tempTrampoline.result;
            }
        }
        return context;
    }

    public void bind() {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6436, this, new Object[0], void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        BridgeRegistry.registerAll(jsPackage);
    }

    public void setJsPackage(I jsPackage) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6437, this, new Object[]{jsPackage}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        this.jsPackage = jsPackage;
        // The view and webView fields end up pointing at the same WebView returned by the host.
        this.context.view = jsPackage.getWebView();
        this.context.webView = this.context.view;
        this.context.host = jsPackage;
        // A host with no WebView yet leaves context.context null instead of throwing.
        this.context.context = this.context.view == null ? null : this.context.view.getContext();
    }

    public void setContext(BridgeContext context) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6438, this, new Object[]{context}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        // Replaces the reference outright, so handlers bound earlier keep whatever context object
        // they were given.
        this.context = context;
    }

    public void bindHandler(AbstractApiHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6439, this, new Object[]{handler}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        // Hands the handler this holder's current context object, the same one setJsPackage fills
        // in.
        handler.setContext(this.context);
    }
}
