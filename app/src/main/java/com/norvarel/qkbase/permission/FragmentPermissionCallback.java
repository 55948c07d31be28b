/*
 * Adapts a PermissionFragment to PermissionCallback: each permission passed to onPermissionResult
 * is forwarded unchanged to the fragment's reportDenied, so every reported result counts as a
 * denial.
 */
package com.norvarel.qkbase.permission;

public final class FragmentPermissionCallback implements PermissionCallback {
    private final PermissionFragment fragment;

    private FragmentPermissionCallback(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionCallback create(PermissionFragment fragment) {
        return new FragmentPermissionCallback(fragment);
    }

    @Override
    public void onPermissionResult(String permission) {
        fragment.reportDenied(permission);
    }
}
