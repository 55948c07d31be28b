/*
 * Binds the views of a TimerView's layout to its fields and clears them again. The constructor
 * looks up five required views by id and writes them straight into the TimerView's fields; unbind
 * sets those fields and its own target to null. The binding can be used only once: a second unbind
 * finds target already null and throws an IllegalStateException.
 */
package com.norvarel.timer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerView_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    private TimerView target;

    @UiThread
    public TimerView_ViewBinding(TimerView timerView, View view) {
        MethodBeat.i(9522);
        this.target = timerView;
        // Utils.findRequiredViewAsType throws if the id is missing from view or the view has a
        // different type; the quoted field name appears in that error.
        timerView.progressView = Utils.findRequiredViewAsType(view, R.id.image_loading, "field 'progressView'", LottieAnimationView.class);
        timerView.completeView = Utils.findRequiredViewAsType(view, R.id.image_complete, "field 'completeView'", LottieAnimationView.class);
        timerView.tvEggProgress = Utils.findRequiredViewAsType(view, R.id.tv_egg_progress, "field 'tvEggProgress'", QkTextView.class);
        timerView.imgSmashEgg = Utils.findRequiredViewAsType(view, R.id.img_smash_egg, "field 'imgSmashEgg'", LottieAnimationView.class);
        timerView.flContainer1 = Utils.findRequiredViewAsType(view, R.id.fl_container_1, "field 'flContainer1'", FrameLayout.class);
        MethodBeat.o(9522);
    }

    /**
     * Subclasses that override unbind must call this implementation, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(9523);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27645, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9523);
                return;
            }
        }
        TimerView tree = this.target;
        // Clearing target first makes any later call take the throwing branch below.
        if (tree != null) {
            this.target = null;
            tree.progressView = null;
            tree.completeView = null;
            tree.tvEggProgress = null;
            tree.imgSmashEgg = null;
            tree.flContainer1 = null;
            MethodBeat.o(9523);
            return;
        }
        IllegalStateException e = new IllegalStateException("Bindings already cleared.");
        MethodBeat.o(9523);
        throw e;
    }
}
