/*
 * Static entry points that hand a report command and parameter map to the immediate or deferred
 * sender from ReportSenders. The two event-based calls take cmd and map from a ReportEvent and
 * ignore a null event. The other two take them directly. Every call wraps the send in a catch that
 * logs the exception message, so an Exception while sending is logged instead of reaching the
 * caller. As elsewhere, sMethodTrampoline may answer a call first.
 */
package com.norvarel.qukan.report;

import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.impl.ReportSenders;

import java.util.Map;

public class BaseReporter {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 基础上报
     */
    public static void reportEvent(ReportEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 23999, null, new Object[]{event}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        // Only reportEvent uses the immediate sender. The other three go through the deferred one.
        try {
            ReportSenders.getImmediateSender().send(event.getCmd(), event.toMap());
        } catch (Exception e) {
            Logger.error("base report exception, " + e.getMessage());
        }
    }

    /**
     * 通过延迟发送器上报事件。
     */
    public static void reportEventSecondary(ReportEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24000, null, new Object[]{event}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        try {
            // toMap runs inside the try, so an exception while building the map is logged like a
            // send failure.
            ReportSenders.getDeferredSender().send(event.getCmd(), event.toMap());
        } catch (Exception e) {
            Logger.error("base report exception, " + e.getMessage());
        }
    }

    /**
     * 通过延迟发送器上报参数。
     *
     * @param params 上报参数
     */
    public static void reportWithParams(int cmd, Map<String, Object> params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24001, null, new Object[]{cmd, params}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // params goes to the sender as given, without the filtering of unset values that
        // ReportEvent.toMap applies.
        try {
            ReportSenders.getDeferredSender().send(cmd, params);
        } catch (Exception e) {
            Logger.error("base report exception, " + e.getMessage());
        }
    }

    /**
     * 通过延迟发送器上报，参数由supplier提供，获取参数时的异常同样被捕获。
     */
    public static void reportWithSupplier(int cmd, ValueProvider<Map<String, Object>> supplier) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24002, null, new Object[]{cmd, supplier}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        try {
            // supplier.get() is evaluated inside the try. A throwing supplier, or a null one, ends
            // in the log rather than in the caller.
            ReportSenders.getDeferredSender().send(cmd, supplier.get());
        } catch (Exception e) {
            Logger.error("base report exception, " + e.getMessage());
        }
    }
}
