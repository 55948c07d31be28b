/*
 * Sends a show callback to the owning ExitDialog, unless the static MethodTrampoline takes the
 * call first. The MethodBeat entry and exit calls stay paired on both return paths.
 */
package com.norvarel.person.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ExitDialogShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;
    private final ExitDialog dialog;

    ExitDialogShowListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MethodBeat.i(8016);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11642, this, new Object[]{dialogInterface}, Void.TYPE);
            // If the trampoline is unset, or it does not fully handle the call, the dialog's
            // onShow runs.
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8016);
                return;
            }
        }
        this.dialog.onShow(dialogInterface);
        MethodBeat.o(8016);
    }
}
