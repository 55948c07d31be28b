/*
 * Per-tick callback for the dialog's countdown: each value the interval Flowable emits is passed
 * on to the dialog, which turns the tick index into the seconds shown on its action button.
 */
package com.norvarel.home.activity;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class CountdownTickConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final HomeAppliancesActivityDialog dialog;

    CountdownTickConsumer(HomeAppliancesActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object tick) throws Exception {
        MethodBeat.i(7272);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6747, this, new Object[]{tick}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7272);
                return;
            }
        }
        // The cast relies on Flowable.intervalRange emitting Long values; a value of any other
        // type would throw ClassCastException here.
        dialog.onCountdownTick((Long) tick);
        MethodBeat.o(7272);
    }
}
