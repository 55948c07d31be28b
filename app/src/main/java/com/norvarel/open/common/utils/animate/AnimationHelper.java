/*
 * Builds property animators for views: a looping pulse, scale and rotation animators, and a
 * two-phase entrance that briefly mirrors the view, plus a fade and an unconstrained measure
 * helper. Each builder returns an animator that has not been started, so the caller chooses when
 * to start it and must cancel the looping ones. Most public methods first hand their arguments to
 * the static trampoline, and when it reports an intercepted call without fall-through, its result
 * is returned in place of the method body. The entrance animation attaches FlipUpdateListener,
 * which calls back into flipAtZero on every frame of the horizontal scale.
 */
package com.norvarel.open.common.utils.animate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AnimationHelper {
    /**
     * Has no initializer, so it stays null until assigned elsewhere; while it is null, every
     * guarded method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static AnimatorSet pulse(final View target) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9824, null, new Object[]{target}, AnimatorSet.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (AnimatorSet) invoke.result;
            }
        }
        AnimatorSet set = new AnimatorSet();
        // Both axes go 1 → 1.1 → 1, so each cycle grows the view by ten percent and returns it to
        // its size; with INFINITE repeat the set never ends on its own.
        ObjectAnimator x = ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1);
        x.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator y = ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1);
        y.setRepeatCount(ValueAnimator.INFINITE);
        set.play(x).with(y);
        // The set's duration replaces each child's, giving one 800 ms cycle per repeat.
        set.setDuration(800);
        return set;
    }

    public static AnimatorSet scaleAnimation(final View target, long duration, float... scales) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(137, 9825, null, new Object[]{target, new Long(duration), scales}, AnimatorSet.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (AnimatorSet) invoke.result;
            }
        }
        // Goes through the four-argument overload with repeat false, so that overload's own
        // trampoline check also runs, and each axis plays the values once.
        return scaleAnimation(target, duration, false, scales);
    }

    public static AnimatorSet scaleAnimation(final View target, long duration, boolean repeat, float... scales) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(137, 9826, null, new Object[]{target, new Long(duration), new Boolean(repeat), scales}, AnimatorSet.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (AnimatorSet) invoke.result;
            }
        }
        AnimatorSet set = new AnimatorSet();
        // The same values feed both axes, keeping the scale uniform; for example, scales 1f, 0.8f,
        // 1f shrink the view to 80 percent and back within duration.
        ObjectAnimator x = ObjectAnimator.ofFloat(target, "scaleX", scales);
        if (repeat) {
            x.setRepeatCount(ValueAnimator.INFINITE);
        }
        ObjectAnimator y = ObjectAnimator.ofFloat(target, "scaleY", scales);
        if (repeat) {
            y.setRepeatCount(ValueAnimator.INFINITE);
        }
        set.play(x).with(y);
        set.setDuration(duration);
        return set;
    }

    public static ObjectAnimator rotate(final View target, long duration, float... values) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(137, 9827, null, new Object[]{target, new Long(duration), values}, ObjectAnimator.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (ObjectAnimator) invoke.result;
            }
        }
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, "rotation", values);
        // Linear timing keeps the angular speed constant; values 0f and 360f, for instance, give
        // exactly one full turn over duration with no easing at either end.
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(duration);
        return rotation;
    }

    public static AnimatorSet bounce(final View target) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9828, null, new Object[]{target}, AnimatorSet.class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (AnimatorSet) invoke.result;
            }
        }
        AnimatorSet resultSet = new AnimatorSet();

        // First phase, 500 ms: the view fades in from transparent while both scales start at 0.3.
        AnimatorSet combine = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.3f, 1f);
        // Zero is the second and fourth of five keyframes, so the width collapses twice before
        // settling at 1, and the listener reacts to those zero values.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.3f, 0f, 1f, 0f, 1f);
        scaleX.addUpdateListener(new FlipUpdateListener(target));
        combine.playTogether(alpha, scaleY, scaleX);
        combine.setDuration(500);

        // Second phase, 350 ms: both axes wobble to 95 and 105 percent and end at full size.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0.95f, 1.05f, 1f);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0.95f, 1.05f, 1f);
        AnimatorSet sub = new AnimatorSet();
        sub.playTogether(objectAnimatorY, objectAnimatorX);
        sub.setDuration(350);

        // playSequentially starts the wobble only after the whole first phase ends, about 850 ms
        // in total.
        resultSet.playSequentially(combine, sub);

        return resultSet;
    }

    // Mirrors the view horizontally whenever the animated scale passes through zero.
    final static void flipAtZero(final View target, ValueAnimator animation) {
        // The cast needs a float animator; the only one wired here is the X scale from bounce.
        float value = (float) animation.getAnimatedValue();
        // Only an exact zero triggers the flip, and once it is set, the Y rotation stays at 180
        // degrees because nothing here sets it back.
        if (value == 0) {
            Log.i("xxq", "doubleAnimate: " + value);
            target.setRotationY(180);
        }
    }

    // Measures the view without constraints and returns {width, height}.
    public static int[] measureView(View view) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9829, null, new Object[]{view}, int[].class);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (int[]) invoke.result;
            }
        }
        // A size of 0 with UNSPECIFIED mode puts no bound on either axis; measure overwrites the
        // view's stored measured width and height, which are then read back.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /** An alpha animation of the view from one value to another. */
    public static AnimatorSet createAlphaAnimator(View target, long duration, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        // No trampoline check here; the single animator takes the set's duration.
        set.play(ObjectAnimator.ofFloat(target, View.ALPHA, from, to));
        set.setDuration(duration);
        return set;
    }

    public static AnimatorSet createFadeAnimator(View target, int duration, float from, float to) {
        // The int duration widens to long, so the result is the same as createAlphaAnimator's.
        return createAlphaAnimator(target, duration, from, to);
    }
}
