package com.norvarel.platform.log;

import android.util.Log;

/** Platform log; writes to android.util.Log. */
public final class PlatformLog {
    private static final String TAG = "PlatformLog";

    private PlatformLog() {
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        String text = msg == null ? "null" : msg;
        if (t != null) text = text + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG : tag, text);
    }

    private static String tagOf(Object owner) {
        if (owner == null) return TAG;
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void d(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void d(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
    }

}
