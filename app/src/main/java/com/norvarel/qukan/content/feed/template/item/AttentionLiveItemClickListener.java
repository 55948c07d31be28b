/*
 * Relays a debounced click anywhere on a live item to AttentionLiveHolder.onItemClick, which opens
 * the item's link through openLink. If a trampoline handles the call without asking for the
 * original body, the click stops before reaching the holder.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AttentionLiveItemClickListener implements ClickDebouncer.OnDebouncedClickListener {
    // hot-patch hook; a handled call that does not ask for the original body returns early
    public static MethodTrampoline sMethodTrampoline;

    private final AttentionLiveHolder holder;

    AttentionLiveItemClickListener(AttentionLiveHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = AttentionLiveItemClickListener.sMethodTrampoline;
        if (trampoline != null) {
            // The view travels in an Object array, with void.class as the return type.
            TrampolineResult result = trampoline.invoke(1, 18017, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        holder.onItemClick(view);
    }
}
