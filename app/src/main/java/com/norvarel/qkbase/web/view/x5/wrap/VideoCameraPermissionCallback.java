/*
 * Permission callback for the camera step of the video flow: when it fires,
 * X5FileChooserChromeClient reports a denied CAMERA result under request code 1000 through
 * requestCameraPermissionFallback, the same report the image flow produces.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class VideoCameraPermissionCallback implements PermissionCallback {

    private final Activity activity;

    private VideoCameraPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        return new VideoCameraPermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        X5FileChooserChromeClient.requestCameraPermissionFallback(activity, permission);
    }
}
