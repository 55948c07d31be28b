/*
 * Shows a timed double-click hint: the guideHand image squeezes twice while two rings grow and
 * fade, three times in a row, and then the whole view fades out and removes itself from its
 * parent. The constructor inflates the layout, hides the view and posts a GuideStartTask, which
 * after 3000 ms calls startGuideAnimation. That method starts a 250 ms fade-in, whose start
 * listener makes the view visible, together with the master set from getAnimatorSet, kept in
 * animatorSet so onDetachedFromWindow can cancel it. Most methods first offer the call to the
 * static sMethodTrampoline hook, which can return its own result and skip the body.
 */
package com.norvarel.feed.video.detail.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 双击引导动画视图
 */
public class DoubleClickGuideView extends RelativeLayout {
    /**
     * Shared by all instances; a set hook gets each guarded call's arguments, and when it reports
     * handled without callOriginal, its result replaces the method body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private TextView guideText;

    /**
     * Targets of each pulse, bound in initViews; createGuideAnimatorSet reads them, so it relies
     * on the constructor having run initViews first.
     */
    private ImageView ringInner;
    private ImageView ringOuter;
    private ImageView guideHand;
    /**
     * Null until the delayed task has started the guide; each startGuideAnimation overwrites it,
     * so onDetachedFromWindow cancels only the latest set.
     */
    private AnimatorSet animatorSet;

    public DoubleClickGuideView(Context context) {
        this(context, null);
    }

    public DoubleClickGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(6739);
        initViews();
        scheduleGuide();
        MethodBeat.o(6739);
    }

    private void initViews() {
        MethodBeat.i(6740);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2500, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6740);
                return;
            }
        }
        
        // Attaching to this as root puts the inflated children inside this layout, which is why
        // the lookups below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_view_double_click_guide, this);
        ringInner = (ImageView) findViewById(R.id.iv_ring_inner);
        ringOuter = (ImageView) findViewById(R.id.iv_ring_outer);
        guideHand = (ImageView) findViewById(R.id.iv_guide_hand);
        guideText = (TextView) findViewById(R.id.tv_guide_text);
        // The view starts GONE and only the fade-in's start listener shows it, so nothing appears
        // during the 3000 ms wait.
        setVisibility(GONE);
        MethodBeat.o(6740);
    }

    private void scheduleGuide() {
        MethodBeat.i(6741);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2501, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6741);
                return;
            }
        }
        
        postDelayed(new GuideStartTask(this), 3000);
        MethodBeat.o(6741);
    }

    final void startGuideAnimation() {
        MethodBeat.i(6747);
        // The fade-in and the master set start together; the fade-in ends at 250 ms, before the
        // first pulse at 1000 ms, so pulses play on a fully opaque view.
        createFadeInAnimator().start();

        animatorSet = getAnimatorSet();

        animatorSet.start();
        MethodBeat.o(6747);
    }

    private AnimatorSet getAnimatorSet() {
        MethodBeat.i(6742);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2502, this, new Object[0], AnimatorSet.class);
            if (invoke.handled && !invoke.callOriginal) {
                AnimatorSet animatorSet = (AnimatorSet) invoke.result;
                MethodBeat.o(6742);
                return animatorSet;
            }
        }
        // Each play(...).after(delay) starts that child the given milliseconds after the set
        // starts, so call order does not matter: pulses at 1000, 3000 and 5000 ms, each lasting up
        // to 980 ms, then the 250 ms fade-out from 7000 to 7250 ms, about 10.25 s after
        // construction.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createFadeOutAnimator()).after(7000);
        animatorSet.play(createGuideAnimatorSet()).after(5000);
        animatorSet.play(createGuideAnimatorSet()).after(3000);
        animatorSet.play(createGuideAnimatorSet()).after(1000);
        MethodBeat.o(6742);
        return animatorSet;
    }

    /**
     * Builds one pulse from new animator instances: a 400 ms hand squeeze plus the outer and inner
     * ring bursts, started together and staggered only by their own start delays.
     */
    private AnimatorSet createGuideAnimatorSet() {
        MethodBeat.i(6743);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2503, this, new Object[0], AnimatorSet.class);
            if (invoke.handled && !invoke.callOriginal) {
                AnimatorSet animatorSet = (AnimatorSet) invoke.result;
                MethodBeat.o(6743);
                return animatorSet;
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animHand = new AnimatorSet();
        AnimatorSet animRingInner = new AnimatorSet();
        AnimatorSet animRingOuter = new AnimatorSet();

        // Keyframes take the hand from scale 1 to 0.8 at 25%, back to 1 at 50%, to 0.8 at 75% and
        // to 1 at the end; over 400 ms that is two dips, at 100 and 300 ms.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 0.8f),
                        Keyframe.ofFloat(0.5f, 1f),
                        Keyframe.ofFloat(0.75f, 0.8f),
                        Keyframe.ofFloat(1f, 1f)));
        ObjectAnimator scaleYAnim = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.25f, 0.8f),
                        Keyframe.ofFloat(0.5f, 1f),
                        Keyframe.ofFloat(0.75f, 0.8f),
                        Keyframe.ofFloat(1f, 1f)));
        // A duration set on an AnimatorSet overrides its children's durations, so both scale
        // animators run for 400 ms.
        animHand.setDuration(400);
        animHand.playTogether(scaleXAnim, scaleYAnim);

        // The ring grows from 0 to full size at 30% and to double size at the end, while alpha
        // drops from 1 to 0.5 at 70% and then to 0; over 700 ms it reaches full size at 210 ms and
        // vanishes at 700 ms.
        ObjectAnimator iconXAnim = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, 1f),
                        Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator iconYAnim = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, 1f),
                        Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.7f, 0.5f),
                        Keyframe.ofFloat(1f, 0f)));
        animRingOuter.playTogether(iconXAnim, iconYAnim, alphaAnim);
        // With the 120 ms delay the outer ring runs from 120 to 820 ms of the pulse; the inner
        // ring uses the same keyframes but, delayed 280 ms, runs from 280 to 980 ms.
        animRingOuter.setStartDelay(120);
        animRingOuter.setDuration(700);


        ObjectAnimator heartRightXAnim = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, 1f),
                        Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator heartRightYAnim = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, 1f),
                        Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator heartRightAlphaAnim = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.7f, 0.5f),
                        Keyframe.ofFloat(1f, 0f)));
        animRingInner.playTogether(heartRightXAnim, heartRightYAnim, heartRightAlphaAnim);
        animRingInner.setStartDelay(280);
        animRingInner.setDuration(700);

        animatorSet.playTogether(animHand, animRingInner, animRingOuter);
        MethodBeat.o(6743);
        return animatorSet;
    }

    /**
     * Cancelling after super stops any pulses and the fade-out still pending; the null check
     * covers a view detached before the delayed task ran.
     */
    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(6744);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 2504, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6744);
                return;
            }
        }
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        MethodBeat.o(6744);
    }

    public ObjectAnimator createFadeOutAnimator() {
        MethodBeat.i(6745);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2505, this, new Object[0], ObjectAnimator.class);
            if (invoke.handled && !invoke.callOriginal) {
                ObjectAnimator objectAnimator = (ObjectAnimator) invoke.result;
                MethodBeat.o(6745);
                return objectAnimator;
            }
        }
        
        // Animates the view's alpha from 1 to 0 in 250 ms; its end listener removes the view,
        // which is why getAnimatorSet schedules it after the last pulse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodBeat.i(6749);
                // Inside the listener this name refers to the listener's own static hook, which
                // shadows the view's field.
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 2508, this, new Object[]{animation}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        MethodBeat.o(6749);
                        return;
                    }
                }

                // getParent resolves to the enclosing view, since the listener has no such method;
                // the null check skips removal when the view has already left its parent.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(DoubleClickGuideView.this);
                }

                MethodBeat.o(6749);
            }
        });
        MethodBeat.o(6745);
        return animator;
    }

    public ObjectAnimator createFadeInAnimator() {
        MethodBeat.i(6746);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2506, this, new Object[0], ObjectAnimator.class);
            if (invoke.handled && !invoke.callOriginal) {
                ObjectAnimator objectAnimator = (ObjectAnimator) invoke.result;
                MethodBeat.o(6746);
                return objectAnimator;
            }
        }
        
        // Animates alpha from 0 to 1 in 250 ms; the view is GONE until then, so the start listener
        // must make it visible or the fade would not show.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(6750);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 2509, this, new Object[]{animation}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        MethodBeat.o(6750);
                        return;
                    }
                }
                
                setVisibility(VISIBLE);
                MethodBeat.o(6750);
            }
        });
        MethodBeat.o(6746);
        return animator;
    }
}
