package com.norvarel.framework.core.thread;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread, after what is already queued there. */
public final class POPool {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private POPool() {
    }

    public static void post(Runnable runnable) {
        if (runnable != null) MAIN.post(runnable);
    }
}
