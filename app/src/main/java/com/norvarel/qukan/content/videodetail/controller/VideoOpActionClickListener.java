/*
 * Forwards a click on a view to the detail controller's onPlayPauseClick, unless a static
 * trampoline, when one is set, takes over the call first.
 */
package com.norvarel.qukan.content.videodetail.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoOpActionClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoOpDetailController detailController;

    VideoOpActionClickListener(VideoOpDetailController detailController) {
        this.detailController = detailController;
    }

    @Override
    public void onClick(View v) {
        // The static field is read once into a local, so the null check and the invoke below act
        // on the same trampoline even if the field is reassigned meanwhile.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21297, this, new Object[]{v}, Void.TYPE);
            // Only a result that is both intercepted and declines the original ends the click
            // here; any other result still falls through to the controller.
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        detailController.onPlayPauseClick(v);
    }
}
