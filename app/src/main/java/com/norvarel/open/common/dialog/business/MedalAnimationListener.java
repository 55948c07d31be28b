/*
 * Passes a loaded Lottie animation on to its PersonMedalDialog, which then plays it in a loop.
 * When a static hook is set, it is asked first and can take over the call, so the dialog never
 * sees the result.
 */
package com.norvarel.open.common.dialog.business;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MedalAnimationListener implements LottieListener {
    /**
     * When non-null, this hook runs before onResult's own body. A result marked intercepted
     * without callOriginal ends the call right there.
     */
    public static MethodTrampoline sMethodTrampoline;

    private final PersonMedalDialog dialog;

    /**
     * Instantiates a new animation listener.
     *
     * @param dialog the dialog
     */
    MedalAnimationListener(PersonMedalDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onResult(Object composition) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8908, this, new Object[]{composition}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // PersonMedalDialog registers this listener on a composition load, so the value is cast to
        // LottieComposition. applyComposition ignores null.
        this.dialog.applyComposition((LottieComposition) composition);
    }
}
