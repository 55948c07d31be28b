package com.norvarel.qu.open;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qu.open.web.base.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewManager;
import com.norvarel.qu.open.web.bridge.basic.DWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qu.open.web.qruntime.wrapper.WebChromeClientWrapper;
import com.norvarel.qu.open.web.qruntime.wrapper.WebClientWrapper;
import com.norvarel.qu.open.web.qruntime.wrapper.WebViewManager;

/**
 * The container's system WebView. init (run by the constructors) takes the manager from
 * getWebManager, applies its settings and installs getWebViewClient / getWebChromeClient;
 * subclasses replace those to change the setup. Page events go to the listeners set here.
 */
public class QAppWebView extends DWebView {
    protected BaseWebViewManager wm;
    private IPageLifeCycleListener pageLifeCycleListener;
    private IWebChromeClientListener webChromeClientListener;
    private Context hostContext;

    public QAppWebView(Context context) {
        super(context);
        init(context);
    }

    public QAppWebView(Context context, AttributeSet attrs) {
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
    }

    public BaseWebViewManager getWebManager() {
        return wm == null ? new WebViewManager() : wm;
    }

    @Override
    public BaseWebChromeClientWrapper getWebChromeClient() {
        return new WebChromeClientWrapper(wm);
    }

    @Override
    public BaseWebViewClientWrapper getWebViewClient() {
        return new WebClientWrapper(wm);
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

    /** The screen hosting this view (bridges open dialogs on it); null once released. */
    public void setContext(Context context) {
        hostContext = context;
    }

    public Context getHostContext() {
        return hostContext;
    }

    /** Before destroy(): the manager lets go of this view, and the listeners and host screen are dropped. */
    public void recycle() {
        stopLoading();
        if (wm != null) {
            wm.destroy();
        }
        pageLifeCycleListener = null;
        webChromeClientListener = null;
        hostContext = null;
    }
}
