/*
 * Forwards every update of a ValueAnimator to GoldEggSuccessDialog.onProgressUpdate. When the
 * static sMethodTrampoline is set, it gets the animator first, and the forward is skipped only
 * when the result is both handled and not proceeding.
 */
package com.norvarel.timer.dialog;

import android.animation.ValueAnimator;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋成功弹框动画监听
 */

public final class GoldEggSuccessAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggSuccessDialog dialog;

    GoldEggSuccessAnimatorListener(GoldEggSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        MethodBeat.i(9306);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = animation;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27485, this, obj, void.class);
            // The early return still calls MethodBeat.o with the id given to MethodBeat.i, so the
            // entry and exit markers pair on both paths.
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9306);
                return;
            }
        }
        this.dialog.onProgressUpdate(animation);

        MethodBeat.o(9306);
    }
}
