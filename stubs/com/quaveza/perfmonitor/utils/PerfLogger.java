// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.utils;

import android.util.Log;

/** Where the monitor writes its log lines (logcat). */
public class PerfLogger {
    public void d(String tag, String message) {
        Log.d(tag, message);
    }
}
