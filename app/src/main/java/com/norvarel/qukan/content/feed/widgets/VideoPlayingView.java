/*
 * Draws three rounded white bars that rise and fall in a loop as a playing indicator. onMeasure
 * lays the bars out from the smaller content side. A repeating ValueAnimator drives
 * updateListener, which rewrites each bar's top and invalidates, and onDraw paints the rects.
 * startPlay and stopPlay control the animation from outside, and resumeOnAttach lets a running
 * animation pause on detach and restart on reattach.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 正在播放view
 */
public class VideoPlayingView extends View {
    private static final boolean debugLog = com.airbnb.lottie.L.DBG;

    public static MethodTrampoline sMethodTrampoline;
    private Paint paint;
    /**
     * These are bar rects in view coordinates; onMeasure sets all their edges, and after that the
     * animation moves only their tops.
     */
    private RectF firstBar, secondBar, thirdBar;
    private float cornerRadius;
    private float barHeight;

    public VideoPlayingView(Context context) {
        this(context, null);
    }

    public VideoPlayingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        firstBar = new RectF();
        secondBar = new RectF();
        thirdBar = new RectF();

        // It runs from 0 to 1 over 500 ms, then back from 1 to 0, forever, at a steady rate; only
        // startPlay or a reattach starts it.
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void startPlay() {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19348, this, new Object[0], void.class) : null;
        // The isRunning check keeps a second call from adding updateListener again while the
        // animation is running.
        if ((invoke == null || !invoke.handled || invoke.passThrough) && animator != null && !animator.isRunning()) {
            if (debugLog) Log.d("VideoPlayingView", "startPlay() ");
            animator.addUpdateListener(updateListener);
            animator.start();
        }
    }

    public void stopPlay(){
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19349, this, new Object[0], void.class) : null;
        // Clearing the flag here means a view that is stopped while detached stays stopped when it
        // is attached again.
        if (invoke == null || !invoke.handled || invoke.passThrough) resumeOnAttach = false;
        if ((invoke == null || !invoke.handled || invoke.passThrough) && animator != null && animator.isRunning()) {
            if (debugLog) Log.d("VideoPlayingView", "stopPlay() ");
            animator.cancel();
            // Removing the listeners lets the next start add updateListener without registering it
            // twice.
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * This is set when a detach cancels a running animation, and cleared by stopPlay or by the
     * next attach.
     */
    private boolean resumeOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            if (animator != null && !animator.isRunning()) {
                animator.addUpdateListener(updateListener);
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running animation is remembered, so a view that was never started does not begin
        // playing when it is attached.
        if (animator != null && animator.isRunning()) {
            resumeOnAttach = true;
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        super.onDetachedFromWindow();
    }

    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            MethodTrampoline trampoline = sMethodTrampoline;
            TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19352, this, new Object[]{animation}, void.class) : null;
            if (invoke != null && invoke.handled && !invoke.passThrough) {
                return;
            }

            float value = (Float) animation.getAnimatedValue();

            if (firstBar != null) {
                // As value goes from 0 to 1, the first bar grows from 0.3 to 0.6 of barHeight;
                // with barHeight 80 it is 24 pixels tall at 0 and 48 at 1.
                firstBar.top = firstBar.bottom - barHeight * (0.3f + 0.3f * value);
            }

            if (secondBar != null) {
                // The second bar moves the other way, from 0.9 down to 0.3, so it shrinks while
                // the other two grow.
                secondBar.top = secondBar.bottom - barHeight * (0.9f - 0.6f * value);
            }

            if (thirdBar != null) {
                // The third bar spans 0.4 to 0.8; at value 0.5 with barHeight 80, the three
                // heights are 36, 48 and 48.
                thirdBar.top = thirdBar.bottom - barHeight * (0.4f + 0.4f * value);
            }

            invalidate();
        }
    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(4, 19350, this, new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, void.class) : null;
        if (invoke == null || !invoke.handled || invoke.passThrough) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            float size = Math.min(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
            float gap = size * 0.1f; //间隙占比
            cornerRadius = gap;
            // Six gaps and three bars fill the side. With size 100 the gap is 10 and each bar is
            // 13.33 wide, so the bars sit at 20 to 33.33, 43.33 to 56.67 and 66.67 to 80, each
            // with bottom 90 and full height 80.
            float barWidth = (size - gap * 6) / 3;
            float bottom = size - gap;

            barHeight = size - gap * 2;

            firstBar.left = gap * 2;
            firstBar.right = firstBar.left + barWidth;
            firstBar.bottom = bottom;
            // onMeasure resets every bar to full height, and the next animation update shortens
            // them again.
            firstBar.top = firstBar.bottom - barHeight;

            secondBar.left = firstBar.right + gap;
            secondBar.right = secondBar.left + barWidth;
            secondBar.bottom = bottom;
            secondBar.top = firstBar.bottom - barHeight;

            thirdBar.left = secondBar.right + gap;
            thirdBar.right = thirdBar.left + barWidth;
            thirdBar.bottom = bottom;
            thirdBar.top = thirdBar.bottom - barHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(4, 19351, this, new Object[]{canvas}, void.class) : null;
        if (invoke == null || !invoke.handled || invoke.passThrough) {
            super.onDraw(canvas);

            canvas.drawRoundRect(firstBar, cornerRadius, cornerRadius, paint);
            canvas.drawRoundRect(secondBar, cornerRadius, cornerRadius, paint);
            canvas.drawRoundRect(thirdBar, cornerRadius, cornerRadius, paint);
        }
    }
}
