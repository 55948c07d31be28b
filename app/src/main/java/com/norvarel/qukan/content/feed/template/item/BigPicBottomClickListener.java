/*
 * Routes a debounced click on the whole big-picture item view to SingleBigPicHolder.onItemClick,
 * which navigates to the bound item. A static trampoline, when installed, is asked first and ends
 * the call only when it reports the call intercepted and not failed.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BigPicBottomClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * SingleBigPicHolder's constructor passes itself here, so each holder has its own listener.
     */
    private final SingleBigPicHolder holder;

    BigPicBottomClickListener(SingleBigPicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18252, this, new Object[]{view}, Void.TYPE);
            // A failed or unclaimed trampoline call falls through to the holder, so the click is
            // still handled.
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        holder.onItemClick(view);
    }
}
