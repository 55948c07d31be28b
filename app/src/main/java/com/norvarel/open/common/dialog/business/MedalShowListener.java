/*
 * Passes the dialog's show event to PersonMedalDialog.reportShow, so a page-show event is tracked
 * under the dialog's page name. A static hook, when set, may take over the call.
 */
package com.norvarel.open.common.dialog.business;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MedalShowListener implements DialogInterface.OnShowListener {
    public static MethodTrampoline sMethodTrampoline;

    private final PersonMedalDialog dialog;

    /**
     * Instantiates a new show listener.
     *
     * @param dialog the dialog
     */
    MedalShowListener(PersonMedalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8907, this, new Object[]{dialog}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // Here dialog is the DialogInterface argument. The field holds the PersonMedalDialog that
        // reports for it.
        this.dialog.reportShow(dialog);
    }
}
