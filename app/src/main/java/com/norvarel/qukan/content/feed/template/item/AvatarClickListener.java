/*
 * Forwards a debounced tap on the author avatar to the owning VideoItemViewHolder's
 * onAuthorClicked. When a static hook is installed, the hook is consulted first and can stop the
 * forwarding.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AvatarClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    
    private final VideoItemViewHolder owner;

    AvatarClickListener(VideoItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // If the hook reports the call as intercepted and does not ask for the original, the tap
        // is dropped and the holder is never reached.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18288, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }

        owner.onAuthorClicked(view);
    }
}
