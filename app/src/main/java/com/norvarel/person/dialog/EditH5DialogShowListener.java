/*
 * Passes a show callback on to the EditH5Dialog it was built with, unless the static
 * MethodTrampoline takes the call first. Each return path calls MethodBeat.o with the number its
 * entry used.
 */
package com.norvarel.person.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class EditH5DialogShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;
    private final EditH5Dialog dialog;

    EditH5DialogShowListener(EditH5Dialog editH5Dialog) {
        this.dialog = editH5Dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MethodBeat.i(8003);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11633, this, new Object[]{dialogInterface}, Void.TYPE);
            // The dialog's onShow is skipped only when the trampoline reports the call handled and
            // not pass-through. Any other result falls through to it.
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8003);
                return;
            }
        }
        this.dialog.onShow(dialogInterface);
        MethodBeat.o(8003);
    }
}
