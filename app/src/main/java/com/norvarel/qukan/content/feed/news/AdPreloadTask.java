package com.norvarel.qukan.content.feed.news;

import android.content.Context;

import com.norvarel.qukan.ad.feeds.AdFeedConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Runnable that passes the stored context and ad config to NewsListPresenter.showAd. It holds the
 * context strongly until the task is dropped.
 */
public final class AdPreloadTask implements Runnable {

    public static MethodTrampoline sMethodTrampoline;
    private final Context context;
    private final AdFeedConfig adItem;

    AdPreloadTask(Context context, AdFeedConfig adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17472, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        NewsListPresenter.showAd(context, adItem);
    }
}
