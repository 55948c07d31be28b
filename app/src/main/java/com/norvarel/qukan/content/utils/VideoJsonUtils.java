/*
 * Wraps a VideoModel into a JSON object that holds its serialized fields, its h265 flag, a fixed
 * content type and a quality format derived from its default format. The static trampoline may
 * supply the object instead.
 */
package com.norvarel.qukan.content.utils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONObject;

public class VideoJsonUtils {

    public static MethodTrampoline sMethodTrampoline;

    public static JSONObject buildVideoJson(VideoModel videoModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21094, null, new Object[]{videoModel}, JSONObject.class);
            if (result.intercepted && !result.passThrough) {
                return (JSONObject) result.value;
            }
        }
        JSONObject jsonObject = new JSONObject();

        // An exception at any put skips the remaining ones and is only logged, so callers may get
        // a partly filled object; the body never returns null.
        try {
            // The model is serialized to a string by JSONUtils and reparsed, so video_info holds a
            // nested object rather than a string.
            jsonObject.put("video_info", new JSONObject(JSONUtils.toJson(videoModel)));
            jsonObject.put("h265_switch", videoModel.h265_switch);
            jsonObject.put("content_type", 3);
            jsonObject.put("user_format", VideoCdn2Util.qualityFormat(videoModel.defaultFormat));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
