/*
 * Draws a looping progress animation: a full-size ImageView shows a ClipDrawable whose level
 * advanceProgress raises step by step, revealing the image gradually before it starts over. start
 * and stop implement Animatable, and start launches the timer only when both the view and its
 * window are visible. Visibility changes and detaching from the window drive start and stop. Ticks
 * come from an RxJava interval, go through a ClipProgressFilter and then reach a
 * ClipProgressConsumer on the main thread; both are built with this view. The fields progress,
 * running and timer hold the state these steps share. Every method lets the static
 * sMethodTrampoline take over first, and pairs MethodBeat.i with o on each exit.
 */
package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class ClipProgressBar extends FrameLayout implements Animatable { // 剪裁进度动画
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The current interval subscription. startTimer replaces it and stop disposes it, but nothing
     * sets it back to null.
     */
    private io.reactivex.disposables.Disposable timer;
    /**
     * The ClipDrawable level, which runs from 0 (fully clipped) to 10000 (the whole image shown).
     */
    private int progress;
    private boolean running; // 是否正在显示动画;
    /**
     * Loaded once in initView; afterwards only its level changes.
     */
    private ClipDrawable clipDrawable;

    public ClipProgressBar(@NonNull Context context) {
        super(context);
        MethodBeat.i(6715);
        progress = 0;
        initView();
        MethodBeat.o(6715);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6716);
        progress = 0;
        initView();
        MethodBeat.o(6716);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6717);
        progress = 0;
        initView();
        MethodBeat.o(6717);
    }

    private void initView() {
        MethodBeat.i(6718);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2479, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6718);
                return;
            }
        }
        ImageView imageView = new ImageView(getContext());
        // The cast requires the feed_clip_progress resource to be a clip drawable. It uses the
        // older getDrawable(int) overload, which takes no theme.
        clipDrawable = (ClipDrawable) getResources().getDrawable(R.drawable.feed_clip_progress);
        imageView.setImageDrawable(clipDrawable);
        // A translucent white backdrop shows behind whatever part of the image is still clipped.
        imageView.setBackgroundColor(Color.parseColor("#33ffffff"));
        // -1 for both width and height is MATCH_PARENT, so the image fills the bar.
        addView(imageView, -1, -1);
        // Runs during construction; whether it actually starts the timer depends on the visibility
        // check in start.
        start();
        MethodBeat.o(6718);
    }

    @Override
    public void start() {
        MethodBeat.i(6719);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2480, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6719);
                return;
            }
        }
        // Before the view is attached, getWindowVisibility reports GONE, so a call made from the
        // constructor normally starts nothing.
        if (getVisibility() == VISIBLE && getWindowVisibility() == View.VISIBLE) {
            startTimer();
        }
        MethodBeat.o(6719);
    }

    public void startTimer() {
        MethodBeat.i(6720);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2481, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6720);
                return;
            }
        }
        // Disposing the previous subscription first stops repeated start calls from running two
        // timers that would both advance progress.
        if (timer != null) {
            timer.dispose();
        }
        resetProgress();
        running = true;
        // interval emits on RxJava's computation scheduler by default, so the filter runs there.
        // onBackpressureDrop discards ticks the main thread has not yet consumed, and observeOn
        // moves the remaining ticks to the main thread before the consumer touches the drawable.
        timer = Flowable.interval(16L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .filter(new ClipProgressFilter(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ClipProgressConsumer(this));
        MethodBeat.o(6720);
    }

    /**
     * Ignores the tick value and answers only whether this view's own visibility is VISIBLE;
     * unlike start, it does not check window visibility.
     */
    final boolean isVisibleTick(Long l) throws Exception {
        MethodBeat.i(6727);
        boolean visible = getVisibility() == VISIBLE;
        MethodBeat.o(6727);
        return visible;
    }

    /**
     * Adds 250 per tick, so one sweep from 250 to 10000 takes 40 ticks, about 640 ms at 16 ms per
     * tick.
     */
    final void advanceProgress(Long l) throws Exception {
        MethodBeat.i(6726);
        // The wrap happens on the tick after the level reaches 10000, so the full image shows for
        // one tick and the next level is 250, not 0. Reaching exactly 10000 relies on 10000 being
        // a multiple of the 250 step.
        if (progress == 10000) {
            progress = 0;
        }
        progress += 250; // 每16ms增加2.5%进度
        clipDrawable.setLevel(progress);
        MethodBeat.o(6726);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(6721);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 2482, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6721);
                return;
            }
        }
        // Stopping on detach disposes the subscription, so no more ticks arrive once the view
        // leaves its window.
        super.onDetachedFromWindow();
        stop();
        MethodBeat.o(6721);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodBeat.i(6722);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 2483, this, new Object[]{changedView, Integer.valueOf(visibility)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6722);
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor. Any visible value goes to start, which
        // still checks this view's own visibility and the window's before starting.
        if (visibility == GONE || visibility == INVISIBLE) { // 隐藏
            stop();
        } else {
            start();
        }
        MethodBeat.o(6722);
    }

    private void resetProgress() {
        MethodBeat.i(6723);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 2484, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6723);
                return;
            }
        }
        // startTimer calls this so each new timer begins its sweep from the bottom.
        progress = 0;
        MethodBeat.o(6723);
    }

    @Override
    public void stop() {
        MethodBeat.i(6724);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2485, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(6724);
                return;
            }
        }
        // Sets progress back to 0 but leaves the drawable showing its last level until a new timer
        // ticks.
        progress = 0;
        running = false;
        if (timer != null) {
            timer.dispose();
        }
        MethodBeat.o(6724);
    }

    @Override
    public boolean isRunning() {
        MethodBeat.i(6725);
        MethodTrampoline sMethodTrampoline = ClipProgressBar.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2486, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6725);
                return booleanValue;
            }
        }
        // Stays true from startTimer until stop, even while ticks are being dropped by the filter.
        boolean isRunning = running;
        MethodBeat.o(6725);
        return isRunning;
    }

}
