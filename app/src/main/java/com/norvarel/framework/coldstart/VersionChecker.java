/*
 * Classifies report version strings by exact match against "v0", "v1" and "v2", and each check can
 * be replaced through sMethodTrampoline.
 */
package com.norvarel.framework.coldstart;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VersionChecker {
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isV0Version(String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The version is handed to the trampoline as its only argument.
            TrampolineResult patchResult = trampoline.invoke(9, 3010, null, new Object[]{version}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // Putting the literal first makes a null version return false. The match is
        // case-sensitive, so "V0" is false.
        return "v0".equals(version);
    }

    public static boolean isV1OrV2Version(String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3011, null, new Object[]{version}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // Accepts either of two values: "v1" and "v2" give true, while "v0", "v3" or null give
        // false.
        return "v1".equals(version) || "v2".equals(version);
    }

    public static boolean isV2Version(String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3012, null, new Object[]{version}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        return "v2".equals(version);
    }
}
