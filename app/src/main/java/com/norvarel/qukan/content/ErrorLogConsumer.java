/*
 * An RxJava error Consumer that prints each received Throwable's stack trace through the desugar
 * runtime's ThrowableExtension, exposed as the single INSTANCE.
 */
package com.norvarel.qukan.content;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;

    static final Consumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public void accept(Object error) {
        // The trampoline runs first. When it reports the call as patched and does not ask for the
        // original, nothing is printed.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16503, this, new Object[] {
                error
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // An argument that is not a Throwable fails this cast with ClassCastException.
        ThrowableExtension.printStackTrace((Throwable) error);
    }
}
