/*
 * Configures a Tencent X5 WebView and relays its page events to a pluggable callback. setup stores
 * the view, then applies view options, WebSettings, the user agent and cookie acceptance in that
 * order. Each of these steps reads the webView field, so setup must run before any other method
 * that touches the view. The event methods take the WebView from their caller and forward to the
 * WebViewCallback when one is set, doing nothing otherwise. Downloads started in a page go to an
 * inner listener that hands them to DownloadHelper.
 */
package com.norvarel.framework.x5.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.web.support.DownloadHelper;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * @description web控制类
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "deprecation"})
public class BaseWebViewManager {

    public boolean enabled = true;

    //************************* 必要属性 ************************

    protected BaseWebView webView;

    private String url;

    private boolean paused = false;

    // Receiver for forwarded page events; while it is null, every forwarding method below returns
    // without effect.
    private WebViewCallback callback;

    private boolean jsEnabled = true;

    private boolean fullscreen = false;

    // While this is true, which is the default, configureWebView keeps hardware rendering; only
    // false together with a hardware-accelerated view switches to a software layer.
    private boolean skipLayerType = true;

    // Precondition: webView is non-null, because each configure method dereferences the field
    // directly and would throw otherwise.
    public void setup(BaseWebView webView) {
        this.webView = webView;
        configureWebView();
        configureSettings();
        configureUserAgent();
        configureCookies();
    }

    /**
     * 有些需要优先执行的配置可以放在这里
     */
    public void configureWebView() {
        if (webView.isHardwareAccelerated() && !skipLayerType) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Remote debugging of page contents follows the app's debug flag; the API exists from
        // KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(App.debug);
        }
        // The removals are wrapped so that a failure here does not stop the remaining setup steps;
        // the error is only printed.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        webView.setHorizontalScrollBarEnabled(false);

        // 长按WebView
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // 返回true，表示消费掉该长按事件
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // 下载监听,可进行下载操作
        webView.setDownloadListener(new WebViewDownLoadListener(webView.getContext()));
    }

    /**
     * WebSettings配置
     *
     * @return WebSettings
     */
    public WebSettings configureSettings() {
        // When the X5 core yields no settings object, the user is told and null is returned, so
        // callers of configureSettings must handle null.
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            ToastUtils2.show("发生了一些错误，部分功能不可用，建议重启当前页面！");
            return null;
        }
        // 是否允许执行js
        settings.setJavaScriptEnabled(true);

        // 提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setUseWideViewPort(true);

        // 支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(false);

        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // 缓存系列的目录
        String appCacheDir = webView.getContext().getCacheDir().getAbsolutePath() + File.separator + "app_client";
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(appCacheDir);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(appCacheDir);
        // Cap of 50 × 1024 × 1024 = 52,428,800 bytes for the application cache.
        settings.setAppCacheMaxSize(50 * 1024 * 1024);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 媒体播放需要用户手势触发
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        // https页面不加载http脚本。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE, so https pages do not load http scripts.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Zoom stays supported but no on-screen buttons appear: built-in controls are off above,
        // and display controls are off here on versions newer than Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        return settings;
    }

    /**
     * 配置UserAgent
     */
    public void configureUserAgent() {
        // Returns silently when settings are missing, matching the null case in configureSettings.
        if (webView.getSettings() == null) {
            return;
        }
        // Appends a fixed marker and the app version code to the current agent string; with
        // version code 120 it ends in " qukan_android qukan_version_120". Each call appends again,
        // so a second call duplicates the suffix.
        StringBuilder smapUserAgent = new StringBuilder(webView.getSettings().getUserAgentString())
                .append(" qukan_android").append(" qukan_version_" + AppUtils.getVersionCode());
        webView.getSettings().setUserAgentString(smapUserAgent.toString());
    }

    /**
     * 配置Cookie
     */
    public void configureCookies() {
        // 允许读取Cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView and exists only from Lollipop;
        // first-party acceptance above is global through the CookieManager singleton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许读取第三方Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    //*****************WebView 辅助控制方法*********************

    public void onScrollChanged(int scrollY) {
    }

    // Pauses the view on GONE or INVISIBLE and resumes it on VISIBLE, calling WebView
    // onPause/onResume through reflection. A failed call is logged, but the paused flag is still
    // updated.
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            try {
                WebView.class.getMethod("onPause").invoke(webView);
            } catch (Exception e) {
                AppLog.printException(e);
            }
            paused = true;
        } else if (visibility == View.VISIBLE) {
            try {
                WebView.class.getMethod("onResume").invoke(webView);
            } catch (Exception e) {
                AppLog.printException(e);
            }
            paused = false;
        }
    }

    public void onDestroy() {
    }

    public void onPageStarted(WebView webView, String url, WebPageInfo pageInfo) {
        if (callback != null) {
            callback.onRequestStarted(pageInfo);
        }
    }

    // Page finish reaches the callback as onReady; the callback's own onPageFinished is driven by
    // onReceivedTitle instead.
    public void onPageFinished(WebView webView, String url) {
        if (callback != null) {
            callback.onReady();
        }
    }

    public void onUrlChanged(WebView webView, String url) {
        if (callback != null && (TextUtils.isEmpty(webView.getUrl()) || !webView.getUrl().contains(url))) {
            callback.onPageStarted(webView, url);
        }
    }

    // Only the message text of console output goes to the app log.
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        AppLog.info(consoleMessage.message());
    }

    public void onProgressChanged(WebView webView, int progress) {
        if (callback != null) {
            callback.onProgressChanged(webView, progress);
        }
    }

    public void onReceivedTitle(WebView webView, String title) {
        if (callback != null) {
            callback.onPageFinished(webView, title);
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (callback != null) {
            callback.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    // Every intercepted response is passed on as an HTTP error; no status is checked here.
    public void onInterceptResponse(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        if (callback != null) {
            callback.onReceivedHttpError(webView, request, response);
        }
    }

    //**************** 判断类 & 获取类 *********************

    public WebView getWebView() {
        return webView;
    }

    // Requires the view to have been created with an Activity context; any other Context makes the
    // cast throw ClassCastException.
    public Activity getActivity() {
        return (Activity) webView.getContext();
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttpUrl(String url) {
        if (url.startsWith("data:")) {
            return false;
        }
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            return true;
        }
        return false;
    }

    public WebViewCallback getCallback() {
        return callback;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public boolean isJsEnabled() {
        return jsEnabled;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    // Hands downloads started in a page to DownloadHelper together with the stored mode.
    private class WebViewDownLoadListener implements DownloadListener {

        private Context context;
        private int downloadMode = 0;

        public WebViewDownLoadListener(Context context) {
            this.context = context;
        }

        public WebViewDownLoadListener(Context context, int downloadMode) {
            this.context = context;
            this.downloadMode = downloadMode;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {
            // Mode 0 means no confirmation and any other mode asks for one; setup uses the
            // one-argument constructor, so its listener keeps mode 0.
            boolean confirm = (downloadMode == 0) ? false : true;
            DownloadHelper.showDownloadConfirm(context, downloadMode, confirm, url, userAgent, contentDisposition,
                    mimetype, contentLength);
        }

    }
}
