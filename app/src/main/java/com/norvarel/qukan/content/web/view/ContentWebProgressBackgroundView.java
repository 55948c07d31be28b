/*
 * Overlay that centers a QTTLoadingView and fades itself in and out. show fades alpha from its
 * current value to 1 over 300 ms and starts the loader at once. hide fades to 0 over 200 ms and
 * stops the loader only when the fade reaches 0, or at once if the view is already invisible. Both
 * call cancelAnimation first, so one fadeAnimator runs at a time, and its frames reach
 * onShowAnimationUpdate or onHideAnimationUpdate through the matching listener class.
 */
package com.norvarel.qukan.content.web.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.qkbase.view.custom_view.QTTLoadingView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentWebProgressBackgroundView extends RelativeLayout {

    QTTLoadingView loadingView;

    /**
     * The fade currently running, or null; replaced on each show and hide.
     */
    private ValueAnimator fadeAnimator;

    public ContentWebProgressBackgroundView(Context context) {
        this(context, null);
    }

    public ContentWebProgressBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentWebProgressBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21558, this, new Object[]{context}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        loadingView = new QTTLoadingView(context);
        // Wrap-content size with CENTER_IN_PARENT keeps the loader in the middle however large the
        // overlay is.
        LayoutParams loadingViewLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingViewLP.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingViewLP);
    }

    /**
     * 开启加载动画
     */
    public void startLoading() {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21559, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        loadingView.startShining();
    }

    /**
     * 关闭动画，在 hide 动画执行完成后调用
     */
    public void stopLoading() {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21560, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        loadingView.stopShining();
    }

    public void show() {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21561, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        cancelAnimation();
        // Starting from getAlpha() rather than 0 lets a show that interrupts a hide carry on from
        // the current opacity without a jump.
        this.fadeAnimator = ValueAnimator.ofFloat(getAlpha(), 1.0f);
        this.fadeAnimator.setDuration(300L);
        this.fadeAnimator.addUpdateListener(new ProgressShowAnimatorListener(this));
        this.fadeAnimator.start();
        // The loader starts without waiting for the fade, whereas hide stops it only after its
        // fade ends.
        startLoading();
    }

    final void onShowAnimationUpdate(ValueAnimator animator) {
        setAlpha((Float) animator.getAnimatedValue());
    }

    public void hide() {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21562, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        cancelAnimation();
        // At alpha 0 there is nothing to fade, so no animator is made and stopLoading runs
        // directly.
        if (getAlpha() > 0.0f) {
            this.fadeAnimator = ValueAnimator.ofFloat(getAlpha(), 0.0f);
            this.fadeAnimator.setDuration(200L);
            this.fadeAnimator.addUpdateListener(new ProgressHideAnimatorListener(this));
            this.fadeAnimator.start();
        } else {
            stopLoading();
        }
    }

    /**
     * Example: hide at alpha 0.4 animates from 0.4 to 0 over 200 ms; frames in between lower the
     * alpha, and the final frame delivers 0.0, which stops the loader.
     */
    final void onHideAnimationUpdate(ValueAnimator animator) {
        try {
            float alpha = (Float) animator.getAnimatedValue();
            // Skips setAlpha when the value has not changed.
            if (getAlpha() != alpha) {
                setAlpha(alpha);
            }
            if (alpha == 0.0f) {
                stopLoading();
            }
        } catch (Throwable e) {
            if (App.isDebug()) {
                Log.e("WebProgressBackgroundVi", "hideWithAnimator: ", e);
            }
        }
    }

    public void cancelAnimation() {
        MethodTrampoline trampoline = ContentWebProgressBackgroundView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21563, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Removing the update listeners after cancel stops a discarded animator from delivering
        // more frames; a hide cancelled here never reaches 0 in onHideAnimationUpdate, so
        // stopLoading is not called for it.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator = null;
        }
    }

    public static MethodTrampoline sMethodTrampoline;

}
