package com.norvarel.open.common.utils;

import android.content.Context;

/**
 * The status bar height, as the search tab asks for it (same as StatusBarUtil).
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
