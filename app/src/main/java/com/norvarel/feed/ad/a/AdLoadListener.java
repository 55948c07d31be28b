/*
 * Receives the outcome of an ad request, either the loaded ad object or a failure message, and
 * does nothing with it beyond tracing it and forwarding it to the static patch hook. When no hook
 * is installed, or the hook asks for the original body, both methods just close their trace and
 * return.
 */
package com.norvarel.feed.ad.a;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdLoadListener implements AdRequestParam.ADLoadListener {


    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onADLoaded(IMultiAdObject adObject) {
        MethodBeat.i(5817);
        if (sMethodTrampoline != null) {
            // The loaded object goes to the hook unchanged as the single element of the argument
            // array.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1530, this, new Object[]{adObject}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5817);
                return;
            }
        }
        MethodBeat.o(5817);
    }

    @Override
    public void onAdFailed(String message) {
        MethodBeat.i(5818);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1531, this, new Object[]{message}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5818);
                return;
            }
        }
        MethodBeat.o(5818);
    }
}
