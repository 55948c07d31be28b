/*
 * RxJava Consumer that forwards each emitted countdown value to activity.refreshCountDown, unless
 * an installed trampoline handles the emission first.
 */
package com.norvarel.task.redRain;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainCountdownConsumer implements io.reactivex.functions.Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final RedRainActivity activity;

    RedRainCountdownConsumer(RedRainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object countdown) {
        MethodBeat.i(9076);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27278, this, new Object[]{countdown}, void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9076);
                return;
            }
        }

        // With the raw Consumer type the emission arrives as Object and is cast to Long, so a
        // value of any other type throws ClassCastException here.
        activity.refreshCountDown((Long) countdown);

        MethodBeat.o(9076);
    }
}
