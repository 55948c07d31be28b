/*
 * RxJava Action that calls stopRain on the activity it holds each time run is invoked. An
 * installed trampoline that handles the call without asking for the original body skips that call.
 */
package com.norvarel.task.redRain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainEndAction implements io.reactivex.functions.Action {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Held strongly, so the activity stays reachable for as long as this action is referenced.
     */
    private final RedRainActivity activity;

    RedRainEndAction(RedRainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(9077);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27279, this, new Object[0], void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9077);
                return;
            }
        }

        activity.stopRain();

        MethodBeat.o(9077);
    }
}
