/*
 * Wires ChallengeDialog's views and clicks. The constructor looks up three required views under
 * source and stores them in the dialog's fields. It then attaches a listener to the close view and
 * to the continue view, and each listener forwards the click to the dialog's onViewClicked. unbind
 * reverses all of this by clearing the fields and the listeners. It may be called only once; a
 * second call throws. The two view references kept here exist so that unbind can detach the
 * listeners.
 */
package com.norvarel.timer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ChallengeDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null to detect
     * a repeated call.
     */
    private ChallengeDialog target;

    private View imgCloseView;
    private View continueChallengeView;

    @UiThread
    public ChallengeDialog_ViewBinding(final ChallengeDialog target, View source) {
        MethodBeat.i(9270);
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field when the id is missing
        // or the view has another type. A layout mismatch therefore surfaces at bind time, not
        // later as a null field.
        target.imgDialogBg = Utils.findRequiredViewAsType(source, R.id.img_dialog_bg, "field 'imgDialogBg'", NetworkImageView.class);
        target.tvDialogMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tvDialogMsg'", TextView.class);
        target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view;
        // The anonymous listener captures the final target, so this view keeps the dialog
        // reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(9272);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27462, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        MethodBeat.o(9272);
                        return;
                    }
                }
                // Both listeners call the same dialog method, which tells the clicks apart by view
                // id.
                target.onViewClicked(v);
                MethodBeat.o(9272);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue_challenge, "method 'onViewClicked'");
        continueChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(9273);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27463, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        MethodBeat.o(9273);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(9273);
            }
        });
        MethodBeat.o(9270);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(9271);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27461, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9271);
                return;
            }
        }
        ChallengeDialog target = this.target;
        // Because target is cleared just below, a second unbind ends here instead of touching
        // views that are already released. MethodBeat.o runs before the throw so the entry marker
        // stays paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9271);
            throw e;
        }
        this.target = null;

        target.imgDialogBg = null;
        target.tvDialogMsg = null;
        target.rlDialogContent = null;

        // Removing the listeners drops each view's hold on the dialog through the captured target.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        continueChallengeView.setOnClickListener(null);
        continueChallengeView = null;
        MethodBeat.o(9271);
    }
}
