/*
 * Builds the query-string URL for a video detail page and offers two helpers: one maps a stored
 * font-size level to a name, the other maps a video source type to a numeric code.
 * buildVideoDetailUrl takes the item's base URL and appends parameters from preferences, location,
 * device and app info, the item itself and the caller's flags, then appends the user id after "#".
 * Each of the three static methods first asks the shared sMethodTrampoline. When that hook reports
 * support without pass-through, its result is returned and the method body is skipped.
 */
package com.norvarel.qukan.content.videodetail.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.newsdetail.recommend.RecommendPanelController;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.util.Locale;

/**
 * 视频详情页 URL 构建工具
 */
public final class VideoDetailUrlBuilder {
    /**
     * Shared hook for all three methods; while it is null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 构建视频详情页 URL
     */
    public static String buildVideoDetailUrl(NewsItemModel newsItemModel, String categoryId, boolean isFollow, boolean isLike, int isAuto, String cpuTrackId, RecommendPanelController recommendPanelController) {
        MethodTrampoline sMethodTrampoline = VideoDetailUrlBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed so they fit the Object array, kept in the same order
            // as the parameters.
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 21414, null, new Object[]{newsItemModel, categoryId, new Boolean(isFollow), new Boolean(isLike), new Integer(isAuto), cpuTrackId, recommendPanelController}, String.class);
            if (invoke.isSupport && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }

        ContextWrapper appContext = AppHelper.getAppContext();
        // Returns an empty string, never null, when there is no app context or no item.
        if (appContext == null || newsItemModel == null) {
            return "";
        }
        // Stored defaults apply when a key is unset: the wemedia switch is on, font level 1 maps
        // to "normal", and coin tips are 1.
        boolean wemediaSwitchResult = (Boolean) PreferenceUtil.getValue(appContext, "key_wemedia_jump_switch", Boolean.valueOf(true));
        int newsTextSize = (Integer) PreferenceUtil.getValue(appContext, "field_home_page_font_size", Integer.valueOf(1));
        int newsCoinShow = (Integer) PreferenceUtil.getValue(appContext, "field_news_coin_show", Integer.valueOf(1));

        String fontSize = toFontSizeName(newsTextSize);
        String url = newsItemModel.getUrl();

        // A "?" is added only if the URL has none, so the "&"-prefixed parameters always follow;
        // for example "a/b" becomes "a/b?&v=...".
        if (!TextUtils.isEmpty(url) && !url.contains("?")) {
            url = url + "?";
        }

        double[] location = LocationUtils.getLatLng(appContext);
        // Index 0 of the location array is written as lat and index 1 as lon; newsCoinShow and fp
        // go through %d, so both must stay integer values.
        url = url + String.format(Locale.getDefault(), "&v=%s&lat=%s&lon=%s&network=%s&dc=%s&dtu=%s&showCoinTips=%d&uuid=%s&vn=%s&_fp_=%d", UserInfoUtils.getDefaultIndex(), location[0], location[1], NetworkUtil.getNetworkName((Context) AppHelper.getAppContext()), DeviceUtils.getDeviceId(AppHelper.getAppContext()), AppUtils.getChannel(appContext), newsCoinShow, DeviceUtils.getUuid(AppHelper.getAppContext()), AppUtils.getVersionName(), newsItemModel.fp);

        url += "&like=" + (isLike ? 1 : 0);
        // zmtgz reflects the item's own follow state, not the isFollow parameter, and is added
        // only for wemedia items while the switch is on.
        if (wemediaSwitchResult && newsItemModel != null && newsItemModel.isWemedia()) {
            url += "&zmtgz=" + (newsItemModel.isFollow() ? 1 : 0);
        }
        if (!TextUtils.isEmpty(fontSize)) {
            url += "&fontSize=" + fontSize;
        }
        //增加分类id
        if (!TextUtils.isEmpty(categoryId)) {
            url += "&cid=" + categoryId;
        }

        url += "&hideplayer=1";
        url += "&nocomment=1";
        url += "&dislikeEnable=" + newsItemModel.getUnlikeEnable();
        url += "&cover_show_type=" + newsItemModel.getCoverShowType();
        url += "&author_info=" + newsItemModel.authorInfo;
        url += "&is_auto=" + isAuto;
        url += "&share_type=" + newsItemModel.shareType;

        // The isFollow parameter affects only this newStyle flag.
        if (isFollow) {
            url += "&newStyle=1";
        }

        if (!TextUtils.isEmpty(cpuTrackId)) {
            url += "&trackId=" + cpuTrackId;
        }

        if (!TextUtils.isEmpty(newsItemModel.getMemberId())) {
            url += "&member_id=" + newsItemModel.getMemberId();
        }

        // canUseHotNative sees the URL as built so far, so is_common_feed, rec_native,
        // collection_id, episode_id and the user-id fragment are absent from what it checks;
        // recommendPanelController is dereferenced and must not be null.
        int isNative = recommendPanelController.canUseHotNative(newsItemModel, url, "video") ? 1 : 0;

        url += "&is_common_feed=1";
        url += "&rec_native=" + isNative;

        // Only a positive collection id is added; zero or negative leaves it out.
        if (newsItemModel.getCollectionId() > 0) {
            url += "&collection_id=" + newsItemModel.getCollectionId();
        }

        if (!TextUtils.isEmpty(newsItemModel.episodeId)) {
            url += "&episode_id=" + newsItemModel.episodeId;
        }

        // The user id goes after "#" as the last step, so every query parameter stays before the
        // fragment.
        if (!TextUtils.isEmpty(UserInfoUtils.getUserId(appContext))) {
            url = url + "#" + UserInfoUtils.getUserId(appContext);
        }
        return url;
    }

    /**
     * 字体大小名称转换
     */
    public static String toFontSizeName(int fontSize) {
        MethodTrampoline sMethodTrampoline = VideoDetailUrlBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 21415, null, new Object[]{new Integer(fontSize)}, String.class);
            if (invoke.isSupport && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        // Levels of 1 or below (including 0 and negatives) map to "normal", 3 and above to
        // "large", and only 2 to "middle"; the stored default of 1 gives "normal".
        if (fontSize <= 1) {
            return "normal";
        } else if (fontSize >= 3) {
            return "large";
        } else {
            return "middle";
        }
    }

    /**
     * 获取视频类型编码
     * -1 未知
     */
    public static int getVideoTypeCode(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = VideoDetailUrlBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 21416, null, new Object[]{model}, int.class);
            if (invoke.isSupport && !invoke.passThrough) {
                return (Integer) invoke.result;
            }
        }
        // model is dereferenced without a null check, so callers must pass a non-null item.
        String videoType = model.getVideoSourceType();
        String vid = model.getVideoVid();

        // The source type and the vid must both be non-empty; otherwise the result is -1.
        if (TextUtils.isEmpty(videoType) || TextUtils.isEmpty(vid)) {
            return -1;
        }

        int typeCode;
        // String switch matching is case-sensitive, so "MP4" falls to the default branch and gives
        // -1 while "mp4" gives 3.
        switch (videoType) {
            case "qtg":
                typeCode = 1;
                break;
            case "quduopai":
                typeCode = 2;
                break;
            case "mp4":
                typeCode = 3;
                break;
            default:
                typeCode = -1;
                break;
        }
        return typeCode;
    }
}
