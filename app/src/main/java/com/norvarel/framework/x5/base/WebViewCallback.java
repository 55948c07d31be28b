/*
 * Declares the callbacks a WebView owner receives: readiness, scrolling, request start with its
 * WebPageInfo, progress, errors, and page start and finish. All of them except onScroll must be
 * implemented.
 */
package com.norvarel.framework.x5.base;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView生命周期回调，目前支持
 * 【开始，结束】
 * 【错误回调】
 * 【进度变化】
 * 【滚动】
 *
 */
public interface WebViewCallback {

    /**
     * 内核加载完成回调
     */
    void onReady();

    /**
     * Abstract, unlike onScroll below, so implementers must supply it even if they only use
     * onScroll.
     */
    void onScrollChanged(int x, int y, int oldX, int oldY);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    /**
     * Gets the page descriptor, of which BaseWebViewClient's default createPageRequest fills only
     * url.
     */
    void onRequestStarted(WebPageInfo pageRequest);

    /**
     * 进度变化回调
     */
    void onProgressChanged(WebView webView, int i);

    /**
     * 错误回调
     */
    void onReceivedError(WebView webView, int i, String s, String s1);

    /**
     *  错误http回调
     */
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    /**
     * 加载资源回调
     * 页面开始
     */
    void onPageStarted(WebView webView, String s);

    /**
     * 页面加载完成
     */
    void onPageFinished(WebView webView, String s);

    /** The page scrolled; nothing by default. */
    default void onScroll(int l, int t, int oldl, int oldt) {
    }
}
