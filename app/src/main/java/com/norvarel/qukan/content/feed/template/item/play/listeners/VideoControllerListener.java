/*
 * Bridges a BaseVideoController's hidden-state callback to a HiddenChangeController. Each change
 * is passed on together with the controller given at construction, unless an installed trampoline
 * handles it first.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;

public final class VideoControllerListener implements BaseVideoController.OnHiddenChangeListener {
    public static MethodTrampoline sMethodTrampoline;
    private final HiddenChangeController callback;
    private final BaseVideoController videoController;

    /**
     * Package-private, so only classes in this package can create one; both references are final
     * for the listener's whole life.
     */
    VideoControllerListener(HiddenChangeController hiddenChangeController, BaseVideoController video) {
        this.callback = hiddenChangeController;
        this.videoController = video;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18457, this, new Object[] { new Boolean(hidden) },
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        callback.onVisibilityChange(videoController, hidden);
    }
}
