/*
 * Injects a remotely fetched performance script into a platform WebView or an X5 WebView. Each
 * inject method posts a task to the view that runs the cached script if present, or else calls
 * fetchScriptAsync to load it on a single background thread through fetchScript. The cached text
 * and a loading flag are static and shared by all callers. Once the text is non-empty it is reused
 * with no expiry. Every method and task returns early when sMethodTrampoline reports the call
 * handled without callOriginal.
 */
package com.norvarel.qkbase.web.view;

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
 * 性能统计 js注入点
 */

public class PerformanceScriptInjector {

    /**
     * Filled only by fetchScript and never cleared here, so after one successful non-empty fetch
     * every later inject reuses it.
     */
    private static String injectScript;
    /**
     * True only while the request is running; fetchScript returns at once when it finds the flag
     * set.
     */
    private static volatile boolean loading;
    /**
     * One worker thread created in the static block, so fetch tasks run one at a time in queue
     * order.
     */
    private static ExecutorService executor;
    public static MethodTrampoline sMethodTrampoline;

    static {
        MethodBeat.i(8458);
        executor = Executors.newSingleThreadExecutor();
        MethodBeat.o(8458);
    }

    public static void injectPerfNative(final WebView webView) {
        MethodBeat.i(8452);
        // When the trampoline handles this call without requesting the original, nothing is posted
        // to the view.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12616, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8452);
                return;
            }
        }

        // The work is deferred to the view's message queue and runs after this method has
        // returned.
        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8459);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12620, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8459);
                        return;
                    }
                }

                // No API-level check here: the script always goes through a javascript: URL, on
                // every version. While the text is empty or null, this view gets nothing and a
                // fetch is started instead.
                if (!TextUtils.isEmpty(injectScript)) {
                    webView.loadUrl("javascript:" + injectScript);
                    Log.i("app_web", "inject perf native");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8459);
            }
        });
        MethodBeat.o(8452);
    }

    /**
     * Same handling as injectPerfNative, applied to the X5 view type.
     */
    public static void injectPerfX5(final com.tencent.smtt.sdk.WebView webView) {
        MethodBeat.i(8453);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12617, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8453);
                return;
            }
        }

        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8460);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12621, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8460);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(injectScript)) {
                    webView.loadUrl("javascript:" + injectScript);
                    Log.i("app_web", "inject perf x5");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8460);
            }
        });
        MethodBeat.o(8453);
    }

    /**
     * Just queues a task and returns; several calls queue several tasks, which the executor then
     * runs in order.
     */
    private static void fetchScriptAsync() {
        MethodBeat.i(8454);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 12618, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8454);
                return;
            }
        }

        executor.execute(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void run() {
                MethodBeat.i(8461);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12622, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8461);
                        return;
                    }
                }

                fetchScript();
                MethodBeat.o(8461);
            }
        });
        MethodBeat.o(8454);
    }

    /**
     * Synchronized on the class, so only one thread at a time reaches the loading check and the
     * request.
     */
    private static synchronized void fetchScript() {
        MethodBeat.i(8455);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(42, 12619, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8455);
                return;
            }
        }

        if (loading) {
            MethodBeat.o(8455);
            return;
        }
        loading = true;
        try {
            // If the request throws, the trace is printed and the previous value stays. An empty
            // or null response leaves the isEmpty check true, so later inject calls keep
            // requesting.
            injectScript = AbstractHttpClient.getInstance().request(Method.Get, "https://static-oss.example/npm/performance/performance.js", new HashMap(), new ArrayList());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reset whether the request succeeded or threw a caught exception, so a later fetch is not
        // blocked.
        loading = false;
        MethodBeat.o(8455);
    }
}
