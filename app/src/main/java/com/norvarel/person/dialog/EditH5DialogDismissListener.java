/*
 * Forwards a dismiss callback to the EditH5Dialog it was built with, unless the static
 * MethodTrampoline takes the call first. Every exit path closes the MethodBeat entry that was
 * opened with the same number.
 */
package com.norvarel.person.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class EditH5DialogDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;
    private final EditH5Dialog dialog;

    EditH5DialogDismissListener(EditH5Dialog editH5Dialog) {
        this.dialog = editH5Dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MethodBeat.i(8002);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11632, this, new Object[]{dialogInterface}, Void.TYPE);
            // Only a handled result that does not ask for pass-through skips the dialog. In every
            // other case the dialog still gets the dismiss callback.
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8002);
                return;
            }
        }
        this.dialog.onDismiss(dialogInterface);
        MethodBeat.o(8002);
    }
}
