package com.norvarel.qu.open.web.qruntime.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.bridge.base.commoninterface.IWebView;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.web.bridge.basic.DWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qu.open.web.qruntime.wrapper.X5WebChromeClientWrapper;
import com.norvarel.qu.open.web.x5.BaseUrlParams;
import com.norvarel.qu.open.web.x5.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.x5.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.x5.BaseWebViewManager;
import com.tencent.smtt.sdk.WebView;

/**
 * The container's X5 (Tencent) web view, set up like QAppWebView: init takes the manager,
 * applies its settings, installs the clients and the JS bridge; page events go to the listeners.
 */
public class QX5WebView extends WebView implements IWebView {
    protected BaseWebViewManager wm;
    private DWebView.JsBridge bridge;
    private IPageLifeCycleListener pageLifeCycleListener;
    private IWebChromeClientListener webChromeClientListener;
    private Context hostContext;

    public QX5WebView(Context context) {
        super(context);
        init(context);
    }

    public QX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        hostContext = context;
        wm = getWebManager();
        wm.attach(this);
        wm.initWebSetting();
        if (QApp.isWebDebuggable()) {
            setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(getWebViewClient());
        setWebChromeClient(getWebChromeClient());
        bridge = new DWebView.JsBridge(this);
        addJavascriptInterface(bridge, "_dsbridge");
        DWebView.JsBridge.attach(this);
    }

    @Override
    public void addJavascriptObject(Object object, String namespace) {
        bridge.add(object, namespace);
    }

    public BaseWebViewManager getWebManager() {
        return wm == null ? new BaseWebViewManager() : wm;
    }

    @Override
    public BaseWebChromeClientWrapper getWebChromeClient() {
        return new X5WebChromeClientWrapper(wm);
    }

    @Override
    public BaseWebViewClientWrapper getWebViewClient() {
        return new BaseWebViewClientWrapper(wm) {
            private BaseUrlParams params;

            @Override
            protected BaseUrlParams parseRequestParams(String url) {
                params = new BaseUrlParams();
                params.url = url;
                return params;
            }

            @Override
            protected BaseUrlParams getRequestParams() {
                return params;
            }
        };
    }

    public void callHandler(String method) {
        callHandler(method, new Object[0]);
    }

    @Override
    public void callHandler(String method, Object[] args) {
        evaluateJavascript(DWebView.buildHandlerScript(method, args));
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    public void setPageLifeCycleListener(IPageLifeCycleListener listener) {
        pageLifeCycleListener = listener;
    }

    public IPageLifeCycleListener getPageLifeCycleListener() {
        return pageLifeCycleListener;
    }

    public void setWebChromeClientListener(IWebChromeClientListener listener) {
        webChromeClientListener = listener;
    }

    public IWebChromeClientListener getWebChromeClientListener() {
        return webChromeClientListener;
    }

    public void setContext(Context context) {
        hostContext = context;
    }

    public Context getHostContext() {
        return hostContext;
    }
}
