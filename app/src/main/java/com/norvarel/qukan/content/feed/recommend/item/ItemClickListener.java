/*
 * Turns a debounced click into a call on the RecommendAdItem captured at construction: onClick
 * passes the clicked view to its findActivity method unless the trampoline intercepts first.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemClickListener implements ClickDebouncer.OnDebouncedClickListener {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    private final RecommendAdItem adItem;

    /**
     * Package-private, so only classes in this package can create it; the item reference is final
     * and fixed for the listener's lifetime.
     */
    ItemClickListener(RecommendAdItem adItem) {
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline sMethodTrampoline = ItemClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17618, this,
                    new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        adItem.findActivity(view);
    }
}
