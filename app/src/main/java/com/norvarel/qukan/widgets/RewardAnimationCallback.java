/*
 * Declares the callbacks for a reward animation's final result and for each tick.
 */
package com.norvarel.qukan.widgets;

public interface RewardAnimationCallback {
    void onResult(boolean isEject, int result, long reward);

    void onTick(int tick);
}
