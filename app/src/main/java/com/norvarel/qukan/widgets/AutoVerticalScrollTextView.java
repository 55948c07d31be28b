/*
 * Text switcher that slides its text vertically when the displayed child changes, using a custom
 * translation animation for both the incoming and the outgoing view. The constructor installs the
 * two animations. setStrList stores a list of strings and ends any running scroll subscription
 * held in scrollDisposable. Each method, and each override in the inner animation, first defers to
 * its class's static trampoline and returns early when that reports handled and not pass-through.
 */
package com.norvarel.qukan.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AutoVerticalScrollTextView extends TextSwitcher {

    public static MethodTrampoline sMethodTrampoline;
    private int currentIndex = 0;
    private int scrollOffset = 0;
    private Disposable scrollDisposable;
    private List<String> strList;

    /**
     * Both animations are built with forward set, so the new text and the old text move in the
     * same direction.
     */
    private VerticalFlipAnimation outAnimation, inAnimation;

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the constructor, so the switcher has its animations before any text is
        // shown.
        initAnimations();
    }

    private void initAnimations() {
        MethodTrampoline sMethodTrampoline = AutoVerticalScrollTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 26843, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private VerticalFlipAnimation createAnimation(boolean inAnim, boolean forward) {
        MethodTrampoline sMethodTrampoline = AutoVerticalScrollTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 26844, this,
                    new Object[]{new Boolean(inAnim), new Boolean(forward)}, VerticalFlipAnimation.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (VerticalFlipAnimation) patchResult.result;
            }
        }
        VerticalFlipAnimation animation = new VerticalFlipAnimation(inAnim, forward);
        // Each transition lasts one second and accelerates; fill-after is off, so the final offset
        // is not held once the animation ends.
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public void setStrList(List<String> strList) {
        MethodTrampoline sMethodTrampoline = AutoVerticalScrollTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26846, this, new Object[]{strList},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        this.strList = strList;
        // Replacing the list also cancels any scroll subscription still running for the old list.
        stopScrolling();
    }

    public void stopScrolling() {
        MethodTrampoline sMethodTrampoline = AutoVerticalScrollTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26848, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Disposing the subscription and clearing the reference lets repeated calls do nothing; a
        // null or already disposed subscription is left alone.
        if (null != scrollDisposable && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
            scrollDisposable = null;
        }
    }

    /**
     * Animation that only translates the view along the camera's y axis, moving it by the host's
     * full height over the run.
     */
    class VerticalFlipAnimation extends Animation {
        public static MethodTrampoline sMethodTrampoline;
        private float pivotX;
        private float pivotY;
        private Camera camera;
        /**
         * isEntering picks the incoming path, with an offset going from minus the height to 0, or
         * the outgoing path, going from 0 to the height; isForward multiplies both by +1 or -1.
         */
        private final boolean isEntering;
        private final boolean isForward;

        public VerticalFlipAnimation(boolean isEntering, boolean isForward) {
            this.isEntering = isEntering;
            this.isForward = isForward;
        }

        @Override
        public void initialize(int width, int height, int parentWidht, int parentHeight) {
            MethodTrampoline trampoline = VerticalFlipAnimation.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 26856, this,
                        new Object[]{new Integer(width), new Integer(height), new Integer(parentWidht),
                                new Integer(parentHeight)}, void.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return;
                }
            }
            super.initialize(width, height, parentWidht, parentHeight);
            camera = new Camera();
            // The pivot is the host switcher's own height and width when the animation is
            // initialized, not the sizes passed in, which makes it the host's bottom-right corner.
            pivotY = AutoVerticalScrollTextView.this.getHeight();
            pivotX = AutoVerticalScrollTextView.this.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            MethodTrampoline trampoline = VerticalFlipAnimation.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(4, 26857, this,
                        new Object[]{new Float(interpolatedTime), t}, void.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return;
                }
            }
            float x = this.pivotX;
            float y = this.pivotY;
            Camera camera = this.camera;
            int forward = isForward ? 1 : -1;
            Matrix matrix = t.getMatrix();
            // save and restore keep each frame's translation from piling onto the camera state
            // left by the previous frame.
            camera.save();
            if (isEntering) {
                // With height 60 and forward set, entering at time 0.25 gives 60 * (0.25 - 1) =
                // -45 and reaches 0 at the end; leaving at 0.25 gives 15 and reaches 60.
                camera.translate(0, forward * pivotY * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, forward * pivotY * interpolatedTime, 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Shifting by minus the pivot before, and back after, applies the camera matrix about
            // the pivot point instead of the origin.
            matrix.preTranslate(-x, -y);
            matrix.postTranslate(x, y);
        }
    }
}
