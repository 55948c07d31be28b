package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;

/**
 * Forwards a debounced "more" click to the feed item, which opens the detail.
 */
public final class MoreClickListener implements ClickDebouncer.OnDebouncedClickListener {
    private final ShortVideoRecommendItem host;

    MoreClickListener(ShortVideoRecommendItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.findActivity(view);
    }
}
