package com.norvarel.feed.video.timer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieComposition;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.timer.manager.TimerControl;

/**
 * The floating reading timer over the short video feed: a red bag inside a ring that fills over
 * one round, a status line under it, and a reward animation when a round pays out. It can be
 * dragged to either screen edge (TimerDragListener). Its owner (TimerManager) hears round ends,
 * clicks, moves and the end of the reward animation through a TimerControl callback.
 */
public class TimerView extends FrameLayout {

    private final FrameLayout backgroundView;
    private final ProgressRing progressRing;
    private final ImageView redBagView;
    private final TextView tvTaskStatus;
    private final TextView tvReward;
    private final ImageView lottieView;
    private final LottieDrawable lottieDrawable = new LottieDrawable();

    private TimerControl callback;
    private ValueAnimator progressAnimator;
    private ValueAnimator rewardAnimator;
    /** Length of one round in ms. */
    private long durationMs = 5000L;
    /** Time already counted in the current round in ms. */
    private long progressMs;
    private boolean running;
    private boolean paused;

    public TimerView(Context context) {
        super(context);
        int size = dp(52);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        backgroundView = new FrameLayout(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#B3000000"));
        backgroundView.setBackground(circle);
        column.addView(backgroundView, new LinearLayout.LayoutParams(size, size));

        progressRing = new ProgressRing(context);
        backgroundView.addView(progressRing, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        redBagView = new ImageView(context);
        redBagView.setImageResource(R.drawable.feed_dd_timer_red_bag_icon);
        LayoutParams bagParams = new LayoutParams(dp(30), dp(30));
        bagParams.gravity = Gravity.CENTER;
        backgroundView.addView(redBagView, bagParams);

        lottieView = new ImageView(context);
        lottieView.setImageDrawable(lottieDrawable);
        lottieView.setVisibility(View.GONE);
        backgroundView.addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvReward = new TextView(context);
        tvReward.setTextColor(Color.parseColor("#FFD54F"));
        tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvReward.setVisibility(View.GONE);
        LayoutParams rewardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rewardParams.gravity = Gravity.CENTER;
        backgroundView.addView(tvReward, rewardParams);

        tvTaskStatus = new TextView(context);
        tvTaskStatus.setTextColor(Color.WHITE);
        tvTaskStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvTaskStatus.setGravity(Gravity.CENTER);
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(dp(8));
        pill.setColor(Color.parseColor("#B3000000"));
        tvTaskStatus.setBackground(pill);
        tvTaskStatus.setPadding(dp(6), dp(1), dp(6), dp(1));
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = dp(2);
        column.addView(tvTaskStatus, statusParams);

        TimerDragListener dragListener = new TimerDragListener(context);
        dragListener.setListener(new TimerEventListener() {
            @Override
            public void onSingleClick() {
                if (callback != null) {
                    callback.onTimerClick();
                }
            }

            @Override
            public void onPositionSettled() {
                if (callback != null) {
                    callback.onTimerPositionChanged();
                }
            }
        });
        setOnTouchListener(dragListener);
    }

    public void setCallback(TimerControl callback) {
        this.callback = callback;
    }

    /**
     * Sets the length of a round in seconds; a running round keeps its old length.
     */
    public void setDuration(int seconds) {
        durationMs = Math.max(1, seconds) * 1000L;
    }

    /**
     * Starts a round, continuing from the stored progress when it is inside the round.
     */
    public void start() {
        cancelProgress();
        if (progressMs >= durationMs) {
            progressMs = 0;
        }
        running = true;
        paused = false;
        progressAnimator = ValueAnimator.ofFloat(progressMs, durationMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(durationMs - progressMs);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressMs = (long) (float) (Float) animation.getAnimatedValue();
                progressRing.setProgress((float) progressMs / durationMs);
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                running = false;
                paused = false;
                progressMs = 0;
                progressRing.setProgress(1f);
                if (callback != null) {
                    callback.onRoundComplete();
                }
            }
        });
        progressAnimator.start();
    }

    public void pause() {
        if (running && !paused && progressAnimator != null) {
            progressAnimator.pause();
            paused = true;
        }
    }

    public void resume() {
        if (running && paused && progressAnimator != null) {
            progressAnimator.resume();
            paused = false;
        }
    }

    /**
     * True from start until the round ends, also while paused.
     */
    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getCurrentProgressTime() {
        return progressMs;
    }

    /**
     * Restores progress saved with getCurrentProgressTime; used before the next start.
     */
    public void setProgressTime(long progressTime) {
        progressMs = Math.max(0, progressTime);
        progressRing.setProgress(durationMs > 0 ? Math.min(1f, (float) progressMs / durationMs) : 0f);
    }

    /**
     * Shows the coins a round paid ("+coins"), then tells the owner whether the next round may
     * start at once.
     */
    public void playRewardAnim(int coins, final boolean startNext) {
        if (rewardAnimator != null) {
            rewardAnimator.cancel();
        }
        tvReward.setText(coins > 0 ? "+" + coins : "");
        tvReward.setVisibility(View.VISIBLE);
        redBagView.setVisibility(View.INVISIBLE);
        progressRing.setProgress(0f);
        rewardAnimator = ValueAnimator.ofFloat(0f, 1f);
        rewardAnimator.setDuration(1200);
        rewardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                tvReward.setTranslationY(-dp(12) * f);
                tvReward.setAlpha(1f - f * f);
            }
        });
        rewardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvReward.setVisibility(View.GONE);
                tvReward.setTranslationY(0);
                tvReward.setAlpha(1f);
                redBagView.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onAnimEnd(startNext);
                }
            }
        });
        rewardAnimator.start();
    }

    /**
     * Shows a loaded animation in place of the red bag without playing it.
     */
    public void setComposition(LottieComposition composition) {
        if (composition == null) {
            return;
        }
        lottieDrawable.setComposition(composition);
        lottieView.setVisibility(View.VISIBLE);
        redBagView.setVisibility(View.INVISIBLE);
    }

    /**
     * Plays a loaded animation once in place of the red bag.
     */
    public void playComposition(LottieComposition composition) {
        if (composition == null) {
            return;
        }
        lottieDrawable.removeAllAnimatorListeners();
        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
                redBagView.setVisibility(View.VISIBLE);
            }
        });
        setComposition(composition);
        lottieDrawable.playAnimation();
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public ImageView getRedBagView() {
        return redBagView;
    }

    public TextView getTvTaskStatusView() {
        return tvTaskStatus;
    }

    /**
     * Stops all animation; the view is not used again afterwards.
     */
    public void release() {
        cancelProgress();
        running = false;
        paused = false;
        if (rewardAnimator != null) {
            rewardAnimator.removeAllListeners();
            rewardAnimator.cancel();
            rewardAnimator = null;
        }
        lottieDrawable.cancelAnimation();
        callback = null;
    }

    private void cancelProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The ring around the red bag; its sweep shows how much of the round has passed.
     */
    private static class ProgressRing extends View {
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float progress;

        ProgressRing(Context context) {
            super(context);
            float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(stroke);
            trackPaint.setColor(Color.parseColor("#33FFFFFF"));
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(stroke);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setColor(Color.parseColor("#FFD54F"));
        }

        void setProgress(float progress) {
            this.progress = Math.max(0f, Math.min(1f, progress));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = trackPaint.getStrokeWidth() / 2 + 1;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, 0, 360, false, trackPaint);
            canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        }
    }
}
