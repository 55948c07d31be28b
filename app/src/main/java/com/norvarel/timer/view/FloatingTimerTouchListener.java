/*
 * Lets the user drag a view held in a FrameLayout and snaps it to the nearer horizontal screen
 * edge on release. Moves are applied by adding offsets to the view's FrameLayout margins, and the
 * final margins are saved with SpUtils when the finger lifts. Down, move and up are reported to an
 * optional TimerTouchCallback. A short tap near the view's center also triggers onClick, throttled
 * across all instances. Screen size and pixel insets are read once, in the constructor.
 */
package com.norvarel.timer.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FloatingTimerTouchListener implements View.OnTouchListener {
    /**
     * Static, so the one-second click throttle is shared by every instance.
     */
    private static long lastClickTime;
    public static MethodTrampoline sMethodTrampoline;
    private TimerTouchCallback callback;
    private boolean isClick = false;
    private int lastRawX;
    private int lastRawY;
    private int leftBound;
    private int leftInset;
    private int bottomInset;
    private long pressTime;
    private int screenHeight;
    private int screenWidth;
    /**
     * Half-size, in pixels, of the square around the view's center that a tap must land in.
     */
    private int snapRadius;
    private int topInset;
    /**
     * Minimum raw movement in pixels, on either axis, before a move event shifts the view.
     */
    private int touchSlop = 15;

    /**
     * Cached from the view on the first touch where they are still 0; moveView also forces them
     * onto the layout params.
     */
    private int viewHeight;
    private int viewWidth;

    public FloatingTimerTouchListener(Context context) {
        MethodBeat.i(9459);
        initScreenBounds(context);
        MethodBeat.o(9459);
    }

    private void initScreenBounds(Context context) {
        TrampolineResult trampolineResult;
        MethodBeat.i(9460);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            trampolineResult = trampoline.invoke(2, 27588, this, new Object[]{context}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(9460);
                return;
            }
        }
        // Insets are in pixels: there is no left inset, and 20dp is kept clear at the top and at
        // the bottom.
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        this.screenHeight = ScreenUtil.getScreenHeight(context);
        this.leftBound = 0;
        this.leftInset = 0;
        this.topInset = ScreenUtil.dp2px(20.0f);
        this.bottomInset = ScreenUtil.dp2px(20.0f);
        this.snapRadius = ScreenUtil.dp2px(40.0f);
        MethodBeat.o(9460);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TrampolineResult trampolineResult;
        MethodBeat.i(9461);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            trampolineResult = trampoline.invoke(1, 27589, this, new Object[]{v, event}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                boolean booleanValue = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(9461);
                return booleanValue;
            }
        }
        // If the view is not yet laid out its size reads 0, and the lookup repeats on the next
        // touch.
        if (this.viewWidth == 0) {
            this.viewWidth = v.getWidth();
        }
        if (this.viewHeight == 0) {
            this.viewHeight = v.getHeight();
        }
        switch (event.getAction()) {
            // MotionEvent.ACTION_DOWN: records the press time and the raw position that the move
            // and tap checks measure against.
            case 0:
                this.isClick = true;
                this.pressTime = System.currentTimeMillis();
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                if (this.callback != null) {
                    this.callback.onTouchDown();
                }
                break;
            // MotionEvent.ACTION_UP: snaps the view, notifies onTouchUp, then tests for a tap.
            case 1: {
                int moveX;
                int moveY;
                // Example with screenWidth 1080 and viewWidth 200: viewX 300 has its center at
                // 400, below 540, so moveX is -300 and the view goes to the left edge. viewX 600
                // has its center at 700, so moveX is 280 and the view ends at 880. viewX -50 comes
                // back by 50, and viewX 950 goes back by 70.
                int viewX = (int) v.getX();
                int viewY = (int) v.getY();
                // Snap to the nearer horizontal edge and keep the view inside the vertical insets.
                if (viewX < this.leftInset) {
                    moveX = this.leftInset - viewX;
                } else if (viewX > this.screenWidth - this.viewWidth) {
                    moveX = -(viewX - (this.screenWidth - this.viewWidth));
                } else if (((this.viewWidth / 2) + viewX) < this.screenWidth / 2) {
                    moveX = -(viewX - this.leftBound);
                } else if (((this.viewWidth / 2) + viewX) >= this.screenWidth / 2) {
                    moveX = (this.screenWidth - this.viewWidth) - viewX;
                } else {
                    moveX = 0;
                }
                // Example with screenHeight 1920, viewHeight 200 and bottomInset 60: viewY 1800
                // puts the bottom at 2000, past 1860, so moveY is -140. With topInset 60, viewY 10
                // gives moveY 50.
                if (viewY < this.topInset) {
                    moveY = this.topInset - viewY;
                } else if ((this.viewHeight + viewY) > this.screenHeight - this.bottomInset) {
                    moveY = -((this.viewHeight + viewY) - (this.screenHeight - this.bottomInset));
                } else {
                    moveY = 0;
                }
                // The offsets are computed from getX/getY but applied to the margins, so the view
                // lands on the edge only while its position equals its margins.
                moveView(v, event, moveX, moveY);
                if (this.callback != null) {
                    this.callback.onTouchUp();
                }
                long clickTime = System.currentTimeMillis();
                // A tap is a release within 200 ms of the press, however far the finger travelled.
                this.isClick = clickTime - this.pressTime < 200;
                // Example: a release 150 ms after the press, 1200 ms after the last click and
                // within snapRadius of the center fires onClick; the same release only 900 ms
                // after the last click does not.
                if (this.isClick && this.callback != null && clickTime - lastClickTime >= 1000 && isNearCenter(v, event)) {
                    lastClickTime = clickTime;
                    this.callback.onClick();
                }
                break;
            }
            case 2: {
                int offsetX = ((int) event.getRawX()) - this.lastRawX;
                int offsetY = ((int) event.getRawY()) - this.lastRawY;
                // Example with the slop of 15: offsets (10, 8) leave the view in place, while (20,
                // 3) move it 20 px right and 3 px down.
                if (Math.abs(offsetX) > this.touchSlop || Math.abs(offsetY) > this.touchSlop) {
                    moveView(v, event, offsetX, offsetY);
                    // Updated only when the view moved, so small offsets add up until they pass
                    // the slop.
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                }
                if (this.callback != null) {
                    this.callback.onTouchMove();
                }
                break;
            }
            default:
                break;
        }
        MethodBeat.o(9461);
        // Returning true consumes the down event, which keeps the following move and up events
        // coming to this listener.
        return true;
    }

    private boolean isNearCenter(View targetView, MotionEvent event) {
        TrampolineResult trampolineResult;
        MethodBeat.i(9462);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            trampolineResult = trampoline.invoke(2, 27590, this, new Object[]{targetView, event}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                boolean booleanValue = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(9462);
                return booleanValue;
            }
        }
        int centerX = ((int) targetView.getX()) + (this.viewWidth / 2);
        int centerY = ((int) targetView.getY()) + (this.viewHeight / 2);
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        // Both axes must be within snapRadius. With a center of (980, 600) and a radius of 120, a
        // touch at (1050, 650) is near and one at (1110, 600) is not. The touch point is in raw
        // screen coordinates, while the center uses the view's position in its parent.
        boolean isNear = Math.abs(eventX - centerX) <= this.snapRadius && Math.abs(eventY - centerY) <= this.snapRadius;
        MethodBeat.o(9462);
        return isNear;
    }

    /**
     * Adds the offsets to the current left and top margins, zeroes the right and bottom margins,
     * and pins the size to the cached width and height.
     */
    private void moveView(View targetView, MotionEvent event, int startOffsetX, int startOffsetY) {
        MethodBeat.i(9463);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 27591, this, new Object[]{targetView, event, Integer.valueOf(startOffsetX), Integer.valueOf(startOffsetY)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(9463);
                return;
            }
        }
        // A view whose layout params are not FrameLayout.LayoutParams is neither moved nor saved.
        if (targetView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
            int offsetX = layoutParams.leftMargin + startOffsetX;
            int offsetY = layoutParams.topMargin + startOffsetY;
            layoutParams.setMargins(offsetX, offsetY, 0, 0);
            layoutParams.width = this.viewWidth;
            layoutParams.height = this.viewHeight;
            targetView.setLayoutParams(layoutParams);
            // Only the release position is persisted, so the intermediate drag steps are not
            // written.
            if (event.getAction() == 1) {
                SpUtils.save("read_timer_position_x_1", offsetX);
                SpUtils.save("read_timer_position_y_1", offsetY);
            }
        }
        MethodBeat.o(9463);
    }

    public void setCallback(TimerTouchCallback callback) {
        MethodBeat.i(9464);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 27592, this, new Object[]{callback}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(9464);
                return;
            }
        }
        this.callback = callback;
        MethodBeat.o(9464);
    }
}
