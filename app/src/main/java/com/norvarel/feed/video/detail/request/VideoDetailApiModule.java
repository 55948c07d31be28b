/*
 * Describes the like request for a short video: the URL it goes to, how its JSON response becomes
 * a FeedLikeResponse, and that the response is handled in API format. The HttpAnnotation request
 * code tags this request. Each method first lets the static sMethodTrampoline supply its result,
 * and runs its own logic only when the trampoline is absent, does not handle the call, or passes
 * it through. MethodBeat.i and o, with matching numbers, wrap every exit.
 */
package com.norvarel.feed.video.detail.request;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.FeedLikeResponse;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 小视频点赞
 */
@HttpAnnotation(requestCode = 800003)
public class VideoDetailApiModule implements ApiRequestSpec {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getUrl() {
        MethodBeat.i(6712);
        MethodTrampoline sMethodTrampoline = VideoDetailApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2476, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6712);
                return patched;
            }
        }
        // The fixed path "/api/feed/like" is appended to whatever FeedConfig.getUserId() returns,
        // so that value supplies the whole part of the URL before the path.
        String url = FeedConfig.getUserId() + "/api/feed/like";
        MethodBeat.o(6712);
        return url;
    }

    @Override
    public Object getObj(String json) {
        MethodBeat.i(6713);
        MethodTrampoline sMethodTrampoline = VideoDetailApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2477, this, new Object[]{json}, Object.class);
            if (invoke.handled && !invoke.passThrough) {
                Object patched = invoke.result;
                MethodBeat.o(6713);
                return patched;
            }
        }
        // Parsing is delegated to JSONUtils.toObj with FeedLikeResponse as the target type. The
        // result comes back typed as Object, so callers must cast it.
        Object a = JSONUtils.toObj(json, FeedLikeResponse.class);
        MethodBeat.o(6713);
        return a;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6714);
        MethodTrampoline sMethodTrampoline = VideoDetailApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2478, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6714);
                return booleanValue;
            }
        }
        // Returning false, going by the method's name, reports that the response does follow the
        // API format.
        MethodBeat.o(6714);
        return false;
    }
}
