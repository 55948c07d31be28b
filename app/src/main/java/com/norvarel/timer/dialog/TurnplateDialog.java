/*
 * Shows a non-cancelable activity dialog whose background and tip text come from an ActInfoBean.
 * Its action text counts down once per second from 10 to 1 and then starts over. Clicking the
 * close image or the action text reports an event and dismisses the dialog; the action also opens
 * the activity URL in a viewing app when one is set. Separately, every touch lift is reported with
 * flags saying whether it landed on either control. Show and dismiss report page events under
 * getPageName().
 */
package com.norvarel.timer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.R;
import com.norvarel.timer.model.ActInfoBean;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class TurnplateDialog extends CommonDialog {

    public static MethodTrampoline sMethodTrampoline;
    @BindView(R.id.img_close)     NetworkImageView imgClose;
    @BindView(R.id.img_turnplate)     NetworkImageView imgTrunplateBg;
    @BindView(R.id.tv_participation)     QkTextView tvParticipation;
    @BindView(R.id.img_btn_bg)     NetworkImageView imgBtnBg;
    @BindView(R.id.tv_to_get)     TextView tvToGet;
    @BindView(R.id.rl_dialog_content)     RelativeLayout rlDialogContent;
    /**
     * Must be non-null: setupViews reads bgDialog and getTaskTips from it directly, while
     * onViewClicked still checks it for null.
     */
    private ActInfoBean actInfo;
    /**
     * Countdown length. currentSecond runs from totalSeconds down to 1 and is refilled whenever it
     * reaches 0.
     */
    private int totalSeconds = 10;
    private int currentSecond = 0;
    /**
     * Kept so that onViewClicked can start the URL-view activity.
     */
    private Context context;

    public TurnplateDialog(Context context, @NonNull ActInfoBean actInfo) {
        super(context);
        MethodBeat.i(9312);

        this.actInfo = actInfo;
        this.context = context;
        setupViews();
        // Neither the back press nor an outside touch closes the dialog, so the close image and
        // the action text are the only shown ways to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new TurnplateDismissListener(this));
        setOnShowListener(new TurnplateShowListener(this));
        MethodBeat.o(9312);
    }

    final void reportDismiss(DialogInterface dialog) {
        MethodBeat.i(9321);
        DataReporter.trackPageLeave(getPageName());
        MethodBeat.o(9321);
    }

    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(9320);
        DataReporter.trackPageShow(getPageName());
        MethodBeat.o(9320);
    }

    private void setupViews() {
        MethodBeat.i(9313);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 27490, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9313);
                return;
            }
        }
        setContentView(R.layout.dialog_turnplate);
        ButterKnife.bind(this);
        // The 64dp value is converted to pixels for the current screen density before it is passed
        // on.
        setDialogRandomMargin(rlDialogContent, ScreenUtil.dp2px(64));
        imgTrunplateBg.noDefaultLoadImage().setImage(actInfo.bgDialog);

        tvParticipation.setText(actInfo.getTaskTips());

        // 每秒刷新一次倒计时
        // Each tick, delivered on the main thread, rewrites the button label. The subscription is
        // registered through addDispose.
        addDispose(io.reactivex.Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TurnplateLongConsumer(this)));
      // Observable.interval first emits only after one full period. Until the first tick, the
      // action text shows the layout's own text.
      imgBtnBg.noDefaultLoadImage().setImage("https://cdn.example/static/browser_app/bg_turn_yellow.webp");
        MethodBeat.o(9313);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        MethodBeat.i(9314);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 27491, this, new Object[]{ev}, boolean.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean handled = (Boolean) invoke.result;
                MethodBeat.o(9314);
                return handled;
            }
        }

        // Only lifts are counted, so one tap reports once. Each flag is "1" or "0", and a lift
        // outside both controls reports two zeros.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int isClickClose = isClickView(imgClose, ev) ? 1 : 0;
            int isClickPhone = isClickView(tvToGet, ev) ? 1 : 0;
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("is_click_close", isClickClose + "");
            infoMap.put("is_click_rob_phone", isClickPhone + "");
            DataReporter.trackMapEvent(getPageName(), infoMap);
        }
        // The event is passed on in every case, so the reporting never keeps taps from reaching
        // the click handlers.
        boolean dispatched = super.dispatchTouchEvent(ev);
        MethodBeat.o(9314);
        return dispatched;
    }

    /**
     * The tick value is unused; each emission just advances the label.
     */
    final void onCountdownTick(Long tick) {
        MethodBeat.i(9319);
        updateCountdownText();
        MethodBeat.o(9319);
    }

    private void updateCountdownText() {
        MethodBeat.i(9315);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 27492, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9315);
                return;
            }
        }
        // Trace: the first tick finds 0, refills to 10, shows 10s and leaves 9. The tenth tick
        // shows 1s and leaves 0, and the eleventh refills and shows 10s again, so the countdown
        // loops and never ends on its own.
        if (currentSecond == 0) {
            currentSecond = totalSeconds;
        }

        SpanBuilder builder = SpanBuilder.builder().append("抽手机(").append(currentSecond + "").append("s)").build();
        tvToGet.setText(builder);

        currentSecond--;

        MethodBeat.o(9315);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9316);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 27493, this, new Object[0], int.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                int priority = (Integer) invoke.result;
                MethodBeat.o(9316);
                return priority;
            }
        }
        MethodBeat.o(9316);
        // When the call is not intercepted, the priority is a fixed 0, compared with
        // GoldEggSuccessDialog's 1.
        return 0;
    }

    @NonNull
    @Override
    public String getPageName() {
        MethodBeat.i(9317);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 27494, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                String pageName = (String) invoke.result;
                MethodBeat.o(9317);
                return pageName;
            }
        }
        MethodBeat.o(9317);
        return "dialog_turnplate";
    }

    @OnClick({R.id.img_close, R.id.tv_to_get})
    public void onViewClicked(View view) {
        MethodBeat.i(9318);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 27495, this, new Object[]{view}, void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9318);
                return;
            }
        }
        int id = view.getId();
        // Close dismisses before reporting, while the action reports first; both paths end with
        // the dialog dismissed.
        if (id == R.id.img_close) {
            dismiss();
            DataReporter.trackPairEvent(getPageName(), "close");
        } else if (id == R.id.tv_to_get) {
            DataReporter.trackPairEvent(getPageName(), "rob_phone");
            // Without a non-empty URL, the action still reports and dismisses but opens nothing.
            if (actInfo != null && !TextUtils.isEmpty(actInfo.getActivityUrl())) {
                // 去抽手机
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(actInfo.getActivityUrl()));
                context.startActivity(i);
            }
            dismiss();
        }
        MethodBeat.o(9318);
    }
}
