/*
 * A Runnable that, when run, asks the captured VideoDetailsActivity to preload the end ad for the
 * captured NewsItemModel. Both are fixed at construction, so a later post still uses the item
 * chosen then.
 */
package com.norvarel.qukan.content.videodetail;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsItemRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoDetailsActivity activity;
    private final NewsItemModel newsItem;

    NewsItemRunnable(final VideoDetailsActivity activity,  NewsItemModel newsItem) {
        this.activity = activity;
        this.newsItem = newsItem;
    }

    @Override
    public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // run() has no arguments, so the trampoline gets an empty array and may skip the
            // preload.
            TrampolineResult result = trampoline.invoke(1, 21203, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        activity.preloadEndAd(newsItem);
    }


}
