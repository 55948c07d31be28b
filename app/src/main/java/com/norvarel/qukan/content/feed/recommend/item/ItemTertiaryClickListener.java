/*
 * Forwards a debounced click to onBottomClick on the RecommendVideoHolder it holds, passing the
 * clicked view. The static trampoline gets the first chance to handle the click and ends it when
 * it intercepts without pass-through.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemTertiaryClickListener implements ClickDebouncer.OnDebouncedClickListener {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoHolder holder;

    ItemTertiaryClickListener(RecommendVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline sMethodTrampoline = ItemTertiaryClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The view is the only argument, wrapped in a one-element array for the patch.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17659, this,
                    new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        holder.onBottomClick(view);
    }
}
