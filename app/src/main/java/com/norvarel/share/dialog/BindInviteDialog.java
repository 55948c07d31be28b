/*
 * A dialog with background and head images, a name label, a bind button and a close button. Clicks
 * arrive through onViewClicked, which reports a tracking pair keyed by getDialogName and then
 * either passes the stored model to the OnBindListener and closes, or just closes. Each method
 * first consults the static hook and skips its own body when the hook intercepts without calling
 * through.
 */
package com.norvarel.share.dialog;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.share.R;
import com.norvarel.share.R2;
import com.norvarel.share.model.BindInviteModel;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 收徒绑定邀请dialog
 */

public class BindInviteDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * BindInviteDialog_ViewBinding fills these view fields and its unbind sets them back to null,
     * so they are null before binding and after unbinding.
     */
    @BindView(R2.id.img_bg)
    NetworkImageView imgBg;
    @BindView(R2.id.img_head)
    NetworkImageView imgHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    /**
     * Handed unchanged to OnBindListener.onBind, so the listener may receive null.
     */
    private BindInviteModel model;

    private OnBindListener listener;


    protected BindInviteDialog() {
        super(null);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(8933);
        final MethodTrampoline sMethodTrampoline = BindInviteDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(4, 27141, this, new Object[0], Integer.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                final int n = (int) invoke.returnValue;
                MethodBeat.o(8933);
                return n;
            }
        }
        MethodBeat.o(8933);
        // Default priority of 1, returned whenever the hook does not intercept.
        return 1;
    }

    @NonNull
    public String getDialogName() {
        MethodBeat.i(8934);
        final MethodTrampoline sMethodTrampoline = BindInviteDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27142, this, new Object[0], String.class);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                final String value = (String) invoke.returnValue;
                MethodBeat.o(8934);
                return value;
            }
        }
        MethodBeat.o(8934);
        return "dialog_bind_invite";
    }

    @OnClick({R2.id.tv_bind, R2.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(8935);
        final MethodTrampoline sMethodTrampoline = BindInviteDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27143, this, new Object[]{view}, Void.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                MethodBeat.o(8935);
                return;
            }
        }
        // Any id other than the two handled here falls through and does nothing beyond the entry
        // and exit marks.
        int id = view.getId();
        if (id == R.id.tv_bind) {
            DataReporter.trackPairEvent(getDialogName(), "bind");
            // The listener runs before dismiss, so it sees the dialog still showing; without a
            // listener the click only reports and closes.
            if (listener != null) listener.onBind(model);
            dismiss();
        } else if (id == R.id.img_close) {
            DataReporter.trackPairEvent(getDialogName(), "close");
            dismiss();
        }
        MethodBeat.o(8935);
    }

    /**
     * Callback for the bind button; it receives the dialog's model field exactly as stored.
     */
    public interface OnBindListener{
        void onBind(BindInviteModel model);

    }
}
