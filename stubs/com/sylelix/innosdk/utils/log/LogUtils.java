// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
package com.sylelix.innosdk.utils.log;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "InnoSdk";

    private LogUtils() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
