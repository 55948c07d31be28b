/*
 * Permission callback for an image upload that finds the camera permission missing: when
 * onPermissionResult runs, it sends the saved activity a denied CAMERA result under request code
 * 1000.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class CameraPermissionCallback implements PermissionCallback {
    private final Activity activity;

    private CameraPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback forActivity(Activity activity) {
        return new CameraPermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        FileChooserChromeClient.denyCameraPermission(activity, permission);
    }
}
