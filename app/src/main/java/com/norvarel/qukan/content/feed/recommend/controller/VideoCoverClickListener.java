/*
 * Routes a cover click to the controller's onCoverClick together with the ImageView given at
 * construction; an installed hook may handle the click first and stop it there.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.view.View;
import android.widget.ImageView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoCoverClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoController controller;
    /**
     * Kept alongside the controller because the clicked view passed to onClick need not be this
     * image.
     */
    private final ImageView imageView;

    VideoCoverClickListener(RecommendVideoController controller, ImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17575, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        // Image first, clicked view second; both are passed on with no null check.
        controller.onCoverClick(imageView, v);
    }
}
