/*
 * Holds a status, four display texts and a numeric flag for a reading-reward feature, and builds
 * an instance from a JSON string. fromJSON first offers the call to the static sMethodTrampoline
 * hook. When the hook reports the call handled and not skipped, its result is returned unchanged;
 * otherwise the method parses the string itself with org.json.
 */
package com.norvarel.qukan.content.increase;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 阅读金币数据模型
 */
public class IncreaseReadModel implements Serializable {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("status")
    public int status;
    // 视频描述文案
    @SerializedName("video_desc")
    public String video_desc;
    // 未开启视频描述文案
    @SerializedName("unvideo_desc")
    public String unvideo_desc;
    // 定时器开启前描述文案
    @SerializedName("before_timer_desc")
    public String before_timer_desc;
    // 定时器结束描述文案
    @SerializedName("end_timer_desc")
    public String end_timer_desc;
    @SerializedName("newNoviceHand")
    public int newNoviceHand;

    public static IncreaseReadModel fromJSON(String json) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 19383, null, new Object[]{json}, IncreaseReadModel.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (IncreaseReadModel) trampolineResult.result;
            }
        }
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Missing keys do not fail: optInt gives 0 and optString gives an empty string. Only
        // malformed JSON reaches the catch, and the method then returns null.
        try {
            JSONObject object = new JSONObject(json);
            IncreaseReadModel model = new IncreaseReadModel();
            model.status = object.optInt("status");
            model.video_desc = object.optString("video_desc");
            model.unvideo_desc = object.optString("unvideo_desc");
            model.before_timer_desc = object.optString("before_timer_desc");
            model.end_timer_desc = object.optString("end_timer_desc");
            model.newNoviceHand = object.optInt("newNoviceHand");
            return model;
        } catch (Exception e) {
        }
        return null;
    }
}
