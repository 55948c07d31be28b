/*
 * Permission callback for the camera step of the image flow: when it fires,
 * X5FileChooserChromeClient reports a denied CAMERA result to the stored activity under request
 * code 1000, the code used when the request was made.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class ImageCameraPermissionCallback implements PermissionCallback {

    private final Activity activity;

    private ImageCameraPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        return new ImageCameraPermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        X5FileChooserChromeClient.requestCameraPermission(activity, permission);
    }
}
