/*
 * Animates a ClipDrawable as a looping loading indicator inside a frame layout. initView builds a
 * full-size ImageView that holds the clip drawable, then calls start, which begins the timer only
 * when both the view and its window are visible. startTimer subscribes an RxJava interval whose
 * ticks are filtered on this view's visibility and applied on the main thread. The subscription
 * and the lifecycle callbacks share progress, the drawable level, the running flag and the
 * disposable. Becoming hidden or detached calls stop, which disposes the subscription, and
 * becoming visible calls start again.
 */
package com.norvarel.allspark.takara.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.browserq.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class ClipProgressBar extends FrameLayout implements Animatable {

    /**
     * Current clip level, stepped by 250 within 0 to 10000, the level range Drawable uses; it must
     * stay a multiple of 250 so the equality wrap check is hit.
     */
    private int progress = 0;
    private ClipDrawable progressDrawable;
    private boolean running;
    /**
     * Subscription of the running interval; it stays non-null after stop, and disposing an already
     * disposed one has no further effect.
     */
    private io.reactivex.disposables.Disposable disposable;

    public ClipProgressBar(@NonNull Context context) {
        super(context);
        MethodBeat.i(4123);
        initView();
        MethodBeat.o(4123);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(4124);
        initView();
        MethodBeat.o(4124);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(4125);
        initView();
        MethodBeat.o(4125);
    }

    private void initView() {
        MethodBeat.i(4126);
        ImageView imv = new ImageView(getContext());
        Resources resources = getResources();
        // The cast requires the spark_clip_progress resource to be a clip drawable; any other
        // drawable type throws ClassCastException here.
        progressDrawable = (ClipDrawable) resources.getDrawable(R.drawable.spark_clip_progress);
        imv.setImageDrawable(progressDrawable);
        // Translucent white backdrop shows the unfilled part of the bar.
        imv.setBackgroundColor(Color.parseColor("#33ffffff"));
        // -1 is MATCH_PARENT for both width and height, so the image fills the frame.
        addView(imv, -1, -1);
        // While the view is not yet attached, getWindowVisibility reports GONE, so this call
        // returns without starting; ticking then needs a later start or startTimer call, such as
        // from onVisibilityChanged or the controller's onActive.
        start();
        MethodBeat.o(4126);
    }

    @Override
    public void start() {
        MethodBeat.i(4127);
        // A visible view inside a hidden window does not start the timer.
        if (getVisibility() != VISIBLE || getWindowVisibility() != VISIBLE) {
            MethodBeat.o(4127);
            return;
        }
        startTimer();
        MethodBeat.o(4127);
    }

    // Raises the clip level by 250 every 16 ms while visible, wrapping around after 10000.
    public void startTimer() {
        MethodBeat.i(4128);
        // Disposing first keeps repeated calls from stacking several intervals on the same
        // drawable.
        if (disposable != null) {
            disposable.dispose();
        }
        resetProgress();
        running = true;
        disposable = Flowable.interval(16, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .filter(new Predicate() {
                    // Runs on the interval's background scheduler and checks only this view's own
                    // visibility, not the window's.
                    public boolean isVisibleTick(Long aLong) throws Exception {
                        MethodBeat.i(4155);
                        boolean visible = getVisibility() == VISIBLE;
                        MethodBeat.o(4155);
                        return visible;
                    }

                    @Override
                    public boolean test(Object o) throws Exception {
                        MethodBeat.i(4156);
                        boolean o1 = isVisibleTick((Long) o);
                        MethodBeat.o(4156);
                        return o1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void advanceProgress(Long aLong) throws Exception {
                        MethodBeat.i(4132);
                        // From 0 it takes 40 ticks of 250 to reach 10000, about 640 ms at 16 ms
                        // per tick; the next tick resets to 0 and adds 250, so the level restarts
                        // at 250.
                        if(progress==10*1000){
                            progress=0;
                        }
                        progress += 250;
                        progressDrawable.setLevel(progress);
                        MethodBeat.o(4132);
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        MethodBeat.i(4133);
                        advanceProgress((Long) o);
                        MethodBeat.o(4133);
                    }
                });
        MethodBeat.o(4128);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(4129);
        super.onDetachedFromWindow();
        stop();
        MethodBeat.o(4129);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodBeat.i(4130);
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; any hidden state stops the timer, while
        // VISIBLE goes through start's window check.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stop();
        } else {
            start();
        }
        MethodBeat.o(4130);
    }

    private void resetProgress() {
        progress=0;
    }

    @Override
    public void stop() {
        MethodBeat.i(4131);
        // Resets the counter but not the drawable level, so the bar keeps its last fill until the
        // next tick after startTimer.
        progress = 0;
        running = false;
        if (disposable != null) {
            disposable.dispose();
        }
        MethodBeat.o(4131);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
