// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
// The real SDK derives a device token (tk), a user/device id (tuid) and the OAID from the device and its
// server. The stand-in makes each of tk, tuid and the seed once per install (random UUIDs, kept in the
// app's preferences) and has no OAID provider, so getOaid gives "".
package com.sylelix.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class InnoMain {
    private static final String PREFS = "inno_sdk";

    /** Gets the SDK's value for the app's sub channel, once it is known. */
    public interface SubChannelReturn {
        void getResult(String value);
    }

    private InnoMain() {
    }

    private static synchronized String installValue(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    /** The device token (tk); "" without a context. */
    public static String loadInfo(Context context) {
        return installValue(context, "tk");
    }

    public static String loadTuid(Context context) {
        return installValue(context, "tuid");
    }

    /** The device's OAID; "" where there is none (the stand-in has no OAID provider). */
    public static String getOaid(Context context) {
        return "";
    }

    public static InnoValue getInnoValue(Context context) {
        return new InnoValue(loadInfo(context), installValue(context, "seed"));
    }

    /** A new id for one request. */
    public static String getRid(String request) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
