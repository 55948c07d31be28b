/*
 * Static facade that hands out the tracker-backed deferred or immediate sender and flushes both
 * the deferred tracker sender and the default statistic sender. Every method asks the trampoline
 * first. A handled result that is not pass-through replaces the normal return, so a different
 * sender can be supplied without changing callers.
 */
package com.norvarel.qukan.report.impl;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ReportSenders {

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    public static ReportSender getDeferredSender() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24152, null, new Object[0], ReportSender.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportSender) patchResult.value;
            }
        }
        // This delegates to TrackerReportSender, which returns the single instance built at class
        // load with immediate set to false. Repeated calls get the same object.
        return TrackerReportSender.getDeferredSender();
    }

    /** Same as {@link #getDeferredSender()}. */
    public static ReportSender getInstance() {
        return getDeferredSender();
    }

    public static ReportSender getImmediateSender() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24153, null, new Object[0], ReportSender.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportSender) patchResult.value;
            }
        }
        return TrackerReportSender.getImmediateSender();
    }

    public static void flushAll() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24154, null, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The tracker sender is flushed first, then the default statistic sender. The immediate
        // tracker sender is not asked separately here.
        TrackerReportSender.getDeferredSender().flush();
        StatisticReportSender.getStatisticSender().flush();
    }

}
