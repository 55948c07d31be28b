/*
 * Stateless RxJava Consumer used as the per-tick step of the banner timer in
 * NotificationServiceImpl. It casts each value to Long and forwards it to onTick, unless
 * sMethodTrampoline takes the call over.
 */
package com.norvarel.notification;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class TickConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Single shared instance built in the static initializer; the private constructor keeps other
     * instances from being made outside this class.
     */
    static final Consumer INSTANCE;

    static {
        MethodBeat.i(7891);
        INSTANCE = new TickConsumer();
        MethodBeat.o(7891);
    }

    private TickConsumer() {
    }

    @Override
    public void accept(Object times) throws Exception {
        MethodBeat.i(7890);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7261, this, new Object[]{times}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7890);
                return;
            }
        }
        // The timer emits Long values, so the cast holds for that stream; a value of another type
        // would throw ClassCastException.
        NotificationServiceImpl.onTick((Long) times);
        MethodBeat.o(7890);
    }

}
