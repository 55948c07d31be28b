/*
 * Connects LuckyBagDialog's twelve view fields to views in source by id. It also puts debounced
 * click listeners on ll_dialog_double_gold and img_close, each forwarding to onViewClicked. Both
 * clickable views are stored so unbind can remove their listeners. unbind nulls every field, and a
 * second call throws IllegalStateException. Lookups run in a different order from the dialog's
 * field declarations, which has no effect because each lookup is independent.
 */
package com.norvarel.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.home.R;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkLinearLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LuckyBagDialog_ViewBinding implements Unbinder {
    private LuckyBagDialog target;
    /**
     * Held only so unbind can detach the double-gold listener, which captures the dialog.
     */
    private View viewDoubleGold;
    private View viewClose;

    @UiThread
    public LuckyBagDialog_ViewBinding(LuckyBagDialog target, View source) {
        MethodBeat.i(194);
        this.target = target;
        // Any missing id or type mismatch throws IllegalStateException carrying the description
        // string, so a wrong layout fails here rather than at the first click.
        target.imgDialogLight = Utils.findRequiredViewAsType(source, R.id.img_dialog_light, "field 'imgDialogLight'", NetworkImageView.class);
        target.tvDialogGetGold = Utils.findRequiredViewAsType(source, R.id.tv_dialog_get_gold, "field 'tvDialogGetGold'", TextView.class);
        target.imgDialogDoubleGold = Utils.findRequiredViewAsType(source, R.id.img_dialog_double_gold, "field 'imgDialogDoubleGold'", NetworkImageView.class);
        // Fetched as a plain View first because the same object gets both the field cast and the
        // listener.
        View view = Utils.findRequiredView(source, R.id.ll_dialog_double_gold, "field 'llDialogDoubleGold' and method 'onViewClicked'");
        target.llDialogDoubleGold = Utils.castView(view, R.id.ll_dialog_double_gold, "field 'llDialogDoubleGold'", QkLinearLayout.class);
        this.viewDoubleGold = view;
        // Debounced, so a second tap landing before the re-enable posted after the first is
        // dropped and onGetDoubleGold cannot fire twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(192);
                target.onViewClicked(v);
                MethodBeat.o(192);
            }
        });
        target.tvDialogCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_dialog_current_money, "field 'tvDialogCurrentMoney'", TextView.class);
        target.imgDialogRedBag = Utils.findRequiredViewAsType(source, R.id.img_dialog_red_bag, "field 'imgDialogRedBag'", NetworkImageView.class);
        target.tvAdTips = Utils.findRequiredViewAsType(source, R.id.tv_ad_tips, "field 'tvAdTips'", TextView.class);
        target.flAdContent = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'flAdContent'", FrameLayout.class);
        // Binds ll_dialog_middle into the field named llContentTop; the description string names
        // the field, not the id.
        target.llContentTop = Utils.findRequiredViewAsType(source, R.id.ll_dialog_middle, "field 'llContentTop'", QkLinearLayout.class);
        target.imgImaginaryLine = Utils.findRequiredViewAsType(source, R.id.img_imaginary_line, "field 'imgImaginaryLine'", NetworkImageView.class);
        target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", RelativeLayout.class);
        // Unlike GetDoubleGoldDialog, this dialog keeps img_close as a field too, so the view is
        // both cast and given a listener.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", NetworkImageView.class);
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(193);
                target.onViewClicked(v);
                MethodBeat.o(193);
            }
        });
        MethodBeat.o(194);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(195);
        LuckyBagDialog target = this.target;
        // A null target means unbind already ran; the exit trace call comes before the throw to
        // keep the pair balanced.
        if(target == null){
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(195);
            throw illegalStateException;
        }
        else{
            // Cleared before the fields so any later unbind reaches the throw.
            this.target = null;
            target.imgDialogLight = null;
            target.tvDialogGetGold = null;
            target.imgDialogDoubleGold = null;
            target.llDialogDoubleGold = null;
            target.tvDialogCurrentMoney = null;
            target.imgDialogRedBag = null;
            target.tvAdTips = null;
            target.flAdContent = null;
            target.llContentTop = null;
            target.imgImaginaryLine = null;
            target.rlDialogContent = null;
            target.imgClose = null;
            // Listeners are removed after the fields are nulled; they capture the dialog, so
            // leaving them would let clicks reach onViewClicked after unbind.
            viewDoubleGold.setOnClickListener(null);
            viewDoubleGold = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
        MethodBeat.o(195);
    }
}
