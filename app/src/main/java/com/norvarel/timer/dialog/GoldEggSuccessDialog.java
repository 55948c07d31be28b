/*
 * Shows a full-screen success dialog after a gold egg is smashed. It displays the multiplier, the
 * gold won and, when available, the member's coin total, spins a light image and plays a Lottie
 * animation loaded from a URL. Once a composition is applied it plays, and while its progress
 * falls inside a window the content panel bounces in. The animationStarted flag makes that
 * entrance happen at most once and stops a later composition from auto-playing. Show and dismiss
 * are reported under getPageName(), and tapping the button image reports a click and closes the
 * dialog.
 */
package com.norvarel.timer.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.timer.R;
import com.norvarel.timer.model.MemberCoin;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 砸个蛋成功弹窗
 */
public class GoldEggSuccessDialog extends CommonDialog {

    /**
     * When non-null, each guarded method passes its call to invoke first. If the result is
     * intercepted and callOriginal is false, the method skips its own body, and a value-returning
     * method returns invoke.result instead.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_light)     NetworkImageView              imgLight;
    @BindView(R.id.img_bg)        NetworkImageView               imgBg;
    @BindView(R.id.tv_multiple)   TextView               tvMultiple;
    @BindView(R.id.tv_get_gold)   TextView               tvGetGold;
    @BindView(R.id.img_bt)        NetworkImageView               imgBt;
    @BindView(R.id.tv_all_gold)   TextView tvAllGold;
    @BindView(R.id.rl_content)    RelativeLayout rlContent;
    @BindView(R.id.img_animate)   LottieAnimationView lottieAnimationView;

    /**
     * Optional; when null, the total-coins text keeps whatever the layout defines.
     */
    private MemberCoin memberCoin;
    /**
     * gold and multiple must be assigned before initView runs, because initView reads both to
     * build the labels.
     */
    private int        gold;
    private int        multiple;
    /**
     * Set once the content bounce begins. After that, progress updates no longer trigger the
     * bounce, and a newly applied composition is installed but not auto-played.
     */
    private boolean animationStarted;

    /**
     * The no-title features are requested before initView because initView calls setContentView,
     * and Android rejects window feature requests made after content is set.
     */
    public GoldEggSuccessDialog(Context context, int gold, int multiple, MemberCoin memberCoin) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        MethodBeat.i(9291);
        this.gold = gold;
        this.multiple = multiple;
        this.memberCoin = memberCoin;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView();
        // #99000000 is black at alpha 0x99 (153 of 255, about 60%), which dims what lies behind
        // the full-screen window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both the back press and a touch outside the content dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Both listeners are handed this dialog instance.
        setOnDismissListener(new GoldEggSuccessDismissListener(this));
        setOnShowListener(new GoldEggSuccessShowListener(this));
        MethodBeat.o(9291);
    }

    /**
     * Package-private and final so that callers in the same package can report the page leave; the
     * dialog argument is not used.
     */
    final void reportDismiss(DialogInterface dialog) {
        MethodBeat.i(9301);
        DataReporter.trackPageLeave(getPageName());
        MethodBeat.o(9301);
    }

    /**
     * Mirror of reportDismiss for the page-show event; the dialog argument is likewise unused.
     */
    final void reportShow(DialogInterface dialog) {
        MethodBeat.i(9300);
        DataReporter.trackPageShow(getPageName());
        MethodBeat.o(9300);
    }


    private void initView() {
        MethodBeat.i(9292);
        // An intercepted call skips inflation and binding entirely, so the fields annotated with
        // BindView stay null.
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 27476, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9292);
                return;
            }
        }
        setContentView(R.layout.dialog_gold_egg);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        imgLight.noDefaultLoadImage().setImage("https://cdn.example/static/browser_app/bg_egg_light.webp");
        imgBg.noDefaultLoadImage().setImage("https://cdn.example/static/browser_app/bg_egg_success.webp");
        imgBt.noDefaultLoadImage().setImage("https://cdn.example/static/browser_app/bg_egg_success_bt.webp");

        String url = "https://cdn.example/static/browser_app/animate_ double_light.json";
        // The composition is fetched asynchronously and handed to a listener that holds this
        // dialog; applyComposition is the method that installs a loaded composition.
        LottieCompositionFactory.fromUrl(dialogContext, url).addListener(new GoldEggSuccessLottieListener(this));
        // listener to slide content in when lottie reaches specific frames
        lottieAnimationView.addAnimatorUpdateListener(new GoldEggSuccessAnimatorListener(this));

        // For a multiple of 3 the middle fragment reads x3. Each appended fragment gets its own
        // text size, so the number stands out between the two fixed pieces.
        SpanBuilder stringBuilder = SpanBuilder.builder().append("运气爆棚 金币 ").textSize(20).append("x" + multiple).textSize(30).append(" 倍").textSize(20).build();

        // use custom number font
        tvMultiple.setText(stringBuilder);
        // Example: gold 88 gives value "88", and the number-font span covers [0, 2).
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold suffix appended afterwards from taking the
        // number font.
        String value = gold + "";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        spannableString.setSpan(NumberFontHolder.getInstance().getNumberFont(), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanBuilder span = SpanBuilder.builder().append(" 金币").textSize(15).textStyle(TextStyle.BOLD).build();
        tvGetGold.setText(spannableString.append(span));
        // For coins 5000 and rmb 0.5 the text becomes 5000≈0.5元, built by plain string
        // concatenation.
        if (memberCoin != null) {
            tvAllGold.setText(memberCoin.coins + "≈" + memberCoin.rmb + "元");
        }

        startLightRotation();
        // Posting through a view runs the runnable on the UI thread one second after construction;
        // the runnable holds this dialog.
        tvAllGold.postDelayed(new GoldEggSuccessRunnable(this), 1000);
        MethodBeat.o(9292);
    }

    /**
     * A null composition is ignored. A non-null one is always installed, but it only plays if the
     * content has not already bounced in.
     */
    final void applyComposition(LottieComposition composition) {
        MethodBeat.i(9299);
        if (composition != null) {
            lottieAnimationView.setComposition(composition);
            if (!animationStarted) {
                lottieAnimationView.playAnimation();
            }
        }
        MethodBeat.o(9299);
    }

    final void onProgressUpdate(ValueAnimator animation) {
        MethodBeat.i(9298);
        // The null checks cover an animator that has no current value; the cast assumes the value
        // is a Float.
        if (!animationStarted && (animation != null) && (animation.getAnimatedValue() != null)) {
            float frame = (Float) animation.getAnimatedValue();
            // The interval is open, so values of exactly 0.2 or 0.6 do not trigger. Several
            // updates can fall inside the window, but animationStarted lets only the first one
            // start the bounce.
            if (frame > 0.2f && frame < 0.6f) {
                animateContentIn();
            }
        }
        MethodBeat.o(9298);
    }

    private void animateContentIn() {
        MethodBeat.i(9293);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 27477, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9293);
                return;
            }
        }
        // The flag is set before the animator starts. Repeated calls from progress updates or
        // triggerContentAnimation therefore start at most one bounce.
        if (!animationStarted) {
            animationStarted = true;
            AnimatorSet animatorSet = AnimationHelper.bounce(rlContent);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onAnimationStart(Animator animation) {
                    MethodBeat.i(9308);
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke = sMethodTrampoline.invoke(1, 27487, this, new Object[]{animation}, void.class);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            MethodBeat.o(9308);
                            return;
                        }
                    }
                    // Visibility is switched when the bounce starts, so the panel appears together
                    // with its entrance motion.
                    rlContent.setVisibility(View.VISIBLE);
                    MethodBeat.o(9308);
                }
            });
            animatorSet.start();
        }
        MethodBeat.o(9293);
    }

    private void startLightRotation() {
        MethodBeat.i(9294);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 27478, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9294);
                return;
            }
        }
        // With an infinite repeat count the rotation never ends on its own; it is handed to
        // startEndless from CommonDialog.
        ObjectAnimator circleAnim = AnimationHelper.rotate(imgLight, 6000, 0, 360);
        circleAnim.setRepeatCount(ValueAnimator.INFINITE);
        startEndless(circleAnim);
        MethodBeat.o(9294);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9295);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 27479, this, new Object[0], int.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                int priority = (Integer) invoke.result;
                MethodBeat.o(9295);
                return priority;
            }
        }
        MethodBeat.o(9295);
        // When the call is not intercepted, the priority is a fixed 1, compared with
        // TurnplateDialog's 0.
        return 1;
    }

    @NonNull
    @Override
    public String getPageName() {
        MethodBeat.i(9296);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 27480, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                String pageName = (String) invoke.result;
                MethodBeat.o(9296);
                return pageName;
            }
        }
        MethodBeat.o(9296);
        // This name keys the show, leave and click reports.
        return "dialog_gold_egg";
    }

    @OnClick(R.id.img_bt)
    public void onViewClicked() {
        MethodBeat.i(9297);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 27481, this, new Object[0], void.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(9297);
                return;
            }
        }
        // The click is reported under the page name before the dialog is dismissed.
        DataReporter.trackViewClick(getPageName(),"cancel");
        dismiss();
        MethodBeat.o(9297);
    }

    /**
     * Package-private entry to animateContentIn; the animationStarted guard there makes this a
     * no-op once the bounce has started.
     */
    final void triggerContentAnimation() {
        MethodBeat.i(9302);
        animateContentIn();
        MethodBeat.o(9302);
    }

}
