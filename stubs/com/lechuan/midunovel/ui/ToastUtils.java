// Stand-in for the Midu novel UI helpers (com.lechuan.midunovel.ui), which are not on the class path.
package com.lechuan.midunovel.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
