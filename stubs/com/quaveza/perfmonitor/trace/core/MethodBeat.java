package com.quaveza.perfmonitor.trace.core;

import android.app.Activity;

/**
 * Stand-in for the performance monitor's method tracer: the app marks each method's entry (i) and exit (o),
 * and an activity's focus change (at). The real tracer records timings; this one records nothing.
 */
public final class MethodBeat {

    private MethodBeat() {
    }

    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean hasFocus) {
    }
}
