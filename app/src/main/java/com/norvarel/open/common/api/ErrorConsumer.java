/*
 * Single RxJava consumer that ApiClient installs as the global error handler when none is set. Its
 * accept passes the throwable to ApiClient.ignoreError, which discards it, unless the static hook
 * answers first.
 */
package com.norvarel.open.common.api;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    static final Consumer IGNORE_CONSUMER = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (ErrorConsumer.sMethodTrampoline != null) {
            TrampolineResult trampolineResult = ErrorConsumer.sMethodTrampoline.invoke(1, 8739, this, new Object[]{throwable}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        // Casts the value to Throwable, which is what RxJava passes to its error handler.
        ApiClient.ignoreError((Throwable) throwable);
    }
}
