/*
 * Debounced click listener that forwards each click to onFollowClicked of its VideoItemViewHolder,
 * the same target as PicCountClickListener, unless a trampoline handles it first.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoPlayClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The holder is fixed for the life of the listener.
     */
    private final VideoItemViewHolder owner;

    VideoPlayClickListener(VideoItemViewHolder arg) {
        owner = arg;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 18290, this, new Object[]{view}, void.class);
            // With handled set and callOriginal false the owner never sees the click.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        owner.onFollowClicked(view);
    }
}
