/*
 * Dialog offering doubled gold, with a close button and a go-to-activity button. The binding
 * routes both buttons to onViewClicked. Close dismisses the dialog and reports "close".
 * Go-to-activity reports the click, opens activityModel.jumpUrl in a VIEW intent when there is
 * one, and dismisses either way. All reports use the name from getReportName.
 */
package com.norvarel.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.home.R;
import com.norvarel.open.common.dialog.BaseDialog;
import com.norvarel.open.common.model.DoubleGoldModel;
import com.norvarel.open.common.report.ReportUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkFrameLayout;
import com.norvarel.qukan.ui.view.baseView.QkLinearLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 领取翻倍金币的dialog
 */
public class GetDoubleGoldDialog extends BaseDialog{

    @BindView(R.id.tv_dialog_get_gold)
    TextView tvDialogGetGold;
    @BindView(R.id.tv_dialog_current_money)
    TextView tvDialogCurrentMoney;
    @BindView(R.id.ad_content)
    QkFrameLayout adContent;
    @BindView(R.id.img_dialog_light)
    NetworkImageView imgDialogLight;
    @BindView(R.id.img_dialog_red_bag)
    NetworkImageView imgDialogRedBag;
    @BindView(R.id.ll_dialog_middle)
    QkLinearLayout llDialogMiddle;
    @BindView(R.id.img_imaginary_line)
    NetworkImageView imgImaginaryLine;
    @BindView(R.id.tv_go_activity)
    TextView tvGoActivity;
    private Context context;
    // 跳转活动地址
    private DoubleGoldModel.ActivityModel activityModel;

    /**
     * The binding attaches debounced listeners for both ids, and each forwards here.
     */
    @OnClick({R.id.img_close, R.id.tv_go_activity})
    public void onViewClicked(View view) {
        MethodBeat.i(185);
        int id = view.getId();
        // Close dismisses first and reports afterwards.
        if(id == R.id.img_close){

            dismiss();
            ReportUtils.onDialogClick(getReportName(),"close");
        }else if(id == R.id.tv_go_activity){

            // Reported before the jump checks, so the click counts even when activityModel or its
            // jumpUrl is missing.
            ReportUtils.onDialogClick(getReportName(),"go_to_activity");
            if(activityModel!=null){
                if(!TextUtils.isEmpty(activityModel.jumpUrl)){
                    // A plain VIEW action leaves the choice of handler for the URL to the system.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(activityModel.jumpUrl));
                    context.startActivity(intent);
                }
            }
            // Dismissed whether or not an intent was started.
            dismiss();
        }
        MethodBeat.o(185);
    }

    @NonNull
    public String getReportName() {
        return "dialog_get_double_gold";
    }

    @Override
    protected int getDialogPriority() {
        return 0;
    }

    protected GetDoubleGoldDialog() {
        super(null);
    }
}
