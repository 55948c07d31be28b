package com.norvarel.framework.web.base;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Host-side hooks mirroring the WebView client events, plus setters for options, view bounds,
 * clearing and the page handler.
 */
public interface WebViewCallback {


    void setOptions(int connectTimeout, int readTimeout, boolean showToast, boolean showHud);

    void setViewBounds(int left, int right, int width, int height);

    void onCleared();

    void onReceivedTitle(WebView view, String title);

    void onProgressChanged(WebView view, int progress);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void setPageHandler(WebViewParams params);

    /** A resource of the page starts loading; nothing by default. */
    default void onLoadResource(WebView view, String url) {
    }

    /** The page scrolled; nothing by default. */
    default void onScroll(int l, int t, int oldl, int oldt) {
    }
}
