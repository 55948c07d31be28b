/*
 * Turns player position updates into playback percentages and fires one-shot callbacks when they
 * pass a configurable read threshold and a fixed 66 percent threshold. updatePlayDuration computes
 * the percentage and passes it to checkReadProgress, which runs only when the recommend preference
 * is set, and to checkHighProgress, which always runs. Per-instance flags make each callback fire
 * at most once. Every method first offers the call to the static sMethodTrampoline and runs its
 * own body only when the hook is absent, declines, or asks for the original to run too.
 */
package com.norvarel.qukan.content.feed.videos;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;

public abstract class VideoProgressTracker extends CorePlayerListener {
    /**
     * Static hook checked by every method here; when null, each method runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    private boolean recommendSwitchOn;
    protected boolean readThresholdReached;
    protected int readPercentThreshold;
    private boolean highThresholdReached;
    private int highPercentThreshold;

    public VideoProgressTracker() {
        // Any non-zero stored value enables the read-threshold check; the default of 0 leaves it
        // off.
        this.recommendSwitchOn = PreferenceUtil.getInt(AppHelper.getAppContext(), "video_recommend_switch", 0) != 0;
        // Defaults to 30 percent; out-of-range values are clamped only when checkReadProgress
        // runs.
        this.readPercentThreshold = PreferenceUtil.getInt(AppHelper.getAppContext(), "key_video_read_percent", 30);
        this.highPercentThreshold = 66;
    }

    @Override
    public void updatePlayDuration(long position, long duration) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null) {
            t = sMethodTrampoline.invoke(1, 18721, this, new Object[]{new Long(position), new Long(duration)}, Void.TYPE);
        }
        // Duration must be non-zero, because the long division below would throw
        // ArithmeticException.
        if (t == null || !t.intercepted || t.callOriginal) {
            if (this.recommendSwitchOn) {
                // Integer percent, truncated: position 45000 of duration 60000 gives 4500000 /
                // 60000 = 75, which passes both 30 and 66.
                this.checkReadProgress(position * 100L / duration);
            }

            // Runs whether or not the switch is on; if checkReadProgress already fired the high
            // callback, the flag stops a second call.
            this.checkHighProgress(position * 100L / duration);
        }
    }

    private void checkReadProgress(long percent) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null) {
            t = sMethodTrampoline.invoke(2, 18722, this, new Object[]{new Long(percent)}, Void.TYPE);
        }
        if (t == null || !t.intercepted || t.callOriginal) {
            // keep the configured threshold within 1..100
            if (this.readPercentThreshold < 1) {
                // A stored 0 or a negative value becomes 1; 150 becomes 100, which only a percent
                // above 100 can pass.
                this.readPercentThreshold = 1;
            } else if (this.readPercentThreshold > 100) {
                this.readPercentThreshold = 100;
            }

            // Strictly greater: with threshold 30, a percent of 30 does not fire but 31 does, and
            // only the first time.
            if (percent > this.readPercentThreshold && !this.readThresholdReached) {
                this.readThresholdReached = true;
                // Always passes false from this path.
                this.onPercentReached(false);
            }

            if (percent > this.highPercentThreshold && !this.highThresholdReached) {
                this.highThresholdReached = true;
                this.onHighPercentReached();
            }

        }
    }

    private void checkHighProgress(long percent) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null) {
            t = sMethodTrampoline.invoke(2, 18723, this, new Object[]{new Long(percent)}, Void.TYPE);
        }
        if (t == null || !t.intercepted || t.callOriginal) {
            if (percent > this.highPercentThreshold && !this.highThresholdReached) {
                this.highThresholdReached = true;
                this.onHighPercentReached();
            }

        }
    }

    public abstract void onPercentReached(boolean isAutoPlay);
    public abstract void onHighPercentReached();
}
