/*
 * Gathers playback metrics for one short-video item from player listener callbacks and sends them
 * as two reports when the player is destroyed. onPrepare stamps the load start, and onFirstFrame
 * measures render time against it, so onPrepare must run first or renderTime is measured from
 * zero. onBufferingStart opens a stall interval that endBlock closes into blockTime. onDestroy
 * closes any open stall, sends event 1202 with the watch time, sends event 1203 with every
 * counter, then calls reset.
 */
package com.norvarel.feed.video.compatibleApi.qtt;

import android.net.Uri;
import android.os.SystemClock;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.open.qbase.videoplayer.core.BasePlayerListener;
import com.norvarel.open.qbase.videoplayer.core.VideoPlayer;
import com.norvarel.open.qbase.videoplayer.utils.UriUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.json.JSONObject;

public class PlayerStatsReporter extends BasePlayerListener {
    /**
     * Static hook checked at the top of each method. When it is set and its result is patched and
     * not callOriginal, the method returns before its body runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String url;
    private VideoPlayer player;
    private ShortVideoItemModel videoItem;
    private long itemId;
    private int itemType;

    // 监测数据
    private int completionPercent;   // 用户关闭播放器时播放进度
    private int bufferingTime;      // 缓冲耗时
    private int pauseCount;         // 暂停次数
    private int completionCount;    // 完播次数
    private long totalTime;         // 播放总时长
    private long firstPlayTime;     // 首次播放时间
    private long renderTime;        // 首帧展示时间
    private int blockCount;         // 卡顿次数
    private long blockTime;         // 卡顿总时长
    /**
     * Holds SystemClock.elapsedRealtime() from onPrepare, not wall-clock time, so it is only
     * compared against the same clock, as in onFirstFrame.
     */
    private long startTimeMillis;   // 视频开始加载时的系统时间戳
    private long watchTime;
    private int errorCode;
    /**
     * Zero means no stall is open. onBufferingStart sets it and endBlock clears it.
     */
    private long blockStartTime;
    /**
     * Starts as an empty object, is replaced by onExtraInfo and is set to null by reset.
     */
    private JSONObject extraInfo;

    /**
     * videoItem must be non-null, because its gid and item type are read here.
     */
    public PlayerStatsReporter(VideoPlayer player, ShortVideoItemModel videoItem) {
        MethodBeat.i(6370);
        this.player = player;
        this.itemId = videoItem.getGid();
        this.itemType = videoItem.getItemType();
        this.videoItem = videoItem;
        this.extraInfo = new JSONObject();
        MethodBeat.o(6370);
    }

    @Override
    public void onPause() {
        MethodBeat.i(6371);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The second argument is this method's own index; every method in the class passes a
            // different one.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2132, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6371);
                return;
            }
        }
        ++pauseCount;
        MethodBeat.o(6371);
    }

    @Override
    public void onCompletion() {
        MethodBeat.i(6372);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2133, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6372);
                return;
            }
        }
        ++completionCount;
        // Marks the play as fully watched, but a later onProgress call overwrites this value.
        completionPercent = 100;
        MethodBeat.o(6372);
    }

    @Override
    public void onFirstFrame() {
        MethodBeat.i(6373);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2134, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6373);
                return;
            }
        }
        // Mixes two clocks: firstPlayTime is wall time, while renderTime is an elapsedRealtime
        // difference. For example, onPrepare at 10000 and the first frame at 10350 give renderTime
        // 350.
        totalTime = player.getDuration();
        firstPlayTime = System.currentTimeMillis();
        renderTime = SystemClock.elapsedRealtime() - startTimeMillis;
        MethodBeat.o(6373);
    }

    @Override
    public void onError(int what, String desc) {
        MethodBeat.i(6374);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2135, this, new Object[]{what, desc}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6374);
                return;
            }
        }
        // Only the last error is kept, and zero stays in the report when no error occurred.
        errorCode = what;
        MethodBeat.o(6374);
    }


    @Override
    public void onExtraInfo(JSONObject jsonObject) {
        MethodBeat.i(6375);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2136, this, new Object[]{jsonObject}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6375);
                return;
            }
        }
        extraInfo = jsonObject;
        MethodBeat.o(6375);
    }

    @Override
    public void onDestroy(boolean end) {
        MethodBeat.i(6376);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2137, this, new Object[]{end}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6376);
                return;
            }
        }
        // Closes a stall that is still open when the player is destroyed, so that interval is
        // counted in block_time before the reports read it.
        endBlock();

        reportWatchEvent();

        reportSummary();
        // Runs after both reports. It clears only bufferingTime and extraInfo, so the other
        // counters keep their values if this listener is reused.
        reset();
        MethodBeat.o(6376);
    }

    private void reportWatchEvent() {
        MethodBeat.i(6377);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 2138, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6377);
                return;
            }
        }
        ParamsBuilder builder = ParamsBuilder.create();
        // Reads the watch time from the player when the report is sent; reportSummary reads it
        // again for its own event.
        watchTime = player.getWatchTime();
        builder.put("watchTime", Long.toString(watchTime));
        ReportUtils.reportVideoDuration("1", "1202", videoItem, builder);
        MethodBeat.o(6377);
    }

    @Override
    public void onPrepare(Uri uri) {
        MethodBeat.i(6378);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2140, this, new Object[]{uri}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6378);
                return;
            }
        }
        this.url = UriUtils.getUrl(uri);
        // Marks where render timing starts. onFirstFrame subtracts this value.
        startTimeMillis = SystemClock.elapsedRealtime();
        MethodBeat.o(6378);
    }

    @Override
    public void onBufferingStart(int time) {
        MethodBeat.i(6379);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2141, this, new Object[]{time}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6379);
                return;
            }
        }
        // Each start adds one stall. A second start before an end overwrites blockStartTime, so
        // the earlier interval's time is lost.
        blockCount++;
        blockStartTime = SystemClock.elapsedRealtime();
        MethodBeat.o(6379);
    }

    @Override
    public void onProgress(long currentTime, long duration) {
        MethodBeat.i(6380);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2142, this, new Object[]{currentTime, duration}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6380);
                return;
            }
        }
        // For example, 3000 of 12000 gives 25. If duration is 0, the float division gives
        // Infinity, which casts to Integer.MAX_VALUE, or gives NaN when currentTime is also 0,
        // which casts to 0.
        completionPercent = (int) (currentTime * 100.0f / duration);
        MethodBeat.o(6380);
    }

    @Override
    public void onBufferingEnd(int blockTime) {
        MethodBeat.i(6381);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2143, this, new Object[]{blockTime}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6381);
                return;
            }
        }
        // Records two separate measures: the stall time measured here goes to blockTime, and the
        // player-supplied duration goes to bufferingTime. The blockTime parameter hides the field
        // of the same name.
        endBlock();
        addBuffering(blockTime);
        MethodBeat.o(6381);
    }

    public void endBlock() {
        MethodBeat.i(6382);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2144, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6382);
                return;
            }
        }
        // The guard lets this method run when no stall is open, as onDestroy does, so a repeated
        // call adds nothing.
        if (blockStartTime > 0) {
            blockTime += SystemClock.elapsedRealtime() - blockStartTime;
            blockStartTime = 0;
        }
        MethodBeat.o(6382);
    }

    public void addBuffering(int blockTime) {
        MethodBeat.i(6383);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2145, this, new Object[]{blockTime}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6383);
                return;
            }
        }
        this.bufferingTime += blockTime;
        MethodBeat.o(6383);
    }

    private void reportSummary() {
        MethodBeat.i(6384);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 2146, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6384);
                return;
            }
        }
        ParamsBuilder builder = ParamsBuilder.create();
        watchTime = player.getWatchTime();
        builder.put("click_pause_num", pauseCount);
        builder.put("completion_num", completionCount);
        builder.put("error_code", errorCode);
        builder.put("first_play_time", firstPlayTime);
        builder.put("render_use_time", renderTime);
        builder.put("block_num", blockCount);
        builder.put("block_time", blockTime);
        builder.put("total_time", totalTime);
        builder.put("watch_time", watchTime);
        builder.put("destroy_current_percent", completionPercent);
        builder.put("bufferingUseTime", bufferingTime);
        // A first session with no onExtraInfo sends "{}" from the constructor's empty object,
        // while a session after reset sends the string "null".
        builder.put("sdk2", extraInfo == null ? "null" : extraInfo.toString());
        // Uses event 1203 for the full summary, while reportWatchEvent uses 1202 for watch time
        // alone.
        ReportUtils.reportVideoDuration("1", "1203", videoItem, builder);
        MethodBeat.o(6384);
    }

    public void reset() {
        MethodBeat.i(6385);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 2147, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(6385);
                return;
            }
        }
        bufferingTime = 0;
        extraInfo = null;
        MethodBeat.o(6385);
    }
}
