/*
 * Connects the views of a WxDialog to its fields and click handler. The constructor finds each
 * view by id under a source view, stores it in a field of the target, and gives three of the views
 * a debouncing click listener that calls target.onClick. It keeps its own references to those
 * three views so that unbind can remove their listeners. unbind then clears the target fields and
 * the listeners, and it can succeed only once.
 */
package com.norvarel.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.account.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WxDialog_ViewBinding implements Unbinder {
    /**
     * This field is checked only by unbind. Each anonymous listener below has its own field of the
     * same name. When it is set and returns a handled result without passThrough, the method
     * returns at once and skips its body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private WxDialog target;

    /**
     * These are kept only so unbind can detach the listeners. img_close has no field on the
     * target, so imgCloseView is the only reference to it here.
     */
    private View flWxLoginView;
    private View imgWxBgView;
    private View imgCloseView;

    @UiThread
    public WxDialog_ViewBinding(WxDialog target) {
        // Uses the decor view of the dialog's window as the search root, so the dialog must
        // already have a window.
        this(target, target.getWindow().getDecorView());
        MethodBeat.i(4895);
        MethodBeat.o(4895);
    }

    @UiThread
    public WxDialog_ViewBinding(final WxDialog target, View source) {
        MethodBeat.i(4896);
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.fl_wx_login, "field 'flWx' and method 'onClick'");
        target.flWx = Utils.castView(view, R.id.fl_wx_login, "field 'flWx'", FrameLayout.class);
        flWxLoginView = view;
        // The debouncing base class invokes doClick. Each handler forwards the click to
        // target.onClick unless its own sMethodTrampoline consumes it, and calls MethodBeat.o on
        // both exits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View p0) {
                MethodBeat.i(4898);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 646, this, new Object[]{p0}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4898);
                        return;
                    }
                }
                target.onClick(p0);
                MethodBeat.o(4898);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.wxLoginContent = Utils.findRequiredViewAsType(source, R.id.tv_wx_content, "field 'wxLoginContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_wx_bg, "field 'imgWxBg' and method 'onClick'");
        target.imgWxBg = Utils.castView(view, R.id.img_wx_bg, "field 'imgWxBg'", NetworkImageView.class);
        imgWxBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View p0) {
                MethodBeat.i(4899);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 647, this, new Object[]{p0}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4899);
                        return;
                    }
                }
                target.onClick(p0);
                MethodBeat.o(4899);
            }
        });
        target.imgBtnBg = Utils.findRequiredViewAsType(source, R.id.img_btn_bg, "field 'imgBtnBg'", NetworkImageView.class);
        // img_close is bound only for its click, so no target field is set.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View p0) {
                MethodBeat.i(4900);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 648, this, new Object[]{p0}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4900);
                        return;
                    }
                }
                target.onClick(p0);
                MethodBeat.o(4900);
            }
        });
        MethodBeat.o(4896);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(4897);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 645, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(4897);
                return;
            }
        }
        // target is read into a local and the field is nulled before any cleanup. A second unbind
        // therefore finds null and throws IllegalStateException.
        final WxDialog target = this.target;
        if (target == null) {
            IllegalStateException throwable = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(4897);
            throw throwable;
        }
        this.target = null;

        target.flWx = null;
        target.tvAgreement = null;
        target.wxLoginContent = null;
        target.imgWxBg = null;
        target.imgBtnBg = null;

        // Each listener captures the target, so clearing the listeners stops the views from
        // keeping the dialog reachable.
        flWxLoginView.setOnClickListener(null);
        flWxLoginView = null;
        imgWxBgView.setOnClickListener(null);
        imgWxBgView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        MethodBeat.o(4897);
    }
}
