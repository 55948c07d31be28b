/*
 * Static helpers that open a URL in whichever external app handles it and that supply a browser
 * user-agent string. The user agent is read from a temporary WebView on the main thread and cached
 * in a static field, while other threads get the http.agent system property. Each method first
 * offers the call to the static trampoline, and its value replaces the normal path when it reports
 * handled without pass-through.
 */
package com.norvarel.qukan.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class BrowserUtils {

    public static MethodTrampoline sMethodTrampoline;

    public static boolean openExternalUrl(Context context, String url) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15476, null, new Object[]{context, url}, boolean.class);
            if (result.handled && !result.passThrough) return (Boolean) result.value;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Only starts the activity when some app can handle the VIEW intent; otherwise, or on
            // any exception, false is returned.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    private static String userAgent;

    public static String getUserAgent(Context context) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15477, null, new Object[]{context}, String.class);
            if (result.handled && !result.passThrough) return (String) result.value;
        }

        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            // A WebView must be built on the main thread, so other threads get http.agent, and
            // that value is not stored in the cache here.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return System.getProperty("http.agent");
            }
            final WebView view = new WebView(context);
            final WebSettings settings = view.getSettings();
            settings.setSavePassword(false);
            try {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Failures while removing these interfaces are ignored so the user agent is
                    // still read.
                    view.removeJavascriptInterface("searchBoxJavaBridge_");
                    view.removeJavascriptInterface("accessibility");
                    view.removeJavascriptInterface("accessibilityTraversal");
                }

            } catch (Throwable e) {
            }
            // Cached so later calls return at the emptiness check; if anything above throws, the
            // outer catch stores http.agent instead.
            userAgent = settings.getUserAgentString();
            view.destroy();
        } catch (Exception e) {
            try {
                userAgent = System.getProperty("http.agent");
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return userAgent;
    }

}
