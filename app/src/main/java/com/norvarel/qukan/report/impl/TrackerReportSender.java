/*
 * Sends event maps to DataTracker as command events under a topic, using two shared instances that
 * differ only in calling trackImmediate() or track(). When called on the main looper, report and
 * reportWithCallback do not track directly: they wrap the work in a TrackRequestTask or ReportTask
 * for ThreadHelper's executor, and those tasks re-enter through dispatchRequest or
 * dispatchCallbackDeferred. Every method asks the trampoline first.
 */
package com.norvarel.qukan.report.impl;

import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;

public class TrackerReportSender implements ReportSender<TrackEvent> {

    /**
     * This default topic is used for any request with a null or empty topic. The field is public
     * and not final, so reassigning it changes the topic for later requests from both instances.
     */
    public static String topic = "qukan_client_collect_v2";

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    private static ReportSender sImmediateSender = new TrackerReportSender(true);

    private static ReportSender sDeferredSender = new TrackerReportSender(false);

    /**
     * When true, requests go through trackImmediate(); when false, they go through track(). This
     * applies in both trackRequest and trackCallback.
     */
    private final boolean immediate;

    private TrackerReportSender(boolean immediate) {
        this.immediate = immediate;
    }

    public static ReportSender getImmediateSender() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24165, null, new Object[0], ReportSender.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportSender) patchResult.value;
            }
        }
        return sImmediateSender;
    }

    public static ReportSender getDeferredSender() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24166, null, new Object[0], ReportSender.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportSender) patchResult.value;
            }
        }
        return sDeferredSender;
    }

    @Override
    public void report(int eventCode, Map<String, Object> map) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24170, this,
                    new Object[]{new Integer(eventCode), map}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The request is built on the caller's thread from the map as passed. Defaulting the topic
        // and checking the thread both happen in trackRequest.
        trackRequest(DataTracker.newCmdEvent().cmd(eventCode).map(map));
    }

    @Override
    public void reportWithCallback(int eventCode, ValueProvider<Map<String, Object>> valueCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24171, this,
                    new Object[]{new Integer(eventCode), valueCallback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // On the main looper the provider is not called here. A ReportTask calls it on the
        // executor, so the map is built off the main thread. On any other thread the map is built
        // and tracked synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadHelper.getInstance().getExecutor().execute(ReportTask.create(this, eventCode, valueCallback));
        } else {
            trackCallback(eventCode, valueCallback);
        }
    }

    /**
     * Package-private entry point for ReportTask.run. It goes straight to trackCallback, which has
     * no looper check, so it tracks directly instead of scheduling another task.
     */
    final void dispatchCallbackDeferred(int eventCode, ValueProvider valueCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4098, 24180, this,
                    new Object[]{new Integer(eventCode), valueCallback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        trackCallback(eventCode, valueCallback);
    }

    private void trackCallback(int eventCode, ValueProvider<Map<String, Object>> valueCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 24173, this,
                    new Object[]{new Integer(eventCode), valueCallback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The map is built here, on the current thread. This path does not pass through
        // trackRequest, so the default topic is filled in here.
        DataTracker.CmdDataTrackerRequest request = DataTracker.newCmdEvent().cmd(eventCode).map(valueCallback.get());
        request.topic(topic);
        if (immediate) {
            request.trackImmediate();
        } else {
            request.track();
        }
    }

    @Override
    public void flush() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24176, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // This posts through the global DataTracker.get() and uses nothing specific to this
        // instance. Flushing the immediate sender and flushing the deferred sender therefore make
        // the same call.
        DataTracker.get().post();
    }

    private void trackRequest(DataTracker.CmdDataTrackerRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 24177, this, new Object[]{request}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (request == null) return;
        // A topic that is already non-empty is kept. Only a null or empty topic gets the default.
        if (TextUtils.isEmpty(request.getTopic())) {
            request.topic(topic);
        }
        // The topic is settled before the hand-off. When the task later re-enters here through
        // dispatchRequest, the default step is skipped and the request is tracked on the executor
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.getInstance().getExecutor().execute(TrackRequestTask.create(this, request));
        } else {
            if (immediate) {
                request.trackImmediate();
            } else {
                request.track();
            }
        }
    }

    /**
     * Package-private entry point for TrackRequestTask.run. Unlike dispatchCallbackDeferred, it
     * re-enters trackRequest, so a call from the main looper would schedule another task instead
     * of tracking.
     */
    final void dispatchRequest(DataTracker.CmdDataTrackerRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4098, 24178, this, new Object[]{request}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        trackRequest(request);
    }
}
