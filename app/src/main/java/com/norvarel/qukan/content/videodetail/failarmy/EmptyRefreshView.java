package com.norvarel.qukan.content.videodetail.failarmy;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Implements both the SmartRefreshLayout RefreshFooter and RefreshHeader interfaces on top of
 * InternalAbstract, adding no drawing or layout of its own. The two shorter constructors chain to
 * the three-argument one with a null AttributeSet and a zero default style.
 */
public class EmptyRefreshView extends com.scwang.smartrefresh.layout.internal.InternalAbstract
        implements com.scwang.smartrefresh.layout.api.RefreshFooter, com.scwang.smartrefresh.layout.api.RefreshHeader {
    public static MethodTrampoline sMethodTrampoline;

    public EmptyRefreshView(Context context) {
        this(context, null);
    }

    public EmptyRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRefreshView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean setNoMoreData(boolean hasContent) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21310, this, new Object[]{new Boolean(hasContent)}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                // The trampoline's result object is cast to Boolean and unboxed as the answer.
                return (Boolean) trampolineResult.result;
            }
        }
        // Answers false whatever the flag; the argument is never read here.
        return false;
    }
}
