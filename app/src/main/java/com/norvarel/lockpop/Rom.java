package com.norvarel.lockpop;

import android.os.Build;

/**
 * Tells the phone maker apart, for the vendor-specific lock-screen behaviour.
 */
public class Rom {
    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
