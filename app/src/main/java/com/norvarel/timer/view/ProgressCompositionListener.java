/*
 * A Lottie result listener that passes each loaded composition to its TimerView's
 * setProgressComposition, unless the static hook handles the call first. The constructor is
 * package-private, so only code in this package creates it.
 */
package com.norvarel.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ProgressCompositionListener implements LottieListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The TimerView that receives the result, set once in the constructor.
     */
    private final TimerView composition ;

    ProgressCompositionListener(TimerView timerView) {
        this.composition = timerView;
    }

    @Override
    public void onResult(Object lottieComposition) {
        TrampolineResult patchResult;
        MethodBeat.i(9499);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            patchResult = trampoline.invoke(1, 27620,this,new Object[]{lottieComposition} , Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(9499);
                return;
            }
        }
        // The cast to LottieComposition throws a ClassCastException for any other result type.
        this.composition.setProgressComposition((LottieComposition)lottieComposition);
        MethodBeat.o(9499);
    }
}
