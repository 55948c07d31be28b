/*
 * Defines the comment-list API call. getUrl appends /api/comment/list to the FeedConfig host,
 * getObj parses response text into a CommentListModel through parseCommentList, and
 * isResponseNotApiFormat answers false. Before its own body, each of those three consults the
 * static trampoline and returns its value when it reports the call handled without fall-through,
 * so getObj is covered through parseCommentList.
 */
package com.norvarel.feed.video.comment.request;

import com.norvarel.feed.video.comment.model.CommentListModel;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800001)
public class CommentListRequest implements ApiRequestSpec {
    /**
     * Being static, one trampoline applies to every instance; each method reads it into a local
     * once and runs its own body while it is null.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(final String s) {
        MethodBeat.i(6080);
        // Delegating here lets the trampoline check in parseCommentList also govern what getObj
        // returns.
        CommentListModel o = parseCommentList(s);
        MethodBeat.o(6080);
        return o;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(6077);
        MethodTrampoline sMethodTrampoline = CommentListRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1795, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough) {
                String s1 = (String) result.value;
                MethodBeat.o(6077);
                return s1;
            }
        }
        String s = FeedConfig.getHost() + "/api/comment/list";
        MethodBeat.o(6077);
        return s;
    }

    public CommentListModel parseCommentList(String jsonData) {
        MethodBeat.i(6078);
        MethodTrampoline sMethodTrampoline = CommentListRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1796, this, new Object[]{jsonData}, CommentListModel.class);
            if (result.handled && !result.fallThrough) {
                CommentListModel commentListModel = (CommentListModel) result.value;
                MethodBeat.o(6078);
                return commentListModel;
            }
        }

        // JSONUtils maps the response text directly onto CommentListModel.
        CommentListModel commentListModel = JSONUtils.toObj(jsonData, CommentListModel.class);
        MethodBeat.o(6078);
        return commentListModel;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6079);
        MethodTrampoline sMethodTrampoline = CommentListRequest.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1797, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) {
                boolean flag = (boolean) result.value;
                MethodBeat.o(6079);
                return flag;
            }
        }
        // Without a trampoline answer this is always false.
        MethodBeat.o(6079);
        return false;
    }
}
