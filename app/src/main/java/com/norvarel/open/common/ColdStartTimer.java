/*
 * Measures wall-clock time in laps: markStart records a start, and each logElapsed logs the
 * milliseconds since the last mark or log and then becomes the new mark. Both methods defer to
 * sMethodTrampoline when it intercepts.
 */
package com.norvarel.open.common;

import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ColdStartTimer {

    /**
     * Stays 0 until markStart runs, so an earlier logElapsed reports time since the epoch.
     */
    static long startTime;
    // Set by the hot-patch runtime; when present it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    public static void markStart() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8722, null, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        startTime = System.currentTimeMillis();
    }

    public static void logElapsed(String tag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8723, null, new Object[]{tag}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        Log.e("cold_start_time", tag + ": " + (currentTimeMillis - startTime));
        // Gives lap timing: a start at 1000 and a log at 1250 prints "tag: 250", and the next log
        // counts from 1250.
        startTime = currentTimeMillis;
    }

}
