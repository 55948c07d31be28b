// Stand-in for the Qukan media player SDK (com.qukan.media.player), which is not on the class path.
package com.qukan.media.player;

/** The statistics of one playback. */
public class QkmPlayData {
    /** Which engine played: the stand-in's silent clock counts as 0. */
    public int mMediaPlayerType;
    public String mUrl;
    public long mStartPosition;
}
