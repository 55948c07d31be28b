package com.norvarel.framework.core.utils;

import android.app.Activity;

/** Activity state checks. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityValidator.isValid(activity);
    }
}
