/*
 * Debounced click listener that sends each click to onPraiseClick of its VideoItemViewHolder, the
 * same target as CoverClickListener, unless a trampoline handles it first.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TitleClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once at construction and kept for every click.
     */
    private final VideoItemViewHolder owner;

    TitleClickListener(VideoItemViewHolder arg) {
        owner = arg;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 18292, this, new Object[]{view}, void.class);
            // A handled result with callOriginal false returns before the owner is called.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        owner.onPraiseClick(view);
    }
}
