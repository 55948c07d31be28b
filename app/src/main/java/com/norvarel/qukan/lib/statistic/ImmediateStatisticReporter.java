/*
 * Sends each statistic event as soon as it is saved, with one HTTP post per event and no local
 * buffer. Work runs on a private single-thread scheduler. An event whose post fails at the network
 * level is handed to the batch reporter, which stores it and sends it later.
 */
package com.norvarel.qukan.lib.statistic;

import android.support.annotation.Nullable;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.lib.ServiceLocator;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 立即上报事件，没有缓存
 */
public class ImmediateStatisticReporter implements StatisticReporter {

    /**
     * This executor is separate from ReportExecutors, so immediate posts go out one at a time
     * without waiting on batch uploads.
     */
    private Scheduler ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    ImmediateStatisticReporter() {
    }

    @Override
    public void trackEvent(final int id, final Map<String, Object> params) {
        // Unlike in the batch reporter, the event is built on the caller's thread.
        saveEvent(NewReportEvent.make(id, params));
    }

    @Override
    public void saveEvent(final NewReportEvent event) {
        logEvent(event);
        ioScheduler.createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // The device and session ids are read on the worker thread at send time and
                    // passed to the header builder.
                    String deviceId = ReportParams.getDeviceId();
                    String sessionId = ReportParams.getSessionId();
                    uploadEvent(event, deviceId, sessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void logEvent(NewReportEvent event) {
        if (App.debug) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("Track: ").append(event.toJson());
                AppLog.debug("Statistic", builder.toString());
            } catch (Exception ignore) {
            } // no op
        }
    }

    private void uploadEvent(final NewReportEvent event, String udid, String umid) throws JSONException {
        // The single event is wrapped in brackets so the body has the same JSON array shape as a
        // batch upload.
        final String body = "[" + event.toJson() + "]";
        HashMap<String, String> headers = ReportParams.buildHeaders(udid, umid);

        ServiceLocator.createHttpApi().post(ReportEndpoints.statisticUrl, headers, body, new ResponseParser<String>() {
            @Override
            public void onSuccess(@Nullable HttpRequest request, int statusCode, String response) {
                if (statusCode >= 200 && statusCode < 300) {
                } else {
                    // Only onFailed hands the event on; a non-2xx reply is logged and the event is
                    // not kept.
                    AppLog.debug("Statistic", "onFailed  statusCode:" + statusCode + ", response:" + response);
                }
            }

            @Override
            public void onFailed(@Nullable HttpRequest request, String message, Throwable e) {
                AppLog.debug("Statistic", "onFailed " + message);
                // The event moves into the batch reporter's store, so the periodic upload sends
                // it.
                StatisticReporter.batchReporter.saveEvent(event);
            }

            @Override
            public void onCancel(@Nullable HttpRequest request) {
                //should not invoke here
                throw new UnsupportedOperationException("WTF");
            }
        });
    }

    /**
     * No events are held here, so there is nothing to flush.
     */
    @Override
    public void uploadEvents() {

    }
}
