/*
 * Supplies fixed default risk settings. Permission control, data tracking, privacy checking and
 * teenager checking all report true, the privacy URL is empty, and sixteen permission names make
 * up the managed list. Each method first offers the call to the static sMethodTrampoline. If that
 * hook is set and reports the call handled without pass-through, its value is returned and the
 * default body is skipped. RiskAverseKit.getInstance wraps one of these as its provider, so these
 * values are what RiskAverseBase forwards.
 */
package com.norvarel.qukan.risk;

import android.Manifest;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

public class DefaultRiskDataProvider implements RiskDataProvider {
    @Override
    public boolean isPermissionEnable() {
        if(sMethodTrampoline!=null){
            // A handled result must carry a non-null Boolean, because the cast value is unboxed on
            // return.
            TrampolineResult result = sMethodTrampoline.invoke(1, 24234, this, new Object[0], boolean.class);
            if(result.handled&&!result.passThrough){
                return (Boolean)result.value;
            }
        }
        return true;
    }

    @Override
    public boolean isDataTrackerEnable() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24235, this, new Object[0], boolean.class);
            if(result.handled&&!result.passThrough){
                return (Boolean)result.value;
            }
        }
        return true;
    }

    @Override
    public ArrayList<PermissionModel> getPermissions() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24236, this, new Object[0], ArrayList.class);
            if(result.handled&&!result.passThrough){
                return (ArrayList)result.value;
            }
        }
        // A new list is built on every call, so a caller can change it without affecting later
        // calls. Titles and descriptions are empty strings, and only the name is read when
        // RiskAverseBase matches requested permissions.
        ArrayList<PermissionModel> permissions = new ArrayList<>();
        permissions.add(new PermissionModel(Manifest.permission.READ_PHONE_STATE,"",""));
        permissions.add(new PermissionModel(Manifest.permission.MODIFY_PHONE_STATE,"",""));
        permissions.add(new PermissionModel(Manifest.permission.ACCESS_COARSE_LOCATION,"",""));
        permissions.add(new PermissionModel(Manifest.permission.ACCESS_FINE_LOCATION,"",""));
        permissions.add(new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE,"",""));
        permissions.add(new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE,"",""));
        permissions.add(new PermissionModel(Manifest.permission.CAMERA,"",""));
        permissions.add(new PermissionModel(Manifest.permission.READ_SMS,"",""));
        permissions.add(new PermissionModel(Manifest.permission.RECEIVE_SMS,"",""));
        permissions.add(new PermissionModel(Manifest.permission.SEND_SMS,"",""));
        permissions.add(new PermissionModel(Manifest.permission.RECORD_AUDIO,"",""));
        permissions.add(new PermissionModel(Manifest.permission.READ_CONTACTS,"",""));
        permissions.add(new PermissionModel(Manifest.permission.READ_CALENDAR,"",""));
        permissions.add(new PermissionModel(Manifest.permission.WRITE_CALENDAR,"",""));
        permissions.add(new PermissionModel(Manifest.permission.BROADCAST_WAP_PUSH,"",""));
        permissions.add(new PermissionModel(Manifest.permission.RECEIVE_WAP_PUSH,"",""));
        return permissions;
    }

    @Override
    public String getPrivacyUrl() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24237, this, new Object[0], String.class);
            if(result.handled&&!result.passThrough){
                return (String)result.value;
            }
        }
        // Returns an empty string, not null. RiskAverseBase returns null only when it has no
        // provider.
        return "";
    }

    @Override
    public boolean isPrivacyEnable() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24238, this, new Object[0], boolean.class);
            if(result.handled&&!result.passThrough){
                return (Boolean)result.value;
            }
        }
        return true;
    }

    @Override
    public boolean isTeenagerEnable() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24239, this, new Object[0], boolean.class);
            if(result.handled&&!result.passThrough){
                return (Boolean)result.value;
            }
        }
        return true;
    }

    /**
     * Static hook shared by every instance. While it is null, every method runs its default body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
