// Stand-in for the "sdk.plus" wake-up SDK (com.sdk.plus), which is not on the class path.
package com.sdk.plus.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
