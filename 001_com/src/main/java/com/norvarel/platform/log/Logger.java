package com.norvarel.platform.log;

import android.util.Log;

/** App log; writes to android.util.Log. Debug output only while enabled (RZApplication turns it on in debug builds). */
public final class Logger {
    private static final String TAG = "Logger";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private Logger() {
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        if (!enabled && level < Log.WARN) return;
        String text = msg == null ? "null" : msg;
        if (t != null) text = text + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? TAG : tag, text);
    }

    private static String tagOf(Object owner) {
        if (owner == null) return TAG;
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public static void c(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void c(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void c(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void c(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void c(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void c(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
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

    public static void i(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(Object owner, String msg) {
        write(Log.INFO, tagOf(owner), msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void i(String msg, Throwable t) {
        write(Log.INFO, TAG, msg, t);
    }

    public static void i(Throwable t) {
        write(Log.INFO, TAG, t == null ? null : t.getMessage(), t);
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

    public static void logMessage(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logMessage(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void logMessage(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void logMessage(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void logMessage(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void logWithTag(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logWithTag(Object owner, String msg) {
        write(Log.DEBUG, tagOf(owner), msg, null);
    }

    public static void logWithTag(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void logWithTag(String msg, Throwable t) {
        write(Log.DEBUG, TAG, msg, t);
    }

    public static void logWithTag(Throwable t) {
        write(Log.DEBUG, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void verbose(String msg) {
        write(Log.VERBOSE, TAG, msg, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(Object owner, String msg) {
        write(Log.VERBOSE, tagOf(owner), msg, null);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        write(Log.VERBOSE, tag, msg, t);
    }

    public static void verbose(String msg, Throwable t) {
        write(Log.VERBOSE, TAG, msg, t);
    }

    public static void verbose(Throwable t) {
        write(Log.VERBOSE, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(Object owner, String msg) {
        write(Log.WARN, tagOf(owner), msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void warn(String msg, Throwable t) {
        write(Log.WARN, TAG, msg, t);
    }

    public static void warn(Throwable t) {
        write(Log.WARN, TAG, t == null ? null : t.getMessage(), t);
    }

    public static void printStackTrace(String msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void printStackTrace(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void printStackTrace(Object owner, String msg) {
        write(Log.WARN, tagOf(owner), msg, null);
    }

    public static void printStackTrace(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void printStackTrace(String msg, Throwable t) {
        write(Log.WARN, TAG, msg, t);
    }

    public static void printStackTrace(Throwable t) {
        write(Log.WARN, TAG, t == null ? null : t.getMessage(), t);
    }

}
