/*
 * Receives the result of an asynchronous Lottie load for one icon view. It passes the result, cast
 * to LottieComposition, to PersonHeadLinearLayout.applyComposition, which starts the looping
 * animation on that view.
 */
package com.norvarel.person.view;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class LottieLoadListener implements LottieListener {
    public static MethodTrampoline sMethodTrampoline;
    private final LottieAnimationView animationView;

    LottieLoadListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onResult(Object composition) {
        MethodBeat.i(8332);
        TrampolineResult result;
        // The loaded composition goes into the argument array, so an intercepting trampoline sees
        // it; if that trampoline declines the original, no composition is set here.
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11888, this, new Object[]{composition}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8332);
            return;
        }
        PersonHeadLinearLayout.applyComposition(this.animationView, (LottieComposition) composition);
        MethodBeat.o(8332);
    }
}
