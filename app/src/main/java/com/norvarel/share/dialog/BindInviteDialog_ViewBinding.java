/*
 * Connects a BindInviteDialog to its inflated views. The constructor finds the two images and the
 * name label by id and stores them in the dialog's fields. It then attaches debouncing click
 * listeners to the bind and close views, which forward to the dialog's onViewClicked. The two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears the
 * dialog's view fields and these references, and may run only once for each binding.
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
import com.norvarel.share.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BindInviteDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Non-null from construction until unbind; unbind treats null as the sign of a second call.
     */
    private BindInviteDialog target;

    /**
     * Kept only so that unbind can remove the listener the constructor attached to this view.
     */
    private View view2131493906;
    private View view2131493206;

    @UiThread
    public BindInviteDialog_ViewBinding(final BindInviteDialog dialog, View source) {
        MethodBeat.i(8936);
        this.target = dialog;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted text names the field in that message.
        dialog.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", NetworkImageView.class);

        dialog.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);

        dialog.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);

        view2131493906 = 
        Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
        // The listener drops rapid repeat clicks and captures the dialog, which keeps the dialog
        // reachable until unbind removes the listener.
        view2131493906.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                MethodBeat.i(8938);
                final MethodTrampoline sMethodTrampoline = BindInviteDialog_ViewBinding.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    // The hook receives the listener object as its target and the clicked view as
                    // its only argument.
                    final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27147, this, new Object[]{view}, Void.TYPE);
                    if (invoke.isIntercepted && !invoke.callOriginal) {
                        MethodBeat.o(8938);
                        return;
                    }
                }
                // Forwarding the clicked view lets onViewClicked tell the bind and close views
                // apart by id.
                dialog.onViewClicked(view);
                MethodBeat.o(8938);
            }
        });

        view2131493206 = 
        Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        view2131493206.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                MethodBeat.i(8939);
                final MethodTrampoline sMethodTrampoline = BindInviteDialog_ViewBinding.sMethodTrampoline;
                if (sMethodTrampoline != null) {
                    final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27148, this, new Object[]{view}, Void.TYPE);
                    if (invoke.isIntercepted && !invoke.callOriginal) {
                        MethodBeat.o(8939);
                        return;
                    }
                }
                dialog.onViewClicked(view);
                MethodBeat.o(8939);
            }
        });
        MethodBeat.o(8936);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8937);
        final MethodTrampoline sMethodTrampoline = BindInviteDialog_ViewBinding.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27146, this, new Object[0], Void.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                MethodBeat.o(8937);
                return;
            }
        }
        // The local copy lets the field be cleared first, so a repeated call finds null and
        // throws.
        BindInviteDialog target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before the throw, so entry and exit stay paired on this
            // path too.
            MethodBeat.o(8937);
            throw exception;
        }
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.imgBg = null;

        // Removing the listeners releases their hold on the dialog; the views here are the same
        // ones the constructor looked up.
        view2131493906.setOnClickListener(null);
        view2131493906 = null;
        view2131493206.setOnClickListener(null);
        view2131493206 = null;
        MethodBeat.o(8937);
    }
}
