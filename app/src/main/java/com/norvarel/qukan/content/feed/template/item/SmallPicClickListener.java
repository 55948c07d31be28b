/*
 * Debounced click listener set on the whole item view of SingleSmallPicHolder; its default path
 * calls the holder's findActivity, which navigates to the bound item. An installed trampoline is
 * asked first and ends the call only when it reports the call intercepted and not failed.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class SmallPicClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * SingleSmallPicHolder's constructor passes itself here, so each holder has its own listener.
     */
    private final SingleSmallPicHolder holder;

    SmallPicClickListener(SingleSmallPicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18258, this, new Object[]{view}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        holder.findActivity(view);
    }
}
