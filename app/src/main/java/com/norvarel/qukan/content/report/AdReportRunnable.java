/*
 * A Runnable that defers one ad report: it holds the reporting task, the report type and the
 * model, and calls the task's doReport with them on a worker thread. FeedsAdReportTaskImp.report
 * builds one per call and hands it to the thread pool, so report returns without waiting. run
 * first offers itself to sMethodTrampoline, which can cancel the report.
 */
package com.norvarel.qukan.content.report;

import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AdReportRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final FeedsAdReportTaskImp feedsAdReportTask;
    private final int reportType;
    private final AdReportModel adModel;

    AdReportRunnable(FeedsAdReportTaskImp feedsAdReportTask, int reportType, AdReportModel adModel) {
        this.feedsAdReportTask = feedsAdReportTask;
        this.reportType = reportType;
        this.adModel = adModel;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20707, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        feedsAdReportTask.doReport(reportType, adModel);
    }
}
