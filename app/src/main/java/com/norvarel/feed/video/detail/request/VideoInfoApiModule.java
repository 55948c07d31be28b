/*
 * Describes the request that loads the short-video feed list: its URL, how its JSON body becomes a
 * FeedListResponse, and that the response is handled in API format. The HttpAnnotation request
 * code tags this request. Each method first lets the static sMethodTrampoline supply its result,
 * and runs its own logic only when the trampoline is absent, does not handle the call, or passes
 * it through. MethodBeat.i and o, with matching numbers, wrap every exit.
 */
package com.norvarel.feed.video.detail.request;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800002)
public class VideoInfoApiModule implements ApiRequestSpec {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getUrl() {
        MethodBeat.i(6709);
        MethodTrampoline sMethodTrampoline = VideoInfoApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2473, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6709);
                return patched;
            }
        }
        // The fixed path "/api/feed/list" is appended to whatever FeedConfig.getUserId() returns,
        // so that value supplies everything before the path.
        String url = FeedConfig.getUserId() + "/api/feed/list";
        MethodBeat.o(6709);
        return url;
    }

    @Override
    public Object getObj(String json) {
        MethodBeat.i(6710);
        MethodTrampoline sMethodTrampoline = VideoInfoApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2474, this, new Object[]{json}, Object.class);
            if (invoke.handled && !invoke.passThrough) {
                Object patched = invoke.result;
                MethodBeat.o(6710);
                return patched;
            }
        }
        // Parsed into FeedListResponse, whose getters expose the request id, total, page and
        // items; callers receive a plain Object and must cast it.
        Object a = JSONUtils.toObj(json, FeedListResponse.class);
        MethodBeat.o(6710);
        return a;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(6711);
        MethodTrampoline sMethodTrampoline = VideoInfoApiModule.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2475, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6711);
                return booleanValue;
            }
        }
        // False here means, going by the method's name, that the response is treated as following
        // the API format.
        MethodBeat.o(6711);
        return false;
    }
}
