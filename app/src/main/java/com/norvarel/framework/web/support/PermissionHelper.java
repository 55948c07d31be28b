/*
 * Requests and checks runtime permissions only on Android 6.0 (API 23) and later; on older systems
 * requests are skipped and every permission counts as granted, as permissions there are granted at
 * install time.
 */
package com.norvarel.framework.web.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norvarel.open.averse.RiskAverseManager;

public class PermissionHelper {
    public static void requestPermission(Activity activity,
                                         int requestCode,
                                         String permission) {

        // Wraps the single permission in an array and uses the multi-permission path.
        requestPermissions(activity, requestCode, new String[]{permission});
    }

    public static void requestPermissions(Activity activity,
                                          int requestCode,
                                          String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RiskAverseManager.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }
}
