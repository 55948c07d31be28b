/*
 * Permission callback for the microphone step of the video flow: when it fires, it hands its
 * activity to X5FileChooserChromeClient, which reports a denied RECORD_AUDIO result to that
 * activity under request code 1001.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class AudioPermissionCallback implements PermissionCallback {

    private final Activity activity;

    private AudioPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        return new AudioPermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        X5FileChooserChromeClient.requestAudioPermission(activity, permission);
    }
}
