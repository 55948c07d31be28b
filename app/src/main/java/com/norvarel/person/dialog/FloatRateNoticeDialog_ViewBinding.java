/*
 * Links a FloatRateNoticeDialog's close image and done text to views found in a layout, sends
 * clicks on either one to the dialog's onViewClicked, and undoes both links in unbind. The
 * constructor writes the dialog's fields and keeps the two views so that unbind can later detach
 * their listeners. unbind may run only once, since target is null afterwards and a second call
 * throws. The click handlers and unbind each check their class's static MethodTrampoline first and
 * return early when it reports the call handled without pass-through.
 */
package com.norvarel.person.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FloatRateNoticeDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set in the constructor and nulled by unbind. A null value is how unbind detects a repeated
     * call.
     */
    private FloatRateNoticeDialog target;
    private View imvCloseView;
    private View tvDoneView;

    @UiThread
    public FloatRateNoticeDialog_ViewBinding(final FloatRateNoticeDialog floatRateNoticeDialog, View view) {
        MethodBeat.i(8025);
        this.target = floatRateNoticeDialog;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent, and castView throws when the view is not the expected type.
        View findRequiredView = Utils.findRequiredView(view, R.id.imv_close, "field 'mImvClose' and method 'onViewClicked'");
        floatRateNoticeDialog.mImvClose = Utils.castView(findRequiredView, R.id.imv_close, "field 'mImvClose'", ImageView.class);
        this.imvCloseView = findRequiredView;
        // Each debouncing listener captures the dialog and forwards the clicked view unchanged.
        // The dialog's onViewClicked then acts only on the close and done ids.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8027);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 11650, this, new Object[]{clickedView}, Void.TYPE);
                    if (invoke.handled && !invoke.passThrough) {
                        MethodBeat.o(8027);
                        return;
                    }
                }
                floatRateNoticeDialog.onViewClicked(clickedView);
                MethodBeat.o(8027);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
        floatRateNoticeDialog.mTvDone = Utils.castView(findRequiredView2, R.id.tv_done, "field 'mTvDone'", TextView.class);
        this.tvDoneView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8028);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 11651, this, new Object[]{clickedView}, Void.TYPE);
                    if (invoke.handled && !invoke.passThrough) {
                        MethodBeat.o(8028);
                        return;
                    }
                }
                floatRateNoticeDialog.onViewClicked(clickedView);
                MethodBeat.o(8028);
            }
        });
        MethodBeat.o(8025);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8026);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11649, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8026);
                return;
            }
        }
        FloatRateNoticeDialog floatRateNoticeDialog = this.target;
        // Reaching here with a null target means unbind already ran. MethodBeat.o runs before the
        // throw so that its entry call stays paired.
        if (floatRateNoticeDialog == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8026);
            throw illegalStateException;
        }
        this.target = null;
        floatRateNoticeDialog.mImvClose = null;
        floatRateNoticeDialog.mTvDone = null;
        // Clearing the listeners before dropping the view references lets the views outlive the
        // dialog without keeping it reachable through the captured anonymous listeners.
        this.imvCloseView.setOnClickListener(null);
        this.imvCloseView = null;
        this.tvDoneView.setOnClickListener(null);
        this.tvDoneView = null;
        MethodBeat.o(8026);
    }
}
