/*
 * Adapts the single-permission PermissionCallback to ActivityCompat's
 * OnRequestPermissionsResultCallback. Each result for one permission is delivered through the
 * multi-permission callback under the request code fixed at construction. A trampoline set on the
 * class can take the call over first.
 */
package com.norvarel.qkbase.permission;

import android.support.v4.app.ActivityCompat;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PermissionRequestCallback implements PermissionCallback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * May be null, in which case onPermissionResult reports nothing.
     */
    private final ActivityCompat.OnRequestPermissionsResultCallback callback;
    private final int requestCode;

    public PermissionRequestCallback(ActivityCompat.OnRequestPermissionsResultCallback requestResultCallback, int requestCode) {
        this.requestCode = requestCode;
        this.callback = requestResultCallback;
    }

    @Override
    public void onPermissionResult(String permission) {
        MethodBeat.i(8358);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 12434, this, new Object[]{permission}, Void.TYPE);
            // A handled result without callOriginal skips forwarding entirely, so the wrapped
            // callback hears nothing for that permission.
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8358);
                return;
            }
        }
        if (this.callback != null) {
            // Always reports denied: permission "x" becomes permissions ["x"] and grantResults [-1],
            // which is PERMISSION_DENIED, under the stored request code.
            this.callback.onRequestPermissionsResult(this.requestCode, new String[]{permission}, new int[]{-1});
        }
        MethodBeat.o(8358);
    }
}
