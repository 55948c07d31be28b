/*
 * Shows a login dialog on top of the given activity.
 */
package com.norvarel.open.common.spi;

import android.app.Activity;

public interface LoginDialogProvider {

    void showLoginDialog(Activity activity);

}
