package com.norvarel.framework.core.log;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times one step: {@code log(label)} or {@code begin(label)} starts it, {@code log()} or
 * {@code end()} writes the label and the elapsed milliseconds to android.util.Log.
 */
public class DebugLogger {
    private final String tag;
    private String label;
    private long start;

    public DebugLogger() {
        this("DebugLogger");
    }

    public DebugLogger(String tag) {
        this.tag = tag;
    }

    public void begin(String label) {
        this.label = label;
        this.start = SystemClock.elapsedRealtime();
    }

    public void log(String label) {
        begin(label);
    }

    public void end() {
        if (label == null) return;
        Log.d(tag, label + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        label = null;
    }

    public void log() {
        end();
    }
}
