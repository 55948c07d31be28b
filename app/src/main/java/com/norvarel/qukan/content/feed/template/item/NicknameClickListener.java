/*
 * Forwards a debounced tap on the author nickname to the same onAuthorClicked handler as the
 * avatar listener, so both views lead to one author action.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class NicknameClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    
    private final VideoItemViewHolder owner;

    NicknameClickListener(VideoItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The hook is optional, and a null hook goes straight to the holder. An intercepted result
        // without callOriginal ends the tap here.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18289, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }

        owner.onAuthorClicked(view);
    }
}
