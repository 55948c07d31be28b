/*
 * Shows a one-button alert whose message is first passed through TextConverter.convert. When the
 * caller gives no listener, the shared listener from CancelClickListener cancels the dialog on the
 * button press.
 */
package com.norvarel.qukan.content.web.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.utils.TextConverter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AlertDialogHelper {


    public static void showAlertDialog(@NonNull Context context, @NonNull String message,
                                       @Nullable DialogInterface.OnClickListener onClickListener) {
        MethodTrampoline trampoline = AlertDialogHelper.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 21552, null, new Object[]{context, message, onClickListener}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        String zh_message = TextConverter.convert(message);
        // With no listener given, CancelClickListener.cancelListener is used, so the button press
        // always has a handler that cancels the dialog.
        if (onClickListener == null) {
            onClickListener = CancelClickListener.cancelListener;
        }
        new AlertDialog.Builder(context)
                .setTitle("qk")
                .setMessage(zh_message)
                .setPositiveButton("知道了", onClickListener)
                .show();
    }

    /**
     * Package-private entry point for CancelClickListener; it cancels the dialog and ignores which
     * button was pressed.
     */
    static final void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static MethodTrampoline sMethodTrampoline;

}
