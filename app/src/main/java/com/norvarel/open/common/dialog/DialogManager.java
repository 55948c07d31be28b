/*
 * Tracks at most one CommonDialog per key, where showDialog uses the activity's class name as the
 * key, and decides from dialog priorities whether a new dialog may replace the one already
 * tracked. A single instance is created when the class loads and is returned by getInstance. Every
 * method first consults sMethodTrampoline: when one is installed and its result is intercepted
 * without pass-through, the method returns that result and skips its own body.
 */
package com.norvarel.open.common.dialog;

import android.app.Activity;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.util.LinkedHashMap;

public class DialogManager {
    public static MethodTrampoline sMethodTrampoline;
    private static DialogManager sInstance = new DialogManager();
    private final String TAG = "DialogManager";
    /**
     * Null until initDialogs runs, so every reader checks for null first.
     */
    private LinkedHashMap<String, CommonDialog> dialogs;

    public static DialogManager getInstance() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(9, 8896, null, new Object[0], DialogManager.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (DialogManager) patchResult.result;
            }
        }
        return sInstance;
    }

    DialogManager() {
        initDialogs();
    }

    private void initDialogs() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8897, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // The map is created only when null, so addDialog can call this again and still get a map
        // even if the constructor's call was intercepted.
        if (dialogs == null) {
            dialogs = new LinkedHashMap<>();
        }
    }

    public void addDialog(String activity, CommonDialog dialog) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8898, this, new Object[]{activity, dialog}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        initDialogs();
        // Replacement goes through removeDialog. Because old is the tracked instance, the identity
        // check there passes and the entry is dropped before the new put.
        CommonDialog old = dialogs.get(activity);
        if (old != null) {
            removeDialog(activity, old);
        }
        dialogs.put(activity, dialog);
    }

    public void removeDialog(String activity, CommonDialog dialog) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8899, this, new Object[]{activity, dialog}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        if (dialogs == null) return;
        CommonDialog tracked = dialogs.get(activity);
        if (tracked == null) return;
        // The comparison is by identity, not equals. A caller passing any other instance leaves
        // the tracked entry in place, and the mismatch is only logged.
        if (tracked == dialog) {
            dialogs.remove(activity);
        } else {
            Log.e(TAG, "removeDialog: 移除的不是同一个");
        }
    }

    private CommonDialog findDialog(String activity) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8900, this, new Object[]{activity}, CommonDialog.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (CommonDialog) patchResult.result;
            }
        }
        if (dialogs == null) return null;

        return dialogs.get(activity);
    }

    public void showDialog(Activity activity, CommonDialog dialog) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8901, this, new Object[]{activity, dialog}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // Nothing is registered here. With no dialog tracked for this activity, the new one is
        // shown whatever its priority.
        CommonDialog old = findDialog(activity.getClass().getName());
        if (old == null) {
            dialog.show();
            return;
        }

        // The priority rules are as follows. 0 is never shown over a tracked dialog. 1 replaces
        // only a tracked priority-0 dialog. Integer.MAX_VALUE always replaces. Any other value
        // shows nothing. For example, with a tracked dialog of priority 1 and a new one of
        // priority 1, nothing is shown.
        if (dialog.getDialogPriority() == 0) {//最低级，不显示
            return;
        }
        if (dialog.getDialogPriority() == 1) {//一般
            if (old.getDialogPriority() == 0) {
                old.dismiss();
                dialog.show();
            }
        } else if (dialog.getDialogPriority() == Integer.MAX_VALUE) {//即刻
            old.dismiss();
            dialog.show();
        }

    }
}
