/*
 * Sends each click to the controller's onDetailClick with the clicked view, unless an installed
 * hook handles it without asking for the original call.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoDetailClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Final and assigned once by the package-private constructor, so each listener always drives
     * the same controller.
     */
    private final RecommendVideoController controller;

    VideoDetailClickListener(RecommendVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17573, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        controller.onDetailClick(v);
    }
}
