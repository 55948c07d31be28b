/*
 * A BaseWebViewManager whose configureSettings prepares the WebView's settings for local card
 * pages. It turns on JavaScript, file and content access, DOM storage and databases, turns zoom
 * off, and enables a wide viewport with overview mode and an app cache under the cache directory.
 * Version checks guard calls that exist only from certain API levels. If the WebView has no
 * settings, it shows a toast and returns null without changing anything.
 */
package com.norvarel.qukan.content.feed.template.smartcard;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

public class SmartCardWebManager extends BaseWebViewManager {
    public static MethodTrampoline sMethodTrampoline;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public WebSettings configureSettings() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18634, this, objArr, WebSettings.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (WebSettings) invoke.result;
            }
        }
        // webView is a field inherited from BaseWebViewManager; this class never sets it.
        final WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            ToastUtils2.show("发生了一些错误，部分功能不可用，建议重启当前页面！");
            return null;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http content load on https pages; the setting exists
            // only from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static, process-wide WebView switch following App.debug, so it affects
            // every WebView in the app, not only this one.
            WebView.setWebContentsDebuggingEnabled(App.debug);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(false);

        webSettings.setAllowContentAccess(true);

        File cacheDirFile = webView.getContext().getCacheDir();
        if (cacheDirFile != null) {
            // Example: a cache directory C gives C/qukan as both the database path and the app
            // cache path, and the app cache is capped at 50 × 1024 × 1024 = 52,428,800 bytes.
            String cacheDir = cacheDirFile.getAbsolutePath() + File.separator + "qukan";
            webSettings.setDatabasePath(cacheDir);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDir);
            webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The flag comes from the inherited isMediaGestureRequired.
            webSettings.setMediaPlaybackRequiresUserGesture(isMediaGestureRequired());
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        return webSettings;
    }
}
