/*
 * Stateless delete-button listener for the big-picture template's bottom bar. SingleBigPicHolder's
 * constructor attaches the shared INSTANCE, and its default path ends in
 * SingleBigPicHolder.findActivity, which has an empty body, unless a trampoline takes the call.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class BigPicDeleteListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * One instance serves every holder, which works because the listener keeps no per-item state.
     */
    static final View.OnClickListener INSTANCE = new BigPicDeleteListener();

    private BigPicDeleteListener() {
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18253, this, new Object[]{view}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        SingleBigPicHolder.findActivity(view);
    }
}
