/*
 * Shows a non-cancelable dialog that presents a coin amount from an ActInfoBean and offers a
 * button that opens the bean's activity URL. The constructor stores the bean and context, builds
 * the views in initViews, then registers show and dismiss listeners. reportShow and reportDismiss
 * log page show and leave under getDialogName. Touch releases are reported with whether they hit
 * the close image or the button, and onViewClicked reports the chosen action before dismissing.
 * Every method other than the constructor and the two report methods first offers the call to the
 * static sMethodTrampoline.
 */
package com.norvarel.timer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.R;
import com.norvarel.timer.model.ActInfoBean;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

/**
 * Function:  任务完成发放奖励弹框
 */
public class VideoTaskCompleteDialog extends CommonDialog {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * These fields are filled by ButterKnife.bind in initViews through
     * VideoTaskCompleteDialog_ViewBinding. They are null before that call and after unbind.
     */
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_go_to_activity)
    QkTextView tvGoToActivity;
    @BindView(R.id.tv_title)
    QkTextView tvTitle;
    @BindView(R.id.img_close)
    NetworkImageView imgClose;
    @BindView(R.id.rl_dialog_content)
    RelativeLayout rlDialogContent;

    private ActInfoBean actInfo;
    /**
     * Used only to start the activity in onViewClicked.
     */
    private Context context;

    public VideoTaskCompleteDialog(Context context, @NonNull ActInfoBean actInfo) {
        super(context);
        MethodBeat.i(9329);
        this.actInfo = actInfo;
        this.context = context;
        // initViews reads actInfo, so the field must be assigned before this call.
        initViews();
        // With both cancel paths off, the back key and outside taps do not close the dialog. The
        // handlers in onViewClicked call dismiss instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new VideoTaskDismissListener(this));
        setOnShowListener(new VideoTaskShowListener(this));
        MethodBeat.o(9329);
    }

    /**
     * The DialogInterface argument is unused, and the page-leave event is keyed only by
     * getDialogName.
     */
    final void reportDismiss(DialogInterface dialog) {
        MethodBeat.i(9336);
        DataReporter.trackPageLeave(getDialogName());
        MethodBeat.o(9336);
    }

    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(9335);
        DataReporter.trackPageShow(getDialogName());
        MethodBeat.o(9335);
    }

    private void initViews() {
        MethodBeat.i(9330);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 27502, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9330);
                return;
            }
        }
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.dialog_video_task_complete);
        ButterKnife.bind(this);
        // Despite the @NonNull parameter, a null bean dismisses the dialog right after binding and
        // leaves the texts unset.
        if (actInfo == null) {
            dismiss();
            MethodBeat.o(9330);
            return;
        }
        String tipsCoinText = actInfo.taskTipsCoin + "";
        String suffixText = " 金币";
        // For taskTipsCoin 30, tipsCoinText is "30" (length 2) and the suffix " 金币" has length 3,
        // so textLength is 5. The number font and the 60dp size are set on 0 to 2, and the
        // alternate font and the 15dp size are set on 2 to 5.
        int textLength = tipsCoinText.length() + suffixText.length();
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(tipsCoinText);
        spannableStringBuilder.setSpan(NumberFontHolder.getInstance().getNumberFont(), 0, tipsCoinText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(suffixText);
        spannableStringBuilder.setSpan(NumberFontHolder.getInstance().getAlternateNumberFont(), tipsCoinText.length(), textLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag makes both sizes density-independent pixels rather than raw pixels.
        AbsoluteSizeSpan goldCoinSpanOne = new AbsoluteSizeSpan(60, true);

        AbsoluteSizeSpan coinTextSpan = new AbsoluteSizeSpan(15, true);

        spannableStringBuilder.setSpan(goldCoinSpanOne, 0, tipsCoinText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(coinTextSpan, tipsCoinText.length(), textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableStringBuilder);
        tvGoToActivity.setText(actInfo.btnText);
        // The three colors share one RGB value with alpha 0x00, 0xFF and 0x00 across the stops.
        tvTitle.getHelper()
                .setGradientColors(Color.parseColor("#00E43C25"), Color.parseColor("#FFE43C25"), Color.parseColor("#00E43C25"))
                .apply();
        // A pulse animation of the button is handed to the inherited startEndless.
        startEndless(AnimationHelper.pulse(tvGoToActivity));

        MethodBeat.o(9330);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        MethodBeat.i(9331);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27503, this, new Object[]{ev}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                // When the trampoline takes over, its result object is unboxed to the boolean this
                // method returns.
                boolean booleanValue = (boolean) trampolineResult.result;
                MethodBeat.o(9331);
                return booleanValue;
            }
        }
        // Only the release of a touch is reported. The map holds "1" or "0" for each of the two
        // views, so a release outside both reports two zeros.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            boolean clickClose = isClickView(imgClose, ev);
            boolean clickScratch = isClickView(tvGoToActivity, ev);
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put("is_click_close", "" + (clickClose ? 1 : 0));
            stringMap.put("is_click_scratch_card", "" + (clickScratch ? 1 : 0));
            DataReporter.trackMapEvent(getDialogName(), stringMap);
        }
        // The event is passed to super after reporting, so the clicks still reach their handlers.
        boolean dispatch = super.dispatchTouchEvent(ev);
        MethodBeat.o(9331);
        return dispatch;
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9332);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 27504, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                int intValue = (int) trampolineResult.result;
                MethodBeat.o(9332);
                return intValue;
            }
        }
        MethodBeat.o(9332);
        // Returns priority 0 unless the trampoline supplies another value.
        return 0;
    }

    @NonNull
    public String getDialogName() {
        MethodBeat.i(9333);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27505, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                String stringValue = (String) trampolineResult.result;
                MethodBeat.o(9333);
                return stringValue;
            }
        }
        MethodBeat.o(9333);
        // This name keys every report in the class: page show and leave, the touch map and both
        // click events.
        return "dialog_video_task_complete";
    }

    @OnClick({R.id.tv_go_to_activity, R.id.img_close})

    public void onViewClicked(View view) {
        MethodBeat.i(9334);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27506, this, new Object[]{view}, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9334);
                return;
            }
        }
        int i = view.getId();
        if (i == R.id.tv_go_to_activity) {
            DataReporter.trackPairEvent(getDialogName(), "go_to_activity");
            //  跳转对应活动界面
            if (actInfo != null && !TextUtils.isEmpty(actInfo.getActivityUrl())) {
                // Reached only with a bean and a non-empty URL, which is opened with ACTION_VIEW.
                // The dialog is dismissed below either way.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actInfo.getActivityUrl()));
                context.startActivity(intent);
            }
            dismiss();

        } else if (i == R.id.img_close) {
            DataReporter.trackPairEvent(getDialogName(), "close");
            dismiss();
        }
        // Any other id reaches here with no report and no dismiss.
        MethodBeat.o(9334);
    }

}
