// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.core;

/** What a controller may ask of the player. */
public interface IMediaPlayerControl {
    void start();

    void pause();

    /** Loads the current video again and plays it. */
    void retry();

    boolean isPlaying();
}
