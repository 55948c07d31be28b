/*
 * SmartRefreshLayout subclass with two switches set by its owner: consumeTouch routes whole
 * gestures to this layout instead of its children, and disallowParentIntercept makes it ask its
 * parent not to intercept during down and move events it handles itself. Both default to false, in
 * which case each touch method defers to SmartRefreshLayout.
 */
package com.norvarel.home.shortVideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeShortRefreshView extends SmartRefreshLayout {
    public static MethodTrampoline sMethodTrampoline;
    private boolean disallowParentIntercept = false;


    /**
     * There is no single-argument constructor, so the view is always built with attributes; this
     * one passes 0 as the default style.
     */
    public HomeShortRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeShortRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(7654);
        b(false);
        MethodBeat.o(7654);
    }

    // When set, every touch event is intercepted by this view.
    private boolean consumeTouch = false;

    /**
     * Takes effect at the next intercept check; returning true mid-gesture makes children receive
     * ACTION_CANCEL and sends later events to onTouchEvent.
     */
    public void setConsumeTouch(boolean consumeTouch) {
        this.consumeTouch = consumeTouch;
    }

    /**
     * Read only in onTouchEvent, so it matters only for events this view handles itself.
     */
    public void setDisallowParentIntercept(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodBeat.i(7655);
        if (HomeShortRefreshView.sMethodTrampoline != null) {
            TrampolineResult trampolineResult = HomeShortRefreshView.sMethodTrampoline.invoke(1, 7032, this, new Object[]{ev}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                boolean boolValue = (Boolean) trampolineResult.returnValue;
                MethodBeat.o(7655);
                return boolValue;
            }
        }
        if (consumeTouch) {
            MethodBeat.o(7655);
            return true;
        }

        boolean result = super.onInterceptTouchEvent(ev);
        MethodBeat.o(7655);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(7656);
        if (HomeShortRefreshView.sMethodTrampoline != null) {
            TrampolineResult trampolineResult = HomeShortRefreshView.sMethodTrampoline.invoke(1, 7033, this, new Object[]{event}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                boolean boolValue = (Boolean) trampolineResult.returnValue;
                MethodBeat.o(7656);
                return boolValue;
            }
        }
        // ViewGroup clears the parent's disallow flag at the start of each gesture, so the request
        // is repeated on every down and move rather than set once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (disallowParentIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }

        boolean result = super.onTouchEvent(event);
        MethodBeat.o(7656);
        return result;
    }

}
