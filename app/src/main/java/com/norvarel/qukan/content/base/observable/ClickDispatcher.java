/*
 * Adapts a debouncer and a user listener to the view's click interface, forwarding each click to
 * the owning debouncer so that throttling is decided there.
 */
package com.norvarel.qukan.content.base.observable;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ClickDispatcher implements View.OnClickListener {
    private final ClickDebouncer owner;
    private final ClickDebouncer.OnDebouncedClickListener listener;

    /**
     * Package-private, so only code in this package, such as ClickDebouncer.setClickListener, can
     * create it.
     */
    ClickDispatcher(ClickDebouncer owner, ClickDebouncer.OnDebouncedClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        // If the handler takes over, the click skips the debouncer entirely and lastClickTime is
        // not touched.
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17051, this, new Object[]{v}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        owner.dispatchClick(listener, v);
    }

    public static MethodTrampoline sMethodTrampoline;
}
