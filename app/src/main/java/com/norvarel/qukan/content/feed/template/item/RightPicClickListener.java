/*
 * Click listener that NewsRightPicItem registers on its root view through ClickDebouncer. Each
 * click goes to the item's onRootClick, which opens the bound article, unless the static
 * trampoline handles the call without asking for the original.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RightPicClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    
    RightPicClickListener(NewsRightPicItem owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17996, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        owner.onRootClick(view);
    }
    
    private final NewsRightPicItem owner;
}
