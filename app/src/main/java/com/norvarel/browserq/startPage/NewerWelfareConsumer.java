/*
 * Bridges an RxJava stream of Long values to a GuideFragment callback, where the only per-call
 * input is the emitted value. A static MethodTrampoline can stop each call before it reaches the
 * fragment.
 */
package com.norvarel.browserq.startPage;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer for Long ticks. type, count and welfare are fixed at construction and are sent
 * to onIntervalTick on GuideFragment with every tick value.
 */
public final class NewerWelfareConsumer implements Consumer<Long> {
    public static MethodTrampoline sMethodTrampoline;

    private final GuideFragment fragment;
    private final int type;
    private final int count;
    private final NewerWelfare welfare;

    /**
     * Package-private, so only code in this package builds these consumers, and all four arguments
     * are stored in final fields.
     */
    NewerWelfareConsumer(GuideFragment fragment, int type, int count, NewerWelfare newerWelfare) {
        this.fragment = fragment;
        this.type = type;
        this.count = count;
        this.welfare = newerWelfare;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        MethodBeat.i(5624);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1380, this, new Object[]{aLong}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5624);
                return;
            }
        }

        // The tick value goes last, after the three fixed fields: a tick of 3 on a consumer built
        // with type 1 and count 5 calls onIntervalTick(1, 5, welfare, 3).
        fragment.onIntervalTick(type, count, welfare, aLong);
        MethodBeat.o(5624);
    }
}
