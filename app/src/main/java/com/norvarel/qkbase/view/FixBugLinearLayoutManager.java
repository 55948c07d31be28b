/*
 * Lays out RecyclerView children like LinearLayoutManager, but catches exceptions thrown during
 * layout instead of letting them propagate. The constructors only forward to the matching
 * superclass constructors. In onLayoutChildren, a set sMethodTrampoline may take the call first.
 * Otherwise the normal layout runs and any Exception it throws is printed. MethodBeat.i and
 * MethodBeat.o with one number bracket both exit paths.
 */
package com.norvarel.qkbase.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FixBugLinearLayoutManager extends LinearLayoutManager {
    public FixBugLinearLayoutManager(Context context) {
        super(context);
    }

    public static MethodTrampoline sMethodTrampoline;

    public FixBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MethodBeat.i(8400);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12484, this, new Object[]{recycler, state}, Void.TYPE);
            // Only a result that is handled and does not ask to continue the original skips the
            // superclass layout; any other result falls through to it.
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8400);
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

        MethodBeat.o(8400);
    }
}
