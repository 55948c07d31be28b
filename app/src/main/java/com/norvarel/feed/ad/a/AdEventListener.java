/*
 * Receives click, exposure and failure events from an ad object and logs each through Logger.d
 * under the tag AD.LOG. Every handler opens a MethodBeat trace and offers the call to the static
 * patch hook when one is installed. If the hook handled the call and did not ask for the original
 * body, the handler closes the trace and returns without logging.
 */
package com.norvarel.feed.ad.a;

import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdEventListener implements IMultiAdObject.ADEventListener {

    /**
     * Shared by all instances and read on every call; while null, each handler runs its own body
     * directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onAdClick() {
        MethodBeat.i(5814);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1527, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // Closing the trace on this early exit too keeps every MethodBeat.i paired with a
                // MethodBeat.o of the same id.
                MethodBeat.o(5814);
                return;
            }
        }
        // Reached only when no hook is installed or the hook lets the original body run.
        Logger.d("AD.LOG","onAdClick");
        MethodBeat.o(5814);
    }

    @Override
    public void onADExposed() {
        MethodBeat.i(5815);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1528, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5815);
                return;
            }
        }
        Logger.d("AD.LOG","onADExposed");
        MethodBeat.o(5815);
    }

    @Override
    public void onAdFailed(String message) {
        MethodBeat.i(5816);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1529, this, new Object[]{message}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5816);
                return;
            }
        }
        // The failure text is appended straight after the colon, so a null message logs as the
        // word null.
        Logger.d("AD.LOG","adEventListener onAdFailed:"+message);
        MethodBeat.o(5816);
    }

}
