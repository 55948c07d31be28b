/*
 * Binds one VideoModel to the controller so that each position reported through the definition
 * popup's listener goes to onVideoProgressChanged together with that model. An installed hook
 * receives the position boxed as an Integer first and may handle the call on its own.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoModelProgressListener implements VideoDefinitionPopup.OnDefinitionSelectedListener {

    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoController controller;
    /**
     * Captured once, so every position this listener reports goes out with the same model.
     */
    private final VideoModel videoModel;

    VideoModelProgressListener(RecommendVideoController controller, VideoModel videoModel) {
        this.controller = controller;
        this.videoModel = videoModel;
    }

    @Override
    public void onProgressChanged(int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 17576, this, new Object[]{new Integer(position)},
                    void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return;
        }
        // The position is passed on exactly as received; no range check is made here.
        controller.onVideoProgressChanged(videoModel, position);
    }

}
