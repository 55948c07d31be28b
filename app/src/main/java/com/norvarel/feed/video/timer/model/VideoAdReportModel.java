/*
 * Carries the reward amount that VideoAdReportRequest hands to its callback, filled from the JSON
 * key reward. It is Serializable with a fixed serialVersionUID.
 */
package com.norvarel.feed.video.timer.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class VideoAdReportModel implements Serializable {
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("reward")
    private int reward;

    private static final long serialVersionUID = 5680310868682386335L;

    public int getReward() {
        MethodBeat.i(7066);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2852, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(7066);
                return intValue;
            }
        }
        // 0 when the response had no reward key, since the int field has no other default.
        int i = this.reward;
        MethodBeat.o(7066);
        return i;
    }

}
