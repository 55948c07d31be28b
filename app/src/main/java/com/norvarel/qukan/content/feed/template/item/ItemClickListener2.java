/*
 * Debounced click listener that routes a tap on a feed row back to the LeftPicFeedItem that
 * created it, which then opens the detail screen. An installed trampoline can take the click first
 * and stop it.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemClickListener2 implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The row whose onItemClick runs when the trampoline does not consume the click.
     */
    private final LeftPicFeedItem owner;

    ItemClickListener2(final LeftPicFeedItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        MethodTrampoline trampoline = ItemClickListener2.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18176, this, new Object[]{v}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        owner.onItemClick(v);
    }
}
