/*
 * Reward-success dialog with two buttons, look-ad and close, both handled in onViewClicked; each
 * reports its choice under "dialog_gold_egg_reward" and then dismisses.
 */
package com.norvarel.home.dialog;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.home.R;
import com.norvarel.open.common.dialog.BaseDialog;
import com.norvarel.open.common.report.ReportUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 砸蛋领取成功的dialog
 */
public class RewardSuccessDialog extends BaseDialog {
    @BindView(R.id.img_gold_egg)
    NetworkImageView imgGoldEgg;
    @BindView(R.id.tv_get_gold)
    TextView tvGetGold;
    @BindView(R.id.tv_look_ad)
    QkTextView tvLookAd;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @OnClick({R.id.tv_look_ad, R.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(196);
        int id = view.getId();
        // Reports before dismissing, unlike the close handling in the other dialogs; here the
        // look-ad choice does nothing beyond the report and the dismiss.
        if(id == R.id.tv_look_ad){
            // 看小视频
            ReportUtils.onDialogClick(getReportName(),"look_short_video");
            dismiss();
        }else if(id == R.id.img_close){

            ReportUtils.onDialogClick(getReportName(),"close");
            dismiss();
        }
        MethodBeat.o(196);
    }

    @NonNull
    public String getReportName() {
        return "dialog_gold_egg_reward";
    }

    @Override
    protected int getDialogPriority() {
        // Returns 1, higher than the 0 of GetDoubleGoldDialog and LuckyBagDialog.
        return 1;
    }

    protected RewardSuccessDialog() {
        super(null);
    }
}
