package com.norvarel.open.webcache.report;

import com.norvarel.open.common.report.DataReporter;

import java.util.HashMap;

/**
 * Counts cache hits of the page being loaded and reports them, with the page's load time and
 * errors, as "web_cache" events.
 */
public class WebCacheReporter {
    private static final WebCacheReporter INSTANCE = new WebCacheReporter();
    private int hits;
    private long startTime;

    public static WebCacheReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void onHit(String url) {
        hits++;
    }

    public synchronized void reportStart(String url) {
        hits = 0;
        startTime = System.currentTimeMillis();
    }

    public synchronized void reportFinished(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url == null ? "" : url);
        map.put("hits", String.valueOf(hits));
        map.put("cost", String.valueOf(startTime == 0 ? 0 : System.currentTimeMillis() - startTime));
        DataReporter.trackCommonEvent("web_cache", map);
        hits = 0;
        startTime = 0;
    }

    public void reportError(String url, String error) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url == null ? "" : url);
        map.put("error", error == null ? "" : error);
        DataReporter.trackCommonEvent("web_cache_error", map);
    }

    /** A system web view finished the page. */
    public static void report(android.webkit.WebView view, String url) {
        getInstance().reportFinished(url);
    }

    /** An X5 web view finished the page. */
    public static void report(com.tencent.smtt.sdk.WebView view, String url) {
        getInstance().reportFinished(url);
    }
}
