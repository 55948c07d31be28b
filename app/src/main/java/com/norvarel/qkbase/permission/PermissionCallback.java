/*
 * Receives one permission name each time a permission result is reported.
 */
package com.norvarel.qkbase.permission;

public interface PermissionCallback {
    void onPermissionResult(String permission);
}
