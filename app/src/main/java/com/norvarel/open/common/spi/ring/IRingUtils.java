package com.norvarel.open.common.spi.ring;

/**
 * Plays a sound effect once.
 */
public interface IRingUtils {
    void playRing(int type);
}
