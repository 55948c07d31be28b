/*
 * Lays out a RecyclerView like LinearLayoutManager but, when built with the context-only
 * constructor, smooth-scrolls so the target item's centre lines up with the list's centre. A
 * nested LinearSmoothScroller computes that centring offset, and smoothScrollToPosition reuses one
 * instance of it for every request. Each overridden method first consults its own static
 * trampoline, which may replace its result.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CenterLinearLayoutManager extends LinearLayoutManager {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created only by the one-argument constructor; the other two constructors leave it null, so
     * their smooth scrolls fall back to the stock LinearLayoutManager behaviour.
     */
    private RecyclerView.SmoothScroller smoothScroller;


    private static class CenterSmoothScroller extends LinearSmoothScroller {
        public static MethodTrampoline sMethodTrampoline;

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21309, this, new Object[]{new Integer(viewStart), new Integer(viewEnd), new Integer(boxStart), new Integer(boxEnd), new Integer(snapPreference)}, Integer.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    // When intercepted without calling the original, the trampoline's result
                    // object is cast and unboxed as the offset.
                    return (Integer) trampolineResult.result;
                }
            }
            // Moves the view's midpoint onto the box's midpoint and ignores snapPreference. For
            // view 100..300 in box 0..1000: 0 + 500 - (100 + 100) = 300. Halving uses integer
            // division, so odd lengths lose their remainder.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    public CenterLinearLayoutManager(Context context) {
        super(context);
        smoothScroller = new CenterSmoothScroller(context);

    }

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21308, this, new Object[]{recyclerView, state, new Integer(position)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The single scroller is retargeted on each call instead of a new one being built per
        // scroll.
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }
}
