/*
 * Passes a click through to the RecommendVideoBottom it was built with, in the same way as the
 * plain bottom listener but with its own number for the static MethodTrampoline.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RecommendVideoBottomLinkClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final RecommendVideoBottom bottom;

    RecommendVideoBottomLinkClickListener(RecommendVideoBottom bottom) {
        this.bottom = bottom;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17707, this, new Object[]{v}, void.class);
            // The click is dropped only when the trampoline intercepts and does not ask for the
            // original; otherwise bottom.onClick receives the same view.
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        bottom.onClick(v);
    }

}
