/*
 * Wraps a RiskDataProvider. Each provider method first consults the static sMethodTrampoline, then
 * forwards to mDataProvider, and falls back to false or null when no provider was given. On top of
 * this, getPermissions(Context, String[]) narrows a requested permission array to the managed
 * entries that are not yet granted. It takes the managed list from the no-argument getPermissions,
 * checks each requested name with hasPermission, and looks each one up with getPermissionModel.
 * Subclasses supply the provider through the protected constructor.
 */
package com.norvarel.qukan.risk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

public abstract class RiskAverseBase implements RiskDataProvider {
    /**
     * RiskAverseKit declares its own static field with this name, which hides this one. The
     * methods defined here read only this field, so setting the subclass field does not change
     * them.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * May be null; every forwarding method then returns false or null instead of throwing.
     */
    protected RiskDataProvider mDataProvider;

    protected RiskAverseBase(RiskDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    @Override
    public boolean isPermissionEnable() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24215, this, new Object[]{}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        if (mDataProvider == null) {
            return false;
        }
        return mDataProvider.isPermissionEnable();
    }

    @Override
    public boolean isDataTrackerEnable() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24216, this, new Object[]{}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        if (mDataProvider == null) {
            return false;
        }
        return mDataProvider.isDataTrackerEnable();
    }

    @Override
    public ArrayList<PermissionModel> getPermissions() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24217, this, new Object[]{}, ArrayList.class);
            if (result.handled && !result.passThrough) {
                return (ArrayList) result.value;
            }
        }
        if (mDataProvider == null) {
            return null;
        }
        return mDataProvider.getPermissions();
    }

    @Override
    public String getPrivacyUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24218, this, new Object[]{}, String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        if (mDataProvider == null) {
            return null;
        }
        return mDataProvider.getPrivacyUrl();
    }

    @Override
    public boolean isPrivacyEnable() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24219, this, new Object[]{}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        if (mDataProvider == null) {
            return false;
        }
        return mDataProvider.isPrivacyEnable();
    }

    @Override
    public boolean isTeenagerEnable() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 24220, this, new Object[]{}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        if (mDataProvider == null) {
            return false;
        }
        return mDataProvider.isTeenagerEnable();
    }

    protected ArrayList<PermissionModel> getPermissions(Context context, String[] permissions) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 24221, this, new Object[]{context, permissions}, ArrayList.class);
            if (result.handled && !result.passThrough) {
                return (ArrayList) result.value;
            }
        }
        // This no-argument call is virtual, so a subclass override, or the trampoline for it,
        // decides the managed list.
        ArrayList<PermissionModel> list = getPermissions();
        // Returns null, not an empty list, when nothing is managed or nothing was requested, so
        // callers must check for both null and empty.
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (permissions == null || permissions.length == 0) {
            return null;
        }
        ArrayList<PermissionModel> returnList = new ArrayList<>();
        // Example with the default list: a request for {CAMERA, "", READ_CALL_LOG}, with CAMERA
        // ungranted, yields [CAMERA model]. The empty string is skipped, and READ_CALL_LOG is
        // dropped because it is not managed. Result order follows the request array, and a name
        // repeated in the request is added once per occurrence.
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                if (!hasPermission(context, permission)) {
                    PermissionModel model = getPermissionModel(permission, list);
                    if (model != null) {
                        returnList.add(model);
                    }
                }
            }
        }
        return returnList;
    }

    private PermissionModel getPermissionModel(String permission, ArrayList<PermissionModel> list) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 24222, this, new Object[]{permission, list}, PermissionModel.class);
            if (result.handled && !result.passThrough) {
                return (PermissionModel) result.value;
            }
        }
        // Linear scan that returns the first model whose name equals the permission. Null entries
        // in the list are skipped instead of being dereferenced.
        for (PermissionModel model : list) {
            if (model != null && TextUtils.equals(model.getName(), permission)) {
                return model;
            }
        }
        return null;
    }

    private boolean hasPermission(Context context, String permission) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 24223, this, new Object[]{context, permission}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        // Runtime permissions do not exist below API 23, so every permission counts as granted
        // there, and the filtering above ends with an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
