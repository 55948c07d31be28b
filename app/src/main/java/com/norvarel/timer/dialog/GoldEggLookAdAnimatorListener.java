/*
 * Passes each animation frame from a ValueAnimator to GoldEggLookAdDialog.applyDimAmount. When the
 * static sMethodTrampoline is set, the callback invokes it first with the animator, and it returns
 * early if the result is handled and not marked to proceed.
 */
package com.norvarel.timer.dialog;

import android.animation.ValueAnimator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋看广告弹框动画更新监听
 */
public final class GoldEggLookAdAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggLookAdDialog dialog;

    GoldEggLookAdAnimatorListener(GoldEggLookAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        MethodBeat.i(9285);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = animation;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27471, this, obj, void.class);
            // Both flags must agree before the forward is skipped, because a handled result that
            // asks to proceed still reaches the dialog. MethodBeat.o runs on this exit too, so it
            // pairs with MethodBeat.i.
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9285);
                return;
            }
        }
        dialog.applyDimAmount(animation);

        MethodBeat.o(9285);
    }
}
