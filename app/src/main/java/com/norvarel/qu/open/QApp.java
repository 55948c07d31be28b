package com.norvarel.qu.open;

import android.app.Activity;
import android.content.Context;

/**
 * Settings of the in-app web container (QRuntime): which activities show web pages (system
 * WebView and X5), whether pages may be debugged, and the business parameters pages get.
 */
public class QApp {
    private static Context appContext;
    private static String packageNameForInno = "";
    private static boolean webDebuggable;
    private static boolean bridgeTrackerEnabled;
    private static boolean lateInitDone;
    private static String businessParams = "";
    private static String customUrl = "";
    private static Class<? extends Activity> webViewActivity = QWebViewActivity.class;
    private static Class<? extends Activity> x5WebViewActivity = QX5WebViewActivity.class;

    /** Full init (QRuntime process): everything of fastInit and lateInit at once. */
    public static void init(Context context, String params, String url) {
        fastInit(context, params, url);
        lateInit(context);
    }

    /** What pages need at once: the context and the business parameters. */
    public static void fastInit(Context context, String params, String url) {
        appContext = context.getApplicationContext();
        businessParams = params == null ? "" : params;
        customUrl = url == null ? "" : url;
    }

    /** The deferred part: after this the container counts as fully started. */
    public static void lateInit(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        lateInitDone = true;
    }

    public static boolean isLateInitDone() {
        return lateInitDone;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getBusinessParams() {
        return businessParams;
    }

    public static String getCustomUrl() {
        return customUrl;
    }

    public static void setPackageNameForInno(String packageName) {
        packageNameForInno = packageName == null ? "" : packageName;
    }

    public static String getPackageNameForInno() {
        return packageNameForInno;
    }

    public static void setWebDebuggable(boolean debuggable) {
        webDebuggable = debuggable;
    }

    public static boolean isWebDebuggable() {
        return webDebuggable;
    }

    public static void setEnableBridgeTracker(boolean enable) {
        bridgeTrackerEnabled = enable;
    }

    public static boolean isBridgeTrackerEnabled() {
        return bridgeTrackerEnabled;
    }

    public static void registerWebViewActivity(Class<? extends Activity> activityClass) {
        if (activityClass != null) {
            webViewActivity = activityClass;
        }
    }

    public static void registerX5WebViewActivity(Class<? extends Activity> activityClass) {
        if (activityClass != null) {
            x5WebViewActivity = activityClass;
        }
    }

    public static Class<? extends Activity> getWebViewActivity() {
        return webViewActivity;
    }

    public static Class<? extends Activity> getX5WebViewActivity() {
        return x5WebViewActivity;
    }
}
