/*
 * Shows a coin-reward dialog that the back key and outside taps cannot cancel, so the close image
 * and the look-ad text are the only ways out, and both dismiss it. The constructor stores the
 * amount and listener, builds and binds the views, and then hooks show and dismiss. Show, dismiss,
 * every finger lift and each of the two clicks are sent to DialogReporter under the one name from
 * getReportName. MethodBeat.i and MethodBeat.o bracket each method with a numeric id.
 */
package com.norvarel.timer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.dialog.BaseDialog;
import com.norvarel.open.common.report.DialogReporter;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class GoldEggDialog extends BaseDialog {

    @BindView(R.id.img_gold_egg)
    NetworkImageView imgGoldEgg;
    @BindView(R.id.tv_get_gold)
    TextView tvGetGold;
    @BindView(R.id.rl_dialog_content)
    RelativeLayout relativeLayout;
    @BindView(R.id.img_close)
    NetworkImageView imgClose;
    @BindView(R.id.tv_look_ad)
    TextView tvLookAd;

    private int coinAmount = 0; // 金币数目
    private GoldEggDialog.LookAdListener lookAdListener;

    public GoldEggDialog(@NonNull Context context, int coinAmount, GoldEggDialog.LookAdListener lookAdListener) {
        super(context);
        MethodBeat.i(593);
        this.coinAmount = coinAmount;
        this.lookAdListener = lookAdListener;
        // This must run after the fields are set, because initView formats coinAmount into the
        // text; called earlier, it would always show +0.
        initView();

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Both listeners route through the final report methods, which ignore their dialog
        // argument.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GoldEggDialog.this.reportDismiss(dialog);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                GoldEggDialog.this.reportShow(dialog);
            }
        });
        MethodBeat.o(593);
    }

    final void reportDismiss(DialogInterface dialog) {
        MethodBeat.i(597);
        DialogReporter.reportDismiss(getReportName());
        MethodBeat.o(597);
    }

    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(598);
        DialogReporter.reportShow(getReportName());
        MethodBeat.o(598);
    }

    private void initView() {
        MethodBeat.i(594);
        setContentView(R.layout.dialog_gold_egg);
        ButterKnife.bind(this);

        // The 80 dp value is converted to pixels for the current screen density before it is
        // passed on.
        setDialogRandomMargin(relativeLayout, ScreenUtil.dpToPx(80f));

        imgGoldEgg
                .noDefaultLoadImage()
                .setImage("https://cdn.example/images/bg_dialog_gold_egg.webp");

        // For example, a coinAmount of 50 gives "+50金币".
        tvGetGold.setText(String.format("+%d金币", coinAmount));
        MethodBeat.o(594);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        MethodBeat.i(595);
        // This fires on every lift anywhere in the dialog window, so a lift outside both views is
        // still reported, with both flags "0"; a lift on the close image gives is_click_close "1"
        // and is_click_look_ad "0".
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // reported as 1 / 0
            int isCloseClick = isClickView(imgClose, ev) ? 1 : 0;
            int isLookAd = isClickView(tvLookAd, ev) ? 1 : 0;

            HashMap<String, String> reportExtend = new HashMap<>();
            reportExtend.put("is_click_close", isCloseClick + "");
            reportExtend.put("is_click_look_ad", isLookAd + "");
            DialogReporter.reportTouch(getReportName(), reportExtend);
        }
        // The report does not consume the event; super still delivers it, so the views' click
        // handlers keep working.
        boolean handled = super.dispatchTouchEvent(ev);
        MethodBeat.o(595);
        return handled;
    }

    @OnClick( {R.id.tv_look_ad, R.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(596);
        int viewId = view.getId();
        // The listener may be null. Otherwise it runs before the click report, and dismiss then
        // fires the dismiss report, so the order is listener, click report, dismiss report.
        if (viewId == R.id.tv_look_ad) {
            if (lookAdListener != null) {
                lookAdListener.onLookAd();
            }
            DialogReporter.reportClick(getReportName(), "look_ad");
            dismiss();
        } else if (viewId == R.id.img_close) {
            DialogReporter.reportClick(getReportName(), "close");
            dismiss();
        }
        MethodBeat.o(596);
    }

    @NonNull
    public String getReportName() {
        return "dialog_gold_egg";
    }

    public interface LookAdListener {
        void onLookAd();
    }

    @Override
    protected int getDialogPriority() {
        return 1;
    }
}
