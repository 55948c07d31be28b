package com.norvarel.qu.open.web.base;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;

/**
 * The container's page client: each page start parses the address into request params, and
 * page events go to the web view's IPageLifeCycleListener.
 */
public abstract class BaseWebViewClientWrapper extends WebViewClient {
    protected final BaseWebViewManager manager;

    public BaseWebViewClientWrapper(BaseWebViewManager manager) {
        this.manager = manager;
    }

    protected abstract BaseUrlParams parseRequestParams(String url);

    /** The params of the last page started, null before any. */
    protected abstract BaseUrlParams getRequestParams();

    private static IPageLifeCycleListener listener(WebView view) {
        return view instanceof QAppWebView ? ((QAppWebView) view).getPageLifeCycleListener() : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        parseRequestParams(url);
        super.onPageStarted(view, url, favicon);
        IPageLifeCycleListener listener = listener(view);
        if (listener != null) {
            listener.pageStart(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        IPageLifeCycleListener listener = listener(view);
        if (listener != null) {
            listener.pageFinish(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        IPageLifeCycleListener listener = listener(view);
        if (listener != null && request.isForMainFrame()) {
            listener.pageError(view, request.getUrl().toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IPageLifeCycleListener listener = listener(view);
        return listener != null && listener.shouldOverrideUrlLoading(view, url);
    }
}
