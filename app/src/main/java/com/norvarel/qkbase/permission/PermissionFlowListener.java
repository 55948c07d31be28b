/*
 * Declares the confirm and cancel callbacks that a permission flow reports to.
 */
package com.norvarel.qkbase.permission;

public interface PermissionFlowListener {
    void onConfirm();
    void onCancel();
}
