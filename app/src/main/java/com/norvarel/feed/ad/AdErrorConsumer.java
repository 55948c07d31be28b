/*
 * Error handler for an RxJava stream that passes every Throwable to the static
 * AdDialog.onCountdownError. It holds no state, so a single shared instance is created once and
 * reused.
 */
package com.norvarel.feed.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class AdErrorConsumer implements Consumer<Throwable> {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created eagerly in the static initializer; with the private constructor, no other instance
     * is made by this class.
     */
    static final Consumer<Throwable> instance;

    static {
        MethodBeat.i(5783);
        instance = new AdErrorConsumer();
        MethodBeat.o(5783);
    }

    private AdErrorConsumer() {}

    @Override
    public void accept(Throwable throwable) throws Exception {
        MethodBeat.i(5782);
        MethodTrampoline sMethodTrampoline = AdErrorConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1490, this, new Object[]{throwable}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(5782);
                return;
            }
        }
        // The throwable goes to a static method, so no dialog reference is needed here.
        AdDialog.onCountdownError(throwable);
        MethodBeat.o(5782);
    }
}
