/*
 * Debounced card click listener that hands the clicked view to ShortVideoItem.onItemClick, which
 * opens the short video. A trampoline that handles the call without proceeding stops the hand-off.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ShortVideoClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The card that registered this listener in its constructor.
     */
    private final ShortVideoItem shortVideoItem;

    ShortVideoClickListener(ShortVideoItem item) {
        this.shortVideoItem = item;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = ShortVideoClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18334, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        shortVideoItem.onItemClick(v);
    }
}
