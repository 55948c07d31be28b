/*
 * Owns one BaseWebView, prepares it for use, and then passes page lifecycle events on to an
 * optional WebViewCallback. attach stores the view and runs setupWebView, configureSettings,
 * appendUserAgent and setupCookies in that order. Those steps and the event handlers read the
 * webView field, so attach must come first. Each method first checks the static sMethodTrampoline,
 * when one is set, and returns early if the trampoline intercepts the call without asking for the
 * normal body. The shared state is the view, the callback, the last started URL and a few flags;
 * destroy releases the view and clears the field.
 */
package com.norvarel.framework.web.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.web.support.DownloadHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.lang.reflect.Method;

public class BaseWebViewManager {
    /**
     * When non-null, every method consults it first, passing an id, this instance, the boxed
     * arguments and the return type. An intercepted result with proceedOriginal false replaces the
     * method body, and for non-void methods result.result becomes the return value.
     */
    public static MethodTrampoline sMethodTrampoline;
    protected BaseWebView webView;
    /**
     * Optional; every forwarding handler checks it for null, so events are dropped silently until
     * setWebViewCallback is called.
     */
    private WebViewCallback webViewCallback;
    /**
     * Null until the first onPageStarted; getUrl returns it.
     */
    private String currentUrl;
    private boolean paused = false;
    private boolean loadingEnabled = true;
    private boolean invalidated = false;
    /**
     * Read only in setupWebView. While true, a hardware-accelerated view keeps its layer type;
     * false switches that view to a software layer.
     */
    private boolean hardwareLayerEnabled = true;

    public boolean attached = true;

    public void attach(BaseWebView view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5712, this, new Object[]{view}, void.class);
            // Both conditions must hold to skip the body: an intercepted call with proceedOriginal
            // true still runs the normal code below.
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // Assigned before the setup calls because each of them reads this field.
        this.webView = view;
        setupWebView();
        configureSettings();
        appendUserAgent();
        setupCookies();
    }

    public void setupWebView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5713, this, new Object[0], void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // A view that is not hardware accelerated is left alone whatever the flag says.
        if (webView.isHardwareAccelerated()) {
            if(!hardwareLayerEnabled){
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
        }
        //debug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the App.debug flag; the call exists only
            // from KitKat on.
            WebView.setWebContentsDebuggingEnabled(App.debug);
        }
        //remove built-in javascript interfaces
        try {
            // All three removals share one try, so an exception on an earlier name skips the later
            // ones. The error is printed and setup still goes on to the listeners below.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

        } catch (Throwable e) {
            e.printStackTrace();
        }


        //hide scroll bar
        webView.setHorizontalScrollBarEnabled(false);

        // consume long clicks so no context dialog shows
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // A separate static hook for the anonymous listener, independent of the outer class
            // field.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public boolean onLongClick(final View v) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 5746, this, new Object[]{v}, boolean.class);
                    if (result.intercepted && !result.proceedOriginal) {
                        return (Boolean) result.result;
                    }
                }
                // Returning true marks the long click as consumed, so the view shows no default
                // action for it.
                return true;
            }
        });

        // Uses the one-argument constructor, so downloadMode stays 0 and the confirmation is not
        // marked as required.
        webView.setDownloadListener(new WebViewDownLoadListener(webView.getContext()));
    }


    public WebSettings configureSettings() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5714, this, new Object[0], WebSettings.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (WebSettings) result.result;
            }
        }
        // Null settings show an error toast and return null without applying anything; callers
        // using the return value must handle null.
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            ToastUtils2.show("发生了一些错误，部分功能不可用，建议重启当前页面！");
            return null;
        }
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true); // 开启 database storage API 功能
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        File cacheDir = webView.getContext().getCacheDir();
        if (cacheDir != null) {
            // For a cache directory C this gives C + separator + "qukan"; the same path serves
            // both the database and the app cache.
            String cachePath = cacheDir.getAbsolutePath() + File.separator + "qukan";
            settings.setDatabasePath(cachePath); // 设置数据库缓存路径
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(cachePath);
            // 50 * 1024 * 1024 = 52,428,800 bytes.
            settings.setAppCacheMaxSize(50 * 1024 * 1024);
        }
        //set whether media playback needs a user gesture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Goes through the overridable isMediaGestureRequired, which returns true unless
            // replaced, so by default playback waits for a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(isMediaGestureRequired());
        }
        //set mixed http content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, as the
            // platform decides.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Strictly greater than HONEYCOMB, so this applies from API 12 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        return settings;
    }


    public void appendUserAgent(){
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5716, this, new Object[0], void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // Builds on the current UA string: a default UA D with version code 120 becomes "D
        // qukan_android qukan_version_120". Each call appends again, so a second call repeats the
        // suffix.
        StringBuilder ua = new StringBuilder(webView.getSettings().getUserAgentString())
                .append(" qukan_android")
                .append(" qukan_version_" + AppUtils.getVersionCode());
        webView.getSettings().setUserAgentString(ua.toString());
    }

    public void setupCookies(){
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5717, this, new Object[0], void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Accepting cookies is a global CookieManager setting, while third-party acceptance is set
        // per view and exists only from Lollipop.
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    public void setScrollState(int state) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5718, this, new Object[]{new Integer(state)}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
    }

    public void onVisibilityChanged(int visibility) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5719, this, new Object[]{new Integer(visibility)}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // GONE and INVISIBLE pause the view and VISIBLE resumes it; any other int leaves both the
        // view and paused unchanged.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            try {
                // WebView.onPause is looked up and called by reflection. Any lookup or invocation
                // failure is logged, and paused is still set to true.
                Method method = WebView.class.getMethod("onPause");
                method.invoke(webView);
            } catch (Exception e) {
                AppLog.error(e);
            }
            paused = true;
        } else if (visibility == View.VISIBLE) {
            try {
                // Same reflective pattern for onResume; paused is cleared even if the call failed.
                Method method = WebView.class.getMethod("onResume");
                method.invoke(webView);
            } catch (Exception e) {
                AppLog.error(e);
            }
            paused = false;
        }
    }

    public boolean isMediaGestureRequired() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5715, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Boolean) result.result;
            }
        }
        // This is the default that configureSettings uses; a subclass can override it to allow
        // media playback without a gesture.
        return true;
    }

    public void onCleared() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5720, this, new Object[0], void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
    }

    public void onPageStarted(WebView view, String url, WebViewParams params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5721, this, new Object[]{view, url, params}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // Recorded before the callback is notified, so getUrl already returns the new URL inside
        // setPageHandler.
        currentUrl = url;
        if (webViewCallback != null) {
            webViewCallback.setPageHandler(params);
        }
    }

    public void onPageFinished(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5722, this, new Object[]{view, url}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        if (webViewCallback != null) {
            // The finished event is passed to the callback's onCleared method.
            webViewCallback.onCleared();
        }
    }

    public void onPageLoading(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5723, this, new Object[]{view, url}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        //only report urls that are not part of the current page url
        if(webViewCallback!=null&&(TextUtils.isEmpty(view.getUrl())||!view.getUrl().contains(url))){
            webViewCallback.onPageFinished(view,url);
        }
    }

    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5724, this, new Object[]{consoleMessage}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        // Only the message text is logged; its source and line are not.
        AppLog.info(consoleMessage.message());
    }

    public void onProgressChanged(WebView view, int progress) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5725, this, new Object[]{view, new Integer(progress)}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        if (webViewCallback != null) {
            webViewCallback.onProgressChanged(view, progress);
        }
    }

    public void onPageError(WebView view, String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5726, this, new Object[]{view, title}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        if (webViewCallback != null) {
            // The error title is passed to the callback's onReceivedTitle.
            webViewCallback.onReceivedTitle(view, title);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5727, this,
                    new Object[]{view, new Integer(errorCode), description, url}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        if (webViewCallback != null) {
            webViewCallback.onReceivedError(view, errorCode, description, url);
        }
    }

    public void onResourceResponse(WebView view, WebResourceRequest request, WebResourceResponse response) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5728, this, new Object[]{view, request, response}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        if (webViewCallback != null) {
            // Each resource response is passed on as an HTTP error event, with no status check
            // here.
            webViewCallback.onReceivedHttpError(view, request, response);
        }
    }

    public WebView getWebView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5732, this, new Object[0], WebView.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (WebView) result.result;
            }
        }
        return webView;
    }

    /**
     * get host activity
     */
    public Activity getActivity() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5733, this, new Object[0], Activity.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Activity) result.result;
            }
        }
        // Tries the view's own context first, then the root view's context. Returns null when
        // neither chain leads to an Activity.
        Context context = webView.getContext();
        Activity activity = findActivity(context);
        if (activity == null) {
            View view = webView.getRootView();
            if (view != null) {
                activity = findActivity(view.getContext());
            }
        }
        return activity;
    }

    private Activity findActivity(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 5734, this, new Object[]{context}, Activity.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Activity) result.result;
            }
        }
        // Checked before ContextWrapper because Activity itself extends ContextWrapper; swapping
        // the two checks would unwrap past the Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Recurses through base contexts, so a ContextThemeWrapper around an Activity returns
            // that Activity. A chain that ends in a context that is not a wrapper returns null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public String getUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5735, this, new Object[0], String.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (String) result.result;
            }
        }
        return currentUrl;
    }

    public void destroy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5737, this, new Object[0], void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        try {
            // The null check, together with the null assignment at the end, makes a second destroy
            // do nothing; any method that reads webView afterwards sees null.
            if (webView != null) {
                // Loading is stopped and the view hidden and emptied of children before destroy.
                // An exception is printed and swallowed, and the field then stays set.
                webView.stopLoading();
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5738, this, new Object[]{url}, boolean.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Boolean) result.result;
            }
        }
        if (url.startsWith("data:")) {
            return false;
        }
        return url.contains("://");
    }

    public WebViewCallback getWebViewCallback() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5739, this, new Object[0], WebViewCallback.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (WebViewCallback) result.result;
            }
        }
        return webViewCallback;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5740, this, new Object[]{webViewCallback}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        this.webViewCallback = webViewCallback;
    }


    public boolean isLoadingEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5742, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Boolean) result.result;
            }
        }
        return loadingEnabled;
    }

    public boolean isInvalidated() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5744, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceedOriginal) {
                return (Boolean) result.result;
            }
        }
        return invalidated;
    }

    public void setInvalidated(boolean invalidated) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 5745, this, new Object[]{new Boolean(invalidated)}, void.class);
            if (result.intercepted && !result.proceedOriginal) {
                return;
            }
        }
        this.invalidated = invalidated;
    }

    /**
     * A non-static inner class, so each instance holds its manager. Every download the view starts
     * goes to DownloadHelper.showDownloadConfirm with the listener's context and mode.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * In setupWebView this comes from webView.getContext(), which may be a wrapper rather than
         * an Activity.
         */
        private Context context;
        /**
         * Stays 0 with the one-argument constructor; any other value makes onDownloadStart pass
         * require as true.
         */
        private int downloadMode = 0;

        public WebViewDownLoadListener(Context context) {
            this.context = context;
        }

        public WebViewDownLoadListener(Context context, int downloadMode) {
            this.context = context;
            this.downloadMode = downloadMode;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimeType,
                                    long contentLength) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 5747, this,
                        new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, void.class);
                if (result.intercepted && !result.proceedOriginal) {
                    return;
                }
            }
            // Mode 0 gives false and mode 2 gives true; the mode itself is also passed on
            // unchanged.
            boolean require = downloadMode != 0;
            DownloadHelper.showDownloadConfirm(context, downloadMode, require, url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }
}
