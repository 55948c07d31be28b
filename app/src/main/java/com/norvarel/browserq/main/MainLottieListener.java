/*
 * Lottie result listener that hands a loaded composition to MainActivity.setRedRainComposition,
 * after its static sMethodTrampoline has a chance to intercept.
 */
package com.norvarel.browserq.main;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainLottieListener implements LottieListener {

    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    MainLottieListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onResult(Object o) {
        MethodBeat.i(5496);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1284, this, new Object[]{o}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5496);
                return;
            }
        }
        // The result must be a LottieComposition; any other object makes the cast throw
        // ClassCastException before the activity is touched.
        activity.setRedRainComposition((LottieComposition) o);
        MethodBeat.o(5496);
    }
}
