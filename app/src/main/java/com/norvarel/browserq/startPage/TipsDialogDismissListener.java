/*
 * Dismiss listener for a TipsDialog. Unless its static hook intercepts without proceeding, it
 * passes the DialogInterface it receives unchanged to that dialog's onShowReport.
 */
package com.norvarel.browserq.startPage;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class TipsDialogDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fixed at construction; the package-private constructor limits creation to this package.
     */
    private final TipsDialog dialog;

    TipsDialogDismissListener(final TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        MethodBeat.i(5727);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1454, this, new Object[]{dialogInterface}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(5727);
                return;
            }
        }
        dialog.onShowReport(dialogInterface);
        MethodBeat.o(5727);
    }
}
