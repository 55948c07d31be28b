package com.norvarel.platform.log;

import android.util.Log;

/** Short log helpers; write to android.util.Log. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        String text = msg == null ? "null" : msg;
        if (t != null) text = text + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG : tag, text);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }
}
