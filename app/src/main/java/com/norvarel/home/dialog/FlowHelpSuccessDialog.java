/*
 * Shows a reward dialog with two remote images and a styled amount built from the gold passed in,
 * closed by its button or the back key. The constructor stores the amount before initView so the
 * text can be built from it, then sets the cancel flags. Clicks reach onViewClicked through the
 * generated binding and only dismiss. As in the other dialog, each method defers to a non-null
 * sMethodTrampoline that reports a patch without the original.
 */
package com.norvarel.home.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.home.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.utils.SpannableUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FlowHelpSuccessDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_bg)
    NetworkImageView imgBg;
    @BindView(R.id.img_bt)
    NetworkImageView imgBt;
    @BindView(R.id.tv_gold)
    TextView tvGold;

    private int gold;

    public FlowHelpSuccessDialog(Context context, int gold) {
        super(context);
        MethodBeat.i(7320);
        this.gold = gold;
        initView();
        // The back key may cancel, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        MethodBeat.o(7320);
    }

    private void initView() {
        MethodBeat.i(7321);
        MethodTrampoline sMethodTrampoline = FlowHelpSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 6782, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(7321);
                return;
            }
        }
        // The layout is set before binding because the binding looks the views up in the dialog
        // window.
        setContentView(R.layout.dialog_flow_help_success);
        ButterKnife.bind(this);
        imgBg.noDefaultLoadImage().setImage("https://cdn.app.example/assets/bg_flow_help_success_dialog.webp");
        imgBt.noDefaultLoadImage().setImage("https://cdn.app.example/assets/bg_flow_help_bt.webp");

        // The amount is printed as a plain number, then the fixed suffix is appended at size 15 in
        // bold; for gold 120 the text reads 120 followed by the suffix, and 0 or negative values
        // print unchanged.
        SpannableStringBuilder ssb = SpannableUtils.toSpannable("" + gold);
        // SpannableStringBuilder.append returns the same builder, so ss and ssb are one object.
        SpannableStringBuilder ss = ssb.append(SpanBuilder.newBuilder()
                .text(" 金币")
                .textSize(15)
                .textStyle(TextStyle.BOLD)
                .build());
        tvGold.setText(ss);
        MethodBeat.o(7321);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(7322);
        MethodTrampoline sMethodTrampoline = FlowHelpSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 6783, this, new Object[0], Integer.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                int priority = (Integer) trampolineResult.result;
                MethodBeat.o(7322);
                return priority;
            }
        }
        MethodBeat.o(7322);
        return 1;
    }

    @OnClick(R.id.fl_bt)
    public void onViewClicked() {
        MethodBeat.i(7323);
        MethodTrampoline sMethodTrampoline = FlowHelpSuccessDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6784, this, new Object[0], Void.TYPE);
            if (trampolineResult.patched && !trampolineResult.callOriginal) {
                MethodBeat.o(7323);
                return;
            }
        }
        // No callback or report here; the click only closes the dialog.
        dismiss();
        MethodBeat.o(7323);
    }
}
