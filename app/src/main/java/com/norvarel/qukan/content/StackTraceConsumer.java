/*
 * An RxJava Consumer that prints the stack trace of each received Throwable through
 * ThrowableExtension. Its body matches ErrorLogConsumer's except for the numbers passed to the
 * trampoline.
 */
package com.norvarel.qukan.content;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class StackTraceConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;

    static final Consumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    @Override
    public void accept(Object throwable) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16496, this, new Object[] {
                throwable
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // An argument that is not a Throwable fails the cast with ClassCastException before
        // anything is printed.
        ThrowableExtension.printStackTrace((Throwable) throwable);
    }
}
