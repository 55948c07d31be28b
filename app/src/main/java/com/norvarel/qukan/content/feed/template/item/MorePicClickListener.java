/*
 * Debounced whole-card click listener for MorePicItem. Each click goes to that item's
 * onItemDeleteClick, which leads to onBottomBarDelete and navigation to the bound model, unless an
 * installed trampoline handles the call without proceeding.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MorePicClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The card that created this listener in its constructor.
     */
    private final MorePicItem morePicItem;

    MorePicClickListener(MorePicItem item) {
        this.morePicItem = item;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = MorePicClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17973, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        morePicItem.onItemDeleteClick(v);
    }
}
