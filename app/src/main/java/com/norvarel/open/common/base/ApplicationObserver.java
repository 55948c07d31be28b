/*
 * Records when the app process comes to the foreground and reports how long it stayed there once
 * it goes to the background, driven by process-wide lifecycle events. onForeground stores the
 * current elapsed-realtime value under "enterTime" through SpUtils. onBackground reads that value
 * back, subtracts it from the current time, and reports the duration both as a behavior record and
 * as a tracked event. The stored timestamp is the only state shared by the two callbacks, so a
 * background report depends on an earlier foreground call.
 */
package com.norvarel.open.common.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.SystemClock;

import com.norvarel.behavior.BehaviorRecorder;
import com.norvarel.behavior.item.BehaviorItem;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;

public class ApplicationObserver implements LifecycleObserver {
    /**
     * When non-null, each method first hands its call to this handler. If the result is handled
     * and does not ask for the original, the method returns at once and its own body is skipped.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final String enterTimeKey = "enterTime";

    public ApplicationObserver() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onForeground() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8759, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // elapsedRealtime counts from boot and ignores wall-clock changes, so the later
        // subtraction gives a real duration in milliseconds.
        SpUtils.putLong("enterTime", SystemClock.elapsedRealtime());
        BehaviorRecorder.record((new BehaviorItem.Builder("app_background")).setExtra("onForeground")
                .build());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onBackground() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8760, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        long elapsedRealtime = SystemClock.elapsedRealtime();
        long enterTime = SpUtils.getLong("enterTime", 0L);
        // Example: enterTime 10000 and now 70000 gives useTime 60000 ms.
        long useTime = elapsedRealtime - enterTime;
        // A missing timestamp defaults to 0, which makes useTime equal elapsedRealtime, so the
        // first test fails. Zero and negative differences are rejected as well.
        if (useTime < elapsedRealtime && useTime != 0L && useTime > 0L) {
            BehaviorRecorder
                    .record((new BehaviorItem.Builder("app_background")).setExtra("onBackground")
                            .build());
            HashMap map = new HashMap();
            // All three values are sent as decimal strings.
            map.put("enterTime", enterTime + "");
            map.put("leave_time", elapsedRealtime + "");
            map.put("app_use_time", useTime + "");
            DataReporter.trackObjectEvent(map);
        }
    }

}
