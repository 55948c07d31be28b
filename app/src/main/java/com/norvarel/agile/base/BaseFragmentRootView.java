/*
 * FrameLayout used as the root of fragment views that reports each touch event to an optional
 * TouchListener before dispatching it to its children as usual. The listener only observes:
 * onTouch returns nothing, so it cannot consume an event or change the dispatch result.
 * dispatchTouchEvent and setTouchListener each first consult the static sMethodTrampoline, which
 * can return its own result instead.
 */
package com.norvarel.agile.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BaseFragmentRootView extends FrameLayout {

    /**
     * Null until setTouchListener is called; while null the view dispatches like a plain
     * FrameLayout.
     */
    private TouchListener touchListener;

    public BaseFragmentRootView(@NonNull Context context) {
        super(context);
    }

    public BaseFragmentRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
    }

    public BaseFragmentRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // MethodBeat.i and MethodBeat.o take the same id and enclose the body, so each return path
        // calls o before returning.
        MethodBeat.i(4950);
        MethodTrampoline sMethodTrampoline = BaseFragmentRootView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 716, this, new Object[]{ev}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                boolean patchedValue = (Boolean) patchResult.result;
                MethodBeat.o(4950);
                return patchedValue;
            }
        }
        if (touchListener != null) {
            // The listener sees the event first, including events a child later consumes.
            touchListener.onTouch(ev);
        }
        // The return value comes only from normal FrameLayout dispatch, unaffected by the
        // listener.
        boolean dispatched = super.dispatchTouchEvent(ev);
        MethodBeat.o(4950);
        return dispatched;
    }

    /**
     * Returns this view so calls can be chained; passing null removes the listener.
     */
    public BaseFragmentRootView setTouchListener(TouchListener touchListener) {
        MethodBeat.i(4951);
        MethodTrampoline sMethodTrampoline = BaseFragmentRootView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 717, this, new Object[]{touchListener}, BaseFragmentRootView.class);
            if (patchResult.handled && !patchResult.passThrough) {
                BaseFragmentRootView patchedView = (BaseFragmentRootView) patchResult.result;
                MethodBeat.o(4951);
                return patchedView;
            }
        }
        BaseFragmentRootView self = BaseFragmentRootView.this;
        this.touchListener = touchListener;
        MethodBeat.o(4951);
        return self;
    }

    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    /**
     * Shared by all instances; while null, both methods run their normal body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
