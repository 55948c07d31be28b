/*
 * Receives a loaded LottieComposition and passes it to GuideFragment.onCoinCompositionLoaded,
 * together with a visibility flag fixed at construction. If a static MethodTrampoline is set, it
 * is consulted first and can take over the call, in which case the fragment is not called.
 */
package com.norvarel.browserq.startPage;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class GuideAnimationListener implements LottieListener<LottieComposition> {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;

    /**
     * Captured once and passed unchanged with every result, so one listener instance reports the
     * same flag each time.
     */
    private final boolean isVisible;

    GuideAnimationListener(GuideFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.isVisible = visible;
    }

    @Override
    public void onResult(LottieComposition result) {
        // MethodBeat.i and MethodBeat.o are paired on the same number, and the early return below
        // calls o itself so each exit closes the pair.
        MethodBeat.i(5607);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1366, this, new Object[]{result}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5607);
                return;
            }
        }

        fragment.onCoinCompositionLoaded(isVisible, result);
        MethodBeat.o(5607);

    }
}
