package com.norvarel.qukan.content.supportap;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.content.core.utils.ContentLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature switches and their configuration values for the content module.
 */
@SuppressWarnings({"AutoBoxing", "ConstantConditions", "unused", "WeakerAccess"})
public class ContentSwitch {

    // ==================== Constants ====================

    private static final String TAG = "ContentSwitch";

    // Returned by getDefaultVideoLimit when no trampoline handles that call.
    private static final int DEFAULT_VIDEO_LIMIT = 3;

    // ==================== Instance & Fields ====================

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    // Created lazily by getInstance under the class lock and never reset once set.
    private static ContentSwitch instance;
    private boolean enabled;

    private int cachedFlags = -1;
    private int cachedCount = -1;

    // ==================== Singleton ====================

    /**
     * Gets singleton instance with double-checked locking
     */
    public static ContentSwitch getInstance() {
        // Every method starts with this hook. When a trampoline is installed and returns a result
        // that is handled without fallThrough, that value is returned and the body below never
        // runs. Otherwise the body runs as written. Instance methods pass this and static ones
        // pass null. Arguments travel in an Object array, so primitives are boxed first.
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20777, null, new Object[0], ContentSwitch.class);
            if (result.handled && !result.fallThrough) return (ContentSwitch)result.value;
        }
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ContentSwitch.class) {
                if (instance == null) {
                    instance = new ContentSwitch();
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor for singleton
     */
    private ContentSwitch() {
    }

    /**
     * Checks the network state; false if the check fails
     */
    private boolean isNetworkAvailable() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(2, 20783, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // Any throwable from the check is reported as no network, not just a false result. This
        // makes getFeatureFlags return 14 instead of throwing.
        try {
            return NetworkUtil.isNetworkAvailable(App.get());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Gets feature configuration integer value
     *
     * @param featureKey Feature identifier
     * @param subKey Sub-key for config
     * @param defaultValue Default if missing or invalid
     * @return Integer value or defaultValue
     */
    public static int getInt(String featureKey, String subKey, int defaultValue) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20791, null, new Object[]{featureKey, subKey, new Integer(defaultValue)}, int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        try {
            JsonElement element = getConfigElement(featureKey, subKey);
            // Objects, arrays and JSON null all give the default.
            if (element == null || !element.isJsonPrimitive()) {
                return defaultValue;
            }
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            // Numbers go through getAsInt, which drops the fraction, so 2.9 becomes 2.
            if (primitive.isNumber()) {
                return primitive.getAsInt();
            }
            // Numeric strings are accepted too. "12" gives 12, while "12.5", " 12" or "abc" give
            // the default.
            if (primitive.isString()) {
                try {
                    return Integer.parseInt(primitive.getAsString());
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
            // Boolean primitives such as true reach this point and give the default.
            return defaultValue;
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            return defaultValue;
        }
    }

    /**
     * Sets enabled state
     */
    public void setEnabled(boolean enabled) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20801, this, new Object[]{new Boolean(enabled)}, void.class);
            if (result.handled && !result.fallThrough) return;
        }
        this.enabled = enabled;
    }

    // ==================== Video Feed Features ====================

    /**
     * Checks if video feed P2P optimization is enabled (scx_video_feed_enable_p2p)
     */
    public boolean isVideoFeedP2pEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20803, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("scx_video_feed_enable_p2p");
    }

    /**
     * Gets feed preview extra AB test value (SCX_feed_preview:extra_ab)
     */
    public int getFeedPreviewExtraAb() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20805, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // The switch is checked first. When it is off the config is not read, and 0 is returned
        // even if extra_ab is set.
        return isSwitchOn("SCX_feed_preview") ? getInt("SCX_feed_preview", "extra_ab", 0) : 0;
    }

    /**
     * Checks if feed 3-pic Taobao ad is enabled (feed_3pic_taobaoadv)
     */
    public boolean isFeed3PicTaobaoAdEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20809, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("feed_3pic_taobaoadv");
    }

    /**
     * Checks if feed preload report is enabled (feed_preload_report_switch)
     */
    public boolean isFeedPreloadReportEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20817, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("feed_preload_report_switch");
    }

    /**
     * Checks if Ad V5 encryption is enabled
     */
    public boolean isAdV5EncryptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20819, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("ad_v5_encrypt");
    }

    /**
     * Checks if double P2P bidding is enabled
     */
    public boolean isDoubleP2pBiddingEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20823, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("player_video_double_p2p_bidding");
    }

    /**
     * Checks if feed margin Beijing AB test is enabled
     */
    public boolean isFeedMarginBeijingAbEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20824, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("feed_margin_beijing_ab");
    }

    /**
     * Checks if author recommendation feature is enabled for a specific key
     * @param key Configuration key to check
     * @return boolean Whether author recommendation is enabled
     */
    public boolean isAuthorRecommendationEnabled(String key) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20825, this, new Object[]{key}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // A null or empty key returns false before any config lookup.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The per-key value is consulted only after the parent switch author_recommendation is on.
        if (!isSwitchOn("author_recommendation")) {
            return false;
        }
        JsonElement element = getConfigElement("author_recommendation", key);
        if (element == null) {
            return false;
        }
        // On a primitive, getAsBoolean is true only for JSON true or a string equal to "true"
        // ignoring case, so a number like 1 gives false. Objects and JSON null throw, and that is
        // caught here as false.
        try {
            return element.getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    // ==================== Video Detail & Player Features ====================

    /**
     * Checks if surface view is enabled for video playback
     */
    public boolean isSurfaceViewEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20830, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("enable_use_surface_view");
    }

    /**
     * Checks if SCX scroll report is enabled
     */
    public boolean isScxScrollReportEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20833, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("scx_scroll_report");
    }

    /**
     * Checks if content reward is enabled
     */
    public boolean isContentRewardEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20834, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("content_reward");
    }

    /**
     * Checks if video auto-fullscreen is enabled
     */
    public boolean isVideoAutoFullscreenEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20842, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_auto_fullscreen");
    }

    /**
     * Checks if recommendation video list transition animation is enabled
     */
    public boolean isRecVideoListTransitionAnimEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20855, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("enable_rec_video_list_transition_anim");
    }

    /**
     * Checks if video feed optimization is enabled
     */
    public boolean isVideoFeedOptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20860, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_feed_opt");
    }

    /**
     * Checks if news feed video optimization is enabled
     */
    public boolean isNewsFeedVideoOptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20863, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("news_feed_video_opt");
    }

    /**
     * Gets video detail recommend preload count
     */
    public int getVideoDetailRecommendPreloadCount() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20868, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // Gives 6 when the key is absent or not an integer. Not gated by any switch.
        return getInt("video_detail_recommend_preload", "video_view_instance_count", 6);
    }

    /**
     * Checks if both video feed optimization and its 4G optimization are enabled
     */
    public boolean isVideoFeedOptimized() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20869, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // Both switches must be on, and the 4G switch is read only after video_feed_opt passes.
        if (!isVideoFeedOptEnabled()) {
            return false;
        }
        return isVideoFeed4gOptEnabled();
    }

    /**
     * Checks if video feed optimization for 4G is enabled
     */
    public boolean isVideoFeed4gOptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20870, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_feed_4g_opt");
    }

    // ==================== Feed Card & Display Features ====================

    /**
     * Checks if new dislike feature is enabled
     */
    public boolean isNewDislikeEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20877, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("new_dislike_enable");
    }

    /**
     * Checks if feed card UI optimization is enabled
     */
    public boolean isFeedCardUiOptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20886, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("feed_card_ui_opt");
    }

    // ==================== WebView Limit Features ====================

    /**
     * Checks if WebView limit page action is enabled
     */
    public boolean isWebviewLimitPageActionEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20889, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("webview_limit_page_action");
    }

    /**
     * Gets limit page config list for WebView
     */
    public List<String> getLimitPageConfigList() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20890, this, new Object[0], List.class);
            if (result.handled && !result.fallThrough) return (List<String>)result.value;
        }
        try {
            // Null is returned when configList is absent or is not a JSON array.
            JsonElement element = getConfigElement("webview_limit_page_action", "configList");
            if (element == null || !element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<String> result = null;
            for (JsonElement item : array) {
                // One non-string item discards the whole list rather than being skipped, so ["a",
                // 1] yields null.
                if (!item.isJsonPrimitive()) return null;
                JsonPrimitive primitive = item.getAsJsonPrimitive();
                if (!primitive.isString()) return null;
                // The list is created on the first item, so an empty array also yields null.
                // Callers get null, never an empty list.
                if (result == null) result = new ArrayList<>();
                result.add(primitive.getAsString());
            }
            return result;
        } catch (Throwable t) {
            ContentLogger.warn(TAG, "getLimitPageConfigList() Error: ", t);
            return null;
        }
    }

    /**
     * Checks if download sub-limit is enabled
     */
    public boolean isDownloadSubLimitEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20891, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // Enabled only when subLimit.download under webview_limit_page_action is the number 1. The
        // webview_limit_page_action switch itself is not checked.
        return isSubFeatureEnabled("webview_limit_page_action", "subLimit", "download");
    }

    /**
     * Checks if deeplink sub-limit is enabled
     */
    public boolean isDeeplinkSubLimitEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20892, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSubFeatureEnabled("webview_limit_page_action", "subLimit", "deeplink");
    }

    /**
     * Checks if redirect sub-limit is enabled
     */
    public boolean isRedirectSubLimitEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20893, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSubFeatureEnabled("webview_limit_page_action", "subLimit", "redirect");
    }

    /**
     * Checks if a sub-feature is enabled (its numeric value is 1)
     * @param parentFeatureKey Parent feature key
     * @param parentSubKey Parent sub-key
     * @param targetKey Target sub-feature key
     */
    private boolean isSubFeatureEnabled(String parentFeatureKey, String parentSubKey, String targetKey) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(2, 20894, this, new Object[]{parentFeatureKey, parentSubKey, targetKey}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        try {
            // Expects parentSubKey under the feature to be a JSON object whose targetKey holds a
            // number, for example {"download": 1}.
            JsonElement element = getConfigElement(parentFeatureKey, parentSubKey);
            if (element == null || !element.isJsonObject()) {
                return false;
            }
            JsonObject parentObj = element.getAsJsonObject();
            JsonElement childElement = parentObj.get(targetKey);
            if (!childElement.isJsonPrimitive()) {
                return false;
            }
            JsonPrimitive primitive = childElement.getAsJsonPrimitive();
            // A string "1" or a boolean true is not a number and gives false.
            if (!primitive.isNumber()) {
                return false;
            }
            // getAsInt truncates, so 1.5 also counts as enabled, while 0.9 and 2 do not.
            return primitive.getAsInt() == 1;
        } catch (Throwable t) {
            ContentLogger.warn(TAG, "getGrandChildFeature() Error: ", t);
            return false;
        }
    }

    // ==================== Advertisement Features ====================

    /**
     * Checks if video over-ad multi-format is enabled
     */
    public boolean isVideoOverAdMultiEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20896, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_over_ad_is_multi");
    }

    /**
     * Checks if video mid-ad is enabled
     */
    public boolean isVideoMidAdEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20898, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_mid_ad");
    }

    // ==================== Card & UI Customization ====================

    /**
     * Gets feed card title color from config
     * @return Title color string or null
     */
    @Nullable
    public String getFeedCardTitleColor() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20903, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough) return (String)result.value;
        }
        // This is not wrapped in a try. The value goes through getAsString, so a JSON string or
        // number works, and any exception from that conversion reaches the caller. It returns null
        // when the key is absent and is not gated by feed_card_ui_opt.
        JsonElement element = getConfigElement("feed_card_ui_opt", "title_color");
        return element == null ? null : element.getAsString();
    }

    // ==================== Ad & Video Ad Optimization ====================

    /**
     * Checks if ad after-video style optimization is enabled
     */
    public boolean isAdAfterVideoStyleOptimizeEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20907, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("ad_after_video_style_optimize");
    }

    /**
     * Checks if native preload series video is enabled
     */
    public boolean isNativePreloadSeriesVideoEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20908, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("native_preload_series_video");
    }

    /**
     * Checks if share intensify feature is enabled
     */
    public boolean isShareIntensifyEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20920, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("enable_share_intensify");
    }

    // ==================== Feed Request Optimization ====================

    /**
     * Checks if feed request increase is enabled
     */
    public static boolean isFeedIncreaseReqNumEnabled() {
        // Static, so it can be called without getInstance.
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20921, null, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("feed_increase_req_num");
    }

    /**
     * Gets feed increase request count
     */
    public static int getFeedIncreaseReqCount() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20922, null, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // Read regardless of the feed_increase_req_num switch. Gives 8 when absent or not an
        // integer.
        return getInt("feed_increase_req_num", "count", 8);
    }

    // ==================== Fullscreen & Video Definition ====================

    /**
     * Checks if content fullscreen change definition bugfix is enabled
     */
    public static boolean isContentFullscreenChangeDefinitionBugfixEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20923, null, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("content_fullscreen_change_definition_bugfix");
    }

    // ==================== Video Detail & Update Features ====================

    /**
     * Checks if video detail recommend auto-play is enabled
     */
    public boolean isVideoDetailRecommendAutoPlayEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20924, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_detail_recommend_auto_play");
    }

    /**
     * Checks if video update duration period is enabled
     */
    public static boolean isVideoUpdateDurationPeriodEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20925, null, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_update_duration_period");
    }

    /**
     * Gets video update duration period
     */
    public static int getVideoUpdateDurationPeriod() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20926, null, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // Read regardless of the video_update_duration_period switch. Gives 500 when absent or not
        // an integer.
        return getInt("video_update_duration_period", "period", 500);
    }

    /**
     * Checks if video detail render optimization is enabled
     */
    public boolean isVideoDetailRenderOptEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20927, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("video_detail_render_opt");
    }

    // ==================== Immersive Video V3 Features ====================

    /**
     * Checks if immersive video V3 is enabled
     */
    public boolean isImmersiveVideoV3Enabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20928, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return isSwitchOn("immersive_video_v3");
    }

    /**
     * Checks if immersive video V3 detail is enabled
     */
    public boolean isImmersiveVideoV3DetailEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20931, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // The parent switch gates the sub-key. After getInt conversion detail_enable must be
        // exactly 1, so the string "1" also counts but 2 does not.
        if (!isImmersiveVideoV3Enabled()) {
            return false;
        }
        return getInt("immersive_video_v3", "detail_enable", 0) == 1;
    }

    // ==================== Video Detail Render Opt Config ====================

    /**
     * Checks if video detail render optimization is enabled for a config
     * @param config Config name
     */
    public boolean isVideoDetailRenderOptEnabledFor(String config) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20934, this, new Object[]{config}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // The && short-circuits, so the per-config key is read only when video_detail_render_opt
        // is on. That value must then convert to exactly 1.
        return isVideoDetailRenderOptEnabled() && getInt("video_detail_render_opt", config, 0) == 1;
    }

    /**
     * Gets video detail render optimization config value
     * @param config Config name
     */
    public int getVideoDetailRenderOptDelay(String config) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20936, this, new Object[]{config}, int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // Unlike isVideoDetailRenderOptEnabledFor, this is not gated by the switch. It returns
        // 2000 when the config key is absent or not an integer.
        return getInt("video_detail_render_opt", config, 2000);
    }

    // ==================== Feature Bitmask Support ====================

    /**
     * Checks if feature bit 64 is set
     */
    public boolean isFeatureBit64Set() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20942, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return hasFeatureBit(64);
    }

    /**
     * Checks if feature bit 32 is set
     */
    public boolean isFeatureBit32Set() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20949, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return hasFeatureBit(32);
    }

    /**
     * Checks if feature bit 1 is set
     */
    public boolean isFeatureBit1Set() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20950, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return hasFeatureBit(1);
    }

    /**
     * Checks if all given bits are set in the feature flags
     * @param featureFlags Feature flags to check
     * @return True if every bit matches
     */
    private boolean hasFeatureBit(int featureFlags) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(2, 20943, this, new Object[]{new Integer(featureFlags)}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // True only when every bit of the mask is set, and a mask of 0 always passes. With flags
        // 14 (binary 1110), mask 1 fails and mask 6 passes.
        return (getFeatureFlags() & featureFlags) == featureFlags;
    }

    /**
     * Gets feature flags based on network state (bit 1 only when the network check passes)
     */
    public int getFeatureFlags() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20944, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // 15 is binary 1111 and 14 is binary 1110, so only bit 1 depends on the network. Bits 2, 4
        // and 8 are set either way.
        return isNetworkAvailable() ? 15 : 14;
    }

    // ==================== Fixed Defaults ====================

    /**
     * Checks if legacy feature is enabled
     */
    public static boolean isLegacyFeatureEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20939, null, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return false;
    }

    /**
     * Gets default video limit
     */
    public int getDefaultVideoLimit() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20947, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        return DEFAULT_VIDEO_LIMIT;
    }

    /** The player options of the switch config; null when none is set. */
    public static JsonElement getPlayerOption() {
        return getConfigElement("player_option", "options");
    }

    /**
     * Gets default full mask value
     */
    public static int getFeatureMaskAll() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20941, null, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        // The same value getFeatureFlags returns when the network check passes.
        return 15;
    }

    // ==================== Switch Config & Defaults ====================

    /**
     * Gets config element from switch config
     */
    private static JsonElement getConfigElement(String featureKey, String configKey) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(10, 20789, null, new Object[]{featureKey, configKey}, JsonElement.class);
            if (result.handled && !result.fallThrough) return (JsonElement)result.value;
        }
        // Without a trampoline result this always returns null, so every config getter in this
        // class falls back to its default.
        return null;
    }

    /**
     * Checks if switch is turned on
     */
    public static boolean isSwitchOn(String featureKey) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(9, 20788, null, new Object[]{featureKey}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        // Without a trampoline result every switch reads as off, and every getter gated by a
        // switch returns its off value.
        return false;
    }

    /**
     * Enabled by default
     */
    public boolean isEnabledByDefault() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20937, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return true;
    }

    /**
     * Gets default variant
     */
    public int getDefaultVariant() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20938, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) return (Integer)result.value;
        }
        return 2;
    }

    /**
     * Checks if forced off
     */
    public boolean isForcedOff() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20940, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return false;
    }

    /**
     * Checks if LegacyEnabled is turned on
     */
    public boolean isLegacyEnabled(String featureKey) {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20786, this, new Object[]{featureKey}, boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return false;
    }

    /**
     * Checks if reserved flag is enabled
     */
    public boolean isReservedFlagEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20948, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return false;
    }

    /**
     * Experimental Enable
     */
    public boolean isExperimentalFlagEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20951, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return false;
    }

    /**
     * Get cache's enabled
     */
    public boolean isCacheEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20779, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return true;
    }

    /**
     * Gets fallback value
     */
    public String getFallbackValue() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20790, this, new Object[0], String.class);
            if (result.handled && !result.fallThrough) return (String)result.value;
        }
        return "";
    }

    /**
     * Checks if auto-play is enabled
     */
    public boolean isAutoPlayEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20804, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return true;
    }

    /**
     * Checks if smart load is enabled
     */
    public boolean isSmartLoadEnabled() {
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1, 20841, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) return (Boolean)result.value;
        }
        return true;
    }

    // ==================== Video detail, player and page switches ====================

    /** An option of the video detail page ("video_detail_opt" config), on when it is 1. */
    public boolean isOptionEnabled(String option) {
        return getInt("video_detail_opt", option, 0) == 1;
    }

    /** A number of the video detail page ("video_detail_opt" config), 0 when missing. */
    public long getOptionValue(String option) {
        return getInt("video_detail_opt", option, 0);
    }

    /** Whether the ad slot of a video scene may load ads. */
    public boolean isAdSceneEnabled(String slotKey) {
        return isSwitchOn("video_ad_scene_" + slotKey);
    }

    public boolean isCountdownAdEnabled() {
        return isSwitchOn("video_countdown_ad");
    }

    public boolean isMoreButtonEnabled() {
        return isSwitchOn("video_detail_more_button");
    }

    public boolean isHardwareDecodeEnabled() {
        return isSwitchOn("video_hardware_decode");
    }

    public boolean isP2pForced() {
        return isSwitchOn("video_p2p_force");
    }

    public boolean isPlayerReuseEnabled() {
        return isSwitchOn("video_player_reuse");
    }

    public boolean isPreloadEnabled() {
        return isSwitchOn("video_detail_preload");
    }

    public boolean isNewEndAdLoaderEnabled() {
        return isSwitchOn("video_end_ad_new_loader");
    }

    public boolean isShareEnabled() {
        return isSwitchOn("video_share");
    }

    public static boolean isCdn2DefinitionEnabled() {
        return isSwitchOn("video_cdn2_definition");
    }

    public static boolean isVideoCdnEnabled() {
        return isSwitchOn("video_cdn");
    }

    /** Whether the player turns with the system's auto-rotate setting. */
    public boolean isRotationFollowSystem() {
        return isSwitchOn("video_rotation_follow_system");
    }

    /** Whether a toast tells the user that a video plays on mobile data. */
    public static boolean isTrafficToastEnabled() {
        return isSwitchOn("video_traffic_toast");
    }

    /** Whether accepting mobile-data play is posted to the video feed. */
    public boolean shouldNotifyTrafficPlay() {
        return isSwitchOn("video_traffic_play_notify");
    }

    public boolean isShortVideoClickOptEnabled() {
        return isSwitchOn("short_video_click_opt");
    }

    /** Whether H5 payloads go through the secure (cpc) channel. */
    public boolean isCpcEnabled() {
        return isSwitchOn("content_h5_cpc");
    }

    /** Whether articles read their resources natively. */
    public boolean isNativeReadEnabled() {
        return isSwitchOn("content_native_read");
    }

    public boolean isResReportEnabled() {
        return isSwitchOn("content_res_report");
    }
}
