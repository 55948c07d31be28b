/*
 * Carries one provider-based report to a background thread. TrackerReportSender.reportWithCallback
 * creates this task through create when it is called on the main looper and submits it to
 * ThreadHelper's executor. run then hands the event code and provider back to
 * dispatchCallbackDeferred, so the provider's get() runs on the executor thread rather than the
 * caller's.
 */
package com.norvarel.qukan.report.impl;

import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ReportTask implements Runnable {

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    private final TrackerReportSender reporter;
    private final int eventCode;
    private final ValueProvider callback;

    private ReportTask(TrackerReportSender reporter, int eventCode, ValueProvider callback) {
        this.reporter = reporter;
        this.eventCode = eventCode;
        this.callback = callback;
    }

    /**
     * The constructor is private, and callers go through this factory so the trampoline can return
     * its own Runnable. Otherwise each call builds a new task.
     */
    public static Runnable create(TrackerReportSender reporter, int eventCode, ValueProvider callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24183, null,
                    new Object[]{reporter, new Integer(eventCode), callback}, Runnable.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Runnable) patchResult.value;
            }
        }
        return new ReportTask(reporter, eventCode, callback);
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24182, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        reporter.dispatchCallbackDeferred(eventCode, callback);
    }

}
