package com.norvarel.framework.x5.bridge;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.x5.bridge.base.jspackage.DJsPackage;
import com.norvarel.framework.x5.bridge.base.jspackage.JsPackageHost;
import com.tencent.smtt.sdk.WebView;

/**
 * An X5 WebView with the JS bridge: objects registered here (registerBridgeObject / addJsObject)
 * are callable from the page through the DJsPackage this view carries.
 */
public abstract class DWebView extends WebView implements JsPackageHost {
    private final DJsPackage jsPackage;

    public DWebView(Context context) {
        super(context);
        jsPackage = createJsPackage();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jsPackage = createJsPackage();
    }

    private DJsPackage createJsPackage() {
        return new DJsPackage(this) {
            @Override
            public BridgeContext getBaseBridgeContext() {
                return DWebView.this.getBaseBridgeContext();
            }
        };
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    /** Makes the object's bridge methods callable from the page (default namespace). */
    public void registerBridgeObject(Object object) {
        registerBridgeObject(object, null);
    }

    /** Makes the object's bridge methods callable from the page under the namespace name. */
    public void registerBridgeObject(Object object, String name) {
        jsPackage.addJsObject(object, name);
    }

    @Override
    public void addJsObject(Object jsObject, String namespace) {
        registerBridgeObject(jsObject, namespace);
    }

    @Override
    public void addHandler(Object handler) {
        jsPackage.addHandler(handler);
    }
}
