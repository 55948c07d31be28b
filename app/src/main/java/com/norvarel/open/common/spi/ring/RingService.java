package com.norvarel.open.common.spi.ring;

/**
 * Sound effects by raw resource id: load once, then play (RingServiceImpl).
 */
public interface RingService extends IRingUtils {
    void loadRing(int type);

    void playRing(int type, boolean isRepeat);

    @Override
    default void playRing(int type) {
        loadRing(type);
        playRing(type, false);
    }

    default void load(int type) {
        loadRing(type);
    }

    default void play(int type, boolean isRepeat) {
        playRing(type, isRepeat);
    }
}
