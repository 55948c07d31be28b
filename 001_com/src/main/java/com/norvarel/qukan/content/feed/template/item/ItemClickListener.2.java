package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;

/**
 * Holds the holder, not a position, so the adapter reads the current position when the click
 * arrives.
 */
public final class ItemClickListener implements ClickDebouncer.OnDebouncedClickListener {
    private final ShortVideoRecommendItem.ShortVideoAdapter adapter;
    private final ShortVideoRecommendItem.ShortVideoViewHolder holder;

    ItemClickListener(ShortVideoRecommendItem.ShortVideoAdapter adapter, ShortVideoRecommendItem.ShortVideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(holder, view);
    }
}
