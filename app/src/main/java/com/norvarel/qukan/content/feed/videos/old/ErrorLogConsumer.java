/*
 * RxJava Consumer for error callbacks that prints the received Throwable's stack trace, after
 * offering the call to an installed MethodTrampoline.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 打印收到的异常堆栈
 */
public final class ErrorLogConsumer implements io.reactivex.functions.Consumer {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * One shared instance; the private constructor keeps other code from creating more, and the
     * class has no instance fields, so any number of streams can use it.
     */
    static final io.reactivex.functions.Consumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {}

    @Override
    public void accept(Object throwable) {
        MethodTrampoline sMethodTrampoline = ErrorLogConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18941, this, new Object[]{throwable}, Void.TYPE);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return;
            }
        }
        ThrowableExtension.printStackTrace((Throwable) throwable);
    }
}
