/*
 * A click listener for a rating card. It captures the adapter, the RatingViewHolder, the position
 * and the news item when it is built, and on each click passes them with the clicked view to the
 * adapter's onRatingSubmit.
 */
package com.norvarel.qukan.content;

import android.view.View;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsCardClickListener implements android.view.View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsAdapter.RatingViewHolder viewHolder;
    /**
     * The position is recorded when the listener is built and is not read again on click. If the
     * list shifts afterward, the old index is what reaches onRatingSubmit.
     */
    private final int position;
    private final NewsItemModel newsItem;
    private final NewsAdapter adapter;

    NewsCardClickListener(NewsAdapter adapter, NewsAdapter.RatingViewHolder viewHolder, int position, NewsItemModel newsItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.newsItem = newsItem;
    }

    @Override
    public void onClick(View view) {
        if (sMethodTrampoline != null) {
            // Only the clicked view is forwarded to the trampoline. The captured fields stay
            // reachable through this.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16388, this, new Object[] {
                view
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        adapter.onRatingSubmit(viewHolder, position, newsItem, view);
    }
}
