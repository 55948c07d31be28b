/*
 * Forwards each click to the controller's onShareClick with the clicked view, unless an installed
 * hook handles the click without requesting the original call.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoShareClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Final and assigned once by the package-private constructor; this listener holds no other
     * state.
     */
    private final RecommendVideoController controller;

    VideoShareClickListener(RecommendVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17569, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        controller.onShareClick(v);
    }
}
