/*
 * Makes the web view a nested-scrolling child, so a scrolling parent can take part of each
 * vertical drag before and after the page scrolls. On down, onTouchEvent starts a nested scroll.
 * On each move it offers the delta to the parent through dispatchNestedPreScroll, works out how
 * much the page can still scroll, and reports the rest through dispatchNestedScroll. Up, cancel
 * and a second pointer going down end it. The NestedScrollingChild methods forward to a
 * NestedScrollingChildHelper created in the constructor, and each method first offers the call to
 * the static sMethodTrampoline hook.
 */
package com.norvarel.open.common.web;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarel.open.common.base.BrowserBaseX5WebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NestedScrollWebViewBrowser extends BrowserBaseX5WebView implements NestedScrollingChild {

    public static final String TAG = "NestedScrollWebViewBrowser";
    /**
     * When set, each method passes its own fixed id, this and its arguments to invoke. If the
     * result is intercepted and not marked to proceed, the method returns result.value, or simply
     * returns if it is void, and skips its body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Down position after the gesture offset is applied; both coordinates are stored on every
     * down.
     */
    private float initialY;
    private float initialX;
    /**
     * Raw y of the previous event, corrected by each window shift so the next delta is measured in
     * the view's moved frame.
     */
    private int lastY;
    /**
     * Passed as the consumed argument of dispatchNestedPreScroll, so index 1 holds the distance
     * the parent took before the page, not a window offset.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Passed as the offsetInWindow argument of both dispatch calls, so index 1 holds how far this
     * view moved on screen during that step.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Sum of window shifts in the current gesture; it is added to each incoming event so the super
     * class sees coordinates as if the view had not moved.
     */
    private int totalScrollOffset;
    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Set once a synthetic ACTION_CANCEL has gone to super in this gesture. It keeps the cancel to
     * one per gesture and makes the next plain move restart as ACTION_DOWN.
     */
    private boolean touchCancelSent;

    public NestedScrollWebViewBrowser(Context context) {
        this(context, null);
    }

    public NestedScrollWebViewBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 10071, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        // Created before enabling, since setNestedScrollingEnabled forwards to this helper.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    private MotionEvent lastDownEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10072, this, new Object[]{event}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        // The copy is taken before the offset below is applied, so it is shifted by the same
        // accumulated offset and then by this event's own window shift.
        MotionEvent vtev = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no shift, so offsets from the previous drag are not
            // applied to it.
            totalScrollOffset = 0;
        }

        // Raw y, taken before any offset; deltas and lastY are all worked in these unshifted
        // coordinates.
        final int y = (int) event.getY();
        // If the parent moved the view up 15 px, a finger that stayed still reads 15 px lower in
        // view coordinates; adding the accumulated -15 cancels that out.
        event.offsetLocation(0, totalScrollOffset);
        vtev.offsetLocation(0, totalScrollOffset);
        boolean isMove = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Asks ancestors to accept a vertical nested scroll; the dispatch calls on move
                // only reach a parent that accepted here.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                isMove = super.onTouchEvent(event);
                touchCancelSent = false;
                initialX = event.getX();
                initialY = event.getY();
                lastDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: going from 500 to 480 gives 20, asking to
                // scroll the content down by 20.
                int deltaY = lastY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    // The parent's share comes off first: if it consumed 15 of 20, the page is
                    // offered 5.
                    deltaY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    totalScrollOffset += scrollConsumed[1];
                }
                int oldY = getScrollY();
                // Moving lastY by the view's window shift keeps the next delta in the new frame:
                // at y 480 with a shift of -15, lastY becomes 495.
                lastY = y - scrollConsumed[1];
                // Only the top edge is clamped. At scrollY 0, a drag of -20 gives newScrollY 0,
                // dyConsumed 0 and dyUnconsumed -20, which goes to the parent. No scrollTo is
                // called here; the values are only reported.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    // The second window shift is applied too, so lastY - y ends up as minus this
                    // event's total shift.
                    lastY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    totalScrollOffset += scrollConsumed[1];
                }
                // A non-zero parent consumption or window shift means the parent took this move,
                // so the page is not given it and the method returns false.
                if (scrollOffset[1] != 0 || scrollConsumed[1] != 0) {
                    isMove = false;
                    //如果滚动距离太大，滚动之后，需要在super里，给一个ACTION_CANCEL
                    if (Math.abs(lastY - y) >= 10) {
                        // Since lastY - y is minus the total window shift, the cancel goes out
                        // once the view has moved at least 10 px, and only once per gesture.
                        if (!touchCancelSent) {
                            touchCancelSent = true;
                            // Time and coordinates are zero; only the cancel action is set.
                            MotionEvent end = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                            super.onTouchEvent(end);
                        }
                    }
                } else {
                    // The parent stopped taking the drag after a cancel, so the shifted copy is
                    // replayed as ACTION_DOWN to start a fresh gesture in super. Its return value
                    // is not used, so this move returns false.
                    if (touchCancelSent) {
                        touchCancelSent = false;
                        vtev.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(vtev);
                    } else {
                        isMove = super.onTouchEvent(vtev);
                    }
                    vtev.recycle();
                }
                break;
            // A second finger lifting is neither handled nor passed to super.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // A second finger going down ends the nested scroll just like up or cancel, and the
            // offset event still goes to super.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                isMove = super.onTouchEvent(event);
                break;
            default:
                break;
        }

        // Returns the super class's answer for down, plain moves, up, cancel and pointer-down, and
        // false for every other case.
        return isMove;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10073, this, new Object[]{new Boolean(enabled)}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10074, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10075, this, new Object[]{new Integer(axes)}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        // Returns true when an ancestor accepted the axes; the helper remembers that parent for
        // the later dispatch calls.
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10076, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10077, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10078, this,
                    new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed),
                            new Integer(dyUnconsumed), offsetInWindow}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        // onTouchEvent passes scrollConsumed here as offsetInWindow, so that array receives this
        // view's window shift.
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10079, this,
                    new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        // onTouchEvent passes scrollOffset as consumed and scrollConsumed as offsetInWindow, so
        // the contents of the two arrays are the reverse of what their names suggest.
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10080, this,
                    new Object[]{new Float(velocityX), new Float(velocityY), new Boolean(consumed)}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        // onTouchEvent does not call either fling method; both only forward to the helper.
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 10081, this,
                    new Object[]{new Float(velocityX), new Float(velocityY)}, boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
