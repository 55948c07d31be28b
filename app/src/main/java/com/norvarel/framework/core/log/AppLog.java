package com.norvarel.framework.core.log;

import android.util.Log;

/** Framework log; writes to android.util.Log. */
public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        String text = msg == null ? "null" : msg;
        if (t != null) text = text + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG : tag, text);
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void error(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void error(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logError(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void logException(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void printException(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }
}
