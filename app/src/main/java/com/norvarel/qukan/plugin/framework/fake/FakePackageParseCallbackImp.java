/*
 * A PackageParser.Callback that answers feature queries from the PackageManager given at
 * construction and reports no overlays. hasFeature forwards to PackageManager.hasSystemFeature,
 * while getOverlayPaths and getOverlayApks return null. When sMethodTrampoline is set, a call it
 * reports as handled and not passed through returns its value instead of the code below.
 */
package com.norvarel.qukan.plugin.framework.fake;

import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 使用传入的PackageManager判断系统特性
 */
public class FakePackageParseCallbackImp implements PackageParser.Callback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Must be non-null, since hasFeature calls it directly and a null manager would throw
     * NullPointerException there.
     */
    private final PackageManager mPm;

    public FakePackageParseCallbackImp(PackageManager pm) {
        mPm = pm;
    }

    @Override
    public boolean hasFeature(String feature) {
        MethodTrampoline sMethodTrampoline = FakePackageParseCallbackImp.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23348, this, new Object[]{feature}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        return mPm.hasSystemFeature(feature);
    }

    public String[] getOverlayPaths(String targetPackageName, String targetPath) {
        MethodTrampoline sMethodTrampoline = FakePackageParseCallbackImp.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23349, this, new Object[]{targetPackageName, targetPath}, String[].class);
            if (result.handled && !result.passThrough) {
                return (String[]) result.value;
            }
        }
        // Unless the trampoline answers, no overlay paths are reported for any package or path.
        return null;
    }


    public String[] getOverlayApks(String targetPackageName) {
        MethodTrampoline sMethodTrampoline = FakePackageParseCallbackImp.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23350, this, new Object[]{targetPackageName}, String[].class);
            if (result.handled && !result.passThrough) {
                return (String[]) result.value;
            }
        }
        // As above, this returns null for every package name unless the trampoline answers.
        return null;
    }
}
