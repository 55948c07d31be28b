/*
 * Fills GoldEggDialog's view fields from its layout and routes both clickable views to
 * onViewClicked, and unbind undoes this. The constructor looks up each id in source. It keeps the
 * two clickable views so unbind can detach their listeners, and a second unbind throws.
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

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GoldEggDialog_ViewBinding implements Unbinder {
    private GoldEggDialog target;

    private View imgCloseView;
    private View tvLookAdView;

    @UiThread
    public GoldEggDialog_ViewBinding(final GoldEggDialog target, View source) {
        MethodBeat.i(601);
        this.target = target;

        View view;
        // ButterKnife throws here if the id is absent or has the wrong type; the description
        // string names the field in the error.
        target.imgGoldEgg = Utils.findRequiredViewAsType(source, R.id.img_gold_egg, "field 'imgGoldEgg'", NetworkImageView.class);
        target.tvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'tvGetGold'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'relativeLayout'", RelativeLayout.class);
        // The view is looked up once, then both cast into the field and given the listener.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", NetworkImageView.class);
        imgCloseView = view;
        // ButterKnife's debouncing listener drops a repeat click that comes in the same frame, so
        // a fast double tap calls onViewClicked, and with it dismiss and the click report, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(599);
                target.onViewClicked(clickedView);
                MethodBeat.o(599);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_ad, "field 'tvLookAd' and method 'onViewClicked'");
        target.tvLookAd = Utils.castView(view, R.id.tv_look_ad, "field 'tvLookAd'", TextView.class);
        tvLookAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(600);
                target.onViewClicked(clickedView);
                MethodBeat.o(600);
            }
        });
        MethodBeat.o(601);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(602);
        // A null target means unbind has already run.
        GoldEggDialog target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(602);
            throw exception;
        } else {
            // Clearing target first makes any later call take the exception branch.
            this.target = null;

            target.imgGoldEgg = null;
            target.tvGetGold = null;
            target.relativeLayout = null;
            target.imgClose = null;
            target.tvLookAd = null;

            // Removing the listeners stops the views from holding the anonymous listeners, which
            // reference the dialog.
            imgCloseView.setOnClickListener(null);
            imgCloseView = null;
            tvLookAdView.setOnClickListener(null);
            tvLookAdView = null;
            MethodBeat.o(602);
        }
    }
}
