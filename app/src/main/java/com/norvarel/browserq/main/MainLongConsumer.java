/*
 * RxJava Consumer that hands each emitted value, together with the start time fixed at
 * construction, to MainActivity.onCountdownTick. A non-null static trampoline can take over the
 * call when it reports handled without passThrough.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class MainLongConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;
    /**
     * Captured once in the constructor. Every tick from the same consumer reports against this
     * same value.
     */
    private final long startTime;

    MainLongConsumer(MainActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object p0) throws Exception {
        MethodBeat.i(5498);
        MethodTrampoline sMethodTrampoline = MainLongConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1286, this, new Object[]{p0}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5498);
                return;
            }
        }
        // The item is cast to Long, so the stream must emit Long values. Any other type throws
        // ClassCastException here.
        activity.onCountdownTick(startTime, (Long) p0);
        MethodBeat.o(5498);
    }
}
