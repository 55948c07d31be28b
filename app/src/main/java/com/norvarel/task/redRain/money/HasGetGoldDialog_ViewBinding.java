/*
 * Connects a HasGetGoldDialog's image and text fields and its close button to the views in source,
 * and clears them again on unbind. The close button gets a debounced listener that calls
 * target.onViewClicked. Both methods and the listener first give a static MethodTrampoline the
 * chance to replace their body, and every exit path calls MethodBeat.o with the same number passed
 * to MethodBeat.i.
 */
package com.norvarel.task.redRain.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.task.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HasGetGoldDialog_ViewBinding implements Unbinder {
    /**
     * This is separate from the listener's own hook, and in this class only unbind checks it.
     */
    public static MethodTrampoline sMethodTrampoline;
    private HasGetGoldDialog target;

    /**
     * Kept so that unbind can remove the close listener.
     */
    private View closeView;

    @UiThread
    public HasGetGoldDialog_ViewBinding(HasGetGoldDialog target, View source) {
        MethodBeat.i(9134);
        this.target = target;

        // These lookups throw IllegalStateException if source lacks img_bg, tv_content or
        // img_close.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            public void doClick(View view) {
                MethodBeat.i(9136);
                if(sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27339, this, new Object[]{view}, Void.TYPE);
                    if(trampolineResult.handled && !trampolineResult.callOriginal) {
                        MethodBeat.o(9136);
                        return;
                    }
                }
                
                // The clicked view is not passed on, because onViewClicked takes no argument.
                target.onViewClicked();
                MethodBeat.o(9136);
            }
        });
        MethodBeat.o(9134);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(9135);
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27338, this, new Object[0], Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9135);
                return;
            }
        }
        
        HasGetGoldDialog target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9135);
            throw exception;
        } else {
            // target is nulled first, so a repeated unbind throws "Bindings already cleared."
            // instead of clearing twice.
            this.target = null;
            target.imgBg = null;
            target.tvContent = null;
            // Removing the listener releases the dialog it captured.
            closeView.setOnClickListener(null);
            closeView = null;
            MethodBeat.o(9135);
        }
    }
}
