/*
 * Relays each click to the controller's onMuteClick with the clicked view, unless an installed
 * hook handles it and does not request the original behaviour.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoMuteClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Final and set by the package-private constructor, so only this package wires these listeners
     * to a controller.
     */
    private final RecommendVideoController controller;

    VideoMuteClickListener(RecommendVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17572, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        controller.onMuteClick(v);
    }
}
