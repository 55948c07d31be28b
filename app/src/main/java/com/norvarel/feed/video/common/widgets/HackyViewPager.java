/*
 * ViewPager subclass whose touch handling returns false instead of throwing when the superclass
 * fails. onInterceptTouchEvent catches only IllegalArgumentException, while onTouchEvent catches
 * any Throwable. Both methods first defer to sMethodTrampoline when it is set and reports a patch
 * without pass-through, and then return its Boolean result.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MethodTrampoline sMethodTrampoline;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodBeat.i(6251);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 1989, this, new Object[]{ev}, boolean.class);
            if (result.hasPatch && !result.passThrough) {
                // Unboxing requires the trampoline to supply a non-null Boolean. Otherwise this
                // line throws outside the try block.
                boolean booleanValue = ((Boolean) result.result).booleanValue();
                MethodBeat.o(6251);
                return booleanValue;
            }
        }
        try {
            boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            MethodBeat.o(6251);
            return onInterceptTouchEvent;
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        MethodBeat.o(6251);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MethodBeat.i(6252);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 1990, this, new Object[]{ev}, boolean.class);
            if (result.hasPatch && !result.passThrough) {
                boolean booleanValue = ((Boolean) result.result).booleanValue();
                MethodBeat.o(6252);
                return booleanValue;
            }
        }
        try {
            boolean onTouchEvent = super.onTouchEvent(ev);
            MethodBeat.o(6252);
            return onTouchEvent;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MethodBeat.o(6252);
        return false;
    }
}
