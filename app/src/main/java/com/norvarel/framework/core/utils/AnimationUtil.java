package com.norvarel.framework.core.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/** Small view animations. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    /** Shakes the view sideways a few times (to point at something the user must tick). */
    public static void shake(View view) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(animation);
    }
}
