/*
 * Adapts a StatisticReporter to the ReportSender contract: reports and flushes are forwarded to
 * the reporter given at construction. Two instances are built at class load, one per reporter
 * constant. getStatisticSender returns the one wrapping DEFAULT unless the trampoline supplies
 * another. Every method asks the trampoline before doing its own work.
 */
package com.norvarel.qukan.report.impl;

import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qukan.lib.statistic.NewReportEvent;
import com.norvarel.qukan.lib.statistic.StatisticReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;

public class StatisticReportSender implements ReportSender<NewReportEvent> {

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    private static ReportSender sAlternateSender = new StatisticReportSender(StatisticReporter.ALTERNATE);

    private static ReportSender sDefaultSender = new StatisticReportSender(StatisticReporter.DEFAULT);

    /**
     * This is the reporter that every call is forwarded to. If it is null, the checks below turn
     * report, reportWithCallback and flush into silent no-ops.
     */
    private final StatisticReporter source;

    private StatisticReportSender(StatisticReporter statisticReporter) {
        this.source = statisticReporter;
    }

    public static ReportSender getStatisticSender() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24156, null, new Object[0], ReportSender.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportSender) patchResult.value;
            }
        }
        return sDefaultSender;
    }

    @Override
    public void report(int eventCode, Map<String, Object> map) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24160, this,
                    new Object[]{new Integer(eventCode), map}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (source == null) return;
        source.report(eventCode, map);
    }

    @Override
    public void reportWithCallback(int eventCode, ValueProvider<Map<String, Object>> valueCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24161, this,
                    new Object[]{new Integer(eventCode), valueCallback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (source == null) return;
        // The provider is called right here on the caller's thread, even the main thread, with no
        // executor hand-off. A null valueCallback throws NullPointerException at this point.
        source.report(eventCode, valueCallback.get());
    }

    @Override
    public void flush() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24164, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (source == null) return;
        // Only this instance's reporter is flushed. ReportSenders.flushAll reaches this method for
        // the default instance.
        source.flush();
    }

}
