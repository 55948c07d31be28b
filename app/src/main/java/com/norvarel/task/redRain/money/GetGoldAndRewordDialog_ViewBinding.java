/*
 * Connects a GetGoldAndRewordDialog's fields and click handler to the views in source, and later
 * disconnects them. The constructor finds each view, stores it on the target and adds two
 * debounced click listeners that both forward to target.onViewClicked. unbind reverses this and
 * can run only once. Each method and listener first offers its call to a static MethodTrampoline,
 * which can skip the default body, and every exit path calls MethodBeat.o with the same number
 * passed to MethodBeat.i.
 */
package com.norvarel.task.redRain.money;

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
import com.norvarel.task.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GetGoldAndRewordDialog_ViewBinding implements Unbinder {
    /**
     * When set, the call goes to this hook first, and a handled result without callOriginal skips
     * the default body; the anonymous listeners each have their own.
     */
    public static MethodTrampoline sMethodTrampoline;
    private GetGoldAndRewordDialog target;

    /**
     * Kept so that unbind can remove the listeners from these views.
     */
    private View flBtView;
    private View tvGiveUpView;

    @UiThread
    public GetGoldAndRewordDialog_ViewBinding(GetGoldAndRewordDialog target, View source) {
        MethodBeat.i(9123);
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when its id is
        // not in source, so the layout must contain every id bound here.
        target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", NetworkImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.imgBtBg = Utils.findRequiredViewAsType(source, R.id.img_bt_bg, "field 'imgBtBg'", NetworkImageView.class);
        flBtView = Utils.findRequiredView(source, R.id.fl_bt, "field 'flBt' and method 'onViewClicked'");
        // The raw View is kept for the listener and cast separately to FrameLayout for the field.
        target.flBt = Utils.castView(flBtView, R.id.fl_bt, "field 'flBt'", FrameLayout.class);
        // The debouncing listener ignores rapid repeat clicks.
        flBtView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            public void doClick(View view) {
                MethodBeat.i(9125);
                if(sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27331, this, new Object[]{view}, Void.TYPE);
                    if(trampolineResult.handled && !trampolineResult.callOriginal) {
                        MethodBeat.o(9125);
                        return;
                    }
                }
                
                // Both listeners pass the clicked view to the same target method, so one handler
                // gets clicks from fl_bt and tv_give_up.
                target.onViewClicked(view);
                MethodBeat.o(9125);
            }
        });
        tvGiveUpView = Utils.findRequiredView(source, R.id.tv_give_up, "method 'onViewClicked'");
        tvGiveUpView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            public void doClick(View view) {
                MethodBeat.i(9126);
                if(sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27332, this, new Object[]{view}, Void.TYPE);
                    if(trampolineResult.handled && !trampolineResult.callOriginal) {
                        MethodBeat.o(9126);
                        return;
                    }
                }
                
                target.onViewClicked(view);
                MethodBeat.o(9126);
            }
        });
        MethodBeat.o(9123);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(9124);
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27330, this, new Object[0], Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9124);
                return;
            }
        }
        
        GetGoldAndRewordDialog target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9124);
            throw exception;
        } else {
            // target is cleared first, so a second unbind finds it null and throws instead of
            // clearing again.
            this.target = null;
            target.imgTop = null;
            target.tvContent = null;
            target.imgBtBg = null;
            target.flBt = null;
            // Removing the listeners releases their captured reference to the dialog.
            flBtView.setOnClickListener(null);
            flBtView = null;
            tvGiveUpView.setOnClickListener(null);
            tvGiveUpView = null;
            MethodBeat.o(9124);
        }
    }
}
