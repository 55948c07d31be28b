/*
 * FrameLayout showing an ImageView whose ClipDrawable level rises by 250 on every 16 ms tick and
 * wraps after reaching 10000, giving a repeating fill animation. startProgressTimer owns a single
 * RxJava interval subscription held in timerDisposable; ProgressTickFilter lets a tick through
 * only while the view is VISIBLE, and ProgressTickConsumer applies it on the Android main thread
 * through advanceProgress. Visibility changes and detaching from the window call start or stop,
 * and stop disposes the timer and clears progress and running.
 */
package com.norvarel.home.shortVideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.home.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * Looping progress bar that raises the level of a {@link ClipDrawable} on a timer while visible.
 */
public class ClipProgressBar extends FrameLayout implements Animatable {
    public static MethodTrampoline sMethodTrampoline;
    private boolean running;
    private ClipDrawable clipDrawable;
    /**
     * Current interval subscription, replaced on each startProgressTimer after the old one is
     * disposed.
     */
    private Disposable timerDisposable;

    /**
     * Level pushed to the ClipDrawable, kept between 0 and 10000, the drawable's full level range.
     */
    private int progress = 0;

    public ClipProgressBar(@NonNull Context context) {
        super(context);
        MethodBeat.i(7639);
        initView();
        MethodBeat.o(7639);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(7640);
        initView();
        MethodBeat.o(7640);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(7641);
        initView();
        MethodBeat.o(7641);
    }

    /**
     * Every constructor runs this, so the child image and the first start attempt happen whichever
     * constructor inflation uses.
     */
    private void initView() {
        MethodBeat.i(7642);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(2, 7019, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7642);
                return;
            }
        }
        ImageView img = new ImageView(getContext());
        // The clip_progress resource must be a ClipDrawable, otherwise this cast throws.
        clipDrawable = ((ClipDrawable) getResources().getDrawable(R.drawable.clip_progress));
        img.setImageDrawable(clipDrawable);
        img.setBackgroundColor(Color.parseColor("#80ffffff"));
        addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        start();
        MethodBeat.o(7642);
    }

    @Override
    public void start() {
        MethodBeat.i(7643);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(1, 7020, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7643);
                return;
            }
        }
        // Both the view's own visibility and its window's must be VISIBLE; otherwise no timer is
        // created and running keeps its old value.
        if (getVisibility() != View.VISIBLE || getWindowVisibility() != View.VISIBLE) {
            MethodBeat.o(7643);
        } else {
            startProgressTimer();
            MethodBeat.o(7643);
        }
    }

    public void startProgressTimer() {
        MethodBeat.i(7644);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(1, 7021, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7644);
                return;
            }
        }
        // Disposing the previous subscription first keeps at most one timer alive, so repeated
        // start calls never double the fill speed.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        resetProgress();

        // running is set before the subscription is created. The chain below drops ticks under
        // backpressure instead of buffering them, skips ticks while the view is not VISIBLE, and
        // applies the rest on the main thread, where the drawable is changed.
        running = true;

        // 一直在执行
        timerDisposable = Flowable.interval(16L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .filter(new ProgressTickFilter(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressTickConsumer(this));
        MethodBeat.o(7644);
    }

    /**
     * Filter predicate for each tick; it checks only this view's own visibility, not the window's,
     * and ignores the tick value.
     */
    final boolean isVisibleOnTick(Long tick) throws Exception {
        MethodBeat.i(7651);
        boolean visible = getVisibility() == View.VISIBLE;
        MethodBeat.o(7651);
        return visible;
    }

    /**
     * Example: starting from 0 the levels go 250, 500 and on up to 10000 over 40 ticks, about 640
     * ms at 16 ms each; the next tick sees 10000, resets to 0 and sets 250, so this method never
     * shows level 0.
     */
    final void advanceProgress(Long tick) throws Exception {
        MethodBeat.i(7650);
        if (progress == 10000) {
            progress = 0;
        }
        progress += 250;
        clipDrawable.setLevel(progress);
        MethodBeat.o(7650);
    }

    /**
     * Stopping on detach disposes the interval, so the timer does not keep firing for a view that
     * is no longer in a window.
     */
    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(7645);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(4, 7022, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7645);
                return;
            }
        }
        super.onDetachedFromWindow();
        stop();
        MethodBeat.o(7645);
    }

    /**
     * Called for changes to this view or an ancestor; GONE or INVISIBLE stop the timer and reset
     * progress, while VISIBLE goes through start, which rechecks both visibilities and restarts
     * from 0.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodBeat.i(7646);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(4, 7023, this, new Object[]{changedView, new Integer(visibility)}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7646);
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stop();
            MethodBeat.o(7646);
        } else {
            start();
            MethodBeat.o(7646);
        }
    }

    private void resetProgress() {
        MethodBeat.i(7647);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(2, 7024, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7647);
                return;
            }
        }
        progress = 0;
        MethodBeat.o(7647);
    }

    /**
     * Can be called repeatedly. progress returns to 0, but the drawable keeps its last level until
     * the next tick after a restart sets 250.
     */
    @Override
    public void stop() {
        MethodBeat.i(7648);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(1, 7025, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                MethodBeat.o(7648);
                return;
            }
        }
        progress = 0;
        running = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        MethodBeat.o(7648);
    }

    /**
     * Reports the flag only, not whether the subscription is still live.
     */
    @Override
    public boolean isRunning() {
        MethodBeat.i(7649);
        if (ClipProgressBar.sMethodTrampoline != null) {
            TrampolineResult result = ClipProgressBar.sMethodTrampoline.invoke(1, 7026, this, new Object[0], Boolean.TYPE);
            if (result.intercepted && !result.callOriginal) {
                boolean booleanValue = (Boolean) result.returnValue;
                MethodBeat.o(7649);
                return booleanValue;
            }
        }
        boolean running = this.running;
        MethodBeat.o(7649);
        return running;
    }
}
