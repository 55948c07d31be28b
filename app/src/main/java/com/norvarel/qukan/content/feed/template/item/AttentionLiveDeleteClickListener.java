/*
 * Relays a debounced click on the live item's delete button to AttentionLiveHolder.findActivity,
 * which leads to dismissDelete. If a trampoline handles the call without asking for the original
 * body, the holder is not reached.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AttentionLiveDeleteClickListener implements ClickDebouncer.OnDebouncedClickListener {
    // hot-patch hook; a handled call that does not ask for the original body returns early
    public static MethodTrampoline sMethodTrampoline;

    private final AttentionLiveHolder holder;

    AttentionLiveDeleteClickListener(AttentionLiveHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = AttentionLiveDeleteClickListener.sMethodTrampoline;
        if (trampoline != null) {
            // The view goes in an Object array, and void.class stands for onClick's return type.
            TrampolineResult result = trampoline.invoke(1, 18016, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        holder.findActivity(view);
    }
}
