/*
 * Describes the request for a collection's video list. The address is AppPrefKeys.baseUrl plus a
 * fixed path, isResponseNotApiFormat reports false, and getObj parses the body into a
 * VideoFailarmyModel through JSONUtils. Every method offers its call to the shared static
 * trampoline before running, and a handled result with callOriginal false is returned instead.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.content.videodetail.failarmy.VideoFailarmyModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoListResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseVideoList(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20761, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // This request shares the base with the view and video-info requests, so changing
        // AppPrefKeys.baseUrl moves all three together.
        return AppPrefKeys.baseUrl + "/content/collection/videoList";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20763, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public VideoFailarmyModel parseVideoList(String body) {
        if (this.sMethodTrampoline != null) {
            // VideoFailarmyModel.class is passed as the expected type, and a patch result of
            // another type fails at the cast below.
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20762, this, new Object[]{body}, VideoFailarmyModel.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (VideoFailarmyModel) invoke.result;
            }
        }
        // Malformed or empty bodies are left to JSONUtils.fromJson, because no check happens
        // before it.
        return JSONUtils.fromJson(body, VideoFailarmyModel.class);
    }
}
