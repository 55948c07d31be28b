package com.norvarel.framework.web.base;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Host-side hooks mirroring the WebView client and scroll events, plus clearing and the page
 * handler.
 */
public interface WebViewCallback {


    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    void onScrollChanged(int l, int t, int oldl, int oldt);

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
