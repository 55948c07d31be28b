/*
 * Keeps a private static flag that enable() sets to true.
 */
package com.norvarel.open.common.utils;

public class FlagHolder {

    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }


}
