/*
 * Sends a dismiss callback to the owning ExitDialog, unless the static MethodTrampoline takes the
 * call first. The package-private constructor means only code in this package can create it.
 */
package com.norvarel.person.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;
    private final ExitDialog dialog;

    ExitDialogDismissListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MethodBeat.i(8015);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11641, this, new Object[]{dialogInterface}, Void.TYPE);
            // Both conditions must hold to skip the dialog. A handled result that asks for
            // pass-through still reaches onDismiss.
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8015);
                return;
            }
        }
        this.dialog.onDismiss(dialogInterface);
        MethodBeat.o(8015);
    }
}
