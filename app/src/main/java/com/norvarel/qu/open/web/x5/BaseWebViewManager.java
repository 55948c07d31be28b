package com.norvarel.qu.open.web.x5;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Sets up a container X5 web view: attach it, then initWebSetting applies the settings.
 */
public class BaseWebViewManager {
    protected WebView webView;

    public void attach(WebView view) {
        webView = view;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Null until a web view is attached. */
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
