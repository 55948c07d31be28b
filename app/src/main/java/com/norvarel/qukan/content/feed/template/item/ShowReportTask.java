/*
 * Carries one exposure report from the main thread to a background executor. run passes the
 * captured item, model, position and type to FeedItemHelper.safeReportShow, so failures there are
 * logged rather than thrown.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ShowReportTask implements Runnable {

    /**
     * When set and reporting a supported, non-pass-through result, run returns without reporting.
     */
    public  static MethodTrampoline sMethodTrampoline;

    private final BaseFeedItem template;
    private final NewsItemModel model;
    private final int position;
    private final int reportType;

    ShowReportTask(BaseFeedItem template, NewsItemModel model, int position, int reportType) {
        this.template = template;
        this.model = model;
        this.position = position;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18084, this, new Object[0], Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.passThrough) {
                return;
            }
        }
        FeedItemHelper.safeReportShow(template, model, position, reportType);
    }
}
