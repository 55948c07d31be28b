/*
 * Connects a TimerDoubleDialog to its layout. The constructor looks up three required views for
 * the dialog's fields and attaches debounced click listeners to two more, and both listeners
 * forward to target.onViewClicked. unbind undoes this by clearing the fields and detaching the
 * listeners. It may run only once, because the null target then marks the bindings as cleared.
 */
package com.norvarel.browserq.dialog.timer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.browserq.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerDoubleDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Non-null from construction until unbind, and unbind uses null here as its "already cleared"
     * marker.
     */
    private TimerDoubleDialog target;

    /**
     * These views are kept so unbind can detach their listeners.
     */
    private View tvGetMoneyView;
    private View imgCloseView;

    @UiThread
    public TimerDoubleDialog_ViewBinding(TimerDoubleDialog target, View source) {
        MethodBeat.i(5384);
        this.target = target;

        // ButterKnife's Utils.findRequiredViewAsType throws if the id is missing or has the wrong
        // type, and puts the quoted field description in the message.
        target.imageTimerBg = Utils.findRequiredViewAsType(source, R.id.image_timer_bg, "field 'imageTimerBg'", NetworkImageView.class);
        target.dayLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'dayLinearLayout'", LinearLayout.class);
        target.llWhichDay = Utils.findRequiredViewAsType(source, R.id.ll_how_day, "field 'llWhichDay'", LinearLayout.class);
        tvGetMoneyView = Utils.findRequiredView(source, R.id.tv_get_money, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its shared
        // enable flag is reset, so a fast double tap calls doClick once.
        tvGetMoneyView.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener has its own trampoline slot, with a distinct id.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View view) {
                MethodBeat.i(5386);
                TrampolineResult trampolineResult;
                if (sMethodTrampoline != null) {
                    trampolineResult = sMethodTrampoline.invoke(1, 1191, this, new Object[]{view}, void.class);
                    if (trampolineResult.skip || !trampolineResult.handled) {
                        // do nothing
                    } else {
                        MethodBeat.o(5386);
                        return;
                    }
                }
                // The clicked view is passed on so that onViewClicked can pick its branch from
                // view.getId().
                target.onViewClicked(view);
                MethodBeat.o(5386);
            }
        });
        imgCloseView = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View view) {
                MethodBeat.i(5387);
                TrampolineResult trampolineResult;
                if (sMethodTrampoline != null) {
                    trampolineResult = sMethodTrampoline.invoke(1, 1192, this, new Object[]{view}, void.class);
                    if (trampolineResult.skip || !trampolineResult.handled) {
                        // do nothing
                    } else {
                        MethodBeat.o(5387);
                        return;
                    }
                }
                // This forwards to the same handler as the money button, and onViewClicked tells
                // the two apart by id.
                target.onViewClicked(view);
                MethodBeat.o(5387);
            }
        });
        MethodBeat.o(5384);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(5385);
        TrampolineResult trampolineResult;
        if (TimerDoubleDialog_ViewBinding.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 1190, this, new Object[0], void.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                MethodBeat.o(5385);
                return;
            }
        }
        // Reads the target into a local before the field is cleared, so the fields below can still
        // be reached.
        TimerDoubleDialog target = this.target;
        // A second unbind finds the field null and throws "Bindings already cleared.".
        // MethodBeat.o is closed first.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(5385);
            throw exception;
        }
        this.target = null;

        target.imageTimerBg = null;
        target.dayLinearLayout = null;
        target.llWhichDay = null;

        // The listeners read this binding's target field, which is now null, so they are detached
        // before the view references are dropped.
        tvGetMoneyView.setOnClickListener(null);
        tvGetMoneyView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        MethodBeat.o(5385);
    }
}
