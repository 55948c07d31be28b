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

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void debug(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(Object owner, String msg) {
        write(Log.ERROR, tagOf(owner), msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void e(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void e(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(Object owner, String msg) {
        write(Log.ERROR, tagOf(owner), msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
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

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(Object owner, String msg) {
        write(Log.INFO, tagOf(owner), msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void info(String msg, Throwable t) {
        write(Log.INFO, TAG, msg, t);
    }

    public static void info(Throwable t) {
        write(Log.INFO, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void log(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void log(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void logError(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(Object owner, String msg) {
        write(Log.ERROR, tagOf(owner), msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logError(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void logError(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void logException(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void logException(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logException(Object owner, String msg) {
        write(Log.ERROR, tagOf(owner), msg, null);
    }

    public static void logException(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logException(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void logException(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void printException(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void printException(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void printException(Object owner, String msg) {
        write(Log.ERROR, tagOf(owner), msg, null);
    }

    public static void printException(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void printException(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void printException(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

}
