/*
 * Sends an ad report for one slot and turns the reply into one callback: onReward with the amount
 * on success, onFail otherwise. requestAd stores the callback and sends request code 800006
 * through HttpUtils with this object as listener. onResponse keeps only replies for that code, and
 * handleAdResponse checks them before calling back. Each method first defers to sMethodTrampoline
 * when its result is intercepted without passThrough.
 */
package com.norvarel.feed.video.timer.model;

import android.content.Context;

import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoAdReportRequest implements HttpUtils.RequestCallback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * One field for the whole instance: each requestAd call replaces it, so a reply to an earlier
     * call is reported to the latest callback.
     */
    private AdReportCallback adCallback;


    public void requestAd(Context context, String str, String slotId, AdReportCallback adReportCallback) {
        MethodBeat.i(7067);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2853, this, new Object[]{context, str, slotId, adReportCallback}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7067);
                return;
            }
        }
        // Assigned before HttpUtils.request, so a reply that arrives during that call still finds
        // the callback.
        this.adCallback = adReportCallback;
        // 800006 must also be passed to HttpUtils.request and checked in onResponse. If the three
        // differ, the response never reaches handleAdResponse.
        NameValueUtils build = FeedDisplayUtils.buildCommonParams(800006);
        // slot_id is the only parameter added to the common ones built for 800006.
        build.add("slot_id", slotId);
        HttpUtils.request(context, 800006, null, build.getPairs(), this, null, false, true, null, null, true, true);
        MethodBeat.o(7067);
    }

    @Override // com.norvarel.http.HttpUtils.RequestCallback
    public void onResponse(boolean isJsonObjectResult, int code, int api, String message, Object jsonObject) {
        MethodBeat.i(7068);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 2854, this, new Object[]{new Boolean(isJsonObjectResult), new Integer(code), new Integer(api), message, jsonObject}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7068);
                return;
            }
        }
        // Responses whose api differs from 800006 are dropped without reaching the callback.
        if (800006 == api) {
            handleAdResponse(isJsonObjectResult, code, jsonObject);
        }
        MethodBeat.o(7068);
    }

    /**
     * Success needs all three conditions: isSuccess true, resCode exactly 0 and a non-null body.
     * Unlike TimerUpdateRequest.isSuccessCode, code 13 counts as failure here. The body is cast to
     * VideoAdReportModel, so it must be that type.
     */
    private void handleAdResponse(boolean isSuccess, int resCode, Object responseBean) {
        MethodBeat.i(7069);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 2855, this, new Object[]{new Boolean(isSuccess), new Integer(resCode), responseBean}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7069);
                return;
            }
        }
        if (isSuccess && resCode == 0 && responseBean != null) {
            if (this.adCallback != null) {
                this.adCallback.onReward(((VideoAdReportModel) responseBean).getReward());
            }
            MethodBeat.o(7069);
            return;
        }
        // The failure is logged at level 6 with all three inputs before onFail runs; when no
        // callback is set, only the log entry remains.
        logMessage(6, "handleAd fail; isSuccess=" + isSuccess + ";resCode=" + resCode + ";responseBean=" + responseBean);
        if (this.adCallback != null) {
            this.adCallback.onFail();
        }
        MethodBeat.o(7069);
    }

    private void logMessage(int level, String message) {
        MethodBeat.i(7070);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 2856, this, new Object[]{new Integer(level), message}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(7070);
                return;
            }
        }
        // level 6 is the error level
        if (level != 6) {
            // Every other level, including unknown ones, is logged as info under the same tag.
            Logger.info("VideoAdReportSimpleRequest", message);
        } else {
            Logger.error("VideoAdReportSimpleRequest", message);
        }
        MethodBeat.o(7070);
    }

    /**
     * For each 800006 reply that handleAdResponse processes, exactly one of these two methods is
     * called, provided a callback is set.
     */
    public interface AdReportCallback {
        void onFail();

        void onReward(int i);
    }
}
