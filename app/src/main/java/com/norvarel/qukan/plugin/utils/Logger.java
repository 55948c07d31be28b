package com.norvarel.qukan.plugin.utils;

import android.util.Log;

/** The plugin framework's log. */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
