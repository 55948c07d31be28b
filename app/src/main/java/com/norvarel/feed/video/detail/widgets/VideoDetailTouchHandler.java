/*
 * Turns raw touch events on a video detail screen into drag scrolling and flings through a
 * ScrollHelper, with a VelocityTracker supplying the release speed. handleTouchEvent is the entry
 * point: it feeds each event to the tracker and the gesture detector, scrolls the helper on moves,
 * and on release may fling the helper. lastRawY, lastDeltaY and dragConsumed carry one gesture's
 * state between calls and are cleared on up or cancel. Every method first asks the static
 * sMethodTrampoline, whose supported, non-failed result replaces the body, and MethodBeat.i/o with
 * one id bracket every exit.
 */
package com.norvarel.feed.video.detail.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoDetailTouchHandler {
    public static MethodTrampoline sMethodTrampoline;
    private VelocityTracker velocityTracker;
    private FlingScrollView scroller;
    private GestureDetector gestureDetector;
    /**
     * Raw Y of the previous event; 0 means no previous position, the value set after up or cancel.
     */
    private float lastRawY;

    private boolean dragConsumed;
    /**
     * Signed finger movement of the last move, positive when the finger went down the screen; read
     * on release and by onFlingStateChanged.
     */
    private float lastDeltaY;
    private int maxFlingVelocity;
    private ScrollHelper scrollHelper;

    public boolean handleTouchEvent(MotionEvent e) {
        MethodBeat.i(6751);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2511, this, new Object[]{e}, Boolean.TYPE);
            if (result.isSupported && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6751);
                return booleanValue;
            }
        }
        boolean handled = true;
        // Recording first makes the tracker exist and hold this event before ACTION_UP reads
        // velocity from it; gestureDetector must be non-null here.
        trackVelocity(e);
        gestureDetector.onTouchEvent(e);
        // The action is not masked, so down or up events of extra pointers match no case and
        // return true.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!canScroll(-1) && dragConsumed) {
                    VelocityTracker velocity = velocityTracker;
                    // Units of 1000 give pixels per second, capped at maxFlingVelocity; the
                    // velocity is read for pointer id 0.
                    velocity.computeCurrentVelocity(1000, maxFlingVelocity);
                    float v = velocity.getYVelocity(0);
                    // When lastDeltaY and v share a sign, v is flipped, so the helper gets the
                    // measured v; otherwise it gets -v. For lastDeltaY 5: v 800 gives fling(800),
                    // v -300 gives fling(300).
                    if (lastDeltaY * v > 0) {
                        v = -v;
                    }
                    scrollHelper.fling((int) -v);
                }
                lastRawY = 0;
                dragConsumed = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                lastRawY = 0;
                dragConsumed = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentRawY = e.getRawY();
                // Reached when no down was seen since the last reset; the delta is then 0.
                if (lastRawY == 0) {
                    lastRawY = currentRawY;
                }

                lastDeltaY = currentRawY - lastRawY;
                // A finger moving up 12.7 px gives lastDeltaY -12.7 and dy 12, truncated toward
                // zero.
                int dy = (int) -lastDeltaY;
                int delta = scrollHelper.computeScrollDelta(dy);
                lastRawY = currentRawY;
                // Only a positive delta while the helper can scroll up moves it; the event is then
                // reported unhandled and the drag is marked so release may fling.
                if (scrollHelper.canScrollVertically(-1) && delta > 0) {
                    scrollHelper.scrollVertically(delta);
                    dragConsumed = true;
                    handled = false;
                    MethodBeat.o(6751);
                    return handled;
                }
                break;
        }
        MethodBeat.o(6751);
        return handled;
    }

    private boolean canScroll(int direction) {
        MethodBeat.i(6752);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2512, this, new Object[]{new Integer(direction)}, Boolean.TYPE);
            if (result.isSupported && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6752);
                return booleanValue;
            }
        }
        // A null scroller counts as unable to scroll, which lets the release and fling-start
        // branches run.
        if (scroller != null) {
            boolean canScrollVertically = scroller.canScrollVertically(direction);
            MethodBeat.o(6752);
            return canScrollVertically;
        } else {
            MethodBeat.o(6752);
            return false;
        }
    }

    private void trackVelocity(MotionEvent e) {
        MethodBeat.i(6753);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2513, this, new Object[]{e}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6753);
                return;
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        MethodBeat.o(6753);
    }

    private void releaseVelocityTracker() {
        MethodBeat.i(6754);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2514, this, new Object[0], Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6754);
                return;
            }
        }
        if (velocityTracker == null) {
            MethodBeat.o(6754);
            return;
        }
        // Nulled after recycling so the next gesture obtains a fresh tracker; a second call finds
        // null and returns.
        velocityTracker.recycle();
        velocityTracker = null;
        MethodBeat.o(6754);
    }

    public void onFlingStateChanged(boolean fling) {
        MethodBeat.i(6755);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2515, this, new Object[]{new Boolean(fling)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6755);
                return;
            }
        }
        scrollHelper.setFlinging(fling);
        // At fling start, with the scroller unable to scroll up and the last move downward, the
        // scroller's current velocity goes to the helper negated.
        if (!canScroll(-1) && fling && lastDeltaY > 0) {
            int currentVelocity = getCurrentVelocity();
            scrollHelper.fling(-currentVelocity);
        }
        // Clearing lastDeltaY makes the check above fail for later fling-start calls until a new
        // move sets it again.
        if (fling) {
            lastDeltaY = 0;
        }
        MethodBeat.o(6755);
    }

    private int getCurrentVelocity() {
        MethodBeat.i(6756);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2516, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6756);
                return intValue;
            }
        }
        if (scroller != null) {
            int currVelocity = scroller.getCurrVelocity();
            MethodBeat.o(6756);
            return currVelocity;
        } else {
            MethodBeat.o(6756);
            return 0;
        }
    }
}
