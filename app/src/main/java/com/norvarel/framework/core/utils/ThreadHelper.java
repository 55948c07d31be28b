package com.norvarel.framework.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.core.thread.ThreadPool;

import java.util.concurrent.Executor;

/** Main-thread posting and background execution. */
public final class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public Executor getExecutor() {
        return ThreadPool.executor;
    }

    /** Runs on a background thread. */
    public static void execute(Runnable runnable) {
        if (runnable != null) ThreadPool.executor.execute(runnable);
    }

    /** Posts to the main thread. */
    public static void post(Runnable runnable) {
        if (runnable != null) MAIN.post(runnable);
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
