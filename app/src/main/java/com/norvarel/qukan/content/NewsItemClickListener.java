/*
 * A click listener for a question item, built with the adapter, a QuestionViewHolder, a position
 * and a news item. Each click hands them, with the clicked view, to the adapter's
 * onQuestionSubmit.
 */
package com.norvarel.qukan.content;

import android.view.View;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NewsItemClickListener implements android.view.View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsAdapter.QuestionViewHolder viewHolder;
    /**
     * The position is stored once, when the listener is built. A click after items have moved
     * still reports this stored index.
     */
    private final int position;
    private final NewsItemModel newsItem;
    private final NewsAdapter adapter;

    NewsItemClickListener(NewsAdapter adapter, NewsAdapter.QuestionViewHolder viewHolder, int position, NewsItemModel newsItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.newsItem = newsItem;
    }

    @Override
    public void onClick(View view) {
        if (sMethodTrampoline != null) {
            // The clicked view is the only argument forwarded. When the trampoline handles the
            // call without the original, onQuestionSubmit is not reached.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16386, this, new Object[] {
                view
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        adapter.onQuestionSubmit(viewHolder, position, newsItem, view);
    }
}
