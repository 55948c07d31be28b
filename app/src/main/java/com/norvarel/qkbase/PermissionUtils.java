/*
 * Answers whether a context holds one runtime permission, letting the static trampoline answer
 * first. Below Android M every permission is reported as granted, since runtime grants only exist
 * from M on.
 */
package com.norvarel.qkbase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PermissionUtils {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returns true when permission is granted to context.
     */
    public static boolean hasPermission(Context context, String permission) {
        MethodBeat.i(8342);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 12396, null, new Object[]{context, permission}, Boolean.TYPE);
            // A handled result without callOriginal is returned as is, and the SDK level and
            // permission are never checked.
            if (invoke.handled && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(8342);
                return booleanValue;
            }
        }
        boolean granted = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MethodBeat.o(8342);
            return true;
        }
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        MethodBeat.o(8342);
        return granted;
    }
}
