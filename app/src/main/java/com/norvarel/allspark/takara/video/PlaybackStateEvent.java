package com.norvarel.allspark.takara.video;

/**
 * Posted on the EventBus when the connection changes: state 1 lets playback resume, state 2
 * pauses it.
 */
public class PlaybackStateEvent {
    private final int state;

    public PlaybackStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
