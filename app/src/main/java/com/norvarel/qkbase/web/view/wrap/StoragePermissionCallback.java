/*
 * Permission callback for an image upload that finds storage write permission missing: when
 * onPermissionResult runs, it sends the saved activity a denied WRITE_EXTERNAL_STORAGE result
 * under request code 1002.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class StoragePermissionCallback implements PermissionCallback {
    private final Activity activity;

    private StoragePermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback forActivity(Activity activity) {
        return new StoragePermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        FileChooserChromeClient.denyStoragePermission(activity, permission);
    }
}
