// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which is not on the class path.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UMUtils {
    private UMUtils() {
    }

    /** The Umeng device id (umid): made once per install and kept in the app's preferences; "" without a context. */
    public static synchronized String getUMId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
        String umid = prefs.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", umid).apply();
        }
        return umid;
    }
}
