/*
 * Show listener for a TipsDialog. Unless its static hook intercepts without proceeding, it passes
 * the DialogInterface it receives unchanged to that dialog's onDismissReport.
 */
package com.norvarel.browserq.startPage;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class TipsDialogShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once in the package-private constructor and final afterwards, so each listener serves
     * exactly one dialog.
     */
    private final TipsDialog dialog;

    TipsDialogShowListener(final TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        MethodBeat.i(5726);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1453, this, new Object[]{dialogInterface}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(5726);
                return;
            }
        }
        dialog.onDismissReport(dialogInterface);
        MethodBeat.o(5726);
    }
}
