/*
 * Delete-button listener shared by all right-picture items through one INSTANCE behind a private
 * constructor. Each click is passed to NewsRightPicItem.onDeleteClick, unless the static
 * trampoline handles it without asking for the original.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RightPicDeleteListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    
    static final View.OnClickListener INSTANCE = new RightPicDeleteListener();
    
    private RightPicDeleteListener() { }
    
    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17997, this, new Object[]{v}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        NewsRightPicItem.onDeleteClick(v);
    }
}
