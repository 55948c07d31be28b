/*
 * Permission callback for a video upload that finds the camera permission missing: when
 * onPermissionResult runs, it sends the saved activity a denied CAMERA result under request code
 * 1000 through FileChooserChromeClient.denyCameraPermissionRetry.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class AudioPermissionCallback implements PermissionCallback {
    private final Activity activity;

    private AudioPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback forActivity(Activity activity) {
        return new AudioPermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        FileChooserChromeClient.denyCameraPermissionRetry(activity, permission);
    }
}
