/*
 * Shows a MessageModel inside the given activity.
 */
package com.norvarel.open.common.spi.notification;

import android.app.Activity;

public interface MessageDisplayer {
    void showMessage(Activity context, MessageModel model);
}
