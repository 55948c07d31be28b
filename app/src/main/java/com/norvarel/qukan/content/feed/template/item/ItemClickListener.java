package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Click on a feed card. Made either for a circle card (the whole item view) or for one cell of the
 * short-video recommend row, where it holds the holder, not a position, so the adapter reads the
 * current position when the click arrives.
 */
public final class ItemClickListener implements View.OnClickListener, ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Every click passes the clicked view to the owner's findActivity. The owner is held strongly
     * for as long as the listener lives.
     */
    private final CircleCardItem owner;
    private final ShortVideoRecommendItem.ShortVideoAdapter adapter;
    private final ShortVideoRecommendItem.ShortVideoViewHolder holder;

    ItemClickListener(CircleCardItem owner) {
        this.owner = owner;
        this.adapter = null;
        this.holder = null;
    }

    ItemClickListener(ShortVideoRecommendItem.ShortVideoAdapter adapter, ShortVideoRecommendItem.ShortVideoViewHolder holder) {
        this.owner = null;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 18035, this, new Object[]{v}, void.class);if(result.intercepted && !result.callOriginal){return;}}

        if (owner != null) {
            owner.findActivity(v);
        } else {
            adapter.onItemClick(holder, v);
        }
    }
}
