package com.norvarel.qukan.videoplayer.core;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * BaseVideoController keeps one of these in mediaControl, set through setMediaControl.
 */
public interface MediaControl {


    /** Plays on after a pause. */
    void resume();

    /** Loads the video again from the start. */
    void reload();

    /** Plays the video again from the start. */
    void replay();

    /** Reports the playback and releases the player. */
    void destroy();

    boolean isPlayComplete();

    /** Switches to the definition (e.g. "720P") of the definition data. */
    void switchDefinition(String definition);

    /** Into full screen, or back out of it. */
    void toggleFullScreen();

    /** Takes the attached controller off the player. */
    void detachMediaControl();

    void enterFullScreen();


    void exitFullScreen();

    /**
     * 当前是否全屏
     */
    boolean isFullScreen();

    void start();

    void pause();

    void seekTo(long position);

    void restartFromLastPosition();


    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    public long getWatchTime();

    LinkedHashMap<String, String> getDefinitionData();

    void setDefinition(String format);

    Uri getPlayUri();


    /**
     * 设置播放拦截器
     */
    void setMediaIntercept(MediaIntercept intercept);

    /**
     * 设置播放中静音与有声
     */
    void setMute(boolean isMute);

    boolean isMuted();

    void stopPlayback();

    /**
     * 获取IMediaPlayerListener列表
     */
    List<IMediaPlayerListener> getMediaPlayerListeners();

    /**
     * Returns an int, while getCurrentPosition returns a long.
     */
    int getContentPosition();
}
