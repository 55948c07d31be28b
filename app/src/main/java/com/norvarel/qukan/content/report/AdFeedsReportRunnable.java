/*
 * A Runnable that carries an ad report model and a feed ad to a worker thread, where it calls
 * FeedsAdReportTaskImp.reportFeedsAd with them. FeedsAdReportTaskImp.reportWithCallback submits it
 * to the thread pool, and run first offers itself to sMethodTrampoline, which can stop the report.
 */
package com.norvarel.qukan.content.report;

import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AdFeedsReportRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final AdReportModel adModel;
    private final FeedAd feedsCallback;

    AdFeedsReportRunnable(AdReportModel adModel, FeedAd feedsCallback) {
        this.adModel = adModel;
        this.feedsCallback = feedsCallback;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20708, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        FeedsAdReportTaskImp.reportFeedsAd(adModel, feedsCallback);
    }
}
