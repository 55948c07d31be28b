/*
 * Callbacks for changes in a player's playing and paused states.
 */
package com.norvarel.qukan.content.feed.videos.old;

public interface VideoStateListener {

    void onPlayingChanged(boolean playing);
    void onPausedChanged(boolean playing);

}
