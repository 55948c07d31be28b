/*
 * An AdReportService implementation, registered through QkServiceDeclare, that moves ad reporting
 * off the calling thread. report queues an AdReportRunnable, which calls back into doReport and
 * from there sendReport. reportWithCallback queues an AdFeedsReportRunnable, which calls the
 * static reportFeedsAd, and that forwards to reportInternal with report type 3. All methods except
 * doReport and reportFeedsAd first offer their arguments to sMethodTrampoline and return early if
 * it intercepts and blocks the call.
 */
package com.norvarel.qukan.content.report;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.ad.report.AdReportService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(
        api = AdReportService.class
)
public class FeedsAdReportTaskImp implements AdReportService {
    public static MethodTrampoline sMethodTrampoline;

    public FeedsAdReportTaskImp() {
    }

    @Override
    public void report(int reportType, AdReportModel adModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20701, this,
                    new Object[]{new Integer(reportType), adModel}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Queued on the shared ThreadPool executor, so report returns before the report runs and
        // no outcome reaches the caller.
        ThreadPool.executor.execute(new AdReportRunnable(this, reportType, adModel));
    }

    /**
     * Package-private entry point that lets AdReportRunnable reach the private sendReport from the
     * worker thread.
     */
    final void doReport(int reportType, AdReportModel mode) {
        this.sendReport(reportType, mode);
    }

    private void sendReport(int reportType, AdReportModel mode) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 20702, this,
                    new Object[]{new Integer(reportType), mode}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
    }

    static final void reportFeedsAd(AdReportModel mode, FeedAd feedsCallback) {
        // Fixes the report type at 3 for every feed-ad report.
        reportInternal(3, mode, feedsCallback);
    }

    @Override
    public void reportWithCallback(AdReportModel adModel, FeedAd feedsCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20703, this,
                    new Object[]{adModel, feedsCallback}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // The model and the feed ad travel together in the runnable, and nothing here waits for it
        // to finish.
        ThreadPool.executor.execute(new AdFeedsReportRunnable(adModel, feedsCallback));
    }

    private static void reportInternal(int reportType, AdReportModel adModel, FeedAd feedsCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(10, 20704, null,
                    new Object[]{new Integer(reportType), adModel, feedsCallback}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
    }
}
