/*
 * Gathers playback statistics for one video from player callbacks and sends them as two reports
 * when the player is destroyed. The constructor and setters fill in identifiers. startPrepare,
 * first frame, pause, stall start and end, progress, completion and error update the counters and
 * timings. onPerformDestroy closes any open stall, tracks a pageLeave event with watch time and
 * extras, posts the full behaviour JSON through ReportHelper, and then clears the extras and SDK
 * JSON. Each method first offers its call to the static trampoline, which can stop it.
 */
package com.norvarel.qukan.content.videodetail.listener;

import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.core.utils.ContentLogger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.utils.VideoUris;
import com.norvarel.qukan.utils.IpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWatchReporter extends CorePlayerListener
{
    /**
     * When set and it intercepts without callOriginal, the method returns before doing its own
     * work.
     */
    public static MethodTrampoline sMethodTrampoline;

    private MediaControl player;

    /**
     * Stored as a long from the constructor's int and sent as the behaviour report's type.
     */
    private long videoType;

    public String videoId;

    private String albumId;
    private String contentId;
    private String contentType;
    private String topicId;
    private String sourceId;

    /**
     * Path taken from the URI in startPrepare.
     */
    public String playUrl;
    /**
     * reportType and reportId are passed with the JSON to ReportHelper.reportJsonEvent; reportId
     * may be null.
     */
    private int reportType;
    private String reportId;
    // videoViewCount 视频调用量
    public int videoViewCount;

    // 播放错误码
    public int errorCode;

    // 视频总时长
    public long totalTime;
    // clickPauseCount 暂停次数
    public int clickPauseCount;
    // completionCount 完整播放次数
    public int completionCount;
    // firstPlayTime 首播时间戳
    public long firstPlayTime;
    // renderUseTime 视频首帧渲染时间
    public long renderUseTime;
    /**
     * Milliseconds from the click timestamp to the first frame, or 0 when no click time was set.
     */
    private long clickRenderUseTime;

    // blockTime 卡顿时间ms
    public long blockTime;
    // blockCount 卡顿次数
    public int blockCount;
    // destroyPercent 停留进度
    public int destroyPercent;
    /**
     * Gets the buffering count, buffering time and inner IP at report time; replaced with a fresh
     * object in resetState.
     */
    private JSONObject sdkReport;
    /**
     * Replaced as a whole by onReportJsonData and set to null by resetState; putOpt skips null, so
     * a report without new data has no sdk2 key.
     */
    private JSONObject sdk2Report;
    //卡顿开始时间戳
    public long loadStartTime;
    /**
     * Copied into the behaviour JSON, overwriting keys of the same name, and cleared after each
     * report.
     */
    public Map<String, Object> extraParams;
    /**
     * Merged into the pageLeave map, where it can override earlier keys; clearing after a report
     * empties the same map the caller passed in.
     */
    public Map<String, Object> reportExtras;
    private String trackId;
    //观看时长
    public long watchTime;
    /**
     * Set by setClickTimestamp; zero means unset and makes clickRenderUseTime 0.
     */
    private long clickTimestamp;
    // 开始准备播放的时间
    public long prepareStartTime;
    /**
     * Sent as fp: a number in the map that is logged, and a string in the tracked event.
     */
    private int playFrom;
    private static final String TAG = "d";
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;
    /**
     * Sum of the values passed to addBufferingTime; reset to zero in resetState.
     */
    private int bufferingUseTime;
    /**
     * Sent as is_auto in the pageLeave event.
     */
    private int autoPlayFlag;


    /**
     * Starts with empty SDK JSON objects; the other identifiers come from the setters, and the
     * reports read them only at destroy.
     */
    public VideoWatchReporter(MediaControl player, int reportType, @Nullable String reportId, String videoId, int videoType, String trackId)
    {
        this.player = player;
        this.reportId = reportId;
        this.reportType = reportType;
        this.videoId = videoId;
        this.sdkReport = new JSONObject();
        this.sdk2Report = new JSONObject();
        this.videoType = videoType;
        this.trackId = trackId;
    }

    public void setPlayFrom(int playFrom)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21388, this, new Object[]{playFrom}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.playFrom = playFrom;
    }

    public void setClickTimestamp(long clickTimestamp)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21389, this, new Object[]{clickTimestamp}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.clickTimestamp = clickTimestamp;
    }

    public void setAlbumId(String albumId)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21390, this, new Object[]{albumId}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.albumId = albumId;
    }

    public void setSourceId(String sourceId)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21391, this, new Object[]{sourceId}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.sourceId = sourceId;
    }

    public void setTopicId(String topicId)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21392, this, new Object[]{topicId}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.topicId = topicId;
    }

    public void setContentId(String contentId)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21393, this, new Object[]{contentId}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.contentId = contentId;
    }

    public void setContentType(String contentType)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21394, this, new Object[]{contentType}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.contentType = contentType;
    }

    public void setReportExtras(Map<String, Object> reportExtras)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21395, this, new Object[]{reportExtras}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.reportExtras = reportExtras;
    }

    @Override
    public void onMediaPause()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21396, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        clickPauseCount++;
    }

    @Override
    public void onCompletion()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21397, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        completionCount++;
        // Marks full progress, overriding the last percentage from updatePlayDuration.
        destroyPercent = 100;
    }

    @Override
    public void onFirstFrameStart(long onFirstFrameTime)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21398, this, new Object[]{onFirstFrameTime}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Each first frame counts as one view; resetState does not zero this or the other
        // counters.
        videoViewCount++;
        totalTime = player.getDuration();
        firstPlayTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
        // Both times must come from the elapsedRealtime clock used in startPrepare; prepare at
        // 1000 and first frame at 1450 gives 450 ms.
        renderUseTime = onFirstFrameTime - prepareStartTime;
        clickRenderUseTime = clickTimestamp != 0 ? (onFirstFrameTime - clickTimestamp) : 0;
    }

    @Override
    public void onError(int errorCode, String extra)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21399, this, new Object[]{errorCode, extra}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Keeps only the latest error code; extra is not stored.
        this.errorCode = errorCode;
    }

    @Override
    public void onReportJsonData(JSONObject sdk2Report)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21400, this, new Object[]{sdk2Report}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.sdk2Report = sdk2Report;
    }

    /**
     * 播放资源销毁
     */
    @Override
    public void onPerformDestroy(boolean fromUser)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21401, this, new Object[]{fromUser}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // The order matters: the open stall is closed first so block_time includes it,
        // reportPageLeave refreshes watchTime before reportPlayBehavior reads it, and resetState
        // runs last so both reports still see the extras and SDK data.
        accumulateBlockTime();
        reportPageLeave();
        reportPlayBehavior();
        resetState();
    }

    /**
     * 上报观看时长
     */
    private void reportPageLeave()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(2, 21402, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "video");
        // Whole seconds, truncated: 95400 ms gives 95; it is 0 if no first frame was ever
        // reported.
        map.put("videoTime", totalTime / 1000); //视频时长
        map.put("is_auto", autoPlayFlag);
        map.put("fp", playFrom);

        // Stored in the field so reportPlayBehavior, called next, sends the same value.
        watchTime = player.getWatchTime();
        Logger.debug("orin", "watchTime->" + watchTime);
        if (!TextUtils.isEmpty(trackId))
        {
            map.put("trackId", trackId);
        }
        if (!TextUtils.isEmpty(albumId))
        {
            map.put("album_id", albumId);
        }
        if (!TextUtils.isEmpty(topicId))
        {
            map.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(contentId))
        {
            map.put("content_id", contentId);
        }
        if (!TextUtils.isEmpty(contentType))
        {
            map.put("content_type", contentType);
        }
        // Extras are applied after the fixed keys, so an extra named album_id replaces the one set
        // above.
        if (reportExtras != null && !reportExtras.isEmpty())
        {
            for (Map.Entry<String, Object> entry : reportExtras.entrySet())
            {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // The log shows the map before the lines below change type to news, add useTime and turn
        // fp into a string.
        if (DEBUG)
        {
            Log.d(TAG, "readReport() watchReportJsonObject== " + map.toString());
        }
        map.put("useTime", watchTime);
        map.put("type", "news");
        map.put("fp", "" + playFrom + "");

        // Tracks a pageLeave action for the video_details page through DataTracker, with the map
        // as extended info.
        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("video_details").module("video_details")
                .action("pageLeave").topic("log_newsfeedsdk_qtt_client")
                .extendInfo(map)
                .track();

    }

    @Override
    public void startPrepare(Uri uri)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21403, this, new Object[]{uri}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Also sets the start point that renderUseTime is measured from.
        playUrl = VideoUris.getPathFromUri(uri);
        prepareStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadStart(int loadType)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21404, this, new Object[]{loadType}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Each load start counts as a stall, and its start time is kept until accumulateBlockTime
        // closes it.
        ++blockCount;
        loadStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void updatePlayDuration(long currentTime, long totalTime)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21405, this, new Object[]{currentTime, totalTime}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Percentage of the way through the video, truncated: 45000 of 90000 ms gives 50.
        destroyPercent = (int) (currentTime * 100f / totalTime);
    }

    @Override
    public void onLoadEnd(int loadType)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21406, this, new Object[]{loadType}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // Closes the stall opened by onLoadStart before the buffering total is updated.
        accumulateBlockTime();
        addBufferingTime(loadType);
    }

    public void accumulateBlockTime()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21408, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // A zero start time means no stall is open, so repeat calls add nothing; a stall from 5000
        // to 5300 adds 300 ms once.
        if (loadStartTime > 0)
        {
            blockTime += SystemClock.elapsedRealtime() - loadStartTime;
            loadStartTime = 0;
        }
    }

    public void addBufferingTime(int bufferingTime)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21409, this, new Object[]{bufferingTime}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        bufferingUseTime += bufferingTime;
    }

    private void reportPlayBehavior()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(2, 21411, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        // A JSONException from any putOpt skips the send and is only logged.
        try
        {
            // putOpt skips null values, so a null videoId or playUrl leaves its key out.
            JSONObject reportJson = new JSONObject();
            reportJson.putOpt("id", videoId);
            reportJson.putOpt("video_vv", videoViewCount);
            reportJson.putOpt("url", playUrl);
            reportJson.putOpt("type", videoType);
            reportJson.putOpt("click_pause_num", clickPauseCount);
            reportJson.putOpt("completion_num", completionCount);
            reportJson.putOpt("error_code", errorCode);
            reportJson.putOpt("first_play_time", firstPlayTime);
            reportJson.putOpt("render_use_time", renderUseTime);
            reportJson.putOpt("click_render_use_time", clickRenderUseTime);
            reportJson.putOpt("block_num", blockCount);
            reportJson.putOpt("block_time", blockTime); // blockTime(long) ms
            reportJson.putOpt("total_time", totalTime);
            reportJson.putOpt("watch_time", watchTime);
            reportJson.putOpt("destroy_current_percent", destroyPercent);

            //加入缓存时间上报
            sdkReport.putOpt("bufferingCount", blockCount);
            // bufferingCount is the same blockCount that is sent as block_num.
            sdkReport.putOpt("bufferingUseTime", bufferingUseTime);
            sdkReport.putOpt("in_ip", IpUtils.getInnerIp());
            reportJson.putOpt("sdk_report", sdkReport);
            reportJson.putOpt("sdk2", sdk2Report);
            reportJson.putOpt("pageName", "VideoDetailsActivity");
            // Extra parameters go last and can overwrite any fixed key above.
            if (extraParams != null && !extraParams.isEmpty())
            {

                for (Map.Entry<String, Object> rPEntry : extraParams.entrySet())
                {
                    reportJson.putOpt(rPEntry.getKey(), rPEntry.getValue());
                }
            }
            Logger.info("VideoDataWatcher", "上报：" + reportJson.toString());
            Logger.info("admission", "render_use_time:" + renderUseTime);
            ReportHelper.reportJsonEvent(reportType, reportId, reportJson);
        }
        catch (JSONException e)
        {
            ContentLogger.error(TAG, "videoPlayerBehaviorReport() Error: ", e);
        }
    }

    /**
     * Clears only the extras, the buffering total and the SDK JSON; counters, timings, watchTime
     * and identifiers remain for the next playback.
     */
    public void resetState()
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21412, this, new Object[0], Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        if (extraParams != null && !extraParams.isEmpty())
        {
            extraParams.clear();
        }
        if (reportExtras != null && !reportExtras.isEmpty())
        {
            reportExtras.clear();
        }
        this.bufferingUseTime = 0;
        this.sdkReport = new JSONObject();
        this.sdk2Report = null;
    }

    public void setAutoPlayFlag(int autoPlayFlag)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult moment = trampoline.invoke(1, 21413, this, new Object[]{autoPlayFlag}, Void.TYPE);
            if (moment.intercepted && !moment.callOriginal) {
                return;
            }
        }
        this.autoPlayFlag = autoPlayFlag;
    }
}
