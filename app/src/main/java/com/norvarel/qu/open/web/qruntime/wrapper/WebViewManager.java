package com.norvarel.qu.open.web.qruntime.wrapper;

import android.webkit.WebSettings;

import com.norvarel.qu.open.web.base.BaseWebViewManager;

/**
 * The container's web view manager: base settings plus mixed content and no saved passwords.
 */
public class WebViewManager extends BaseWebViewManager {
    @Override
    public WebSettings initWebSetting() {
        WebSettings settings = super.initWebSetting();
        if (settings != null) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setSavePassword(false);
        }
        return settings;
    }
}
