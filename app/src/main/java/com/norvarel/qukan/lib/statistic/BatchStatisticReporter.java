/*
 * Stores statistic events locally and uploads them in batches on a repeating timer. trackEvent and
 * saveEvent pass each event to one worker thread, which writes it to EventStore. A HandlerThread
 * calls uploadEvents after reportDelayMillis, and every call sets that timer again. On the shared
 * IO scheduler, a batch is loaded, turned into one JSON array and posted. On success the sent
 * events are removed and the next batch follows, while the isUploading flag keeps a single upload
 * chain running at a time.
 */
package com.norvarel.qukan.lib.statistic;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.basic.FeatureFlags;
import com.norvarel.qukan.lib.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量上报事件，1分钟执行一次上报
 */
public class BatchStatisticReporter implements StatisticReporter {

    /**
     * This is read each time the timer is set, so a change takes effect from the next
     * scheduleUpload call.
     */
    public static int reportDelayMillis = 60 * 1000;
    private ThreadPoolExecutor uploadExecutor;

    private AtomicBoolean isUploading = new AtomicBoolean(false);

    BatchStatisticReporter() {
        // One core thread, one max thread and an unbounded queue make persist tasks run one after
        // another in submission order. The keep-alive matters only when core timeout is allowed
        // below, where it lets the idle worker exit after one minute.
        uploadExecutor = new ThreadPoolExecutor(1, 1,
                FeatureFlags.enabled ? 1 : 24, FeatureFlags.enabled ? TimeUnit.MINUTES : TimeUnit.HOURS,
                new LinkedBlockingQueue<>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r);
                t.setName("event_trans_worker_delay");
                return t;
            }
        });
        if (FeatureFlags.enabled) {
            uploadExecutor.allowCoreThreadTimeOut(true);
        }

        // The upload timer gets its own looper thread, so delayed posts do not depend on the main
        // thread.
        schedulerThread = new HandlerThread("event_post_scheduler", 1);
        schedulerThread.start();
        schedulerHandler = new Handler(schedulerThread.getLooper());
    }

    private HandlerThread schedulerThread;
    private Handler schedulerHandler;

    private synchronized void scheduleUpload() {
        // Removing any pending callback keeps at most one delayed upload queued. The delayed task
        // calls uploadEvents, which calls back here, so the upload repeats every
        // reportDelayMillis.
        schedulerHandler.removeCallbacksAndMessages(null);
        schedulerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, reportDelayMillis);
    }

    @Override
    public void trackEvent(final int id, final Map<String, Object> params) {
        // For trackEvent the event is built on the worker thread, so params is read when the task
        // runs, not at call time.
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                persistEvent(NewReportEvent.make(id, params));
            }
        });
    }

    @Override
    public void saveEvent(final NewReportEvent event) {
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                persistEvent(event);
            }
        });
    }

    private void persistEvent(NewReportEvent event) {
        logEvent(event);
        final Application application = App.get();
        // Without an Application there is no store, so the event is logged and then dropped.
        if (application == null) return;

        EventStore.getInstance(application).save(event);
    }

    @Override
    public void uploadEvents() {
        // The timer is set first, so the next tick is scheduled even when this request is ignored.
        scheduleUpload();

        // Only the caller that flips the flag from false to true starts a chain. Every exit from
        // the chain must set it back, or all later uploads are ignored.
        if (isUploading.compareAndSet(false, true)) {
            ReportExecutors.ioScheduler.createWorker().schedule(uploadTask);
        } else {
            AppLog.debug("Statistic", "Try to post statistic when app is posting!!!ignore this request!!!");
        }
    }

    private Runnable uploadTask = new Runnable() {
        // This is captured when the reporter is built and looked up again on each run while it is
        // still null.
        Application application = App.get();

        @Override
        public void run() {
            if (application == null) {
                application = App.get();
                if (application == null) {
                    isUploading.set(false);
                    return;
                }
            }

            // If each load returns at most 50 events, 120 stored events go out as 50, 50 and 20,
            // and a fourth, empty load ends the chain.
            final List<NewReportEvent> events = EventStore.getInstance(application).loadEvents(50);
            // A null or empty load goes through uploadBatch, which clears the upload flag.
            if (events == null || events.isEmpty()) {
                uploadBatch(events);
                return;
            }

            final String body;
            try {
                JSONArray array = new JSONArray();
                for (NewReportEvent event : events) {
                    array.put(new JSONObject(event.toJson()));
                }
                body = array.toString();
            } catch (Exception e) {
                e.printStackTrace();
                onUploadFailed(events, e);
                return;
            }

            if (TextUtils.isEmpty(body)) {
                AppLog.e("Statistic", "build report events content failed, body = null");
                onUploadFailed(events, new NullPointerException(""));
                return;
            }

            // The headers take the version fields of the first event only and apply them to the
            // whole batch.
            final NewReportEvent event = events.get(0);
            HashMap<String, String> headers = ReportParams.buildHeaders(event.getVersionCode(), event.getVersionName());

            if (AppConfig2.isDebug()) {
                AppLog.e("Report", "上报：" + body);
            }

            ServiceLocator.createHttpApi().post(ReportEndpoints.statisticUrl, headers, body, new ResponseParser<String>() {
                @Override
                public void onSuccess(@Nullable HttpRequest request, int statusCode, String response) {
                    if (statusCode >= 200 && statusCode < 300) {
                        AppLog.debug("Statistic", "onSuccess " + response);
                        // A 2xx reply is the only case that deletes events; any other status
                        // leaves them stored for a later tick.
                        uploadBatch(events);
                    } else {
                        AppLog.debug("Statistic", "onFailed  statusCode:" + statusCode + ", response:" + response);
                        onUploadFailed(events, new Exception("Statistic StatusCode: " + statusCode + ", failed"));
                    }
                }

                @Override
                public void onFailed(@Nullable HttpRequest request, String message, Throwable e) {
                    AppLog.debug("Statistic", "onFailed " + message);
                    onUploadFailed(events, e);
                }

                @Override
                public void onCancel(@Nullable HttpRequest request) {
                    //should not invoke here
                    throw new UnsupportedOperationException("WTF");
                }
            });
        }
    };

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

    /**
     * On success, deletion and the next load run as one task on the IO scheduler. The chain keeps
     * looping until a load comes back empty, and the flag stays set the whole time.
     */
    private void uploadBatch(List<NewReportEvent> events) {
        final Application application = App.get();
        if (application == null) {
            isUploading.set(false);
            return;
        }
        if (events == null || events.isEmpty()) {
            isUploading.set(false);
        } else {
            // remove the uploaded events, then continue with the next batch
            ReportExecutors.ioScheduler.createWorker().schedule(new Runnable() {
                @Override
                public void run() {
                    // Removal runs before the next load so the same events are not fetched and
                    // sent again.
                    EventStore.getInstance(application).removeEvents(events).run();
                    uploadTask.run();
                }
            });
        }
    }

    private void onUploadFailed(List<NewReportEvent> events, Throwable e) {
        // The events stay in the store, so the next timer tick can send them once the flag is
        // cleared.
        isUploading.set(false);
    }
}
