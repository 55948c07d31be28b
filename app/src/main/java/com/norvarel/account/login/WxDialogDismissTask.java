/*
 * Runnable posted to the UI thread by WxDialog.dismiss, completing the close through dismissSuper.
 */
package com.norvarel.account.login;

public final class WxDialogDismissTask implements Runnable {
    private final WxDialog dialog;

    WxDialogDismissTask(WxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismissSuper();
    }
}
