/*
 * Sends two content-view requests for a news item as its video plays: a view request at the first
 * frame and a read request once the watched share of the video passes the threshold of a matched
 * length rule. At the first frame, matchRule loads rules from a cached, preference-stored JSON
 * config, picks the list for the item's video source type, sorts it by minimum length and keeps
 * the first rule whose range contains the duration; updatePlayDuration then checks that rule.
 * viewReported and readReported hold each request to one send until onPerformDestroy clears them
 * for the next playback.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoRuleConfigModel;
import com.norvarel.qukan.content.response.ContentViewResponse;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoReadReward extends CorePlayerListener {
    /**
     * Consulted first in every method; an interception without proceed makes the method return
     * early, with the supplied result for the value-returning ones.
     */
    public static MethodTrampoline sMethodTrampoline;

    private Context context;
    private String channel;
    private NewsItemModel newsItem;
    private MediaControl player;
    private boolean autoPlay;

    /**
     * Cached rule config holding one list per source type.
     */
    private VideoRuleConfigModel ruleConfig;
    /**
     * Set by matchRule at the first frame; while null, no read request is sent.
     */
    private VideoRuleConfigModel.ItemEntity matchedRule = null;

    private boolean viewReported;
    private boolean readReported;

    public VideoReadReward(MediaControl wrapper, Context mContext, String channel, NewsItemModel newsItem, boolean autoPlay) {
        this.player = wrapper;
        this.context = mContext;
        this.channel = channel;
        this.newsItem = newsItem;
        this.autoPlay = autoPlay;
    }

    @Override
    public void updatePlayDuration(long progress, long total) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19183, this,
                    new Object[]{progress, total}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Fires when watch time divided by total exceeds playTime, e.g. 45000 of 60000 gives 0.75,
        // passing a playTime of 0.7. readReported stops repeats, but it stays false when
        // reportRead returns early for a null context, so the check repeats on later updates.
        if (!readReported && matchedRule != null) {
            if (((float) player.getWatchTime() / total) > matchedRule.playTime) {
                reportRead(newsItem, autoPlay);
            }
        }
    }

    @Override
    public void onFirstFrameStart(long time) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19184, this, new Object[]{time}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Matching runs on every first frame, so a changed duration selects a new rule; the view
        // request is still sent only once.
        matchRule();
        if (!viewReported)
            reportView();
    }

    @Override
    public void onPerformDestroy(boolean showRelationCard) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19185, this, new Object[]{showRelationCard},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Clearing both flags lets this instance report again for the next playback; matchedRule
        // is kept until the next first frame.
        viewReported = false;
        readReported = false;
    }


    private void reportView() {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19186, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // key, pv_id and cid come from the item URL's query parameters and stay empty strings when
        // absent.
        String url = newsItem.getUrl();
        List<NameValueUtils.NameValuePair> params = FeedUrlUtils.parseParams(url);

        String pvId = "";
        String key = "";
        String cid = "";
        for (int i = 0; i < params.size(); i++) {
            NameValueUtils.NameValuePair pair = params.get(i);
            String name = pair.getName();
            if ("key".equals(name)) {
                key = pair.getValue();
            } else if ("pv_id".equals(name)) {
                pvId = pair.getValue();
            } else if ("cid".equals(name)) {
                cid = pair.getValue();
            }
        }

        String exposeSource = newsItem.isRecommend ? "relation_recommend" : "normal_recommend";

        NameValueUtils nameValue =
                NameValueUtils.getInstance().add("pv_id", pvId).add("key", key)
                        .add("cid", cid).addInt("is_auto", autoPlay ? 1 : 0).add("expose_source", exposeSource)
                        .addInt("show_view", 1);

        // Token and trackId are added only when non-empty.
        String token = ServiceLocator.getAccountService().getDataSource(App.get()).getToken();
        if (!TextUtils.isEmpty(token))
            nameValue.add("token", token);
        if (!TextUtils.isEmpty(newsItem.trackId))
            nameValue.add("trackId", newsItem.trackId);


        HashMap<String, String> headers = new HashMap<>(1);
        // With no context nothing is sent and viewReported stays false, so the next first frame
        // tries again.
        if (context == null) return;

        headers.put("REFERER", buildRefererUrl(url, cid));
        Logger.log("jdoe","invokeView-->"+newsItem.title);
        HttpRequest2 request = HttpRequest2.Builder.fromResponse(new ContentViewResponse())
                .addHeaders(headers)
                .addParams(nameValue.getPairs())
                .build();

        HttpHelper.requestAsync(context, request);

        // Set after the request is queued, without waiting for its response.
        viewReported = true;
    }

    /**
     * Builds the same parameters and REFERER header as reportView, taking is_auto from the
     * argument; readReported is set only after the request is queued.
     */
    private void reportRead(NewsItemModel newsItem, boolean isAutoPlay) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19187, this, new Object[]{newsItem, isAutoPlay},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        String url = newsItem.getUrl();
        List<NameValueUtils.NameValuePair> params = FeedUrlUtils.parseParams(url);

        String pvId = "";
        String key = "";
        String cid = "";
        for (int i = 0; i < params.size(); i++) {
            NameValueUtils.NameValuePair pair = params.get(i);
            String name = pair.getName();
            if ("key".equals(name)) {
                key = pair.getValue();
            } else if ("pv_id".equals(name)) {
                pvId = pair.getValue();
            } else if ("cid".equals(name)) {
                cid = pair.getValue();
            }
        }

        String exposeSource = newsItem.isRecommend ? "relation_recommend" : "normal_recommend";

        NameValueUtils nameValue =
                NameValueUtils.getInstance().add("pv_id", pvId).add("key", key)
                        .add("cid", cid).addInt("is_auto", isAutoPlay ? 1 : 0).add("expose_source", exposeSource)
                        .addInt("show_view", 1);

        String token = ServiceLocator.getAccountService().getDataSource(App.get()).getToken();
        if (!TextUtils.isEmpty(token))
            nameValue.add("token", token);
        if (!TextUtils.isEmpty(newsItem.trackId))
            nameValue.add("trackId", newsItem.trackId);

        HashMap<String, String> headers = new HashMap<>(1);
        if (context == null) return;

        headers.put("REFERER", buildRefererUrl(url, cid));

        Logger.log("jdoe","invokeRead-->"+newsItem.title);
        HttpRequest2 request = HttpRequest2.Builder.fromResponse(new ContentViewResponse())
                .addHeaders(headers)
                .addParams(nameValue.getPairs())
                .build();

        HttpHelper.requestAsync(context, request);

        readReported = true;
    }

    /**
     * Appends location, network, device, channel, uuid and version to the item URL joined with
     * '&', which continues an existing query string; _fp_ is fixed at 1.
     */
    private String buildRefererUrl(String url, String cid) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19188, this, new Object[]{url, cid}, String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // Latitude and longitude are the first two entries of the returned array; %s prints them
        // with Double.toString, so the locale does not change their format.
        double[] latlon = LocationUtils.getLocation(context);
        return String.format(Locale.getDefault(), "%s&v=%s&lat=%s&lon=%s&network=%s&dc=%s&dtu=%s&uuid=%s&vn=%s&_fp_=%d",
                url,
                UserInfoUtils.getDefaultIndex(),
                latlon[0],
                latlon[1],
                NetworkUtil.getNetworkName(App.get()),
                DeviceUtils.getDeviceId(App.get()),
                AppUtils.getChannel(context),
                DeviceUtils.getUuid(App.get()),
                AppUtils.getVersionName(),
                1);
    }

    /**
     * 规则匹配
     */
    private void matchRule() {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19189, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // An empty source type or missing rule list returns before matchedRule is cleared, so a
        // rule from an earlier match stays in effect.
        String sourceType = newsItem.getVideoSourceType();
        if (TextUtils.isEmpty(sourceType))
            return;

        List<VideoRuleConfigModel.ItemEntity> rules = getRuleList(sourceType);
        if (rules == null) {
            Logger.logMessage("\nEP009\nrule source matching failed");
            return;
        }

        // Sorts the cached config list itself in place, so later calls get it already ordered;
        // ascending minimum length makes the first fitting rule the one with the smallest minimum.
        Collections.sort(rules, RuleLengthComparator.INSTANCE);
        // Duration in whole seconds, e.g. 125400 ms gives 125.
        int playTimeSecond = (int) ((float) player.getDuration() / 1000f);

        matchedRule = null;
        for (int i = 0; i < rules.size(); i++) {
            VideoRuleConfigModel.ItemEntity rule = rules.get(i);
            int minLength = rule.videoLengthMin;
            int maxLength = rule.videoLengthMax;
            // Range is min inclusive and max exclusive, and a max of 0 or less means no upper
            // limit. With rules (0,60), (60,300), (300,0) and 125 s, the first fails its max and
            // the second matches.
            if(minLength <= playTimeSecond){
                if(maxLength <= 0 || maxLength > playTimeSecond){
                    matchedRule = rule;
                    Logger.log("jdoe","progres read->"+matchedRule.playTime);
                    break;
                }
            }
        }
    }

    /**
     * Returns the cached config's list for quduopai, mp4 or qtg; any other type, or a config that
     * fails to parse, gives null.
     */
    private List<VideoRuleConfigModel.ItemEntity> getRuleList(String sourceType) {
        MethodTrampoline trampoline = VideoReadReward.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19190, this, new Object[]{sourceType}, List.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (List) patchResult.result;
            }
        }
        if (ruleConfig == null) {
            // Parsed only while ruleConfig is null; on failure it stays null, so the next call
            // reads and parses the preference again.
            String json = (String) PreferenceUtil.getValue(App.get(),
                    "key_video_read_reward", "");
            ruleConfig = JSONUtils.parseObject(json, VideoRuleConfigModel.class);
            if (ruleConfig == null) {
                Logger.logMessage("\nEP007\nconfig is null:json=" + json);
                return null;
            }
        }

        switch (sourceType) {
            case "quduopai":
                return ruleConfig.qdp;
            case "mp4":
                return ruleConfig.mp4;
            case "qtg":
                return ruleConfig.qtg;
        }

        return null;
    }


    /**
     * Difference of minimum lengths, negative when a is shorter, e.g. 60 and 300 give -240, so a
     * sorts first.
     */
    static final int compareByMinLength(VideoRuleConfigModel.ItemEntity a, VideoRuleConfigModel.ItemEntity b) {
        return (a.videoLengthMin - b.videoLengthMin);
    }
}
