/*
 * Stateless click listener, shared as a single instance, that hands the clicked view to
 * NewsBigPicItem.onDeleteClick unless the trampoline handles the call without asking for the
 * original body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FeedItemClickListener2 implements android.view.View.OnClickListener {
    // hot-patch hook; a handled call that does not ask for the original body returns early
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The private constructor keeps this the only instance. Because the listener holds no fields,
     * one object can serve every view it is attached to.
     */
    static final android.view.View.OnClickListener INSTANCE = new FeedItemClickListener2();

    private FeedItemClickListener2() {
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = FeedItemClickListener2.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18007, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        NewsBigPicItem.onDeleteClick(view);
    }
}
