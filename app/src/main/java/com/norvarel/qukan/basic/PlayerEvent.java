package com.norvarel.qukan.basic;

/** A player command posted on the EventBus; FeedVideoPlayer acts on its value (1, 2 or 3). */
public class PlayerEvent {
    private final int value;

    public PlayerEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
