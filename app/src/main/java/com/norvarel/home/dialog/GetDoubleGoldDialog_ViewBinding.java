/*
 * Connects GetDoubleGoldDialog's eight view fields to views in source by id. It also attaches
 * debounced click listeners on tv_go_activity and img_close, both forwarding to onViewClicked. The
 * two clickable views are kept in fields so that unbind can remove their listeners after nulling
 * the dialog's fields. A binding may be unbound only once; a second call throws
 * IllegalStateException.
 */
package com.norvarel.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.home.R;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkFrameLayout;
import com.norvarel.qukan.ui.view.baseView.QkLinearLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GetDoubleGoldDialog_ViewBinding implements Unbinder {
    private GetDoubleGoldDialog target;
    private View viewGoActivity;
    /**
     * img_close has no field on the dialog, so this is the only reference to it and exists so
     * unbind can detach its listener.
     */
    private View viewClose;

    @UiThread
    public GetDoubleGoldDialog_ViewBinding(GetDoubleGoldDialog target, View source) {
        MethodBeat.i(188);
        this.target = target;
        // Each lookup throws IllegalStateException with the given description if source lacks the
        // id or the view has another type, so a layout missing any of these ids fails at bind
        // time.
        target.tvDialogGetGold = Utils.findRequiredViewAsType(source, R.id.tv_dialog_get_gold, "field 'tvDialogGetGold'", TextView.class);
        target.tvDialogCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_dialog_current_money, "field 'tvDialogCurrentMoney'", TextView.class);
        target.adContent = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'adContent'", QkFrameLayout.class);
        target.imgDialogLight = Utils.findRequiredViewAsType(source, R.id.img_dialog_light, "field 'imgDialogLight'", NetworkImageView.class);
        target.imgDialogRedBag = Utils.findRequiredViewAsType(source, R.id.img_dialog_red_bag, "field 'imgDialogRedBag'", NetworkImageView.class);
        target.llDialogMiddle = Utils.findRequiredViewAsType(source, R.id.ll_dialog_middle, "field 'llDialogMiddle'", QkLinearLayout.class);
        target.imgImaginaryLine = Utils.findRequiredViewAsType(source, R.id.img_imaginary_line, "field 'imgImaginaryLine'", NetworkImageView.class);
        // Looked up as a plain View and cast separately, because the same object is needed both
        // for the field and for the listener below.
        View view = Utils.findRequiredView(source, R.id.tv_go_activity, "field 'tvGoActivity' and method 'onViewClicked'");
        target.tvGoActivity = Utils.castView(view, R.id.tv_go_activity, "field 'tvGoActivity'", TextView.class);
        this.viewGoActivity = view;
        // A debounced listener drops a click that arrives before the re-enable posted after the
        // previous click has run, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(186);
                target.onViewClicked(v);
                MethodBeat.o(186);
            }
        });
        // This id has only a method binding and no field, so there is no castView step.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(187);
                target.onViewClicked(v);
                MethodBeat.o(187);
            }
        });
        MethodBeat.o(188);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(189);
        GetDoubleGoldDialog target = this.target;
        // The exit trace call precedes the throw so entry and exit stay paired.
        if(target == null){
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(189);
            throw illegalStateException;
        }
        else{
            // target is cleared first so a repeat call reaches the throw above.
            this.target = null;
            target.tvDialogGetGold = null;
            target.tvDialogCurrentMoney = null;
            target.adContent = null;
            target.imgDialogLight = null;
            target.imgDialogRedBag = null;
            target.llDialogMiddle = null;
            target.imgImaginaryLine = null;
            target.tvGoActivity = null;
            // The anonymous listeners capture the dialog, so removing them stops clicks from
            // reaching onViewClicked after unbind.
            viewGoActivity.setOnClickListener(null);
            viewGoActivity = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
        MethodBeat.o(189);
    }
}
