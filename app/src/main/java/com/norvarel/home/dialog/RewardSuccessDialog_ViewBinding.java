/*
 * Connects a RewardSuccessDialog to its inflated layout. The constructor looks up four views into
 * the dialog's fields and routes clicks on the look-ad text and the close image to the dialog's
 * single onViewClicked handler. unbind later reverses all of this, and it may run only once per
 * binding.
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
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RewardSuccessDialog_ViewBinding implements Unbinder {
    private RewardSuccessDialog target;

    /**
     * Held only so unbind can detach the listener that the constructor set.
     */
    private View closeView;
    private View lookAdView;

    @UiThread
    public RewardSuccessDialog_ViewBinding(final RewardSuccessDialog target, View source) {
        MethodBeat.i(199);
        this.target = target;

        View view;
        target.imgGoldEgg = Utils.findRequiredViewAsType(source, R.id.img_gold_egg, "field 'imgGoldEgg'", NetworkImageView.class);
        target.tvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'tvGetGold'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each required lookup fails at bind time if the id is missing from the layout, rather
        // than leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_look_ad, "field 'tvLookAd' and method 'onViewClicked'");
        target.tvLookAd = Utils.castView(view, R.id.tv_look_ad, "field 'tvLookAd'", QkTextView.class);
        lookAdView = view;
        // Both listeners call the same handler, so onViewClicked must tell the views apart by the
        // view it receives. The debouncing base drops clicks that follow each other too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(197);
                target.onViewClicked(v);
                MethodBeat.o(197);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(198);
                target.onViewClicked(v);
                MethodBeat.o(198);
            }
        });
        MethodBeat.o(199);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(200);
        RewardSuccessDialog target = this.target;
        // A second unbind lands here. The exit mark is recorded before throwing so the i and o
        // calls stay paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(200);
            throw e;
        }
        this.target = null;

        target.imgGoldEgg = null;
        target.tvGetGold = null;
        target.tvTitle = null;
        target.tvLookAd = null;

        lookAdView.setOnClickListener(null);
        lookAdView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        MethodBeat.o(200);
    }
}
