/*
 * A single shared click listener, reached through cancelListener, that cancels whatever dialog it
 * is clicked on by handing it to AlertDialogHelper.cancelDialog.
 */
package com.norvarel.qukan.content.web.utils;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one instance serves every dialog; the private constructor keeps it the
     * only one.
     */
    static final DialogInterface.OnClickListener cancelListener = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MethodTrampoline trampoline = CancelClickListener.sMethodTrampoline;
        if (trampoline != null) {
            // which is boxed because the trampoline takes its arguments as an Object array.
            TrampolineResult trampolineResult = trampoline.invoke(1, 21553, this, new Object[]{dialog, new Integer(which)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        AlertDialogHelper.cancelDialog(dialog, which);
    }

    public static MethodTrampoline sMethodTrampoline;

}
