package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

/**
 * What a BaseVideoController may do with the player; given to it by setMediaControl.
 */
public interface MediaControl extends VideoPlayer {
    /** Plays the current video: loads it first if it isn't loaded yet, else plays on. */
    void start();

    void pause();

    /** Plays on after a pause (the host came back). */
    void resume();

    /** Loads the current video again from the start and plays it. */
    void reload();

    void seekTo(long position);

    Uri getPlayUri();

    /** The intercept asked before each start; a controller usually sets itself. */
    void setMediaIntercept(MediaIntercept intercept);
}
