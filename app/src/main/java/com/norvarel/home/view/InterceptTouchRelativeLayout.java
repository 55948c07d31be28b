/*
 * A RelativeLayout whose touch interception can be switched on from outside. While the
 * intercepting flag is set, it takes every touch event away from its children; otherwise it
 * behaves like a plain RelativeLayout. The static trampoline can answer each call first, and every
 * exit is paired with a MethodBeat mark.
 */
package com.norvarel.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class InterceptTouchRelativeLayout extends RelativeLayout {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * False by default, so a new instance intercepts nothing until setIntercepting(true) is
     * called.
     */
    private boolean intercepting = false;

    public void setIntercepting(boolean intercepting) {
        this.intercepting = intercepting;
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * There is no Context-only constructor, so instances come from layout inflation or an explicit
     * AttributeSet. A defStyle of 0 means no default style attribute.
     */
    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodBeat.i(7657);
        // a loaded hot patch may take over this method
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7036, this, new Object[]{ev}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean intercept = (Boolean) patched.result;
                MethodBeat.o(7657);
                return intercept;
            }
        }
        // Returning true makes Android send ACTION_CANCEL to the children and route the rest of
        // the gesture to this layout's own onTouchEvent.
        if (intercepting) {
            MethodBeat.o(7657);
            return true;
        } else {
            boolean result = super.onInterceptTouchEvent(ev);
            MethodBeat.o(7657);
            return result;
        }
    }
}
