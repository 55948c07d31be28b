/*
 * Dismiss listener that routes the platform callback into the dialog's cleanup, which stops the
 * countdown, reports leaving the page and clears the button animations.
 */
package com.norvarel.home.activity;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class HomeAppliancesDismissListener implements DialogInterface.OnDismissListener {
    public static MethodTrampoline sMethodTrampoline;
    private final HomeAppliancesActivityDialog dialog;

    HomeAppliancesDismissListener(HomeAppliancesActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(7271);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6746, this, new Object[]{dialog}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7271);
                return;
            }
        }
        // this.dialog is the owning HomeAppliancesActivityDialog, while the parameter of the same
        // name is the DialogInterface being dismissed; handleDismiss is called on the former.
        this.dialog.handleDismiss(dialog);
        MethodBeat.o(7271);
    }
}
