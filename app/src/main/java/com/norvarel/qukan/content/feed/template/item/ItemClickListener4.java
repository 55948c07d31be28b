/*
 * Debounced click listener that hands the clicked view to the VideoFeedItem2 it was built with,
 * calling its findActivity. A static trampoline, when installed, is asked first and ends the call
 * only when it reports the call intercepted and not failed.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemClickListener4 implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set once in the constructor; the listener keeps this reference for as long as it lives.
     */
    private final VideoFeedItem2 presenter;

    ItemClickListener4(VideoFeedItem2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18243, this, new Object[]{view}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        presenter.findActivity(view);
    }
}
