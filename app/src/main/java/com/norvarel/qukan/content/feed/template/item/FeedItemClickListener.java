/*
 * Receives debounced clicks and passes the clicked view to the holder captured at construction. An
 * installed trampoline that handles the call without proceeding replaces that forwarding.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Debounced click listener that hands each click on a BigPicNewsItemHolder card to its
 * onItemClicked.
 */
public final class FeedItemClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set once in the constructor, so each listener serves exactly one holder for its whole life.
     */
    private final BigPicNewsItemHolder handler;

    FeedItemClickListener(BigPicNewsItemHolder handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = FeedItemClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17962, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        this.handler.onItemClicked(v);
    }
}
