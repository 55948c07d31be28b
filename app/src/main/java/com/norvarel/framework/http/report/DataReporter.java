/*
 * Sends tracking events built from a command number and a data map through DataTracker. Each
 * instance is one of two kinds chosen at construction: immediate instances call trackImmediate,
 * and the others call track. One shared instance of each kind is created, and getBatchReporter
 * hands out the non-immediate one. report goes through sendRequest, which fills in defaultTopic
 * when the event has none and moves tracking off the main thread. reportSupplied and reportToTopic
 * build the map from a ValueSupplier and track on the calling thread. Each method first lets an
 * installed sMethodTrampoline handle the call.
 */
package com.norvarel.framework.http.report;

import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.napi.ValueSupplier;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;

public class DataReporter implements ReportSink<TrackEvent> {
    public static MethodTrampoline sMethodTrampoline;
    private static ReportSink immediateReporter = new DataReporter(true);
    private static ReportSink batchReporter = new DataReporter(false);
    /**
     * Public and mutable. sendRequest reads it at send time, so a change affects every later event
     * that arrives without a topic.
     */
    public static String defaultTopic = "qukan_client_collect_v2";
    /**
     * Fixed per instance. It chooses between trackImmediate and track for every event this
     * instance sends.
     */
    private final boolean immediate;

    private DataReporter(boolean immediate) {
        this.immediate = immediate;
    }

    public static ReportSink getBatchReporter() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 4985, null, new Object[0], ReportSink.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (ReportSink) trampolineResult.result;
            }
        }
        return batchReporter;
    }

    @Override
    public void report(int cmd, Map<String, Object> data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 4989, this, new Object[]{cmd, data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        sendRequest(DataTracker.newCmdEvent()
                .cmd(cmd)
                .map(data));
    }

    /**
     * Calls supplier.get synchronously on the calling thread. Unlike report, this path does not
     * apply defaultTopic or switch threads.
     */
    void reportSupplied(final int cmd, ValueSupplier<Map<String, Object>> supplier) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 4992, this, new Object[]{cmd, supplier}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        DataTracker.CmdDataTrackerRequest dataTrackerRequest = DataTracker.newCmdEvent()
                .cmd(cmd)
                .map(supplier.get());
        if (immediate) {
            dataTrackerRequest.trackImmediate();
        } else {
            dataTrackerRequest.track();
        }
    }

    /**
     * Same as reportSupplied, except that the given topic is set on the event before cmd and the
     * map.
     */
    final void reportToTopic(final String topic, int cmd, ValueSupplier<Map<String, Object>> supplier) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 4993, this, new Object[]{topic, cmd, supplier}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        DataTracker.CmdDataTrackerRequest dataTrackerRequest = DataTracker.newCmdEvent()
                .topic(topic)
                .cmd(cmd)
                .map(supplier.get());
        if (immediate) {
            dataTrackerRequest.trackImmediate();
        } else {
            dataTrackerRequest.track();
        }
    }


    private void sendRequest(final DataTracker.CmdDataTrackerRequest trackEvent) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 4996, this, new Object[]{trackEvent}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // A null event is dropped silently.
        if (trackEvent == null) {
            return;
        }
        if (TextUtils.isEmpty(trackEvent.getTopic())) {
            trackEvent.topic(defaultTopic);
        }
        // Tracking is never done on the main thread; hand it to a worker.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.getInstance().getExecutor().execute(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 4999, this, new Object[0], Void.TYPE);
                        if (trampolineResult.handled && !trampolineResult.passThrough) {
                            return;
                        }
                    }
                    // Re-enters sendRequest on the executor's thread. Off the main thread the
                    // looper check fails, so this call reaches the track or trackImmediate branch,
                    // and the topic is already set.
                    sendRequest(trackEvent);
                }
            });
        } else {
            // Reached directly when the caller is already off the main thread, or through the
            // worker re-entry above.
            if (immediate) {
                trackEvent.trackImmediate();
            } else {
                trackEvent.track();
            }
        }
    }
}
