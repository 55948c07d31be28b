/*
 * Relative layout that reports window visibility changes to a registered BooleanCallback and
 * carries a ShowModel for callers to read back. The callback and model are plain fields set
 * through their setters. onWindowVisibilityChanged reads the callback on every change, so
 * setShowListener must run before the view is shown to catch the first change.
 */
package com.norvarel.person.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.person.callback.BooleanCallback;
import com.norvarel.person.model.ShowModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkRelativeLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShowRelativeLayout extends QkRelativeLayout {
    public static MethodTrampoline sMethodTrampoline;
    private BooleanCallback showListener;
    private ShowModel showModel;

    public ShowRelativeLayout(Context context) {
        super(context);
    }

    public ShowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowListener(BooleanCallback showListener) {
        MethodBeat.i(8334);
        TrampolineResult result;
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11890, this, new Object[]{showListener}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8334);
            return;
        }
        this.showListener = showListener;
        MethodBeat.o(8334);
    }

    public void setShowModel(ShowModel showModel) {
        MethodBeat.i(8335);
        TrampolineResult result;
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11891, this, new Object[]{showModel}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8335);
            return;
        }
        this.showModel = showModel;
        MethodBeat.o(8335);
    }

    /**
     * Returns null until setShowModel has been called; an intercepting trampoline supplies the
     * returned model instead.
     */
    public ShowModel getShowModel() {
        MethodBeat.i(8336);
        TrampolineResult result;
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11892, this, new Object[0], ShowModel.class)).intercepted && !result.callOriginal) {
            ShowModel showModel= (ShowModel) result.returnValue;
            MethodBeat.o(8336);
            return showModel;
        }
        ShowModel showModel = this.showModel;
        MethodBeat.o(8336);
        return showModel;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        MethodBeat.i(8337);
        TrampolineResult result;
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(4, 11893, this, new Object[]{Integer.valueOf(visibility)}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8337);
            return;
        }
        // Only fires while this view's own visibility is VISIBLE. For example, when the window
        // goes GONE with the view visible, the callback gets false; an INVISIBLE view reports
        // nothing.
        if (showListener != null && getVisibility() == VISIBLE) {
            showListener.onResult(visibility == VISIBLE);
        }
        // The callback runs before the superclass handler, and the superclass is still called when
        // no listener is set.
        super.onWindowVisibilityChanged(visibility);
        MethodBeat.o(8337);
    }
}
