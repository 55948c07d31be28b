/*
 * Wires a TurnplateDialog's views into its fields and routes clicks on its close image and its
 * to-get text to the dialog's onViewClicked. The constructor looks up each required view by id in
 * the source view and casts it to the field's type. It keeps both clickable views so that unbind
 * can detach their listeners. unbind works once: it nulls the fields, removes both listeners and
 * drops the target, and a second call throws.
 */
package com.norvarel.timer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TurnplateDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private TurnplateDialog target;

    /**
     * Kept only so that unbind can clear the close image's click listener. viewSource1 does the
     * same for the to-get text.
     */
    private View viewSource;
    private View viewSource1;

    @UiThread
    public TurnplateDialog_ViewBinding(TurnplateDialog target, View source) {
        MethodBeat.i(9325);
        this.target = target;

        // Each description string appears in ButterKnife's exception when the id is absent from
        // the source or the view has another type, so a layout that drops a view fails here at
        // bind time.
        target.imgTrunplateBg = Utils.findRequiredViewAsType(source, R.id.img_trunplate_bg, "field 'imgTrunplateBg'", NetworkImageView.class);
        target.tvParticipation = Utils.findRequiredViewAsType(source, R.id.tv_participation, "field 'tvParticipation'", QkTextView.class);
        // The view is fetched untyped first because the same instance both fills the field after
        // castView checks its type and carries the listener.
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", NetworkImageView.class);
        viewSource = view;
        // Both this listener and the to-get listener call the same target.onViewClicked with the
        // clicked view, so the target learns which view was hit. The debouncing base class lets
        // ButterKnife drop rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View p0) {

                MethodBeat.i(9327);
                if (sMethodTrampoline != null) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    Object[] obj = new Object[1];
                    obj[0] = p0;
                    // Each anonymous listener has its own static trampoline and call id,
                    // independent of the binding class's sMethodTrampoline.
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27500, this, obj, void.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(9327);
                        return;
                    }
                }
                target.onViewClicked(p0);

                MethodBeat.o(9327);
            }
        });
        target.imgBtnBg = Utils.findRequiredViewAsType(source, R.id.img_btn_bg, "field 'imgBtnBg'", NetworkImageView.class);
        View toGetView = Utils.findRequiredView(source, R.id.tv_to_get, "field 'tvToGet' and method 'onViewClicked'");
        target.tvToGet = Utils.castView(toGetView, R.id.tv_to_get, "field 'tvToGet'", TextView.class);
        viewSource1 = toGetView;
        toGetView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View p0) {

                MethodBeat.i(9328);
                if (sMethodTrampoline != null) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    Object[] obj = new Object[1];
                    obj[0] = p0;
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27501, this, obj, void.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(9328);
                        return;
                    }
                }
                target.onViewClicked(p0);

                MethodBeat.o(9328);
            }
        });
        // The constructor has no trampoline check, so binding always runs. This MethodBeat.o
        // closes its MethodBeat.i.
        target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", RelativeLayout.class);
        MethodBeat.o(9325);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(9326);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27499, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9326);
                return;
            }
        }
        TurnplateDialog target = this.target;
        // A second unbind finds target null and throws. MethodBeat.o is called before the throw so
        // the markers still pair.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9326);
            throw exception;
        }
        this.target = null;

        target.imgTrunplateBg = null;
        target.tvParticipation = null;
        target.imgClose = null;
        target.imgBtnBg = null;
        target.tvToGet = null;
        target.rlDialogContent = null;

        // Removing the listeners detaches from the views the anonymous classes, which capture the
        // target, before the view references are dropped.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        MethodBeat.o(9326);
    }
}
