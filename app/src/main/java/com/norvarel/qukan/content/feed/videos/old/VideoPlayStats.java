/*
 * Accumulates metrics for one playback as a player listener and reports them when the player is
 * destroyed. Player callbacks bump counters and record timestamps in fields that the two report
 * methods later read: startPrepare stamps the start that onFirstFrameStart uses for render time,
 * and onLoadStart/onLoadEnd bracket stall intervals summed by accumulateBlockTime.
 * onPerformDestroy closes any open stall, sends a pageLeave event through DataTracker, sends a
 * JSON report through ReportHelper, then calls reset. Each method first offers the call to
 * sMethodTrampoline and returns early when that reports an interception without proceeding.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.core.utils.ContentLogger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.utils.IpUtils;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放统计，播放器销毁时上报
 */
public class VideoPlayStats extends CorePlayerListener {
    /**
     * Checked at the start of every method here; when non-null, its invoke result can
     * short-circuit the method body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Source of duration and watch time, read at first frame and at destroy; never replaced after
     * construction.
     */
    private MediaControl player;

    public int destroyPercent;                //销毁时的播放进度百分比
    public long watchTime;                    //总的播放时长
    public long startPrepareTime;             //发起播放状态的时间
    public int firstFrameCount;               //首帧回调次数
    /**
     * Last code passed to onError; stays 0 when no error fires.
     */
    public int errorCode;
    public int completionCount;               //播放完成次数
    public int pauseCount;                    //暂停次数
    /**
     * Snapshot of the player's content position at construction, which decides the list versus
     * recommend branch for cmd 16681058 in reportPageLeave.
     */
    private int contentPosition;

    public String videoId;                    //视频id
    public String url;                        //视频地址

    public long loadStartTime;                //播放流程中的缓冲开始时间
    public long totalDuration;                //视频时长
    public long firstPlayTime;                //首帧时间
    public long renderUseTime;                //首帧耗时
    public long blockTime;                    //卡顿时长
    public int blockCount;                    //卡顿次数
    private String source;
    /**
     * Selects the pageLeave type branch and is passed with source to ReportHelper.reportJsonEvent.
     */
    private int cmd;
    private int fromPosition;
    private int isAuto;
    private boolean autoPlay;

    private String albumId;
    /**
     * Merged into the video report and emptied by reset.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * Starts empty, gets buffering count, buffering sum and IP at report time, and is set to null
     * by reset.
     */
    private JSONObject sdkReport;
    private JSONObject sdkInfo;
    private JSONObject p2pInfo;
    /**
     * Sum of the type values passed to onLoadEnd, cleared by reset.
     */
    private int bufferingUseTime;

    private String trackId;

    /**
     * contentPosition is captured here once, so later seeks do not change the pageLeave branch.
     * sdkReport and sdkInfo start as empty JSON objects, so the report carries empty objects for
     * them unless onReportJsonData supplies sdkInfo.
     */
    public VideoPlayStats(MediaControl wrapper,int cmd,@Nullable String source,int fromPosition,String videoId,String trackId,boolean autoPlay){
        this.player = wrapper;
        contentPosition = wrapper.getContentPosition();
        this.source = source;
        this.cmd = cmd;
        this.fromPosition = fromPosition;
        this.videoId = videoId;
        this.autoPlay = autoPlay;
        sdkReport = new JSONObject();
        sdkInfo = new JSONObject();
        this.trackId = trackId;
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19164, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        pauseCount++;
    }

    @Override
    public void onCompletion() {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19165, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        completionCount++;
        // Forces 100 regardless of the last progress update; a later updatePlayDuration call
        // lowers it again.
        destroyPercent = 100;
    }

    @Override
    public void onFirstFrameStart(long time) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19166, this, new Object[]{time}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Each first-frame callback is counted, and the timing fields keep the values from the
        // latest one.
        firstFrameCount++;
        totalDuration = player.getDuration();
        firstPlayTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
        // Measured from startPrepare, e.g. prepare at 10000 ms elapsed and first frame at 10450
        // gives 450; if startPrepare never ran, startPrepareTime is 0 and the result is the whole
        // uptime.
        renderUseTime = SystemClock.elapsedRealtime() - startPrepareTime;
    }

    @Override
    public void onError(int what, String message) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19167, this, new Object[]{what, message},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        this.errorCode = what;
    }

    @Override
    public void onReportJsonData(JSONObject json) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19168, this, new Object[]{json}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Replaces the initial empty object; reported under "sdk2".
        this.sdkInfo = json;
    }

    /**
     * 播放历史数据埋点
     */
    @Override
    public void onPerformDestroy(boolean showRelateCard) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19169, this, new Object[]{showRelateCard},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Closes a stall still open at destroy, so its time reaches blockTime before either report
        // is built.
        accumulateBlockTime();
        // Must run before reportVideoData, because it refreshes watchTime from the player and the
        // video report then reads that field.
        reportPageLeave();
        reportVideoData();
        // Runs last because it empties extraParams and nulls sdkReport and sdkInfo, which
        // reportVideoData reads; counters and timings are not cleared.
        reset();
    }

    private void reportPageLeave(){
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19170, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        HashMap<String,Object> map = new HashMap<>();
        String type = "list";
        // Picks type and fp by cmd; cmds outside the listed cases keep type "list" and get no fp
        // here. For 16681058, contentPosition 0 counts as a list play and any other value as a
        // recommended one.
        switch (cmd){
            case 1001:
            case 2001:
                type = "list";
                ContentLogger.debug("rroe", "VideoReportListener readReport mCmd:" + cmd + ",fp:" + fromPosition);
                map.put("fp",fromPosition);
                break;
            case 4047:
                type = "micro_video";
                map.put("fp",fromPosition);
                break;
            case 2002:
                type = "video";
                break;
            case 16681058:
                if(contentPosition==0){
                    type = "list";
                    map.put("fp",fromPosition);
                }else {
                    type = "recommend_video";
                    map.put("fp",72);
                    map.put("from","100");
                }
                break;
        }
        map.put("type",type);
        // Whole seconds by integer division, e.g. 125400 ms becomes 125.
        map.put("videoTime",totalDuration/1000);
        map.put("cmd",cmd);
        map.put("is_auto",isAuto);
        map.put("is_auto_play",autoPlay?1:0);
        if (!TextUtils.isEmpty(this.trackId)){
            map.put("trackId",this.trackId);
        }
        if (!TextUtils.isEmpty(albumId)){
            map.put("album_id",albumId);
        }
        // Reads watch time from the player at destroy and keeps it in the field for the later
        // video report.
        watchTime = player.getWatchTime();
        Logger.log("jdoe","watchTime->"+watchTime);
        map.put("useTime",watchTime);
        //上报的type固定为news
        map.put("type","news");

        // Replaces any fp set by the switch with fromPosition as a string, including the 72 from
        // the recommend branch; the "from" entry is the only switch value left as set.
        map.put("fp",""+fromPosition);

        DataTracker.newInnoEvent().event("show").platform("android")
                .page("video_details").module("video_details")
                .action("pageLeave").topic("log_newsfeedsdk_qtt_client")
                .extendInfo(map).track();
    }


    @Override
    public void startPrepare(Uri url) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19171, this, new Object[]{url}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Stores the path form of the URI for the report's url field.
        this.url = VideoUris.getPathFromUri(url);
        // Start point for renderUseTime in onFirstFrameStart.
        startPrepareTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadStart(int type) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19172, this, new Object[]{type},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Every load start counts as a stall, and its start time opens the interval that
        // accumulateBlockTime closes.
        blockCount++;
        loadStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void updatePlayDuration(long progress, long total) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19173, this,
                    new Object[]{progress, total}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Percent via float math, e.g. 30000 of 120000 gives 25. With total 0 the division yields
        // Infinity, cast to Integer.MAX_VALUE, or NaN for 0/0, cast to 0.
        destroyPercent = (int) (progress * 100f / total);
    }

    /**
     * 卡顿时长累加
     */
    @Override
    public void onLoadEnd(int type) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19174, this, new Object[]{type},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Closes the stall opened by onLoadStart, then adds this load's type value to
        // bufferingUseTime.
        accumulateBlockTime();
        addBufferingTime(type);
    }


    /**
     * 统计卡顿时长
     */
    public void accumulateBlockTime(){
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19176, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The guard and the reset to 0 count each interval once, so calling this from both
        // onLoadEnd and onPerformDestroy does not add it twice; e.g. load start at 5000 ms and end
        // at 5800 adds 800.
        if (loadStartTime > 0){
            blockTime += SystemClock.elapsedRealtime() - loadStartTime;
            loadStartTime = 0;
        }
    }

    public void addBufferingTime(int type) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19177, this, new Object[]{type},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        bufferingUseTime += type;
    }


    public void setExtraParams(Map<String, Object> params) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19178, this, new Object[]{params}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Null keeps the current map; a non-null map is stored by reference, so reset later clears
        // the caller's map.
        if (params != null) {
            this.extraParams = params;
        }
    }

    private void reportVideoData(){
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 19179, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // putOpt skips null values, so a missing url, p2pInfo or sdkInfo leaves that key out.
            jsonObject.putOpt("id",videoId);
            jsonObject.putOpt("video_vv",firstFrameCount);
            jsonObject.putOpt("url",url);
            jsonObject.putOpt("click_pause_num",pauseCount);
            jsonObject.putOpt("completion_num",completionCount);
            jsonObject.putOpt("error_code",errorCode);
            jsonObject.putOpt("first_play_time",firstPlayTime);
            jsonObject.putOpt("render_use_time",renderUseTime);
            jsonObject.putOpt("block_num",blockCount);
            jsonObject.putOpt("block_time",blockTime);
            jsonObject.putOpt("total_time",totalDuration);
            jsonObject.putOpt("watch_time",watchTime);
            jsonObject.putOpt("destroy_current_percent",destroyPercent);
            // bufferingCount reuses blockCount, so it equals the number of onLoadStart calls.
            sdkReport.putOpt("bufferingCount", blockCount);
            sdkReport.putOpt("bufferingUseTime", bufferingUseTime);
            sdkReport.putOpt("in_ip", IpUtils.getIp());
            jsonObject.putOpt("sdk_report", sdkReport);
            jsonObject.putOpt("sdk2", sdkInfo);
            jsonObject.putOpt("p2p_info", p2pInfo);
            // Merged after the fixed keys, so an extra entry overrides a built-in one such as "id"
            // on a name clash.
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }
            Logger.d("VideoDataWatcher","上报：" + jsonObject.toString());
            Logger.d("admission", "render_use_time:" + renderUseTime);
            ReportHelper.reportJsonEvent(cmd, source,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void reset(){
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19180, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Clears only the map, the buffering sum and the two SDK objects; counters, timings and
        // p2pInfo keep their values on this instance.
        extraParams.clear();
        bufferingUseTime = 0;
        sdkReport = null;
        sdkInfo = null;
    }

    public void setIsAuto(int isAuto) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19181, this, new Object[]{isAuto},
                    void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Sent as is_auto in the pageLeave event.
        this.isAuto = isAuto;
    }

    public void setP2pInfo(JSONObject p2pInfo) {
        MethodTrampoline trampoline = VideoPlayStats.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19182, this, new Object[]{p2pInfo}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Sent under p2p_info in the video report; null leaves the key out.
        this.p2pInfo = p2pInfo;
    }
}
