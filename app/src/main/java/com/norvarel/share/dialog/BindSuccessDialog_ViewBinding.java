/*
 * Connects a BindSuccessDialog to its views. The constructor stores the background image, the
 * tvGetGold label and the invite button in the dialog's fields. It attaches debouncing click
 * listeners to the invite, close and tv_look_tv views, all forwarding to onViewClicked. The invite
 * view is looked up once and serves both as a field and as a click target. unbind reverses all of
 * this and may run only once for each binding.
 */
package com.norvarel.share.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.share.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BindSuccessDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Non-null until unbind, which uses null to reject a second call.
     */
    private BindSuccessDialog target;

    /**
     * These views are kept only so unbind can detach their listeners; view2131493948 is also the
     * object stored in tvInviteNewUser.
     */
    private View view2131493948;
    private View view2131493206;
    private View view2131493955;

    @UiThread
    public BindSuccessDialog_ViewBinding(final BindSuccessDialog dialog, View source) {
        MethodBeat.i(8943);
        this.target = dialog;

        dialog.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);

        dialog.tvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'tvGetGold'", TextView.class);

        // findRequiredView throws if the id is absent, and the description names both the field
        // and the method for that message.
        view2131493948 = 
        Utils.findRequiredView(source, R.id.tv_invite_new_user, "field 'tvInviteNewUser' and method 'onViewClicked'");

        // castView checks that the found view is a QkTextView before storing it and throws
        // otherwise, so a single lookup serves both the field and the listener.
        dialog.tvInviteNewUser = Utils.castView(view2131493948, R.id.tv_invite_new_user, "field 'tvInviteNewUser'", QkTextView.class);
        // The debouncing listener drops rapid repeat clicks; it captures the dialog, which stays
        // reachable until unbind.
        view2131493948.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                MethodBeat.i(8945);
                final MethodTrampoline sMethodTrampoline = BindSuccessDialog_ViewBinding.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    // The hook sees the listener object as its target and the clicked view as its
                    // only argument.
                    final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27156, this, new Object[]{view}, Void.TYPE);
                    if (invoke.isIntercepted && !invoke.callOriginal) {
                        MethodBeat.o(8945);
                        return;
                    }
                }
                dialog.onViewClicked(view);
                MethodBeat.o(8945);
            }
        });

        view2131493206 = 
        Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        // The close view gets only a listener and no field in the dialog.
        view2131493206.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                MethodBeat.i(8946);
                final MethodTrampoline sMethodTrampoline = BindSuccessDialog_ViewBinding.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27157, this, new Object[]{view}, Void.TYPE);
                    if (invoke.isIntercepted && !invoke.callOriginal) {
                        MethodBeat.o(8946);
                        return;
                    }
                }
                dialog.onViewClicked(view);
                MethodBeat.o(8946);
            }
        });

        view2131493955 = 
        Utils.findRequiredView(source, R.id.tv_look_tv, "method 'onViewClicked'");
        // tv_look_tv has no field either; its clicks reach onViewClicked, which picks its branch
        // by id.
        view2131493955.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                MethodBeat.i(8947);
                final MethodTrampoline sMethodTrampoline = BindSuccessDialog_ViewBinding.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27158, this, new Object[]{view}, Void.TYPE);
                    if (invoke.isIntercepted && !invoke.callOriginal) {
                        MethodBeat.o(8947);
                        return;
                    }
                }
                dialog.onViewClicked(view);
                MethodBeat.o(8947);
            }
        });
        MethodBeat.o(8943);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8944);
        final MethodTrampoline sMethodTrampoline = BindSuccessDialog_ViewBinding.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27155, this, new Object[0], Void.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                MethodBeat.o(8944);
                return;
            }
        }
        // The local copy lets the field be cleared before the views; a second unbind sees null and
        // throws.
        BindSuccessDialog target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit mark comes before the throw, so the entry/exit pair stays balanced.
            MethodBeat.o(8944);
            throw exception;
        }
        this.target = null;

        target.imgBg = null;
        target.tvGetGold = null;
        // tvInviteNewUser and view2131493948 refer to the same view, so both references are
        // cleared.
        target.tvInviteNewUser = null;

        // Detaching the listeners releases their hold on the dialog before the references are
        // dropped.
        view2131493948.setOnClickListener(null);
        view2131493948 = null;
        view2131493206.setOnClickListener(null);
        view2131493206 = null;
        view2131493955.setOnClickListener(null);
        view2131493955 = null;
        MethodBeat.o(8944);
    }
}
