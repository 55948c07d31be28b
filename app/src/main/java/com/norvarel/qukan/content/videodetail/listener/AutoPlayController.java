/*
 * Picks a reading-reward rule for the current video and, once the watched share of the video
 * passes that rule's threshold, calls the abstract triggerAutoPlay once per playback. As a player
 * listener it reacts to three callbacks. The first frame runs applyRule, which gets the rule list
 * for the item's source type from a lazily parsed preference config, sorts it with
 * VideoLengthComparator and keeps the first rule whose duration range fits. Progress updates
 * compare watch time with total time, and destroy re-arms the trigger. Each method first offers
 * its call to the static sMethodTrampoline, which can end it early.
 */
package com.norvarel.qukan.content.videodetail.listener;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoRuleConfigModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;

import java.util.Collections;
import java.util.List;

/**
 * 按视频来源与时长选取阅读奖励规则，观看进度超过规则阈值时触发一次 triggerAutoPlay
 */
public abstract class AutoPlayController extends CorePlayerListener
{

    /**
     * When set, each method first passes its arguments here; a result that is intercepted without
     * callOriginal makes the method return at once, with the trampoline's result where a value is
     * needed.
     */
    public static MethodTrampoline sMethodTrampoline;
    private MediaControl player;
    /**
     * Set when the trigger fires so triggerAutoPlay runs only once; cleared only in
     * onPerformDestroy.
     */
    private boolean autoPlayTriggered;
    private NewsItemModel newsItem;
    /**
     * Null until applyRule finds a matching rule; while it is null, progress updates never
     * trigger.
     */
    private VideoRuleConfigModel.ItemEntity currentRule = null;
    /**
     * Parsed once from preferences and then reused for every later lookup.
     */
    private VideoRuleConfigModel ruleConfig;

    public AutoPlayController(MediaControl player, NewsItemModel newsItem)
    {
        this.player = player;
        this.newsItem = newsItem;
    }

    /**
     * 播放进度
     */
    @Override
    public void updatePlayDuration(long currentTime, long totalTime)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21382, this, new Object[]{currentTime, totalTime}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        if (!autoPlayTriggered && currentRule != null)
        {
            // Uses the player's watch time, not the currentTime argument; e.g. 30000 of 100000 ms
            // gives 0.3, which triggers when playTime is 0.25.
            long watchTime = player.getWatchTime();
            float playTimePercent = (float) watchTime / totalTime;
            if (playTimePercent > currentRule.playTime)
            {
                autoPlayTriggered = true;
                triggerAutoPlay(newsItem);
            }
        }
    }

    /**
     * 首帧画面渲染时间
     * @param onFirstFrameTime
     */
    @Override
    public void onFirstFrameStart(long onFirstFrameTime)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 21383, this, new Object[]{onFirstFrameTime}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        applyRule();
    }

    /**
     * 播放资源销毁
     */
    @Override
    public void onPerformDestroy(boolean fromUser)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 21384, this, new Object[]{fromUser}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // Re-arms the trigger; currentRule is kept until the next first frame chooses a rule
        // again.
        autoPlayTriggered = false;
    }

    /**
     * 根据视频来源和时长选取阅读奖励规则
     */
    private void applyRule()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(2, 21385, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        String sourceType = newsItem.getVideoSourceType();
        // Returning here, or on a null rule list below, leaves currentRule as it was.
        if (TextUtils.isEmpty(sourceType))
        {
            return;
        }
        List<VideoRuleConfigModel.ItemEntity> allRules = getRulesForSource(sourceType);
        if (allRules == null)
        {
            Logger.error("\nEP009\nrule source matching failed");
            return;
        }
        // Sorts the returned config list in place by videoLengthMin, so the loop picks the
        // matching rule with the smallest minimum.
        Collections.sort(allRules, VideoLengthComparator.BY_VIDEO_LENGTH);
        // Converts milliseconds to whole seconds, truncated: 95400 ms gives 95.
        int duration = (int) (player.getDuration() / 1000f);
        currentRule = null;
        for (int i = 0; i < allRules.size(); i++)
        {
            VideoRuleConfigModel.ItemEntity entity = allRules.get(i);
            int minDuration = entity.videoLengthMin;
            int maxDuration = entity.videoLengthMax;
            // A rule matches when min <= duration < max, and a max of zero or less means no upper
            // bound; with rules [0,60) and [60,0], 95 s matches the second.
            if (minDuration <= duration && (maxDuration <= 0 || maxDuration > duration))
            {
                currentRule = entity;
                Logger.debug("orin","progres read->"+currentRule.playTime);
                break;
            }
        }
    }

    /**
     * Gives ascending order by videoLengthMin, with the sign of the difference setting the order.
     */
    final static int compareRuleLength(VideoRuleConfigModel.ItemEntity o1, VideoRuleConfigModel.ItemEntity o2)
    {
        return o1.videoLengthMin - o2.videoLengthMin;
    }

    private List<VideoRuleConfigModel.ItemEntity> getRulesForSource(String videoSource)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke1 = trampoline.invoke(2, 21386, this, new Object[]{videoSource}, List.class);
            if (invoke1.intercepted && !invoke1.callOriginal) {
                return (List) invoke1.result;
            }
        }
        // A failed parse is not cached, so the preference is read and parsed again on the next
        // call.
        if (ruleConfig == null)
        {
            String jsonValue = (String) PreferenceUtil.getValue(AppHelper.getAppContext(), "key_video_read_reward", "");
            ruleConfig = JSONUtils.fromJson(jsonValue, VideoRuleConfigModel.class);
            if (ruleConfig == null)
            {
                Logger.error("\nEP007\nconfig is null:json=" + jsonValue);
                return null;
            }
        }
        // Maps the three known source strings to their lists; any other source gives null, which
        // applyRule logs as a match failure.
        switch (videoSource)
        {
            case "quduopai":
                return ruleConfig.qdp;
            case "qtg":
                return ruleConfig.qtg;
            case "mp4":
                return ruleConfig.mp4;
        }
        return null;

    }

    /**
     * Called at most once between destroys, with the item passed to the constructor.
     */
    public abstract void triggerAutoPlay(NewsItemModel newsItem);
}
