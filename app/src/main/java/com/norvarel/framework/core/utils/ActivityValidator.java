package com.norvarel.framework.core.utils;

import android.app.Activity;

/** Whether an activity can still be used (not null, not finishing, not destroyed). */
public final class ActivityValidator {
    private ActivityValidator() {
    }

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isValid(activity);
    }

    /** True when the activity is gone or going (null, finishing or destroyed). */
    public static boolean isFinishing(Activity activity) {
        return !isValid(activity);
    }
}
