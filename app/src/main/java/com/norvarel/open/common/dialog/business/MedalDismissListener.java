/*
 * Passes the dialog's dismiss event to PersonMedalDialog.reportDismiss, which tracks a page-leave
 * event. An optional static hook is asked first and can skip the pass-through.
 */
package com.norvarel.open.common.dialog.business;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MedalDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Checked at the start of onDismiss. The body is skipped only when the hook intercepts and
     * does not ask for the original to run.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The Dialog.
     */
    private final PersonMedalDialog dialog;

    /**
     * Instantiates a new dismiss listener.
     *
     * @param dialog the dialog
     */
    MedalDismissListener(PersonMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8906, this, new Object[]{dialog}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // The parameter shadows the field. The DialogInterface is passed on, while this.dialog is
        // the owning PersonMedalDialog.
        this.dialog.reportDismiss(dialog);
    }
}
