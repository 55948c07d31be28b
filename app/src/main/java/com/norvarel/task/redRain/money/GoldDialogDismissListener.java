/*
 * Forwards a dialog's dismiss event to the GetGoldAndRewordDialog it was built with, passing along
 * the same DialogInterface unchanged.
 */
package com.norvarel.task.redRain.money;

import android.content.DialogInterface;

public final class GoldDialogDismissListener implements DialogInterface.OnDismissListener{
    private final GetGoldAndRewordDialog dialog;

    GoldDialogDismissListener(GetGoldAndRewordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.onDismiss(dialog);
    }
}
