/*
 * Applies a definition chosen in VideoDefinitionPopup by calling
 * VideoOpTabController.switchDefinition with the VideoModel captured at construction, after an
 * installed MethodTrampoline has had the chance to handle the selection.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class OpTabItemSelectListener implements
        VideoDefinitionPopup.OnDefinitionSelectedListener {

    public static MethodTrampoline sMethodTrampoline;

    private final VideoOpTabController controller;
    private final VideoModel model;

    OpTabItemSelectListener(VideoOpTabController controller, VideoModel model) {
        this.controller = controller;
        // The model is fixed here, so every selection from this listener targets the same video
        // model.
        this.model = model;
    }

    @Override
    public void onDefinitionSelected(int definition) {
        MethodTrampoline sMethodTrampoline = OpTabItemSelectListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 19050, this, new Object[]{definition}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        controller.switchDefinition(model, definition);
    }
}
