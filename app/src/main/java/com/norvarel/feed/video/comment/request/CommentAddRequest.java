/*
 * Defines the comment-add API call for the ApiRequestSpec contract. getUrl appends
 * /api/comment/add to the FeedConfig host, getObj turns response text into a CommentItemModel via
 * parseCommentItem, and isResponseNotApiFormat answers false. The other three methods first offer
 * the call to the static trampoline and use its value when it reports the call handled without
 * fall-through. getObj has no check of its own but goes through the one in parseCommentItem.
 */
package com.norvarel.feed.video.comment.request;

import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800010)
public class CommentAddRequest implements ApiRequestSpec {
    /**
     * Each call reads this into a local once, and while it is null every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String s) {
        MethodBeat.i(6088);
        CommentItemModel o = parseCommentItem(s);
        MethodBeat.o(6088);
        return o;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(6085);
        MethodTrampoline sMethodTrampoline = CommentAddRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1801, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough) {
                String s = (String) result.value;
                MethodBeat.o(6085);
                return s;
            }
        }
        // The host is joined directly, so a host ending in a slash yields a double slash before
        // api.
        String s = FeedConfig.getHost() + "/api/comment/add";
        MethodBeat.o(6085);
        return s;
    }

    public CommentItemModel parseCommentItem(String jsonData) {
        MethodBeat.i(6086);
        MethodTrampoline sMethodTrampoline = CommentAddRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1802, this, new Object[]{jsonData}, CommentItemModel.class);
            if (result.handled && !result.fallThrough) {
                CommentItemModel commentItemModel = (CommentItemModel) result.value;
                MethodBeat.o(6086);
                return commentItemModel;
            }
        }

        // The raw response text is mapped straight onto CommentItemModel, and getObj returns this
        // same object.
        CommentItemModel commentItemModel = JSONUtils.toObj(jsonData, CommentItemModel.class);
        MethodBeat.o(6086);
        return commentItemModel;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6087);
        MethodTrampoline sMethodTrampoline = CommentAddRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1803, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) {
                boolean b = (boolean) result.value;
                MethodBeat.o(6087);
                return b;
            }
        }
        MethodBeat.o(6087);
        // Unless the trampoline answers first, this is always false.
        return false;
    }
}
