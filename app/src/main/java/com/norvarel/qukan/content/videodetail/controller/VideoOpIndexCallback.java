/*
 * Passes the index chosen in a VideoDefinitionPopup, together with a VideoModel captured at
 * construction, to the detail controller's switchDefinition. A static trampoline, when set,
 * receives the index first and can stop the call there.
 */
package com.norvarel.qukan.content.videodetail.controller;

import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class VideoOpIndexCallback implements VideoDefinitionPopup.OnDefinitionSelectedListener {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoOpDetailController detailController;
    /**
     * Fixed when the callback is built, so every selection made through this instance applies to
     * the same model.
     */
    private final VideoModel videoModel;

    VideoOpIndexCallback(VideoOpDetailController detailController, VideoModel videoModel) {
        this.detailController = detailController;
        this.videoModel = videoModel;
    }

    @Override
    public void onDefinitionSelected(int index) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The int is boxed to fit the Object array; the trampoline gets only the index, not
            // the model.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21304, this, new Object[]{new Integer(index)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                // If the trampoline intercepts without asking for the original, no definition
                // switch happens.
                return;
            }
        }
        detailController.switchDefinition(videoModel, index);
    }
}
