/*
 * Forwards a dialog's show event to the HasGetGoldDialog it was built with by calling its
 * onDialogShown method.
 */
package com.norvarel.task.redRain.money;

import android.content.DialogInterface;

public final class HasGetGoldDialogShowListener implements DialogInterface.OnShowListener{
    private final HasGetGoldDialog dialog;

    HasGetGoldDialogShowListener(HasGetGoldDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.onDialogShown(dialog);
    }
}
