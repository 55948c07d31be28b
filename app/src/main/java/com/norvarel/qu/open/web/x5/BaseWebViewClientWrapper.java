package com.norvarel.qu.open.web.x5;

import android.graphics.Bitmap;

import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The container's X5 page client: each page start parses the address into request params, and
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
        return view instanceof QX5WebView ? ((QX5WebView) view).getPageLifeCycleListener() : null;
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
