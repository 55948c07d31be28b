/*
 * Hands the result of a Lottie load to GoldEggSuccessDialog.applyComposition. If the static
 * sMethodTrampoline is set, it receives the raw result first and can end the call before the
 * dialog is touched.
 */
package com.norvarel.timer.dialog;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 金蛋成功弹框的 Lottie 加载结果监听
 */

public final class GoldEggSuccessLottieListener implements LottieListener {

    public static MethodTrampoline sMethodTrampoline;
    private final GoldEggSuccessDialog dialog;

    GoldEggSuccessLottieListener(GoldEggSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object composition) {

        MethodBeat.i(9305);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] obj = new Object[1];
            obj[0] = composition;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27484, this, obj, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9305);
                return;
            }
        }
        // The raw LottieListener result is cast to LottieComposition. A value of any other type
        // throws ClassCastException here, after the trampoline check, while null passes the cast
        // unchanged.
        this.dialog.applyComposition((LottieComposition) composition);

        MethodBeat.o(9305);
    }
}
