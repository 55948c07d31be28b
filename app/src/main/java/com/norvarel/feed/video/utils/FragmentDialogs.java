/*
 * Shows a DialogFragment on an activity, first detaching it if it is already added so the same
 * dialog instance can be shown again.
 */
package com.norvarel.feed.video.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FragmentDialogs {
    public static MethodTrampoline sMethodTrampoline;

    public static void showDialog(AppCompatActivity activity, DialogFragment dialog, String tag) {
        MethodBeat.i(7151);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2935, null, new Object[]{activity, dialog, tag}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7151);
                return;
            }
        }
        try {
            // Removing with commitAllowingStateLoss lets this run even after the activity has
            // saved its state, where a plain commit would throw.
            if (dialog.isAdded()) {
                FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(dialog);
                beginTransaction.commitAllowingStateLoss();
            }
            dialog.show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(7151);
    }
}
