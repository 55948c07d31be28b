/*
 * Defines the contract a video player engine implements: create its render view, open a source
 * from a URL or an IMediaDataSource, drive playback, report position, duration and buffering, and
 * supply playback data and report events. The one concrete method stores the event listener in a
 * protected field for subclasses to notify. The listener's onPrepared marks when start may be
 * called.
 */
package com.norvarel.qukan.videoplayer.player;

import android.content.Context;
import android.view.Surface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.ijk.RenderView;
import com.qukan.media.player.utils.IQkmPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 播放器抽象基类
 */
public abstract class BaseVideoPlayer {
    /**
     * When set, setListener offers its call here first and skips the assignment if the result is
     * supported and does not ask for the original.
     */
    public static MethodTrampoline sMethodTrampoline;
    protected PlayerEventListener listener;

    public abstract RenderView createPlayerEngine(Context context);

    /**
     * media source
     */
    public abstract void setDataSource(IMediaDataSource mediaDataSource);

    /**
     * Takes a built PlayerConfig2 together with the URL and a map of extra values keyed by the
     * engine's info types.
     */
    public abstract void openVideo(Context context, PlayerConfig2 config, String url, HashMap<IQkmPlayer.QkmExtendInfoType, Object> extendInfo);

    /**
     * 设置播放进度
     *
     * @param position 播放进度
     */
    public abstract void seekTo(long position);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void reset();

    /**
     * @param surface 渲染用的surface
     */
    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercent();

    public abstract String getDataSourceUrl();

    public void setListener(PlayerEventListener listener) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 26310, this, new Object[]{listener}, Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        this.listener = listener;
    }

    /**
     * 播放数据上下文
     */
    public abstract JSONObject getPlaybackInfo();

    public abstract void reportTiming(String event, long interval, JSONObject params);

    public abstract void reportTimedEvent(String event, long duration, JSONObject params);

    public abstract void reportEvent(String event, Map<String, String> params, JSONObject eventBody);

}
