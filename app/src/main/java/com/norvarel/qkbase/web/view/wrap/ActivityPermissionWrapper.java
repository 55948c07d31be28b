/*
 * Adapts an Activity into a PermissionCallback whose result handler passes the activity and the
 * permission name to FileChooserChromeClient.denyAudioPermission. Instances come only from create,
 * because the constructor is private. Each method first offers its call to sMethodTrampoline when
 * one is set. It returns the trampoline's value instead of running its own body when the result is
 * handled and not marked fallThrough.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.app.Activity;

import com.norvarel.qkbase.permission.PermissionCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ActivityPermissionWrapper implements PermissionCallback {

    public static MethodTrampoline sMethodTrampoline;
    private final Activity activity;

    private ActivityPermissionWrapper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        MethodBeat.i(8494);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 12654, null, new Object[]{activity}, PermissionCallback.class);
            // Both flags are needed: a handled result that asks for fallThrough still runs the
            // normal body below.
            if (result.handled && !result.fallThrough) {
                PermissionCallback callback = (PermissionCallback) result.value;
                // The exit call repeats the entry number, so each return path stays paired.
                MethodBeat.o(8494);
                return callback;
            }
        }
        ActivityPermissionWrapper wrapper = new ActivityPermissionWrapper(activity);
        MethodBeat.o(8494);
        return wrapper;
    }


    @Override
    public void onPermissionResult(String permission) {
        MethodBeat.i(8493);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 12653, this, new Object[]{permission}, Void.TYPE);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(8493);
                return;
            }
        }
        FileChooserChromeClient.denyAudioPermission(activity, permission);
        MethodBeat.o(8493);
    }
}
