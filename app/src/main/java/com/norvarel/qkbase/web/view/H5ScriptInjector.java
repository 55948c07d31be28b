/*
 * Injects a remotely fetched H5 script into a platform WebView or an X5 WebView. Both inject
 * methods post a task to the view. If a cached script exists, the task evaluates it; otherwise the
 * task triggers fetchScriptAsync, which runs fetchScript on a single background thread. The cached
 * text and loading flag are static and shared by all callers. Unlike a time-limited cache, a
 * non-empty script is kept and reused without any refetch. Every method and task first checks
 * sMethodTrampoline and skips its own body when the result is handled without callOriginal.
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
 * H5静态资源js注入器实现
 */

public class H5ScriptInjector {
    /**
     * Written only by fetchScript; once it holds non-empty text, no code here fetches it again.
     */
    private static String injectScript;
    /**
     * Set only for the duration of the request, so a fetch that finds it raised skips its own
     * request.
     */
    private static volatile boolean loading;
    /**
     * Single-thread executor created in the static block; fetch tasks queue behind each other
     * instead of overlapping.
     */
    private static ExecutorService executor;

    public static MethodTrampoline sMethodTrampoline;

    static {
        MethodBeat.i(8438);
        executor = Executors.newSingleThreadExecutor();
        MethodBeat.o(8438);
    }

    public static void injectPerfNative(final WebView webView) {
        MethodBeat.i(8432);
        // An installed trampoline that handles the call without asking for the original suppresses
        // the post entirely.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12602, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8432);
                return;
            }
        }

        // The actual injection runs later from the view's message queue, not inside this call.
        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override // java.lang.Runnable
            public void run() {
                MethodBeat.i(8439);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12606, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8439);
                        return;
                    }
                }

                // An empty or null script means nothing has arrived yet. This view is then left
                // without the script and a fetch is requested, so only a later inject call on some
                // view can use the result.
                if (!TextUtils.isEmpty(H5ScriptInjector.injectScript)) {
                    // evaluateJavascript needs KitKat (API 19) or newer; on older versions the
                    // script is run through a javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(H5ScriptInjector.injectScript, null);
                    } else {
                        webView.loadUrl("javascript:" + H5ScriptInjector.injectScript);
                    }
                    Log.i("app_web", "inject perf native");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8439);
            }
        });
        MethodBeat.o(8432);
    }

    /**
     * Mirrors injectPerfNative for the X5 view type; the decision and the fetch path are
     * identical.
     */
    public static void injectPerfX5(final com.tencent.smtt.sdk.WebView webView) {
        MethodBeat.i(8433);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12603, null, new Object[]{webView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8433);
                return;
            }
        }

        webView.post(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override // java.lang.Runnable
            public void run() {
                MethodBeat.i(8440);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12607, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8440);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(H5ScriptInjector.injectScript)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(H5ScriptInjector.injectScript, null);
                    } else {
                        webView.loadUrl("javascript:" + H5ScriptInjector.injectScript);
                    }
                    Log.i("app_web", "inject perf x5");
                } else {
                    fetchScriptAsync();
                }
                MethodBeat.o(8440);
            }
        });
        MethodBeat.o(8433);
    }

    /**
     * Returns right after queuing; each call adds its own task, and the tasks run in order on the
     * executor thread.
     */
    private static void fetchScriptAsync() {
        MethodBeat.i(8434);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 12604, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8434);
                return;
            }
        }

        executor.execute(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodBeat.i(8441);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 12608, this, new Object[0], Void.TYPE);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(8441);
                        return;
                    }
                }

                H5ScriptInjector.fetchScript();
                MethodBeat.o(8441);
            }
        });
        MethodBeat.o(8434);
    }

    /**
     * The class lock plus the loading check stop two fetches from sending requests at the same
     * time.
     */
    private static synchronized void fetchScript() {
        MethodBeat.i(8435);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(42, 12605, null, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(8435);
                return;
            }
        }

        if (loading) {
            MethodBeat.o(8435);
            return;
        }

        loading = true;
        try {
            // A thrown exception is only printed, leaving the old value in place. A null or empty
            // response keeps the isEmpty check true, so the next inject call queues another fetch.
            injectScript = AbstractHttpClient.getInstance().request(Method.Get, "https://h5-sdk.example/sdk/prod/h5.v1.0.0.js", new HashMap(), new ArrayList());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reset after both success and a caught failure, so a later fetch can proceed.
        loading = false;
        MethodBeat.o(8435);
    }
}
