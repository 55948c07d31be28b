/*
 * Shows a help dialog that cannot be cancelled, loads two remote images, animates its button and
 * reports each time it is shown. The constructor builds the views through initView and registers a
 * FlowHelpDialogShowListener that calls reportShow on every show. Clicks arrive through the
 * generated binding at onViewClicked: the button fires the BooleanCallback with true and
 * dismisses, while the close image only dismisses. Each method first asks sMethodTrampoline and
 * returns its result without running its own body when it reports a patch with no call to the
 * original.
 */
package com.norvarel.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.home.R;
import com.norvarel.open.common.dialog.BooleanCallback;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FlowHelpDialog extends CommonDialog {
    /**
     * Shared by all instances; while it is null, every method below runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_bg)
    NetworkImageView imgBg;
    @BindView(R.id.img_bt)
    NetworkImageView imgBt;
    @BindView(R.id.fl_bt)
    FrameLayout flBt;

    private String content;
    /**
     * May be null; onViewClicked checks it before use and only ever passes true.
     */
    private BooleanCallback confirmListener;
    public FlowHelpDialog(Context context, String content, BooleanCallback confirmListener) {
        super(context);
        MethodBeat.i(7309);
        this.content = content;
        this.confirmListener = confirmListener;
        initView();
        // With both flags false, neither the back key nor an outside touch closes the dialog, so
        // the two buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new FlowHelpDialogShowListener(this));
        MethodBeat.o(7309);
    }

    /**
     * Called from FlowHelpDialogShowListener.onShow, so each appearance is tracked under whatever
     * name getDialogName returns, patched or not.
     */
    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(7314);
        DataReporter.trackPageShow(getDialogName());
        MethodBeat.o(7314);
    }
    private void initView() {
        MethodBeat.i(7310);
        // A hot patch may take over this method; skip the original body when it does.
        MethodTrampoline sMethodTrampoline = FlowHelpDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 6774, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(7310);
                return;
            }
        }
        // The layout must be set before ButterKnife.bind, which looks the views up in the dialog
        // window; binding first would fail on the required views.
        setContentView(R.layout.dialog_flow_help);
        ButterKnife.bind(this);
        imgBg.noDefaultLoadImage().setImage("https://cdn.app.example/assets/bg_flow_help_dialog.webp");
        imgBt.noDefaultLoadImage().setImage("https://cdn.app.example/assets/bg_flow_help_bt.webp");
        // flBt is only non-null after the bind above, so the animation has to start after it.
        startEndless(AnimationHelper.pulse(flBt));
        MethodBeat.o(7310);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(7311);
        MethodTrampoline sMethodTrampoline = FlowHelpDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 6775, this, new Object[0], Integer.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                int priority = (Integer) trampolineResult.result;
                MethodBeat.o(7311);
                return priority;
            }
        }
        MethodBeat.o(7311);
        return 1;
    }

    @NonNull
    public String getDialogName() {
        MethodBeat.i(7312);
        MethodTrampoline sMethodTrampoline = FlowHelpDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6776, this, new Object[0], String.class);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                String name = (String) trampolineResult.result;
                MethodBeat.o(7312);
                return name;
            }
        }
        MethodBeat.o(7312);
        return "dialog_flow_help";
    }

    @OnClick({R.id.fl_bt, R.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(7313);
        MethodTrampoline sMethodTrampoline = FlowHelpDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6777, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(7313);
                return;
            }
        }
        // Returns before any reporting or dismissal when ClickUtil flags the tap as a fast double
        // click.
        if (ClickUtil.isFastDoubleClick()) {
            MethodBeat.o(7313);
            return;
        }
        int id = view.getId();
        // Both fl_bt and img_close are wired to this method, so the view id picks the branch; any
        // other id does nothing.
        if (id == R.id.fl_bt) {
            // The callback runs before the click is reported and the dialog dismissed, so the
            // caller learns of the confirmation first.
            if (confirmListener != null) {
                confirmListener.onResult(true);
            }
            DataReporter.trackViewClick(getDialogName(),"look_ad");
            dismiss();
        } else if (id == R.id.img_close) {
            dismiss();
            DataReporter.trackViewClick(getDialogName(), "cancel");
        }
        MethodBeat.o(7313);
    }
}
