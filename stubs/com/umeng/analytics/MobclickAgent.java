// Stand-in for Umeng analytics (com.umeng.analytics), which is not on the class path. The real SDK
// uploads page views; this app makes no network calls, so the stand-in logs each page's time on screen.
package com.umeng.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private MobclickAgent() {
    }

    public static synchronized void onPageStart(String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) {
            Log.d("MobclickAgent", "page " + pageName + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
