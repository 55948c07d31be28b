/*
 * A Lottie result listener that hands each loaded composition to its TimerView through
 * setCompleteComposition, unless the static hook handles the call first.
 */
package com.norvarel.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class CompleteCompositionListener implements LottieListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds the TimerView that receives the result, not a composition; it is fixed at
     * construction.
     */
    private final TimerView composition ;

    CompleteCompositionListener(TimerView timerView) {
        this.composition = timerView;
    }

    @Override
    public void onResult(Object lottieComposition) {
        TrampolineResult patchResult;
        MethodBeat.i(9500);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            patchResult = trampoline.invoke(1, 27621,this,new Object[]{lottieComposition} , Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9500);
                return;
            }
        }
        // The result is cast to LottieComposition, so any other type throws a ClassCastException
        // here.
        this.composition.setCompleteComposition((LottieComposition)lottieComposition);
        MethodBeat.o(9500);
    }
}
