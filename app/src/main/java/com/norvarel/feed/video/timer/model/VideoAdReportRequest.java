package com.norvarel.feed.video.timer.model;

import android.content.Context;

import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Sends the ad report for one slot and reports the reward or a failure through AdReportCallback.
 * Only one callback is held, so a second requestAd before the first response replaces it, and both
 * responses then reach the newer callback.
 */
public class VideoAdReportRequest implements HttpUtils.RequestCallback {
    public static MethodTrampoline sMethodTrampoline;
    private AdReportCallback adCallback;


    public void requestAd(Context context, String str, String str2, AdReportCallback adReportCallback) {
        MethodBeat.i(7067);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2853, this, new Object[]{context, str, str2, adReportCallback}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7067);
                return;
            }
        }
        this.adCallback = adReportCallback;
        // 800006 must also be passed to HttpUtils.request and checked in onResponse. If the three
        // differ, the response never reaches handleAdResponse.
        NameValueUtils build = FeedDisplayUtils.buildCommonParams(800006);
        build.add("slot_id", str2);
        HttpUtils.request(context, 800006, null, build.getPairs(), this, null, false, true, null, null, true, true);
        MethodBeat.o(7067);
    }

    @Override // com.norvarel.http.HttpUtils.RequestCallback
    public void onResponse(boolean z, int i, int i2, String str, Object obj) {
        MethodBeat.i(7068);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2854, this, new Object[]{new Boolean(z), new Integer(i), new Integer(i2), str, obj}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7068);
                return;
            }
        }
        // Responses whose i2 differs from 800006 are dropped without reaching the callback.
        if (800006 == i2) {
            handleAdResponse(z, i, obj);
        }
        MethodBeat.o(7068);
    }

    private void handleAdResponse(boolean z, int i, Object obj) {
        MethodBeat.i(7069);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 2855, this, new Object[]{new Boolean(z), new Integer(i), obj}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7069);
                return;
            }
        }
        // Success needs all three: a true flag, result code 0 and a non-null body. The body must
        // be a VideoAdReportModel, or the cast throws ClassCastException.
        if (z && i == 0 && obj != null) {
            // With no callback set, the reward is discarded without any log.
            if (this.adCallback != null) {
                this.adCallback.onReward(((VideoAdReportModel) obj).getReward());
            }
            MethodBeat.o(7069);
            return;
        }
        // Failures are logged at error level even when no callback is set.
        logMessage(6, "handleAd fail; isSuccess=" + z + ";resCode=" + i + ";responseBean=" + obj);
        if (this.adCallback != null) {
            this.adCallback.onFail();
        }
        MethodBeat.o(7069);
    }

    private void logMessage(int i, String str) {
        MethodBeat.i(7070);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 2856, this, new Object[]{new Integer(i), str}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7070);
                return;
            }
        }
        // level 6 is the error level
        if (i != 6) {
            Logger.info("VideoAdReportSimpleRequest", str);
        } else {
            Logger.error("VideoAdReportSimpleRequest", str);
        }
        MethodBeat.o(7070);
    }

    public interface AdReportCallback {
        void onFail();

        void onReward(int i);
    }
}
