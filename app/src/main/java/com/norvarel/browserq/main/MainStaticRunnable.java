/*
 * Singleton Runnable that calls the static MainActivity.initImageLoader. It holds no activity
 * reference, so the one shared INSTANCE serves every caller. A static trampoline that handles the
 * call without passThrough skips initImageLoader.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainStaticRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Built once in the static initializer when the class is initialized. The private constructor
     * means this class creates no other instance.
     */
    static final Runnable INSTANCE;

    static {
        MethodBeat.i(5505);
        INSTANCE = new MainStaticRunnable();
        MethodBeat.o(5505);
    }

    private MainStaticRunnable() {
    }

    @Override
    public void run() {
        MethodBeat.i(5504);
        MethodTrampoline sMethodTrampoline = MainStaticRunnable.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1292, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5504);
                return;
            }
        }
        // A static call, so nothing per-instance is needed.
        MainActivity.initImageLoader();
        MethodBeat.o(5504);
    }
}
