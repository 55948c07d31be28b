/*
 * Provides one process-wide instance that answers whether a WebView has been marked as preloaded,
 * judged by a view tag. The instance is created when InstanceHolder is first initialized, which
 * getInstance triggers unless the static hook answers first.
 */
package com.norvarel.qukan.content.article.template;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.webkit.WebView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.Map;

public class WebViewPreloader {

    public static MethodTrampoline sMethodTrampoline;

    private final Map<String, List<Object>> pendingCallbacks = new ArrayMap<>();

    private final Map<Class, Boolean> classFlags = new ArrayMap<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder-class idiom: the JVM initializes InstanceHolder once, on first access, so the
     * instance is built lazily.
     */
    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static WebViewPreloader instance = new WebViewPreloader();
    }

    /**
     * Private, so getInstance is the only route to the instance.
     */
    private WebViewPreloader() {
    }

    public static WebViewPreloader getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(9, 16649, null, new Object[0], WebViewPreloader.class);
            if (__result.handled && !__result.callOriginal) {
                return (WebViewPreloader) __result.result;
            }
        }
        return InstanceHolder.instance;
    }

    public boolean isPreloaded(WebView webView) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16656, this, new Object[]{webView}, boolean.class);
            if (__result.handled && !__result.callOriginal) {
                return (boolean) __result.result;
            }
        }
        // True only for a non-null view whose tag under R.id.id_webview_preload is non-null; the
        // tag's value itself is not inspected.
        return webView != null && (webView.getTag(R.id.id_webview_preload) != null);
    }
}
