/*
 * Routes a WebView's page lifecycle and load errors to a BaseWebViewManager, skipping start and
 * finish events whose URL the manager rejects. Subclasses supply WebViewParams for each page URL
 * and a URL rewriter that decides navigations. Resource requests are served first from
 * H5LocalCache offline data, then from WebCacheInterceptor.
 */
package com.norvarel.framework.web.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.web.cache.H5LocalCache;
import com.norvarel.framework.web.cache.WebCacheInterceptor;

public abstract class BaseWebViewClient extends WebViewClient {

    protected BaseWebViewManager webViewManager;

    public BaseWebViewClient(BaseWebViewManager webViewManager) {
        this.webViewManager = webViewManager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // When isUrl rejects a URL, neither the manager nor super sees this start, and no page
        // params are created.
        if (!webViewManager.isUrl(url)) {
            return;
        }
        // Params are built per URL and handed to the manager together with the start event.
        WebViewParams params = createPageHandler(url);
        webViewManager.onPageStarted(view, url, params);
        super.onPageStarted(view, url, favicon);
    }

    protected abstract WebViewParams createPageHandler(String url);

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!webViewManager.isUrl(url)) {
            return;
        }
        webViewManager.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        AppLog.log("doUpdateVisitedHistory: " + isReload + ", " + url);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer request-based navigations reuse the URL-string logic.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            IUrlReWriter.LoadingStatus status = getUrlReWriter().shouldOverrideUrlLoading(url);
            switch (status) {
                // Open means the URL is handled outside this WebView, so loading is blocked.
                case Open:
                    return true;
                case Self:
                    // Self reloads the URL in this view and returns true, so the original
                    // navigation is replaced.
                    view.loadUrl(url);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // A failing rewriter is logged, and the WebView then loads the URL normally.
            AppLog.logError(e);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = H5LocalCache.getOfflineResponse(view.getContext(), url);

        // A null result from both sources lets the WebView fetch the resource itself.
        return null != response ? response :
                WebCacheInterceptor.getInstance().interceptUrl(webViewManager, view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = H5LocalCache.getOfflineResponse(view.getContext(), request.getUrl().toString());

        return null != response ? response :
                WebCacheInterceptor.getInstance().interceptRequest(webViewManager, view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the legacy error callback reaches the manager; the request-based variant below just
        // calls super.
        webViewManager.onReceivedError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error responses reach the manager as onResourceResponse.
        webViewManager.onResourceResponse(view, request, errorResponse);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, and super is not called.
        handler.cancel();
    }

    protected abstract IUrlReWriter getUrlReWriter();
}
