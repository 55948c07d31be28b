/*
 * A Runnable that captures a feed holder, its item and two positions when built and, when run,
 * passes them unchanged to CircleCardItem.safeReportExposure.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class DelayedBindTask implements Runnable {
    private final BaseFeedItem itemHolder;
    private final NewsItemModel newsItem;
    /**
     * Both positions are fixed when the task is made, so a later rebind of the holder does not
     * change what is reported.
     */
    private final int viewPosition, adPosition;
    public static MethodTrampoline sMethodTrampoline;

    DelayedBindTask(BaseFeedItem itemHolder, NewsItemModel newsItem, int viewPosition, int adPosition) {
        this.itemHolder = itemHolder;
        this.newsItem = newsItem;
        this.viewPosition = viewPosition;
        this.adPosition = adPosition;
    }

    @Override
    public void run() {
        // If the static hook intercepts and does not ask for the original body, no exposure is
        // reported.
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 18036, this, new Object[0], void.class);if(result.intercepted && !result.callOriginal){return;}}


        CircleCardItem.safeReportExposure(itemHolder, newsItem, viewPosition, adPosition);
    }
}
