/*
 * RxJava consumer that passes every Long it receives to the held AdDialog's onCountdownTick,
 * bracketed by MethodBeat markers with id 5781. If the static hook is set and reports the call
 * handled without the original, the tick is not forwarded.
 */
package com.norvarel.feed.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class AdShowConsumer implements Consumer<Long> {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final AdDialog adHolder;

    AdShowConsumer(AdDialog adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        MethodBeat.i(5781);
        MethodTrampoline sMethodTrampoline = AdShowConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1489, this, new Object[]{aLong}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5781);
                return;
            }
        }
        // The dialog, not this consumer, decides what each tick value means.
        adHolder.onCountdownTick(aLong);
        MethodBeat.o(5781);
    }
}
