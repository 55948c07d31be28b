/*
 * Forwards a debounced tap on the praise layout to its owning PraisePanelHelper, which hides the
 * panel and passes a refresh call to the bound item.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PraiseClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final PraisePanelHelper owner;

    PraiseClickListener(PraisePanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A non-null trampoline gets the call first, and a result that is handled without proceed
        // skips the forward to the owner.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18307, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        owner.onPanelClick(v);
    }
}
