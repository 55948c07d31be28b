/*
 * Wraps a single CommentItemModel so it can be passed around and read back through getModel.
 */
package com.norvarel.feed.video.utils;

import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CommentHolder {
    public static MethodTrampoline sMethodTrampoline;

    private CommentItemModel model;

    /**
     * The model is stored as given; null is accepted and is later returned by getModel.
     */
    public CommentHolder(CommentItemModel model) {
        this.model = model;
    }

    /**
     * Returns the model given to the constructor, unless sMethodTrampoline handles the call and
     * supplies its own result.
     */
    public CommentItemModel getModel() {
        MethodBeat.i(7148);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2932, this, new Object[0], CommentItemModel.class);
            if (invoke.handled && !invoke.callOriginal) {
                CommentItemModel result = (CommentItemModel) invoke.result;
                MethodBeat.o(7148);
                return result;
            }
        }
        CommentItemModel model = this.model;
        MethodBeat.o(7148);
        return model;
    }
}
