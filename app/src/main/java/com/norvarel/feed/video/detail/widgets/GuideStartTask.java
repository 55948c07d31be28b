/*
 * Delayed Runnable posted by DoubleClickGuideView for 3000 ms; when it runs it starts the view's
 * guide animation, unless the static sMethodTrampoline hook handles the call first. It holds the
 * view strongly until it runs.
 */
package com.norvarel.feed.video.detail.widgets;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideStartTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    private final DoubleClickGuideView guideView;

    GuideStartTask(DoubleClickGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        MethodBeat.i(6748);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2507, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6748);
                return;
            }
        }
        
        guideView.startGuideAnimation();
        MethodBeat.o(6748);
    }
}
