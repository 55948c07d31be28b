/*
 * An RxJava Consumer that forwards each emitted value to the MoneyView's onTimerTick, after the
 * same trampoline check and inside the same MethodBeat bracket as the other callbacks.
 */
package com.norvarel.task.redRain.money;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class MoneyRefreshConsumer implements Consumer<Object> {
    public static MethodTrampoline sMethodTrampoline;
    private final MoneyView view;

    MoneyRefreshConsumer(MoneyView view) {
        this.view = view;
    }

    @Override
    public void accept(Object o) throws Exception {
        MethodBeat.i(9167);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27365, this, new Object[]{o}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9167);
                return;
            }
        }
        // Every item must be a Long; any other type makes the cast throw ClassCastException out of
        // accept.
        view.onTimerTick((Long) o);
        MethodBeat.o(9167);
    }
}
