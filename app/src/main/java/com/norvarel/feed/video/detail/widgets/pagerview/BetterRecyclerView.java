/*
 * Extends RecyclerView so it intercepts a touch only once the finger has passed the touch slop
 * along a direction its layout manager can scroll, leaving other swipes to the parent. Down and
 * pointer-down events record the active pointer and a rounded start point, moves compare against
 * that point, and every other action goes straight to RecyclerView. touchSlop starts at the scaled
 * default and follows setScrollingTouchSlop. As in the rest of the class, a set sMethodTrampoline
 * whose result is supported and not failed replaces a method's body.
 */
package com.norvarel.feed.video.detail.widgets.pagerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 定制化的RecyclerView。
 *
 * 重写了onInterceptTouchEvent，按touchSlop和可滑动方向决策是否真的应该拦截掉事件。
 */

public class BetterRecyclerView extends RecyclerView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Pointer whose moves are measured; -1 until the first down.
     */
    private int activePointerId = -1;
    /**
     * Start coordinates rounded by adding 0.5 and truncating, so 10.6 becomes 11.
     */
    private int initialTouchX;
    private int initialTouchY;
    private int touchSlop;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each instance gets the default slop.
     */
    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6771);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        MethodBeat.o(6771);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        MethodBeat.i(6772);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2530, this, new Object[]{new Integer(slopConstant)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6772);
                return;
            }
        }
        // Super runs first so RecyclerView's own slop stays in step; constants other than the two
        // below leave touchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
        MethodBeat.o(6772);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        MethodBeat.i(6773);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2531, this, new Object[]{e}, Boolean.TYPE);
            if (result.isSupported && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6773);
                return booleanValue;
            }
        }
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                initialTouchX = (int) (e.getX() + .5f);
                initialTouchY = (int) (e.getY() + .5f);
                // Super still sees the down so RecyclerView sets up its own drag tracking.
                boolean onInterceptTouchEvent = super.onInterceptTouchEvent(e);
                MethodBeat.o(6773);
                return onInterceptTouchEvent;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest pointer becomes the active one and the start point moves to it.
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + .5f);
                initialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + .5f);
                boolean onInterceptTouchEvent1 = super.onInterceptTouchEvent(e);
                MethodBeat.o(6773);
                return onInterceptTouchEvent1;
            case MotionEvent.ACTION_MOVE:
                // After the active pointer lifts, its id is gone from the event, so the index is
                // negative and moves are not intercepted.
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                if (index < 0) {
                    MethodBeat.o(6773);
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(e, index) + .5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + .5f);
                // Direction checks run only before a drag starts; once dragging, RecyclerView
                // decides alone. getLayoutManager() must be non-null here.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    final boolean canX = getLayoutManager().canScrollHorizontally();
                    final boolean canY = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // A direction starts a scroll when it can scroll, passes the slop, and
                    // dominates the other axis or both axes scroll. With slop 8 on a vertical-only
                    // list, dx 30 and dy 10 does not start, so that swipe goes to the parent; dx 5
                    // and dy 20 does.
                    if (canX && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canY)) {
                        startScroll = true;
                    }
                    if (canY && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canX)) {
                        startScroll = true;
                    }
                    // The short-circuit skips super entirely when no scroll starts, so
                    // RecyclerView never sees those moves.
                    boolean b = startScroll && super.onInterceptTouchEvent(e);
                    MethodBeat.o(6773);
                    return b;
                } else {
                    boolean onInterceptTouchEvent2 = super.onInterceptTouchEvent(e);
                    MethodBeat.o(6773);
                    return onInterceptTouchEvent2;
                }

        }
        boolean onInterceptTouchEvent2 = super.onInterceptTouchEvent(e);
        MethodBeat.o(6773);
        return onInterceptTouchEvent2;
    }
}
