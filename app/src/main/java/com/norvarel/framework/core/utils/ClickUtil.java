package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/** Tells repeated taps apart: true when the same view was tapped again within the interval. */
public final class ClickUtil {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastViewId = -1;

    private ClickUtil() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFastDoubleClick(viewId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && now - lastClickTime < interval;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick(-1, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int viewId) {
        return isFastDoubleClick(viewId, DEFAULT_INTERVAL);
    }
}
