/*
 * Turns a debounced click into a delete click on the owning TplNewsBottomBar, after first offering
 * the call to an optional static hook.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BottomBarClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final TplNewsBottomBar bottomBar;

    BottomBarClickListener(TplNewsBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19299, this, new Object[]{v}, void.class) : null;
        // The bar's handler runs unless the hook both handled the click and declined pass-through.
        if (invoke == null || !invoke.handled || invoke.passThrough) {
            bottomBar.dispatchDeleteClick(v);
        }
    }
}
