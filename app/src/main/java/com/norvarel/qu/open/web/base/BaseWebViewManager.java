package com.norvarel.qu.open.web.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a container web view: attach it, then initWebSetting applies the container's
 * settings.
 */
public class BaseWebViewManager {
    protected WebView webView;

    public void attach(WebView view) {
        webView = view;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Lets go of the web view (it is being destroyed). */
    public void destroy() {
        webView = null;
    }

    /** Null until a web view is attached. */
    @SuppressLint("SetJavaScriptEnabled")
    public WebSettings initWebSetting() {
        if (webView == null) {
            return null;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        return settings;
    }
}
