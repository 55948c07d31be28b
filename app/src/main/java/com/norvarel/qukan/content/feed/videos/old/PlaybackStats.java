/*
 * Accumulates watch time for a video across start/stop pairs and carries descriptive fields
 * alongside it. start records SystemClock.elapsedRealtime, and stop adds the span since then to
 * watchTime and clears the mark, so a stop counts only after a start. Both methods defer to an
 * installed MethodTrampoline first.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.os.SystemClock;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 播放统计数据
 */

public class PlaybackStats {

    public static MethodTrampoline sMethodTrampoline;

    /** 开始计时的时间 */
    private long startTime;
    /** 观看时长 毫秒 */
    public long watchTime;
    /** 总时长 */
    public long totalTime;
    public int count;
    public int sourceType;
    /** 标题 */
    public String title;
    public String channel;
    public String page;
    public String sessionId;
    /** 对应视频 id */
    public String videoId;

    /** 开始计时 */
    public void start() {
        MethodTrampoline sMethodTrampoline = PlaybackStats.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18979, this, new Object[]{}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        // A second start before stop moves the mark forward, so the earlier span is never added.
        startTime = SystemClock.elapsedRealtime();
    }

    /** 结束计时并累加观看时长 */
    public void stop() {
        MethodTrampoline sMethodTrampoline = PlaybackStats.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18980, this, new Object[]{}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        // A startTime of 0 means not running, so a stop without start, or a repeated stop, adds
        // nothing; start at 10000 ms and stop at 13500 ms adds 3500.
        if (startTime > 0) {
            watchTime += (SystemClock.elapsedRealtime() - startTime);
            startTime = 0;
        }
    }
}
