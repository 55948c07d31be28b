/*
 * On each start, checks the single permission named by the "permissions" argument and reports to
 * the listener set through setResultHandler. It calls onConfirm when the permission is already
 * held or every returned result is granted. It calls onCancel when the fragment is detached, any
 * result is denied or reportDenied fires. The request uses code 100, and only results with that
 * code are handled. Every method first offers its call to the static trampoline, which replaces it
 * when handled without callOriginal.
 */
package com.norvarel.qkbase.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 申请权限的fragment
 */
public class PermissionFragment extends Fragment {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Ties the request sent from requestPermissionsIfNeeded to the check in
     * onRequestPermissionsResult; results under any other code are ignored.
     */
    private final int requestCode = 100;

    /**
     * Optional; each report site skips a null handler, so outcomes reached before setResultHandler
     * are lost.
     */
    private PermissionFlowListener resultHandler;

    public void setResultHandler(PermissionFlowListener resultHandler) {
        this.resultHandler = resultHandler;
    }

    // ------------------------------------------------------------------
    // 生命周期与权限结果回调
    // ------------------------------------------------------------------

    @Override
    public void onStart() {
        MethodBeat.i(8375);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 12449, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8375);
                return;
            }
        }
        super.onStart();
        setReenterTransition(null);
        // Runs on every onStart, so a restarted fragment checks again and can report to the
        // handler more than once.
        requestPermissionsIfNeeded();
        MethodBeat.o(8375);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(8376);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 12450, this, new Object[]{Integer.valueOf(i), permissions, grantResults}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8376);
                return;
            }
        }
        super.onRequestPermissionsResult(i, permissions, grantResults);
        if (i == requestCode) {
            // A null or empty result array counts as a cancel. Example: [0, -1] fails allGranted
            // and gives onCancel, while [0] gives onConfirm.
            if (grantResults == null || grantResults.length <= 0 || !allGranted(grantResults)) {
                if (resultHandler != null) {
                    resultHandler.onCancel();
                }
            } else if (resultHandler != null) {
                resultHandler.onConfirm();
            }
        }
        MethodBeat.o(8376);
    }

    /**
     * 所有权限都要同意
     */
    private boolean allGranted(int[] grantResults) {
        MethodBeat.i(8377);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 12451, this, new Object[]{grantResults}, Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(8377);
                return booleanValue;
            }
        }
        int length = grantResults.length;
        int i = 0;
        while (i < length) {
            // An empty array returns true, which the caller already
            // excludes.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                MethodBeat.o(8377);
                return false;
            }
            i++;
        }
        MethodBeat.o(8377);
        return true;
    }

    // ------------------------------------------------------------------
    // 权限请求
    // ------------------------------------------------------------------

    private void requestPermissionsIfNeeded() {
        MethodBeat.i(8378);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 12452, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8378);
                return;
            }
        }
        // Without a host the permission cannot be checked, so the handler is told cancel rather
        // than left unanswered.
        if (getActivity() == null || getContext() == null) {
            if (resultHandler != null) {
                resultHandler.onCancel();
            }
            MethodBeat.o(8378);
            return;
        }

        // Arguments must be set before the fragment starts; the "permissions" entry holds one
        // permission name, passed on as a single string.
        Bundle arguments = getArguments();
        String string = arguments.getString("permissions");
        // A missing or empty name returns without calling the handler at all, unlike the detached
        // case.
        if (TextUtils.isEmpty(string)) {
            MethodBeat.o(8378);
            return;
        }
        if (!PermissionUtils.hasPermission(getContext(), string)) {
            // reportDenied is handed over as the per-permission callback and only ever reports a
            // cancel. Apart from the already-granted branch below, onConfirm comes only from
            // onRequestPermissionsResult.
            PermissionUtils.requestPermissionFromFragment(this, string, requestCode, this::reportDenied);
        } else if (resultHandler != null) {
            resultHandler.onConfirm();
        }
        MethodBeat.o(8378);
    }

    /**
     * 任一权限被拒绝
     */
    void reportDenied(String permission) {
        MethodBeat.i(8379);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4098, 12453, this, new Object[]{permission}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8379);
                return;
            }
        }
        // The permission name is ignored; any call counts as the whole request failing.
        if (resultHandler != null) {
            resultHandler.onCancel();
        }
        MethodBeat.o(8379);
    }
}
