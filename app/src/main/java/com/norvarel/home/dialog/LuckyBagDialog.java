/*
 * Lucky-bag dialog with a close button and a double-gold area. Every finger lift inside the dialog
 * is first reported with two 0/1 flags, saying whether it landed on the close button or the
 * double-gold area. The touch is then passed on normally, so the bound click handlers still run.
 * onViewClicked either closes the dialog, or hands bagId and bagType to the LuckyBagListener
 * before closing, and reports each choice under "dialog_lucky_bag".
 */
package com.norvarel.home.dialog;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.home.R;
import com.norvarel.open.common.dialog.BaseDialog;
import com.norvarel.open.common.report.ReportUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkLinearLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

/**
 * 领取翻倍金币的dialog
 */
public class LuckyBagDialog extends BaseDialog{


    @BindView(R.id.tv_dialog_get_gold)
    TextView tvDialogGetGold;
    @BindView(R.id.img_dialog_double_gold)
    NetworkImageView imgDialogDoubleGold;
    @BindView(R.id.ll_dialog_double_gold)
    QkLinearLayout llDialogDoubleGold;
    @BindView(R.id.tv_dialog_current_money)
    TextView tvDialogCurrentMoney;
    @BindView(R.id.img_dialog_red_bag)
    NetworkImageView imgDialogRedBag;
    /**
     * The field name differs from its id: it binds R.id.ll_dialog_middle.
     */
    @BindView(R.id.ll_dialog_middle)
    QkLinearLayout llContentTop;
    @BindView(R.id.img_dialog_light)
    NetworkImageView imgDialogLight;
    @BindView(R.id.img_imaginary_line)
    NetworkImageView imgImaginaryLine;
    @BindView(R.id.img_close)
    NetworkImageView imgClose;
    @BindView(R.id.rl_dialog_content)
    RelativeLayout rlDialogContent;
    @BindView(R.id.fl_ad_content)
    FrameLayout flAdContent;
    @BindView(R.id.tv_ad_tips)
    TextView tvAdTips;
    /**
     * bagId and bagType are passed to listener.onGetDoubleGold as they stand, null included.
     */
    private String bagId;
    private String bagType;
    /**
     * Notified only on the double-gold click; when it is null the callback is skipped but the
     * dialog still closes.
     */
    private LuckyBagListener listener;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent  ev) {
        MethodBeat.i(190);
        int flag1 = 0;
        int flag2 = 0;
        // Only ACTION_UP is reported, so one tap sends one report. For example, lifting on the
        // close button sends is_click_close "1" and is_click_look_ad "0".
        if(ev.getAction() == MotionEvent.ACTION_UP){

            flag1 = isClickView(imgClose,ev) ? 1 : 0;
            flag2 = isClickView(llDialogDoubleGold,ev) ? 1 : 0;
            HashMap<String ,String> params = new HashMap<>();
            params.put("is_click_close",flag1+"");
            params.put("is_click_look_ad",flag2+"");
            ReportUtils.onDialogTouch(getReportName(),params);
        }
        // Runs for every action after any report, so no touch is swallowed here and the normal
        // dispatch result is returned.
        boolean flag = super.dispatchTouchEvent(ev);
        MethodBeat.o(190);
        return flag;
    }

    @OnClick({R.id.img_close, R.id.ll_dialog_double_gold})
    public void onViewClicked(View view) {
        MethodBeat.i(191);
        int id = view.getId();
        if(id == R.id.img_close){

            dismiss();
            ReportUtils.onDialogClick(getReportName(),"close");
        }else if(id == R.id.ll_dialog_double_gold){
            if(listener!=null){
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onGetDoubleGold(bagId,bagType);
            }
            dismiss();
            // Reported after dismiss as "get_double_gold", whether or not a listener was set.
            ReportUtils.onDialogClick(getReportName(),"get_double_gold");
        }
        MethodBeat.o(191);
    }

    @NonNull
    public String getReportName() {
        return "dialog_lucky_bag";
    }

    @Override
    protected int getDialogPriority() {
        return 0;
    }

    protected LuckyBagDialog() {
        super(null);
    }
}
