/*
 * Forwards a debounced click to onHeaderClick on the RecommendVideoHolder captured at
 * construction, passing the clicked view through unchanged; when the trampoline intercepts without
 * pass-through, the holder is not called.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemSecondaryClickListener implements ClickDebouncer.OnDebouncedClickListener {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoHolder holder;

    /**
     * The holder reference is final and set only here, so this listener stays tied to one holder
     * and cannot be pointed at another.
     */
    ItemSecondaryClickListener(RecommendVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline sMethodTrampoline = ItemSecondaryClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17658, this,
                    new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        holder.onHeaderClick(view);
    }
}
