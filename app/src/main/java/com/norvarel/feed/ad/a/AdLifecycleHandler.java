/*
 * Implements the show and hide callbacks with no behaviour of its own. Each opens a MethodBeat
 * trace, hands the call to the static patch hook if one is installed, and closes the trace however
 * it ends, so any real work on show or hide comes only from the hook.
 */
package com.norvarel.feed.ad.a;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdLifecycleHandler implements AdLifecycleCallback {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onAdShow() {
        MethodBeat.i(5826);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1539, this, new Object[0], void.class);
            // Only handled together with not callOriginal takes this branch; otherwise control
            // falls through to the same trace close below.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5826);
                return;
            }
        }
        MethodBeat.o(5826);
    }

    @Override
    public void onAdHide() {
        MethodBeat.i(5827);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1540, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5827);
                return;
            }
        }
        MethodBeat.o(5827);
    }
}
