package com.norvarel.feed.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Action;

/**
 * Runs when the countdown completes and lets the dialog set up its window (initWindow).
 */
public final class AdCompleteAction implements Action {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final AdDialog adHolder;

    AdCompleteAction(AdDialog adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void run() throws Exception {
        MethodBeat.i(5784);
        MethodTrampoline sMethodTrampoline = AdCompleteAction.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The argument array is empty because run() takes no parameters.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1491, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5784);
                return;
            }
        }
        adHolder.initWindow();
        MethodBeat.o(5784);
    }
}
