/*
 * Injects a remotely fetched script into a platform WebView or an X5 WebView, and fetches it again
 * once the cached copy is more than one day old. Both inject methods post a task to the view. That
 * task evaluates the cached script if it is fresh; otherwise it calls fetchScriptAsync, which
 * queues fetchScript on one background thread. The script text, its fetch time and a loading flag
 * are static, so every caller shares one cached copy. Each method and task first asks
 * sMethodTrampoline and returns early when the result is handled without callOriginal.
 */
package com.norvarel.qkbase.web.view;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.http.napi.AbstractHttpClient;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * h5 注入js 注入点，脚本拉取超过一天后重新拉取
 */

public class ApiScriptInjector {

    private static String injectScript;
    /**
     * Start time in milliseconds of the last fetch attempt, compared against the one-day limit in
     * both inject tasks.
     */
    private static long loadedAt;
    /**
     * Raised only while fetchScript's HTTP request is in progress; a fetch that sees it set
     * returns without sending a request.
     */
    private static volatile boolean loading;
    /**
     * Built once in the static block as a single-thread executor, so queued fetches run one after
     * another and never in parallel.
     */
    private static ExecutorService executor;
    public static MethodTrampoline sMethodTrampoline;

    static {
        // Every MethodBeat.i has a matching MethodBeat.o with the same number on each exit path,
        // including the early returns below.
        MethodBeat.i(8448);
        executor = Executors.newSingleThreadExecutor();
        MethodBeat.o(8448);
    }

    public static void injectPerfNative(final WebView webView) {
        MethodBeat.i(8442);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12609, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8442);
                return;
            }
        }

        // Posting puts the injection on the view's message queue, so it runs after this method has
        // returned.
        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8449);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12613, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8449);
                        return;
                    }
                }

                // The script is used only if it is non-empty and no older than 86,400,000 ms (24 ×
                // 60 × 60 × 1000). Fetched at t, a call at t + 86,400,000 still injects it; a call
                // at t + 86,400,001 starts a fetch instead, and this view gets no script on that
                // call.
                if (!TextUtils.isEmpty(injectScript) && System.currentTimeMillis() - loadedAt <= 24 * 60 * 60 * 1000L) {
                    // evaluateJavascript exists only from KitKat (API 19) onward; older versions
                    // run the same text through a javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(injectScript, null);
                    } else {
                        webView.loadUrl("javascript:" + injectScript);
                    }
                    Log.i("app_web", "inject perf native");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8449);
            }
        });
        MethodBeat.o(8442);
    }

    /**
     * Same flow as injectPerfNative, but for the X5 view type; only the log text differs.
     */
    public static void injectPerfX5(final com.tencent.smtt.sdk.WebView webView) {
        MethodBeat.i(8443);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12610, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8443);
                return;
            }
        }

        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8450);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12614, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8450);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(injectScript) && System.currentTimeMillis() - loadedAt <= 24 * 60 * 60 * 1000L) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(injectScript, null);
                    } else {
                        webView.loadUrl("javascript:" + injectScript);
                    }
                    Log.i("app_web", "inject perf x5");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8450);
            }
        });
        MethodBeat.o(8443);
    }

    /**
     * Only enqueues the work and returns at once; repeated calls queue one task each, and the
     * executor runs them in turn.
     */
    private static void fetchScriptAsync() {
        MethodBeat.i(8444);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 12611, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8444);
                return;
            }
        }

        executor.execute(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8451);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12615, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8451);
                        return;
                    }
                }

                fetchScript();
                MethodBeat.o(8451);
            }
        });
        MethodBeat.o(8444);
    }

    /**
     * Holding the class lock serializes fetches with any other synchronized static use of this
     * class.
     */
    private static synchronized void fetchScript() {
        MethodBeat.i(8445);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(42, 12612, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8445);
                return;
            }
        }

        if (loading) {
            MethodBeat.o(8445);
            return;
        }

        // The timestamp is taken before the request, so a slow or failing request still starts a
        // new one-day window.
        loadedAt = System.currentTimeMillis();
        loading = true;
        try {
            // If the request throws, the stack trace is printed and injectScript keeps its
            // previous value. A null or empty result makes the next inject call fetch again
            // through the isEmpty check.
            injectScript = AbstractHttpClient.getInstance().request(Method.Get, "https://api.injection.example/h5/injection/js", new HashMap(), new ArrayList());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Cleared after success and after a caught exception alike, so later fetches are not
        // blocked.
        loading = false;
        MethodBeat.o(8445);
    }
}
