/*
 * Sends a click on a view to the detail controller's onTrafficContinueClick, unless a static
 * trampoline, when one is set, intercepts and suppresses it.
 */
package com.norvarel.qukan.content.videodetail.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoOpLikeClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoOpDetailController detailController;

    VideoOpLikeClickListener(VideoOpDetailController detailController) {
        this.detailController = detailController;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        // A null trampoline means the check is skipped and the click goes straight to the
        // controller.
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21301, this, new Object[]{v}, Void.TYPE);
            // Both flags are needed: an intercepted result with callOriginal set still runs the
            // controller after the trampoline.
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        detailController.onTrafficContinueClick(v);
    }
}
