/*
 * Sends timer data requests and progress reports over HttpUtils and turns the responses into
 * TimerMoreDataBean deliveries to a TimerDataCallback. Both request methods build common params
 * with 800005 and register this object as the response callback. onResponse therefore receives
 * both kinds, and passes them, like 800004 responses, to handleResult. handleResult retries a
 * request that failed with error type 13 up to three times, keeping the count in retryCount across
 * calls. It passes a successful non-null response to the listener.
 */
package com.norvarel.feed.video.timer.manager;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerRewardLoader implements HttpUtils.RequestCallback {
    public static MethodTrampoline sMethodTrampoline;
    private TimerDataCallback listener;

    public TimerRewardLoader(TimerDataCallback listener) {
        this.listener = listener;
    }

    // 请求定时器数据
    public void requestTimerData(String from) {
        MethodBeat.i(6955);
        MethodTrampoline trampoline = TimerRewardLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2754, this, new Object[]{from}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6955);
                return;
            }
        }
        FeedConfig.getToken();
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800005);
        // Uses the tagged request variant with further fixed flags and the tag "pre". The from
        // argument is not sent with the request.
        HttpUtils.requestWithTag(FeedConfig.getApplication(), 800005, null, nameValueUtils.getPairs(), this, null, false, true, null, null, true, false, "pre");
        MethodBeat.o(6955);
    }

    // 上报定时器数据
    public void reportProgress(long roundId, long lapId, String from) {
        MethodBeat.i(6956);
        MethodTrampoline trampoline = TimerRewardLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2755, this,
                    new Object[]{new Long(roundId), new Long(lapId), from}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6956);
                return;
            }
        }
        FeedConfig.getToken();
        NameValueUtils nameValueUtils = FeedDisplayUtils.buildCommonParams(800005);
        // Round and lap ids are added on top of the common params, so the report's params differ
        // from a data request's only by these two fields.
        nameValueUtils.addLong("round", roundId);
        nameValueUtils.addLong("lap", lapId);

        HttpUtils.request(FeedConfig.getApplication(), 800005, nameValueUtils.getPairs(), this);
        MethodBeat.o(6956);
    }

    @Override
    public void onResponse(boolean success, int errorType, int what, String message, Object response) {
        MethodBeat.i(6957);
        MethodTrampoline trampoline = TimerRewardLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2756, this,
                    new Object[]{new Boolean(success), new Integer(errorType), new Integer(what), message, response},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6957);
                return;
            }
        }
        // Responses with any other what value are ignored; 800005 and 800004 get the same
        // handling.
        switch (what) {
            case 800005:
                handleResult(success, errorType, response);
                break;
            case 800004:
                handleResult(success, errorType, response);
                break;
        }
        MethodBeat.o(6957);
    }

    /**
     * Counts retries for error type 13. Only a successful delivery resets it, so the count carries
     * over between requests.
     */
    private int retryCount = 0;

    public void handleResult(boolean success, int errorType, Object response) {
        MethodBeat.i(6958);
        MethodTrampoline trampoline = TimerRewardLoader.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2757, this,
                    new Object[]{new Boolean(success), new Integer(errorType), response}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6958);
                return;
            }
        }
        // With retryCount at 0, 1 and 2, a type 13 error triggers a new requestTimerData call, so
        // at most three retries happen before the count reaches 3. A fourth such error falls
        // through and, since errorType is not 0, delivers nothing. The retry always goes through
        // requestTimerData with an empty source, whichever request failed.
        if (errorType == 13 && retryCount < 3) {
            requestTimerData("");
            retryCount++;
            Logger.log("retry");
            MethodBeat.o(6958);
            return;
        }
        // Only a success with error type 0 and a non-null response reaches the listener, with the
        // response cast to TimerMoreDataBean. Any other outcome is dropped silently.
        if (success && errorType == 0 && response != null) {
            retryCount = 0;
            if (listener != null) {
                listener.onDataLoaded((TimerMoreDataBean) response);
            }
        }
        MethodBeat.o(6958);
    }
}
