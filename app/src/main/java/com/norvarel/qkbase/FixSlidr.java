/*
 * Attaches Slidr to an activity and defines a SliderPanel subclass that refuses touch interception
 * when a drag runs across the configured slide direction. attachSlidr and each panel method first
 * offer the call to their class's static trampoline, and only a handled result without
 * callOriginal replaces the method body. Within a gesture, onInterceptTouchEvent keeps the down
 * point and a dragging flag from ACTION_DOWN and judges each ACTION_MOVE against them. It then
 * calls updateEdgeState and lets SliderPanel's own interception decide only when the event was
 * allowed.
 */
package com.norvarel.qkbase;

import android.app.Activity;
import android.view.MotionEvent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;
import com.r0adkll.slidr.widget.SliderPanel;

/**
 * Slidr 的附着入口，以及按滑动方向过滤触摸拦截的面板。
 */

public class FixSlidr {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 将 Slidr 附着到 activity
     *
     */
    public static SlidrInterface attachSlidr(Activity mActivity, SlidrConfig config) {
        MethodBeat.i(8338);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 12389, null, new Object[]{mActivity, config}, SlidrInterface.class);
            // If the trampoline handles the call but sets callOriginal, execution falls through to
            // Slidr.attach and the trampoline's result is dropped.
            if (invoke.handled && !invoke.callOriginal) {
                SlidrInterface patched = (SlidrInterface) invoke.result;
                MethodBeat.o(8338);
                return patched;
            }
        }
        SlidrInterface slidrInterface = Slidr.attach(mActivity, config);
        MethodBeat.o(8338);
        return slidrInterface;
    }

    /**
     * Touch state lives in instance fields, so one panel follows one gesture at a time, from
     * ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
     */
    private static class FixSliderPanel extends SliderPanel {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Written only on ACTION_DOWN, true when the down point lies exactly on the edge for the
         * configured position, and left unchanged for the rest of the gesture.
         */
        boolean atEdge;

        //down x & y positions
        private float downX;
        private float downY;
        /**
         * Set true on each ACTION_DOWN; once a move clears it, every later ACTION_MOVE in that
         * gesture is refused until the next ACTION_DOWN.
         */
        private boolean dragging;

        private SlidrConfig slidrConfig;
        private boolean locked;

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            MethodBeat.i(8340);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 12390, this, new Object[]{ev}, Boolean.TYPE);
                if (invoke.handled && !invoke.callOriginal) {
                    boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                    MethodBeat.o(8340);
                    return booleanValue;
                }
            }
            if (this.locked) {
                MethodBeat.o(8340);
                return false;
            }
            boolean allow = true;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float curX = ev.getX();
                    float curY = ev.getY();

                    // Both distances are measured from the down point, not the previous move: down
                    // at (100, 200) and move to (110, 240) gives dx 10 and dy 40, refused for LEFT
                    // or RIGHT but allowed for TOP or BOTTOM.
                    float dx = Math.abs(curX - downX);
                    float dy = Math.abs(curY - downY);

                    //If we are going through some dragging, determine if we need to continue.
                    if (dragging) {
                        //Check to see if we are swiping horizontally or vertically
                        //against the configured position
                        if (dy > dx && (slidrConfig.getPosition() == SlidrPosition.LEFT || slidrConfig.getPosition() == SlidrPosition.RIGHT)) {
                            dragging = false;
                            allow = false;
                        } else if (dy < dx && (slidrConfig.getPosition() == SlidrPosition.TOP || slidrConfig.getPosition() == SlidrPosition.BOTTOM)) {
                            dragging = false;
                            allow = false;
                        }
                    } else {
                        allow = false;
                    }
                    break;
            }

            // Determine whether the touch started at an edge of the panel.
            updateEdgeState(ev);

            // Past the lock check, ACTION_DOWN, ACTION_UP and ACTION_CANCEL always reach
            // SliderPanel; a refused move short-circuits, so the base class never sees that event.
            boolean result = allow && super.onInterceptTouchEvent(ev);
            MethodBeat.o(8340);
            return result;
        }

        /**
         * 按下时记录触摸点是否位于边缘
         */
        private void updateEdgeState(MotionEvent event) {
            MethodBeat.i(8341);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(2, 12393, this, new Object[]{event}, Void.TYPE);
                if (invoke.handled && !invoke.callOriginal) {
                    MethodBeat.o(8341);
                    return;
                }
            }
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                MethodBeat.o(8341);
                return;
            }

            float x = event.getX();
            float y = event.getY();
            // The tests use exact float equality: with width 1080 and RIGHT, only an x of 1080.0
            // sets atEdge. A position with no case leaves atEdge from the previous gesture.
            switch (slidrConfig.getPosition()) {
                case LEFT:
                    atEdge = x == 0;
                    break;
                case RIGHT:
                    atEdge = x == getWidth();
                    break;
                case TOP:
                    atEdge = y == 0;
                    break;
                case BOTTOM:
                    atEdge = y == getHeight();
                    break;
                case VERTICAL:
                    atEdge = y == 0 || y == getHeight();
                    break;
                case HORIZONTAL:
                    atEdge = x == 0 || x == getWidth();
                    break;
            }
            MethodBeat.o(8341);
        }

        protected FixSliderPanel() {
            super(null, null, null);
        }
    }
}
