/*
 * Used as the onError consumer in InciteVideoImp.show. The error value itself is discarded.
 */
package com.norvarel.qukan.ad.incite;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

// Reports a failed ad load to the listener.
public final class AdErrorConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final InciteVideoImp.InciteVideoListener2 listener;

    private AdErrorConsumer(InciteVideoImp.InciteVideoListener2 listener) {
        this.listener = listener;
    }

    /**
     * Static factory. A handled trampoline call, made with 9 and no receiver, may hand back a
     * different Consumer.
     */
    public static Consumer create(InciteVideoImp.InciteVideoListener2 listener) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15914, null, new Object[]{listener}, Consumer.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (Consumer) trampolineResult.result;
        }

        return new AdErrorConsumer(listener);
    }

    @Override
    public void accept(Object value) throws Exception {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15913, this, new Object[]{value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }

        // A null listener makes this a no-op. The listener always gets a null Bundle, so the error
        // message from AdLoadEmitterCallback does not reach it.
        if (this.listener != null) {
            this.listener.onFailed(null);
        }

    }
}
