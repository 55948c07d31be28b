package com.norvarel.feed.ad;

import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Measures how long something lasts and reports the elapsed milliseconds through
 * ReportUtils.reportTime. A caller obtains an instance, calls start to record the wall-clock time
 * in startTime, and later calls stopAndReport on that same instance to send the difference.
 */
public class AdDurationTimer {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Wall-clock start in milliseconds; it stays 0 until start is called, so stopAndReport before
     * start reports the whole current epoch time.
     */
    private long startTime;

    private AdDurationTimer() {
    }

    /**
     * Each call constructs a new timer, so two calls never share startTime; keep the same instance
     * from start to stop.
     */
    public static AdDurationTimer getInstance() {
        MethodBeat.i(5811);
        MethodTrampoline sMethodTrampoline = AdDurationTimer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1524, null, new Object[0], AdDurationTimer.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                AdDurationTimer patched = (AdDurationTimer) patchResult.result;
                MethodBeat.o(5811);
                return patched;
            }
        }
        AdDurationTimer timer = new AdDurationTimer();
        MethodBeat.o(5811);
        return timer;
    }

    public void start() {
        MethodBeat.i(5812);
        MethodTrampoline sMethodTrampoline = AdDurationTimer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1525, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5812);
                return;
            }
        }
        startTime = System.currentTimeMillis();
        MethodBeat.o(5812);
    }

    public void stopAndReport() {
        MethodBeat.i(5813);
        MethodTrampoline sMethodTrampoline = AdDurationTimer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1526, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5813);
                return;
            }
        }
        // For example, a start at 1,000,000 ms and a stop at 1,004,500 ms report 4500; startTime
        // is not reset, so a second stop measures from the same start.
        ReportUtils.reportTime(System.currentTimeMillis() - startTime);
        MethodBeat.o(5813);
    }
}
