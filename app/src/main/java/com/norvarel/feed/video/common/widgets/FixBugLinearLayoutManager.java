/*
 * Wraps LinearLayoutManager so that layout and scroll calls print the stack trace of an exception
 * thrown by the superclass instead of letting it propagate. Each override first checks the static
 * sMethodTrampoline. When one is set and its result has a patch without pass-through, that result
 * replaces the whole body. Otherwise the superclass call runs inside try/catch. Every return path
 * calls MethodBeat.o with the same id that MethodBeat.i received on entry, so any new early return
 * must keep that pairing.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 捕获布局和滑动时抛出的IndexOutOfBoundsException等异常，避免崩溃
 */
public class FixBugLinearLayoutManager extends LinearLayoutManager {
    public FixBugLinearLayoutManager(Context context) {
        super(context);
    }

    public FixBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by every instance of this class. While it is null, each override goes straight to its
     * normal body.
     */
    public static MethodTrampoline sMethodTrampoline;
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MethodBeat.i(6248);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The arguments are boxed into the Object array in declaration order. For this void
            // method, only hasPatch and passThrough are read, and result.result is ignored.
            TrampolineResult result = methodTrampoline.invoke(1, 1986, this, new Object[]{recycler, state}, void.class);
            if (result.hasPatch && !result.passThrough) {
                MethodBeat.o(6248);
                return;
            }
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6248);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        MethodBeat.i(6249);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 1987, this, new Object[]{dy, recycler, state}, int.class);
            if (result.hasPatch && !result.passThrough) {
                // The cast assumes the trampoline returned a non-null Integer. A null or another
                // type throws here, outside the try block, so it is not swallowed.
                int intValue = ((Integer) result.result).intValue();
                MethodBeat.o(6249);
                return intValue;
            }
        }
        try {
            int intValue2 = super.scrollVerticallyBy(dy, recycler, state);
            MethodBeat.o(6249);
            return intValue2;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6249);
        // Reached only after a caught exception. Returning 0 reports that no distance was scrolled
        // for this dy.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        MethodBeat.i(6250);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 1988, this, new Object[]{dx, recycler, state}, int.class);
            if (result.hasPatch && !result.passThrough) {
                int intValue = ((Integer) result.result).intValue();
                MethodBeat.o(6250);
                return intValue;
            }
        }
        // Same pattern as the vertical case: the superclass result is returned on success, and 0
        // pixels scrolled is returned when it throws.
        try {
            int intValue2 = super.scrollHorizontallyBy(dx, recycler, state);
            MethodBeat.o(6250);
            return intValue2;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6250);
        return 0;
    }
}
