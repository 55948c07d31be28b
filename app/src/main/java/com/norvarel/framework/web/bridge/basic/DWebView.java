package com.norvarel.framework.web.bridge.basic;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.framework.web.bridge.basic.jspackage.DJsPackage;
import com.norvarel.framework.web.bridge.basic.jspackage.WebViewHost;
import com.norvarel.framework.web.bridge.model.BridgeContext;

/**
 * A WebView with the JS bridge: objects registered here (registerJavascriptObject / addJsObject)
 * are callable from the page through the DJsPackage this view carries.
 */
public abstract class DWebView extends WebView implements WebViewHost {
    /** Older-platform file choosing, for chrome clients that support it. */
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    private final DJsPackage jsPackage;

    public DWebView(Context context) {
        super(context);
        jsPackage = createJsPackage();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jsPackage = createJsPackage();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /** The bridge module that keeps this view's handlers and BridgeContext. */
    public abstract BaseBridgeModule<? extends WebViewHost> getBridgeManager();

    @Override
    public WebView getWebView() {
        return this;
    }

    /** Makes the object's bridge methods callable from the page under the namespace name. */
    public void registerJavascriptObject(Object object, String name) {
        jsPackage.addJsObject(object, name);
    }

    @Override
    public void addJsObject(Object jsObject, String namespace) {
        registerJavascriptObject(jsObject, namespace);
    }

    @Override
    public void addHandler(Object handler) {
        // through registerJavascriptObject (unnamed namespace), so a subclass attaches the handler to its bridge
        registerJavascriptObject(handler, null);
    }

    /** Calls the page's bridge handler method with the arguments. */
    public void callHandler(String method, Object[] args) {
        jsPackage.callHandler(method, args);
    }

    /** Loads the address in this view. */
    public void openUrl(String url) {
        loadUrl(url);
    }

    /** Runs the script in the page; wrapped, it goes as a "javascript:" address. */
    protected void invokeJsMethod(String javaMethod, boolean wrap) {
        if (wrap) {
            loadUrl("javascript:" + javaMethod);
        } else {
            jsPackage.executeScript(javaMethod);
        }
    }
}
