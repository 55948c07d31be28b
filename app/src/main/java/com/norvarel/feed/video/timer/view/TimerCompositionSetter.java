/*
 * Lottie result callback that casts the loaded result to a LottieComposition and passes it to
 * TimerView.setComposition. This differs from TimerCompositionHandler, which calls
 * playComposition. The static hook may intercept the call first.
 */
package com.norvarel.feed.video.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class TimerCompositionSetter implements LottieListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once by the package-private constructor and held strongly for as long as this listener
     * lives.
     */
    private final TimerView timerView;

    TimerCompositionSetter(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(Object compositionObject) {
        MethodBeat.i(7118);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2902, this, new Object[]{compositionObject}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7118);
                return;
            }
        }
        // The parameter is a raw Object because LottieListener is implemented without a type
        // argument. A result of any other type throws ClassCastException here.
        LottieComposition composition = (LottieComposition) compositionObject;
        timerView.setComposition(composition);
        MethodBeat.o(7118);
    }
}
