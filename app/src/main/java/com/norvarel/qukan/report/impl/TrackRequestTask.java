/*
 * Carries one fully built tracker request to a background thread. TrackerReportSender.trackRequest
 * creates this task when called on the main looper, after the topic has been filled in. run passes
 * the request back through dispatchRequest into trackRequest, which then tracks it because it is
 * no longer on the main thread.
 */
package com.norvarel.qukan.report.impl;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TrackRequestTask implements Runnable {

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    private final TrackerReportSender reporter;
    private final DataTracker.CmdDataTrackerRequest request;

    private TrackRequestTask(TrackerReportSender reporter, DataTracker.CmdDataTrackerRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    /**
     * As with ReportTask, the factory lets the trampoline supply a replacement Runnable. Otherwise
     * a new task wraps the given sender and request.
     */
    public static Runnable create(TrackerReportSender reporter, DataTracker.CmdDataTrackerRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24189, null, new Object[]{reporter, request},
                    Runnable.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Runnable) patchResult.value;
            }
        }
        return new TrackRequestTask(reporter, request);
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24188, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        reporter.dispatchRequest(request);
    }

}
