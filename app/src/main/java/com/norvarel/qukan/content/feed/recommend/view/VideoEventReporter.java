/*
 * Offers video events and flush requests to a process-wide MethodTrampoline; without one that
 * intercepts, report and flush return having done nothing. One shared instance is created lazily
 * by a nested holder class.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoEventReporter {
    public static MethodTrampoline sMethodTrampoline;

    private VideoEventReporter() {
        // do nothing
    }

    /**
     * When the trampoline intercepts without calling the original, its value is returned and need
     * not be the holder's instance; otherwise the JVM initialises SingletonHolder once, on first
     * access, so one instance is built even under concurrent first calls.
     */
    public static VideoEventReporter getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 17712, null, new Object[0], VideoEventReporter.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (VideoEventReporter) patch.returnValue;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * The int and boolean arguments are boxed into the trampoline's Object array in parameter
     * order; the body does no work of its own.
     */
    public void report(String event, int position, String stayTime, int value, boolean lastFlag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17713, this,
                    new Object[]{event, new Integer(position), stayTime, new Integer(value), new Boolean(lastFlag)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // no-op unless patched
    }

    public void flush() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17714, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // no-op unless patched
    }

    private static final class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static final VideoEventReporter INSTANCE = new VideoEventReporter();
    }

}
