/*
 * Forwards each ValueAnimator frame to GlobalRewardAnimationView.moveAlongPath, together with the
 * path measure and image view captured at construction. If a static trampoline is installed, it
 * sees the call first. When it reports the call as handled and does not ask for the original, the
 * frame is skipped.
 */
package com.norvarel.qukan.widgets;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public final class RewardAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * While this stays null, every frame takes the default path below.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final PathMeasure pathMeasure;
    private final NetworkImageView imageView;

    RewardAnimatorUpdateListener(PathMeasure pathMeasure, NetworkImageView imageView) {
        this.pathMeasure = pathMeasure;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26896, this, new Object[]{animation}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        GlobalRewardAnimationView.moveAlongPath(pathMeasure, imageView, animation);
    }
}
