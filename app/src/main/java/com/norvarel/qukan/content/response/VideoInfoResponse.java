/*
 * Describes the video-info request. getUrl appends a fixed path to AppPrefKeys.baseUrl,
 * isResponseNotApiFormat reports false, and getObj parses the body into a VideoInfoModel through
 * JSONUtils. Each method asks the shared static trampoline first, and only a result that is
 * handled with callOriginal false replaces what the method would compute.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoInfoResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseVideoInfo(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20758, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // The path is appended as is, so baseUrl must carry the scheme and host without a trailing
        // slash to give a single slash.
        return AppPrefKeys.baseUrl + "/content/getVideoInfo";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20760, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public VideoInfoModel parseVideoInfo(String body) {
        if (this.sMethodTrampoline != null) {
            // The body is wrapped as the single trampoline argument, and the patch result is cast
            // to VideoInfoModel, so it must be that type or null.
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20759, this, new Object[]{body}, VideoInfoModel.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (VideoInfoModel) invoke.result;
            }
        }
        return JSONUtils.fromJson(body, VideoInfoModel.class);
    }
}
