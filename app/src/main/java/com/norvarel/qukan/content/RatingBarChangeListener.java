/*
 * A listener that ties a ProperRatingBar to one adapter, view holder and news item. Each rating
 * change passes those, with the bar itself, to the adapter's onRatingChanged, after the trampoline
 * gets the first chance at the call.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.feed.widgets.ProperRatingBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RatingBarChangeListener implements ProperRatingBar.OnRatingChangeListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * The holder and item are fixed when the listener is built. If the holder is later used for
     * another item, rating changes still carry this stored item.
     */
    private final NewsAdapter.RatingViewHolder viewHolder;
    private final NewsItemModel newsItem;
    private final NewsAdapter adapter;

    RatingBarChangeListener(NewsAdapter adapter, NewsAdapter.RatingViewHolder viewHolder, NewsItemModel newsItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.newsItem = newsItem;
    }

    @Override
    public void onRatingChanged(ProperRatingBar ratingBar) {
        if (sMethodTrampoline != null) {
            // The bar is forwarded, so the trampoline sees the same argument the adapter would
            // receive.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16387, this, new Object[] {
                ratingBar
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        adapter.onRatingChanged(viewHolder, newsItem, ratingBar);
    }
}
