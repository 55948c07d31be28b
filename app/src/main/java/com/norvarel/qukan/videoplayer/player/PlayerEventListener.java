package com.norvarel.qukan.videoplayer.player;

/**
 * 播放事件监听
 */
public interface PlayerEventListener {

    /**
     * 播放器初始化完成
     * 可以调用 {@link BaseVideoPlayer#start()} 开始播放
     */
    void onPrepared();

    /**
     * 播放状态切换
     */
    void onPlayingChanged(boolean playing);

    /**
     * 播放缓冲进度回调
     * @param percent 缓冲进度
     */
    void onBufferingUpdate(int percent);

    /**
     * 播放出错回调
     */
    boolean onError(int what, String reason);

    /**
     * 视频宽高回调
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * 播放进度回调
     */
    void onProgressChanged(long position);
    /**
     * 播放完成回调
     */
    void onCompletion();

    /**
     * seek操作完成回调
     */
    void onSeekComplete(int position);

    /**
     * 播放器信息回调
     */
    void onInfo(int what, int extra);

    /**
     * Called when buffering finishes. Unlike onBufferingUpdate, it carries no percent value.
     */
    void onBufferingEnd();

}
