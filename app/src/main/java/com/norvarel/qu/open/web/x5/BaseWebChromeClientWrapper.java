package com.norvarel.qu.open.web.x5;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * The container's X5 chrome client, tied to its web view manager; progress and title go to the web view's
 * IWebChromeClientListener.
 */
public class BaseWebChromeClientWrapper extends WebChromeClient {
    protected final BaseWebViewManager manager;

    public BaseWebChromeClientWrapper(BaseWebViewManager manager) {
        this.manager = manager;
    }

    private static IWebChromeClientListener listener(WebView view) {
        return view instanceof QX5WebView ? ((QX5WebView) view).getWebChromeClientListener() : null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        IWebChromeClientListener listener = listener(view);
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        IWebChromeClientListener listener = listener(view);
        if (listener != null) {
            listener.onTitleChanged(title);
        }
    }
}
