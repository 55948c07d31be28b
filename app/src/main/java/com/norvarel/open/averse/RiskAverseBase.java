/*
 * Wraps an optional provider and adds a filter that decides which requested permissions need
 * explaining before they are asked for. With no provider, the accessors answer disabled, not
 * strict and null, so callers fall back to a plain request. filterRiskItems reads the provider's
 * risk items once and keeps, in request order, those whose name matches a permission that is not
 * yet granted.
 */
package com.norvarel.open.averse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.norvarel.open.averse.data.PermissionItem;

import java.util.ArrayList;

public abstract class RiskAverseBase implements RiskAverseProvider {

    /**
     * May be null; each accessor below checks it before forwarding.
     */
    protected RiskAverseProvider delegate;

    protected RiskAverseBase(RiskAverseProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isEnabled() {
        if (delegate == null) {
            return false;
        }
        return delegate.isEnabled();
    }

    @Override
    public boolean isStrictMode() {
        if (delegate == null) {
            return false;
        }
        return delegate.isStrictMode();
    }

    @Override
    public ArrayList<PermissionItem> getRiskItems() {
        if (delegate == null) {
            return null;
        }
        return delegate.getRiskItems();
    }

    @Override
    public RiskAverseStyle getStyle() {
        if (delegate == null) {
            return null;
        }
        return delegate.getStyle();
    }

    /**
     * Returns null when the provider has no items or no permissions were passed, otherwise a list
     * that may be empty. Example: a request for CAMERA (denied) and LOCATION (granted) with items
     * for both yields only the CAMERA item. A permission listed twice adds its item twice.
     */
    protected ArrayList<PermissionItem> filterRiskItems(Context context, String[] permissions) {
        ArrayList<PermissionItem> targetList = getRiskItems();
        if (targetList == null || targetList.isEmpty()) {
            return null;
        }
        if (permissions == null || permissions.length == 0) {
            return null;
        }
        ArrayList<PermissionItem> moveOut = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && !isGranted(context, permission)) {
                PermissionItem item = findItem(permission, targetList);
                if (item != null) {
                    moveOut.add(item);
                }
            }
        }
        return moveOut;
    }

    private PermissionItem findItem(String permission, ArrayList<PermissionItem> targetList) {
        for (PermissionItem item : targetList) {
            // The first matching item wins, null entries are skipped, and TextUtils.equals also
            // matches two null names.
            if (item != null && TextUtils.equals(item.getName(), permission)) {
                return item;
            }
        }
        return null;
    }

    private boolean isGranted(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // granted and the filter returns an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
