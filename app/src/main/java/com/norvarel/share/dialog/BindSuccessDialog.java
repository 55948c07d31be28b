/*
 * A dialog with a background image, a tvGetGold label and three clickable views: close, an invite
 * button and a tv_look_tv button. onViewClicked reports a tracking pair keyed by getDialogName for
 * each click, and the two action buttons start an ACTION_VIEW intent through the stored context
 * before dismissing. As in the other dialogs, each method defers to the static hook first.
 */
package com.norvarel.share.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.share.R;
import com.norvarel.share.R2;
import com.norvarel.share.model.BindSuccessModel;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 收徒绑定成功dialog
 */

public class BindSuccessDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R2.id.img_bg)
    NetworkImageView imgBg;
    @BindView(R2.id.tv_get_gold)
    TextView tvGetGold;
    @BindView(R2.id.tv_invite_new_user)
    QkTextView tvInviteNewUser;

    /**
     * Used only to start activities from the two action branches, so it must be set before either
     * of those buttons is clicked.
     */
    private Context context;
    /**
     * Supplies inviteNewUserUrl; when it is null, both action buttons skip their intent and only
     * report and dismiss.
     */
    private BindSuccessModel model;


    protected BindSuccessDialog() {
        super(null);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(8940);
        final MethodTrampoline sMethodTrampoline = BindSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(4, 27150, this, new Object[0], Integer.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                final int n = (int) invoke.returnValue;
                MethodBeat.o(8940);
                return n;
            }
        }
        MethodBeat.o(8940);
        // Default priority of 0, returned when the hook does not intercept; BindInviteDialog's
        // default is 1.
        return 0;
    }

    @NonNull
    public String getDialogName() {
        MethodBeat.i(8941);
        final MethodTrampoline sMethodTrampoline = BindSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27151, this, new Object[0], String.class);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                final String value = (String) invoke.returnValue;
                MethodBeat.o(8941);
                return value;
            }
        }
        MethodBeat.o(8941);
        // Also serves as the first key of each tracking event reported in onViewClicked.
        return "dialog_bind_success";
    }

    @OnClick({R2.id.img_close, R2.id.tv_invite_new_user, R2.id.tv_look_tv})
    public void onViewClicked(View view) {
        MethodBeat.i(8942);
        final MethodTrampoline sMethodTrampoline = BindSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 27152, this, new Object[]{view}, Void.TYPE);
            if (invoke.isIntercepted && !invoke.callOriginal) {
                MethodBeat.o(8942);
                return;
            }
        }
        int id = view.getId();
        // Ids are compared against R values; any other id does nothing beyond the entry and exit
        // marks.
        if (id == R.id.img_close) {
            DataReporter.trackPairEvent(getDialogName(), "close");
            dismiss();
        } else if (id == R.id.tv_invite_new_user) {
            DataReporter.trackPairEvent(getDialogName(), "invite_apprentice");
            if (null != model) {
                // Uri.parse builds the target from the model's URL as it stands; ACTION_VIEW lets
                // the system choose the handler, and startActivity throws
                // ActivityNotFoundException if nothing matches.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.inviteNewUserUrl));
                context.startActivity(intent);
            }
            dismiss();
        } else if (id == R.id.tv_look_tv) {
            DataReporter.trackPairEvent(getDialogName(), "invite_look_tv");
            if (null != model) {
                // The URI here is fixed; only whether a model is present decides if it is opened.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rz_browser://home?tab=news"));
                context.startActivity(intent);
            }
            // Dismissal happens whether or not an intent was started.
            dismiss();
        }
        MethodBeat.o(8942);
    }
}
