package com.norvarel.platform.log;

import android.util.Log;

/** App log; writes to android.util.Log. Debug output only while enabled (RZApplication turns it on in debug builds). */
public final class Logger {
    private static final String TAG = "Logger";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private Logger() {
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        if (!enabled && level < Log.WARN) return;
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

    public static void d(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void error(Throwable t) {
        write(Log.ERROR, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logMessage(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }
}
