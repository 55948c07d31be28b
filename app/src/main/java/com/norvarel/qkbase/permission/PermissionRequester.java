package com.norvarel.qkbase.permission;

/**
 * The name some callers use for PermissionUtils; its static requestPermission and hasPermission
 * are reached through this class.
 */
public class PermissionRequester extends PermissionUtils {
}
