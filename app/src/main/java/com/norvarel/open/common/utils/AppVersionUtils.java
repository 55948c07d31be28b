/*
 * Reads this app's own version code and version name from PackageManager, returning 0 or null when
 * the lookup throws. Both methods first offer the call to the shared sMethodTrampoline field. They
 * run the local package lookup only when that field is null, or when its TrampolineResult is not
 * handled or is marked failed.
 */
package com.norvarel.open.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AppVersionUtils {
    /**
     * Checked at the top of both methods here; while it is null, each method always runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static int getVersionCode(Context context){
        MethodTrampoline mt=sMethodTrampoline;
        if (mt!=null){
            final TrampolineResult result=mt.invoke(9,9705,null,new Object[]{context},int.class);
            if (result.handled && !result.failed){
                return (Integer)result.value;
            }
        }
        PackageManager pm = context.getPackageManager();
        // Catches Throwable, not just NameNotFoundException, so any failure in the lookup falls
        // through to the 0 return below.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        }catch (Throwable e){
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }
    public static String getVersionName(Context context){
        MethodTrampoline mt=sMethodTrampoline;
        if (mt!=null){
            final TrampolineResult result=mt.invoke(9,9706,null,new Object[]{context},String.class);
            if (result.handled && !result.failed){
                return (String)result.value;
            }
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        }catch (Throwable e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
