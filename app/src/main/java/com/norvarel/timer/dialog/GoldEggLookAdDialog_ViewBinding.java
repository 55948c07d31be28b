/*
 * Wires GoldEggLookAdDialog's views and clicks. The constructor fills seven view fields from
 * source and puts click listeners on the ad button and the cancel view, both forwarding to the
 * dialog's onViewClicked. The ad button is both a field and a click source, while the cancel view
 * only gets a listener. unbind may run once: it nulls the fields, detaches both listeners and
 * drops its own references, and a second call throws.
 */
package com.norvarel.timer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GoldEggLookAdDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Non-null from construction until unbind, which clears it and relies on that null to reject a
     * repeated call.
     */
    private GoldEggLookAdDialog target;

    /**
     * Held only so that unbind can remove their listeners.
     */
    private View cancelView;
    private View lookAdView;

    @UiThread
    public GoldEggLookAdDialog_ViewBinding(final GoldEggLookAdDialog target, View source) {
        MethodBeat.i(9287);
        this.target = target;

        View view;
        target.imgLight = Utils.findRequiredViewAsType(source, R.id.img_light, "field 'imgLight'", NetworkImageView.class);
        target.imgEggBg = Utils.findRequiredViewAsType(source, R.id.img_egg_bg, "field 'imgEggBg'", NetworkImageView.class);
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        target.imgBt = Utils.findRequiredViewAsType(source, R.id.img_bt, "field 'imgBt'", NetworkImageView.class);
        target.tvLookAd = Utils.findRequiredViewAsType(source, R.id.tv_look_ad, "field 'tvLookAd'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // The ad button is found once and then cast for the field. The error text names both uses,
        // so a missing or mistyped view reports the field and the method together.
        view = Utils.findRequiredView(source, R.id.fl_look_ad, "field 'flLookAd' and method 'onViewClicked'");
        target.flLookAd = Utils.castView(view, R.id.fl_look_ad, "field 'flLookAd'", FrameLayout.class);
        lookAdView = view;
        // The listener captures the final target, so the dialog stays reachable from this view
        // until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(9289);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27474, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        MethodBeat.o(9289);
                        return;
                    }
                }
                // onViewClicked adds its own fast double click check on top of this debouncing
                // listener.
                target.onViewClicked(v);
                MethodBeat.o(9289);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(9290);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27475, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        MethodBeat.o(9290);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(9290);
            }
        });
        MethodBeat.o(9287);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(9288);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27473, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9288);
                return;
            }
        }
        GoldEggLookAdDialog target = this.target;
        // A null target means unbind already ran. MethodBeat.o is called before the throw so the
        // entry marker stays paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9288);
            throw e;
        }
        // Clearing target before the fields makes any later unbind fail at the check above.
        this.target = null;

        target.imgLight = null;
        target.imgEggBg = null;
        target.tvGold = null;
        target.imgBt = null;
        target.tvLookAd = null;
        target.flContent = null;
        target.flLookAd = null;

        // Detaching the listeners removes the views' hold on the dialog through the captured
        // target.
        lookAdView.setOnClickListener(null);
        lookAdView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        MethodBeat.o(9288);
    }
}
