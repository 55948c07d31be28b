/*
 * Immutable EventBus payload holding the volume level a receiver just observed.
 */
package com.norvarel.qukan.content.videodetail;

/**
 * Volume change event.
 */
public class VolumeChangedEvent {
    public final int volume;

    public VolumeChangedEvent(int volume) {
        this.volume = volume;
    }
}
