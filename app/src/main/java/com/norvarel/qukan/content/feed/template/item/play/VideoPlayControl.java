/*
 * Playback operations a feed player exposes: start, seek, pause, replay, resume and stop, plus
 * queries for playing and in-playback state.
 */
package com.norvarel.qukan.content.feed.template.item.play;

public interface VideoPlayControl {
    /**
     * 播放器播放
     */
    void play();

    /**
     * 进度调整
     */
    void seekTo(long mMsec);

    boolean isPlaying();

    void pause();

    /**
     * 重新播放
     */
    void replay();

    /**
     * 是否在播放流程中
     */
    boolean isInPlayback();

    /**
     * 恢复播放
     */
    void resume();

    void stop();
}
