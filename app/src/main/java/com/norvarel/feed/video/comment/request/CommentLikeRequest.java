/*
 * Defines the comment-like API call. getUrl appends /api/comment/like to the FeedConfig host, and
 * getObj hands the response text to parseLikeResult, which maps it onto CommentLikeModel;
 * isResponseNotApiFormat answers false. Each method but getObj can be answered by the static
 * trampoline, whose value is used when it reports the call handled without fall-through. getObj
 * picks up that behavior through parseLikeResult.
 */
package com.norvarel.feed.video.comment.request;

import com.norvarel.feed.video.comment.model.CommentLikeModel;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800011)
public class CommentLikeRequest implements ApiRequestSpec {
    /**
     * Shared by all instances and copied to a local before use; while it is null, every method
     * runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String s) {
        MethodBeat.i(6084);
        CommentLikeModel o = parseLikeResult(s);
        MethodBeat.o(6084);
        return o;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(6081);
        MethodTrampoline sMethodTrampoline = CommentLikeRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1798, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough) {
                String s = (String) result.value;
                MethodBeat.o(6081);
                return s;
            }
        }
        // This is plain concatenation: the host is used as is, with no separator added or removed.
        String s = FeedConfig.getHost() + "/api/comment/like";
        MethodBeat.o(6081);
        return s;
    }

    public CommentLikeModel parseLikeResult(String jsonData) {
        MethodBeat.i(6082);
        MethodTrampoline sMethodTrampoline = CommentLikeRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1799, this, new Object[]{jsonData}, CommentLikeModel.class);
            if (result.handled && !result.fallThrough) {
                CommentLikeModel commentLikeModel = (CommentLikeModel) result.value;
                MethodBeat.o(6082);
                return commentLikeModel;
            }
        }

        // CommentLikeModel declares no fields, so the object returned here, and by getObj, holds
        // none of the response's values.
        CommentLikeModel commentLikeModel = JSONUtils.toObj(jsonData, CommentLikeModel.class);
        MethodBeat.o(6082);
        return commentLikeModel;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6083);
        MethodTrampoline sMethodTrampoline = CommentLikeRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1800, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) {
                boolean b = (boolean) result.value;
                MethodBeat.o(6083);
                return b;
            }
        }
        MethodBeat.o(6083);
        return false;
    }
}
