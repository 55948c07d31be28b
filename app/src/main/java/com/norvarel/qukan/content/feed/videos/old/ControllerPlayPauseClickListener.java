/*
 * Routes play/pause button clicks to VideoControllerImp.onPlayPauseClick, with an installed
 * MethodTrampoline checked before the controller is called.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ControllerPlayPauseClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    private final VideoControllerImp controller;


    ControllerPlayPauseClickListener(VideoControllerImp controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline sMethodTrampoline = ControllerPlayPauseClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The clicked view goes to the trampoline in a one-element argument array, and
            // Void.TYPE is passed as the expected return type because onClick returns nothing.
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18946, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        controller.onPlayPauseClick(v);
    }
}
