/*
 * Models the ad placement configuration that Gson reads. It holds the display settings for the
 * open-screen and video-ending slots, the banner slot types for videos and articles, and lists of
 * comment, hot-comment and hourly slot entries. Only the two display configs and ADEntity.position
 * have getters, and each getter checks its own class's static trampoline first; the other values
 * are public fields.
 */
package com.norvarel.qukan.ad;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.List;

public class ADModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = -7361186860312119161L;

    /**
     * This is the initial value of AdDisplayConfig.requestCountdown.
     */
    public static final int DEFAULT_REQUEST_COUNT_DOWN = 3;

    public static MethodTrampoline sMethodTrampoline;

    /**
     * The field is private and read only through getOpenScreen.
     */
    @SerializedName("openScreen")
    private AdDisplayConfig openScreen;

    @SerializedName("video_ending_ads_info")
    private AdDisplayConfig videoEndingAds;//视频播放完广告位控制

    @SerializedName("video_banner")
    public ADTypeEntity video_banner;

    @SerializedName("article_banner")
    public ADTypeEntity articleBanner;

    @SerializedName("comment_banner")
    public List<ADEntity> commentBanners;

    @SerializedName("hot_comment_banner")
    public List<ADEntity> hotCommentBanners;

    @SerializedName("hour_hot")
    public List<ADEntity> hourHots;

    public AdDisplayConfig getOpenScreen() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 15419, this, new Object[0], AdDisplayConfig.class);
            if (invoke.patched && !invoke.callOriginal) {
                return (AdDisplayConfig) invoke.result;
            }
        }
        return openScreen;
    }

    public AdDisplayConfig getVideoEndingAds() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 15420, this, new Object[0], AdDisplayConfig.class);
            if (invoke.patched && !invoke.callOriginal) {
                return (AdDisplayConfig) invoke.result;
            }
        }
        return videoEndingAds;
    }

    public static class AdDisplayConfig implements Serializable {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Gson builds this class through its no-argument constructor, so these initializers stay
         * in place for any key missing from the JSON.
         */
        @SerializedName("request_countdown")
        private int requestCountdown = DEFAULT_REQUEST_COUNT_DOWN;//显示出来后倒计时的时间

        @SerializedName("colddown")
        private int coldDown = 7200;//倒计时结束后，间隔多久再请求

        @SerializedName("skip_day")
        private int skipDay = 3;// 跳过展示时间

        @SerializedName("skip_enable")
        private int skipEnable = 1;// 启动跳过展示时间开关
    }

    /**
     * Unlike ADEntity, the position here is a list of slot indexes with no default applied.
     */
    public static class ADTypeEntity implements Serializable {
        @SerializedName("slotId")
        public String slotId;

        @SerializedName("count")
        public int count;

        @SerializedName("position")
        public List<Integer> position;
    }

    public static class ADEntity implements Serializable {
        public static MethodTrampoline sMethodTrampoline;

        private static final long serialVersionUID = 5675544201633540064L;

        @SerializedName("slotId")
        public String slotId;

        @SerializedName("count")
        public int count;

        @SerializedName("position")
        private int position;

        //未配置position时默认第一个位置
        public int getPosition() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 15421, this, new Object[0], Integer.TYPE);
                if (invoke.patched && !invoke.callOriginal) {
                    return ((Integer) invoke.result).intValue();
                }
            }
            // A missing or non-positive position becomes 1; for example, 0 or -2 gives 1, and 3
            // stays 3.
            return position <= 0 ? 1 : position;
        }
    }
}
