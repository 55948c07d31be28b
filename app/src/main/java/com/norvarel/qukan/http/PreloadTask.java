/*
 * Carries a context, an HttpRequest2 and a CancellableDelegate and, when run, passes all three to
 * HttpHelper.deliverAsync. The private constructor leaves create as the only way to build one, and
 * create returns the plain Runnable type.
 */
package com.norvarel.qukan.http;

import android.content.Context;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PreloadTask implements Runnable {

    private final Context context;
    private final HttpRequest2 handler;
    private final CancellableDelegate callback;
    public static MethodTrampoline sMethodTrampoline;

    private PreloadTask(Context context, HttpRequest2 handler, CancellableDelegate callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Stores the arguments as given without checks, so nulls reach deliverAsync when the task
     * runs.
     */
    public static Runnable create(Context context, HttpRequest2 handler, CancellableDelegate callback) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21840, null, new Object[]{context, handler, callback}, Runnable.class);
            if (invoke.patched && !invoke.passThrough) {
                return (Runnable) invoke.result;
            }
        }
        return new PreloadTask(context, handler, callback);
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21839, this, new Object[0], Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        // No work happens at construction; delivery starts only here, on whatever thread runs the
        // task.
        HttpHelper.deliverAsync(context, handler, callback);
    }

}
