/*
 * Decides, for each touch event dispatched to a CommonRecyclerView, whether the parent must be
 * told not to intercept the gesture. onTouchDispatched asks getScrollDirection for a bit mask
 * built from the finger's raw offset against the recorded down point. When the right bit is set
 * and canScrollRecursively finds the list or any descendant able to scroll toward negative x, it
 * calls requestDisallowInterceptTouchEvent(true) on the parent. The down point and last deltas are
 * instance state, so one handler should serve one gesture stream at a time. Each method first lets
 * sMethodTrampoline answer, returning its value when the result is handled and not passThrough;
 * every exit closes its MethodBeat.i with a matching MethodBeat.o.
 */
package com.norvarel.feed.video.common.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * @description 向右滑动且列表仍可向左滚动时，请求父容器不要拦截触摸事件
 */
public class ScrollConflictHandler implements TouchEventHelper {

    /**
     * When non-null, it is consulted at the start of every method; it is static, so all instances
     * share it.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Raw screen coordinates of the gesture origin; 0 means no origin is recorded yet, and it is
     * set on ACTION_DOWN or lazily by the first ACTION_MOVE.
     */
    private float downX;

    private float downY;

    /**
     * Offsets of the latest ACTION_MOVE from the origin, where positive means right or down.
     */
    private float deltaX;

    private float deltaY;

    /**
     * Distinct single bits, so a diagonal move can carry one horizontal and one vertical flag at
     * once, e.g. right plus up gives 2 | 4 = 6.
     */
    private int directionLeft = 1;

    private int directionRight = 1 << 1;

    private int directionUp = 1 << 2;

    private int directionDown = 1 << 3;

    @Override
    public void onTouchDispatched(CommonRecyclerView recyclerView, MotionEvent e) {
        MethodBeat.i(6256);
        MethodTrampoline trampoline = sMethodTrampoline;
        //热修复补丁已处理时直接返回
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1994, this, new Object[]{recyclerView, e}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6256);
                return;
            }
        }
        if (isInterceptEnabled()) {
            int direction = getScrollDirection(e);
            // canScrollRecursively is evaluated here for the log and again in the condition below,
            // so the view tree is walked twice per event.
            FeedLogger.log("or:" + direction + " id:" + recyclerView.getId() + " can:" + canScrollRecursively(recyclerView, -1), this);
            // Only the right bit matters and the vertical bits are ignored, so mask 6 still
            // qualifies because 6 & 2 == 2; direction -1 asks whether content can still scroll
            // back toward its left edge.
            if ((direction & directionRight) == directionRight && canScrollRecursively(recyclerView, -1)) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        MethodBeat.o(6256);
    }

    /**
     * Returns 0 for ACTION_DOWN, ACTION_UP and any other action; only ACTION_MOVE produces
     * direction bits.
     */
    private int getScrollDirection(MotionEvent e) {
        MethodBeat.i(6253);
        MethodTrampoline trampoline = sMethodTrampoline;
        int direction = 0;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1991, this, new Object[]{e}, int.class);
            if (result.handled && !result.passThrough) {
                int value = (Integer) result.value;
                MethodBeat.o(6253);
                return value;
            }
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                break;
            // Clearing the origin makes a later ACTION_MOVE with no preceding ACTION_DOWN adopt
            // its own position as the new origin.
            case MotionEvent.ACTION_UP:
                downX = 0f;
                downY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getRawX();
                float currentY = e.getRawY();

                // With a lazily taken origin, that first move yields a delta of 0 on the axis, and
                // so no bit for it.
                if (downX == 0f) {
                    downX = currentX;
                }
                if (downY == 0f) {
                    downY = currentY;
                }
                deltaX = currentX - downX;
                deltaY = currentY - downY;
                // Example: down at rawX 100 and a move to 130 gives deltaX 30 and the right bit; a
                // move to 90 gives -10 and the left bit; exactly 100 sets neither.
                if (deltaX > 0) {
                    direction |= directionRight;
                } else if (deltaX < 0) {
                    direction |= directionLeft;
                }
                if (deltaY > 0f) {
                    direction |= directionDown;
                } else if (deltaY < 0f) {
                    direction |= directionUp;
                }
                break;
            default:
        }
        MethodBeat.o(6253);
        return direction;
    }

    /**
     * Depth-first search that returns true if the group itself can scroll horizontally in dir,
     * otherwise on the first child group whose subtree can or the first plain child view that can;
     * a tree with no such view returns false.
     */
    private boolean canScrollRecursively(ViewGroup viewGroup, int dir) {
        MethodBeat.i(6254);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1992, this, new Object[]{viewGroup, new Integer(dir)}, boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6254);
                return value;
            }
        }
        if (viewGroup.canScrollHorizontally(dir)) {
            FeedLogger.log("or1", this);
            MethodBeat.o(6254);
            return true;
        } else {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof ViewGroup) {
                    if (canScrollRecursively((ViewGroup) view, dir)) {
                        MethodBeat.o(6254);
                        return true;
                    }
                } else if (view.canScrollHorizontally(dir)) {
                    FeedLogger.log("or2", this);
                    MethodBeat.o(6254);
                    return true;
                }
            }
        }
        MethodBeat.o(6254);
        return false;
    }

    /**
     * Defaults to true; the patch hook can answer otherwise, and as a protected method a subclass
     * may override it to stop the parent blocking.
     */
    protected boolean isInterceptEnabled() {
        MethodBeat.i(6255);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 1993, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6255);
                return value;
            }
        }
        MethodBeat.o(6255);
        return true;
    }

    @Override
    public boolean onTouchIntercepted(CommonRecyclerView recyclerView, MotionEvent e) {
        MethodBeat.i(6257);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1995, this, new Object[]{recyclerView, e}, boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6257);
                return value;
            }
        }
        MethodBeat.o(6257);
        return false;
    }
}
