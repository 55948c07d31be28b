// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.core;

/** The player's states, in the order they happen for a video. */
public interface IMediaPlayerListener {
    void onPrepared();

    void onPlay();

    void onPause();

    void onCompletion();

    void onError(int what, String message);

    void onRelease();
}
