/*
 * An RxJava consumer that passes each emitted value to the fragment's onCountdownTick, together
 * with the timestamp fixed at construction. The static hook can take over the call first, and
 * MethodBeat entry and exit calls wrap it.
 */
package com.norvarel.home;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class SearchTabLoadConsumer implements Consumer<Object> {
    public static MethodTrampoline sMethodTrampoline;

    private final SearchTabFragment fragment;

    /**
     * Captured once when the consumer is built, so every tick receives the same value.
     */
    private final long timestamp;

    SearchTabLoadConsumer(SearchTabFragment fragment, long timestamp) {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public void accept(Object t) throws Exception {
        MethodBeat.i(7249);
        MethodTrampoline sMethodTrampoline = SearchTabLoadConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6729, this, new Object[]{t}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(7249);
                return;
            }
        }
        // The emitted item must be a Long. Any other type throws ClassCastException here, before
        // the exit call is made.
        fragment.onCountdownTick(timestamp, (Long) t);
        MethodBeat.o(7249);
    }
}
