/*
 * Forwards a debounced tap on a hot-sale card's "more" area to the owning holder's onMoreClick,
 * along with the model it was built with. bindHotSale makes a new one on each bind, so both final
 * fields belong to that bind.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class HotSaleClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final HotSaleTextViewHolder holder;
    private final FeedHotSaleModel model;

    HotSaleClickListener(HotSaleTextViewHolder holder, FeedHotSaleModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // When the static hook is set and reports the call handled without asking for the
        // original, the forward to the holder is skipped.
        if (HotSaleClickListener.sMethodTrampoline != null) {
            TrampolineResult result = HotSaleClickListener.sMethodTrampoline.invoke(1, 18055, this, new Object[]{v}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        holder.onMoreClick(model, v);
    }
}
