package com.norvarel.qu.open.web.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * The container's chrome client, tied to its web view manager; progress and title go to the web view's
 * IWebChromeClientListener.
 */
public class BaseWebChromeClientWrapper extends WebChromeClient {
    protected final BaseWebViewManager manager;

    public BaseWebChromeClientWrapper(BaseWebViewManager manager) {
        this.manager = manager;
    }

    private static IWebChromeClientListener listener(WebView view) {
        return view instanceof QAppWebView ? ((QAppWebView) view).getWebChromeClientListener() : null;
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
