/*
 * Forwards debounced clicks on a video card's bottom bar to the owning VideoFeedItem2, which opens
 * the video detail page without the from-page flag.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;

public final class BottomBarClickListener implements ClickDebouncer.OnDebouncedClickListener {
    private final VideoFeedItem2 owner;

    BottomBarClickListener(VideoFeedItem2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onPlayAreaClick(v);
    }
}
