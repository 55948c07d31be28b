package com.norvarel.framework.http.napi.util;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public final class UiThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    public static void post(Runnable runnable) {
        if (runnable != null) MAIN.post(runnable);
    }
}
