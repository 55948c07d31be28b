/*
 * Fetches related-content data for a content id in the background and keeps each non-empty
 * response body in memory, keyed by that id. preloadSeriesVideo builds and sends the request with
 * a SeriesRequestCallback listener. That callback calls cacheResponse, which stores the body, and
 * onDestroy empties the store. A single shared instance is reached through getInstance, and its
 * public methods first offer the call to sMethodTrampoline, returning early if it intercepts and
 * blocks it.
 */
package com.norvarel.qukan.content.preload;

import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SeriesVideoPreloader {
    private static final String TAG = "d";
    public static MethodTrampoline sMethodTrampoline;
    private static final boolean DEBUG_LOG = com.airbnb.lottie.L.DBG;

    /**
     * A ConcurrentHashMap, since it is written from the asynchronous response callback and cleared
     * by onDestroy. A later response for the same id replaces the earlier body.
     */
    private final Map<String, String> seriesCache;

    /**
     * INSTANCE is created when getInstance first touches this holder class, and class
     * initialization runs only once, so there is a single preloader.
     */
    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static final SeriesVideoPreloader INSTANCE = new SeriesVideoPreloader();
    }

    public static SeriesVideoPreloader getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20597, null, new Object[0], SeriesVideoPreloader.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (SeriesVideoPreloader) trampolineResult.value;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    private SeriesVideoPreloader() {
        seriesCache = new ConcurrentHashMap<>();
    }

    public void preloadSeriesVideo(String contentId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20598, this, new Object[]{contentId}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        if (DEBUG_LOG) {
            Log.d(TAG, "preloadSeriesVideo() contentId== " + contentId);
        }
        // Null or empty ids are dropped before any request is built, though the debug log above
        // still records them.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        NameValueUtils params = NameValueUtils.getInstance()
                .add("content_id", contentId)
                .addInt("cid", 288)
                .addInt("dv", 1);
        // The token is added only when non-empty, so without one the request is still sent, just
        // without that parameter.
        String token = ServiceLocator.getAccountService().getUserInfo(AppHelper.getAppContext()).getToken();
        if (!TextUtils.isEmpty(token)) {
            params.add("token", token);
        }
        // The body is asked for as a raw String, which is exactly what cacheResponse stores. The
        // listener is bound to this instance and to the id.
        HttpRequest2 httpRequest2 = HttpRequest2.Builder.get("/content/releated").
                addParams(params.getPairs())
                .responseType((Type) String.class)
                .setAsync(true)
                .setListener(new SeriesRequestCallback(this, contentId))
                .build();
        HttpHelper.requestAsync(AppHelper.getAppContext(), httpRequest2);
    }

    /**
     * 预加载数据回调方法
     */
    final void cacheResponse(String contentId, boolean isSuccess, int resCode, String body, Object object) {
        if (DEBUG_LOG) {
            Log.d(TAG, "preloadSeriesVideo() isSuccess== " + isSuccess + " resCode== " + resCode + " body== " + body);
        }
        // Whether anything is cached depends only on the id and body being non-empty. isSuccess
        // and resCode are only logged, and an empty body leaves any earlier entry for the id
        // untouched.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(body)) {
            return;
        }
        seriesCache.put(contentId, body);
    }

    public void onDestroy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20600, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        if (DEBUG_LOG) {
            Log.d(TAG, "onDestroy() ");
        }
        // Only the cached bodies are dropped; the singleton itself remains and can preload again.
        if (!seriesCache.isEmpty()) {
            seriesCache.clear();
        }
    }
}
