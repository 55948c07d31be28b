/*
 * A non-cancellable prompt offering coins for watching an ad. The constructor stores the coin
 * count and a callback, builds the view, and registers show and dismiss listener objects that are
 * given this dialog. initView loads three images and renders the coin count in a number font. It
 * then plays a dim animator from 0 to 0.6 together with a scale set on the content, and hands an
 * endless light rotation and a pulse on the ad button to startEndless. A click on the ad button or
 * the cancel view records the click, passes true or false to the callback, and dismisses the
 * dialog. Each method defers to the static sMethodTrampoline when it is set and reports the call
 * handled without the original.
 */
package com.norvarel.timer.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GoldEggLookAdDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_light)
    NetworkImageView imgLight;
    @BindView(R.id.img_egg_bg)
    NetworkImageView imgEggBg;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.img_bt)
    NetworkImageView imgBt;
    @BindView(R.id.tv_look_ad)
    TextView tvLookAd;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_look_ad)
    FrameLayout flLookAd;

    /**
     * Read only by initView, which formats it into tvGold once.
     */
    private int coins;
    private String subtitle;
    /**
     * May be null. The clicks then only record the event and dismiss.
     */
    private LookAdCallback callback;

    public GoldEggLookAdDialog(Context context,
            int coins, String subtitle, LookAdCallback callback) {
        super(context);
        MethodBeat.i(9274);
        this.coins = coins;
        this.subtitle = subtitle;
        this.callback = callback;
        initView();
        // Back presses and outside taps do not close this dialog, so the two click targets are the
        // exits shown here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new GoldEggLookAdDismissListener(this));
        setOnShowListener(new GoldEggLookAdShowListener(this));
        MethodBeat.o(9274);
    }

    /**
     * Records a page leave under getReportName() and does not read its dialog argument. Because it
     * is package-visible and final, classes in this package can call it but subclasses cannot
     * replace it.
     */
    final void onDismissReport(DialogInterface dialog) {
        MethodBeat.i(9282);
        DataReporter.trackPageLeave(getReportName());
        MethodBeat.o(9282);
    }

    /**
     * Counterpart of onDismissReport: it records a page show under the same name.
     */
    final void onShowReport(DialogInterface dialog) {
        MethodBeat.i(9281);
        DataReporter.trackPageShow(getReportName());
        MethodBeat.o(9281);
    }

    private void initView() {
        MethodBeat.i(9275);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27464, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9275);
                return;
            }
        }
        setContentView(R.layout.dialog_gold_egg_loook_ad);
        // Binding must come after setContentView. Without it every view field used below is null,
        // and the image and text calls would fail.
        ButterKnife.bind(this);

        imgLight.noDefaultLoadImage().setImage("https://cdn.example/browser_app/bg_egg_light.webp");
        imgEggBg.noDefaultLoadImage().setImage("https://cdn.example/browser_app/bg_egg_open.webp");
        imgBt.noDefaultLoadImage().setImage("https://cdn.example/browser_app/bg_egg_dialog_bt.webp");

        // 优化数字字体
        String src = "" + coins;
        // For coins 88, src is "88" and the number-font span covers indexes 0 to 2. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, the label appended after it does not pick up that font.
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);
        ssb.setSpan(NumberFontHolder.getInstance().getNumberFont(),
                0, src.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpanBuilder sb = SpanBuilder.create()
                .append(" 金币").textSize(15)
                .build();
        // The label piece is built separately at size 15 and appended after the number, so only
        // the digits use the number font.
        tvGold.setText(ssb.append(sb));

        AnimatorSet animatorSet = new AnimatorSet();
        // Values run from 0 to 0.6 over 300 ms, and each frame goes to an update listener that is
        // given this dialog.
        ValueAnimator dimAnimator = ValueAnimator.ofFloat(0, 0.6f);
        dimAnimator.setDuration(300);
        dimAnimator.addUpdateListener(new GoldEggLookAdAnimatorListener(this));

        AnimatorSet animatorSet1 = AnimationHelper.scaleAnimation(flContent,
                300, 0, 1);
        // The listener is on the whole set starting, so flContent becomes visible at the moment
        // its scale animation begins.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(9286);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 27472, this, new Object[]{animation},
                            void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        MethodBeat.o(9286);
                        return;
                    }
                }
                flContent.setVisibility(View.VISIBLE);
                MethodBeat.o(9286);
            }
        });
        // playTogether starts the scale set and the dim animator at the same time.
        animatorSet.playTogether(animatorSet1, dimAnimator);
        animatorSet.start();

        startLightRotation();
        startEndless(AnimationHelper.pulse(flLookAd));
        MethodBeat.o(9275);
    }

    /**
     * The animator must produce Float values, otherwise the cast fails. The window is checked for
     * null before its dim amount is set.
     */
    final void applyDimAmount(ValueAnimator animation) {
        MethodBeat.i(9280);
        float alpha = (Float) animation.getAnimatedValue();
        if (getWindow() != null) {
            getWindow().setDimAmount(alpha);
        }
        MethodBeat.o(9280);
    }

    /**
     * 开启光效旋转动画
     */
    private void startLightRotation() {
        MethodBeat.i(9276);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27465, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9276);
                return;
            }
        }
        ObjectAnimator rotate = AnimationHelper.rotate(imgLight,
                6000, 0, 360);
        // INFINITE repeat keeps the light turning for as long as the animator is not stopped.
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        startEndless(rotate);
        MethodBeat.o(9276);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9277);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 27466, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                int intValue = (Integer) patchResult.result;
                MethodBeat.o(9277);
                return intValue;
            }
        }
        MethodBeat.o(9277);
        // Returns 1 here, where ChallengeDialog returns 0, unless the trampoline supplies a value.
        return 1;
    }

    @OnClick({R.id.fl_look_ad, R.id.tv_cancel})
    public void onViewClicked(View view) {
        MethodBeat.i(9279);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27468, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9279);
                return;
            }
        }
        // A fast repeat click returns before anything is recorded, so the callback is not invoked
        // a second time for one quick double tap.
        if (ClickUtil.isFastDoubleClick()) {
            MethodBeat.o(9279);
            return;
        }
        int id = view.getId();
        if (id == R.id.fl_look_ad) {
            DataReporter.trackViewClick(getReportName(), "look_ad");
            if (callback != null) {
                // The callback runs before dismiss is called, and again on the cancel path below.
                callback.onResult(true);
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            DataReporter.trackViewClick(getReportName(), "cancel");
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        }
        MethodBeat.o(9279);
    }

    @NonNull
    public String getReportName() {
        MethodBeat.i(9278);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27467, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String reportName = (String) patchResult.result;
                MethodBeat.o(9278);
                return reportName;
            }
        }
        MethodBeat.o(9278);
        // This one name keys the show, leave and click records.
        return "dialog_gold_egg_look_ad";
    }

    /**
     * onResult gets true from the ad button and false from the cancel view.
     */
    public interface LookAdCallback {

        void onResult(boolean result);
    }
}
