/*
 * Shows a dialog that cannot be cancelled, telling the user that a gold reward has been credited,
 * with a remote background image and the amount in the text. The constructor stores the amount,
 * builds the views and installs a show listener. Showing the dialog reports a page-show event, and
 * the close button reports a click and then dismisses. Most methods first offer the call to the
 * static MethodTrampoline, which may supply its own result instead.
 */
package com.norvarel.task.redRain.money;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.task.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 已经到账弹窗
 * <p>
 * 打开获取到的金币已经到账弹窗
 *
 */
public class HasGetGoldDialog extends CommonDialog {

    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_bg)
    NetworkImageView imgBg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * This is the amount shown in the text, and it must be assigned before initViews runs because
     * that method reads it.
     */
    private int rewardGold;

    public HasGetGoldDialog(Context context, int rewardGold) {
        super(context);
        MethodBeat.i(9127);
        this.rewardGold = rewardGold;
        initViews();
        // Back presses and outside touches do not close the dialog, so onViewClicked is the only
        // place in this class that calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new HasGetGoldDialogShowListener(this));
        MethodBeat.o(9127);
    }

    /**
     * Reports a page show under the same name that the close-click event uses.
     */
    final void onDialogShown(DialogInterface dialog) {
        MethodBeat.i(9132);
        DataReporter.trackPageShow(getReportName());
        MethodBeat.o(9132);
    }

    private void initViews() {
        MethodBeat.i(9128);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 27333, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9128);
                return;
            }
        }
        // The layout must be set before ButterKnife.bind, because binding looks up img_bg,
        // tv_content and img_close in it.
        setContentView(R.layout.dialog_get_gold_success);
        ButterKnife.bind(this);
        imgBg.noDefaultLoadImage().setImage("https://cdn.example/app/bg_red_rain_get_gold_success.webp");
        // For example, a rewardGold of 50 gives 奖励50金币已到账!.
        tvContent.setText(String.format("奖励%d金币已到账!", rewardGold));
        MethodBeat.o(9128);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9129);
        if (sMethodTrampoline != null) {
            // A handled trampoline result replaces the default priority of 1, and its result
            // object is cast to int.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 27334, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                int intValue = (int) trampolineResult.result;
                MethodBeat.o(9129);
                return intValue;
            }
        }
        
        MethodBeat.o(9129);
        return 1;
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        MethodBeat.i(9130);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27335, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9130);
                return;
            }
        }
        // The click is reported before dismiss.
        DataReporter.trackViewClick(getReportName(), "close");
        dismiss();
        MethodBeat.o(9130);
    }

    @NonNull
    public String getReportName() {
        MethodBeat.i(9131);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27336, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                String string = (String) trampolineResult.result;
                MethodBeat.o(9131);
                return string;
            }
        }
        
        MethodBeat.o(9131);
        // This page name is shared by the show report and the close-click report.
        return "dialog_red_rain_reword_success";
    }
}
