/*
 * Permission callback for the storage step of the image flow: when it fires,
 * X5FileChooserChromeClient reports a denied WRITE_EXTERNAL_STORAGE result to the stored activity
 * under request code 1002, matching the original request.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;

public final class StoragePermissionCallback implements PermissionCallback {

    private final Activity activity;

    private StoragePermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        return new StoragePermissionCallback(activity);
    }

    @Override
    public void onPermissionResult(String permission) {
        X5FileChooserChromeClient.requestStoragePermission(activity, permission);
    }
}
