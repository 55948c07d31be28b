package com.norvarel.open.qbase.videoplayer.core;

/**
 * What listeners may read of the player that plays (com.norvarel.open.qbase.videoplayer.VideoPlayer).
 */
public interface VideoPlayer {
    boolean isPlaying();

    /** Length of the current video in ms; 0 while unknown. */
    long getDuration();

    /** Position in the current video in ms. */
    long getCurrentPosition();

    /** How long (ms) the current video has really been playing, pauses left out. */
    long getWatchTime();
}
