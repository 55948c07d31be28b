/*
 * Routes a click on its view to the controller's onActionClick, unless the installed hook handles
 * the call and does not ask for the original behaviour.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoActionClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * One controller per listener, fixed at construction; the constructor is package-private, so
     * only this package creates these listeners.
     */
    private final RecommendVideoController controller;

    VideoActionClickListener(RecommendVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17567, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }
        controller.onActionClick(v);
    }
}
