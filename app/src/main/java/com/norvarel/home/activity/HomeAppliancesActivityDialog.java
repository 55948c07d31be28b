/*
 * A countdown promotion dialog that loads a background image and two button images, labels its
 * action button with the seconds left, and closes when the countdown ends or a button is tapped.
 * The constructor binds the views and starts an RxJava interval at once, so the countdown runs
 * from construction, not from show. Ticks reach onCountdownTick through CountdownTickConsumer, and
 * completion reaches dismiss through CountdownFinishAction. The show and dismiss listeners call
 * reportShow and handleDismiss, which record page show and leave under getPageName.
 */
package com.norvarel.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.home.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * 家电活动弹窗
 *
 */

public class HomeAppliancesActivityDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_home_shop_bg)
    NetworkImageView imgHomeAppliancesBg;
    @BindView(R.id.img_btn_bg)
    NetworkImageView imgBtnBg;
    @BindView(R.id.img_close)
    NetworkImageView imgClose;
    @BindView(R.id.tv_to_get)
    TextView tvToGet;

    /**
     * Holds the running countdown subscription. handleDismiss disposes it and sets it to null, so
     * a later dismiss skips it and no tick updates a closed dialog.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Passed to UrlRouter.openWebUrl when the action button is tapped; a null or empty value skips
     * navigation, but the dialog still closes.
     */
    private String copyText;
    private String bgImageUrl;
    //倒计时秒数
    private int countdownSeconds = 11;

    public HomeAppliancesActivityDialog(Context context, String copyText, String bgImageUrl) {
        this(context, R.style.AlphaDialog, copyText, bgImageUrl);
    }

    /**
     * Order matters: initViews must bind tvToGet before updateCountdownText writes to it, or that
     * write would hit a null field.
     */
    public HomeAppliancesActivityDialog(Context context, int theme, String text, String bgImageUrl) {
        super(context, theme);
        MethodBeat.i(7261);
        this.copyText = text;
        this.bgImageUrl = bgImageUrl;
        initViews();
        // Back presses and outside touches cannot close the dialog, so in this code it closes
        // through the two buttons or the end of the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new HomeAppliancesShowListener(this));
        setOnDismissListener(new HomeAppliancesDismissListener(this));
        // Shows countdownSeconds - 1 before the first tick, e.g. 11 - 1 = 10, which is the same
        // value the first tick, at index 0, produces.
        updateCountdownText((countdownSeconds - 1) + "");
        startCountdown();
        MethodBeat.o(7261);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(7260);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 6739, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                int priority = (Integer) patchResult.result;
                MethodBeat.o(7260);
                return priority;
            }
        }
        MethodBeat.o(7260);
        // With no handled trampoline the priority is 0; a handled trampoline returns its own int
        // instead, unboxed from result.
        return 0;
    }

    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(7269);
        DataReporter.trackPageShow(getPageName());
        MethodBeat.o(7269);
    }

    /**
     * Called by HomeAppliancesDismissListener. Disposing first stops later ticks from writing to
     * tvToGet after the dialog is gone.
     */
    final void handleDismiss(DialogInterface dialog) {
        MethodBeat.i(7268);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        DataReporter.trackPageLeave(getPageName());
        tvToGet.clearAnimation();
        imgBtnBg.clearAnimation();
        MethodBeat.o(7268);
    }

    private void initViews() {
        MethodBeat.i(7262);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6740, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7262);
                return;
            }
        }
        // setContentView must come before ButterKnife.bind, which fills the @BindView fields from
        // the inflated layout through HomeAppliancesActivityDialog_ViewBinding; the image calls
        // below would otherwise hit null fields.
        setContentView(R.layout.layout_dialog_home_appliances);
        ButterKnife.bind(HomeAppliancesActivityDialog.this);
        imgHomeAppliancesBg.noDefaultLoadImage().setImage(bgImageUrl);
        imgBtnBg.noDefaultLoadImage().setImage("https://cdn.example/browser_app/bt_dialog_activity_home_appliances.webp");
        imgClose.noDefaultLoadImage().setImage("https://cdn.example/browser_app/icon_dialog_activity_home_appliances_close.webp");
        MethodBeat.o(7262);
    }

    //开启倒计时
    private void startCountdown() {
        MethodBeat.i(7263);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6741, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7263);
                return;
            }
        }
        // With countdownSeconds at 11 this emits 0 through 10, the first at once and then one per
        // second, and completes after the last, so the dialog closes about 10 seconds after
        // construction. observeOn delivers ticks and completion on the Android main thread, where
        // the views may be touched.
        countdownDisposable = Flowable.intervalRange(0L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new CountdownTickConsumer(this))
                .doOnComplete(new CountdownFinishAction(this))
                .subscribe();
        MethodBeat.o(7263);
    }

    final void onCountdownTick(Long aLong) throws Exception {
        MethodBeat.i(7267);
        // Maps the tick index to seconds left as countdownSeconds - aLong - 1, so index 0 shows 10
        // and index 10 shows 0.
        updateCountdownText((countdownSeconds - aLong - 1) + "");
        MethodBeat.o(7267);
    }

    private void updateCountdownText(String seconds) {
        MethodBeat.i(7264);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6742, this, new Object[]{seconds}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7264);
                return;
            }
        }
        SpanBuilder builder = SpanBuilder.newBuilder()
                .append("抢家电(")
                .append(seconds)
                .append("s)")
                .build();
        tvToGet.setText(builder);
        MethodBeat.o(7264);
    }

    @OnClick({R.id.tv_to_get, R.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(7266);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6744, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(7266);
                return;
            }
        }
        // The action button opens copyText if it is not empty, then dismisses and records
        // go_to_home_appliances; the close button dismisses and records close. Any other view id
        // does nothing.
        int id = view.getId();
        if (id == R.id.tv_to_get) {
            if (!TextUtils.isEmpty(copyText)) {
                UrlRouter.openWebUrl(dialogContext, copyText);
            }
            dismiss();
            DataReporter.trackPairEvent(getPageName(), "go_to_home_appliances");
        } else if (id == R.id.img_close) {
            dismiss();
            DataReporter.trackPairEvent(getPageName(), "close");
        }
        MethodBeat.o(7266);
    }

    @NonNull
    public String getPageName() {
        MethodBeat.i(7265);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6743, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String pageName = (String) patchResult.result;
                MethodBeat.o(7265);
                return pageName;
            }
        }
        MethodBeat.o(7265);
        // This name keys the show and leave tracking and both click events, so changing it moves
        // all four under a new name.
        return "dialog_home_appliances";
    }
}
