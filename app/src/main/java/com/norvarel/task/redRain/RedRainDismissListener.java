/*
 * Dialog dismiss listener that relays each dismissal, with its dialog, to the OnDismissListener
 * given at construction. An installed trampoline may handle the call instead and skip the relay.
 */
package com.norvarel.task.redRain;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The field named activity holds any OnDismissListener, and a null here makes onDismiss throw
     * NullPointerException.
     */
    private final DialogInterface.OnDismissListener activity;

    RedRainDismissListener(DialogInterface.OnDismissListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(9085);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 27285, this, new Object[]{dialog}, void.class);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(9085);
                return;
            }
        }

        activity.onDismiss(dialog);

        MethodBeat.o(9085);
    }
}
