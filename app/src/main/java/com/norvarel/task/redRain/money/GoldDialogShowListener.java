/*
 * Forwards a dialog's show event to the GetGoldAndRewordDialog it was built with, handing over the
 * same DialogInterface.
 */
package com.norvarel.task.redRain.money;

import android.content.DialogInterface;

public final class GoldDialogShowListener implements DialogInterface.OnShowListener{

    private final GetGoldAndRewordDialog dialog;

    GoldDialogShowListener(GetGoldAndRewordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.onShow(dialog);
    }
}
