/*
 * RxJava Action that calls MainActivity.runRedRainReady when the stream it is attached to invokes
 * run. A non-null static trampoline that reports handled without passThrough replaces that call.
 */
package com.norvarel.browserq.main;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Action;

public final class MainAction implements Action {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    MainAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MethodBeat.i(5499);
        MethodTrampoline sMethodTrampoline = MainAction.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1287, this, new Object[0], void.class);
            // Skipping needs handled true and passThrough false. Any other combination runs
            // runRedRainReady. Each return path ends with MethodBeat.o for the matching id.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5499);
                return;
            }
        }
        activity.runRedRainReady();
        MethodBeat.o(5499);
    }
}
