package com.norvarel.qu.open.web.qruntime.interfaces;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told of a container page's loading: start, finish, error, and each address it navigates to
 * (true from shouldOverrideUrlLoading keeps the web view from loading it).
 */
public interface IPageLifeCycleListener {
    void pageStart(View webView, String url, Bitmap favicon);

    void pageFinish(View webView, String url);

    void pageError(View webView, String url);

    boolean shouldOverrideUrlLoading(View webView, String url);
}
