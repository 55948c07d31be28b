/*
 * Classifies touch-ups as single or double taps for a subclass. A first up arms a 250 ms RxJava
 * timer whose TapTimerConsumer calls onSingleTap on the main thread. A second up within 500 ms
 * disposes that timer and calls onDoubleTap instead. A trampoline result that is handled without
 * pass-through replaces a method's own logic.
 */
package com.norvarel.feed.video.detail.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 单击，双击，多击用户操作
 */
public abstract class DoubleTapListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Time of the previous ACTION_UP. It starts at 0, so the first tap always resets the count.
     */
    private long lastTapTime = 0;
    private int tapCount = 0;
    private Disposable tapTimer;

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        MethodTrampoline trampoline = DoubleTapListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2392, this, new Object[]{view, event}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final long time = System.currentTimeMillis();
            // Taps at 0 ms and 200 ms give counts 1 and 2 and so a double tap. A gap of more than
            // 500 ms starts the count again at 1.
            if (time - lastTapTime > 500) {
                tapCount = 0;
            }
            tapCount++;
            lastTapTime = time;
            if (tapCount == 1) {
                cancelTapTimer();
                // The event is copied with obtain because the delivered MotionEvent may be reused
                // after onTouch returns, while the timer reads it 250 ms later.
                tapTimer = Observable.timer(250, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TapTimerConsumer(this,view,MotionEvent.obtain(event)));
            } else if (tapCount >= 2) {
                cancelTapTimer();
                onDoubleTap(view, event);
            }
        }
        // Every event is consumed, including the down and move events that are not counted.
        return true;
    }

    final void onTapTimeout(final View view, final MotionEvent event, final Long n) throws Exception {
        onSingleTap(view, event);
    }

    private void cancelTapTimer() {
        MethodTrampoline trampoline = DoubleTapListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 2393, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        if (tapTimer != null) {
            tapTimer.dispose();
            tapTimer = null;
        }
    }

    public abstract void onSingleTap(final View view, final MotionEvent motionEvent);

    public abstract void onDoubleTap(final View view, final MotionEvent motionEvent);
}
