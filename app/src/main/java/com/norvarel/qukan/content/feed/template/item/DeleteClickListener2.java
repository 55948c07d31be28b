/*
 * A single shared click listener for the bottom bar's delete button, reached through
 * deleteListener. The static trampoline may answer the click first; otherwise the clicked view
 * goes to LeftPicFeedItem.findActivity.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class DeleteClickListener2 implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The constructor is private, so this is the only instance, and it keeps no reference to any
     * item.
     */
    static final View.OnClickListener deleteListener = new DeleteClickListener2();

    private DeleteClickListener2() {

    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = DeleteClickListener2.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18177, this, new Object[]{v}, void.class);
            // The default path is skipped only when the trampoline both handled the call and did
            // not ask to pass through.
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        LeftPicFeedItem.findActivity(v);
    }
}
