/*
 * Shows a short "+N" badge in the middle of a container: showFloatTip builds a rounded text view,
 * sizes and places it with measureView, and builds an animator set that a delayed AnimatorStarter
 * starts. The view stays hidden until the animation starts; it then pops up, holds, shrinks to
 * nothing and is removed. For view type 2 the listener receives the subtitle at the end. Every
 * method except startAnimator, the anonymous listener's callbacks included, first offers the call
 * to its class's sMethodTrampoline and returns early on an intercepted result that does not
 * proceed.
 */
package com.norvarel.timer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 浮动的+1...效果对象
 */
public class FloatTipAnimator {
    public static MethodTrampoline sMethodTrampoline;


    /**
     * 在容器中央显示浮动金额效果
     *
     * @param addedMoney 增加的金钱数目
     * @param container  显示金额的容器
     * @param viewType   效果类型，取值1或2，为2时动画结束后回调listener
     */
    public static void showFloatTip(final Activity activity, int addedMoney, final ViewGroup container,
                                    final int viewType, final String subTitle, final OnFloatEndListener listener) {
        MethodBeat.i(9173);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The method is static, so the trampoline receives null as the target object.
            TrampolineResult result = trampoline.invoke(9, 27371, null,
                    new Object[]{activity, new Integer(addedMoney), container, new Integer(viewType), subTitle, listener},
                    void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9173);
                return;
            }
        }
        final QkTextView textView = new QkTextView(activity);
        // Types 1 and 2 pick different gradient pairs with corner radius 100, and type 2 also adds
        // a stroke; any other value sets no background.
        if (viewType == 1) {
            textView.getHelper().setGradientColors(new int[]{ResourceUtils.getColor(R.color.color_FFFFB204), ResourceUtils.getColor(R.color.color_FFFE5A03)}).setGradientType(GradientDrawable.LINEAR_GRADIENT).setCornerRadius(100).apply();
        } else if (viewType == 2) {
            textView.getHelper().setStroke(1.0f, Color.parseColor("#FFFFE986")).setGradientColors(new int[]{ResourceUtils.getColor(R.color.color_FFFF7610), ResourceUtils.getColor(R.color.color_FFFE0926)}).setGradientType(GradientDrawable.LINEAR_GRADIENT).setCornerRadius(100).apply();
        }

        int pedding = ScreenUtil.dp2px(2f);
        int padLeftRight = ScreenUtil.dp2px(4f);
        textView.setPadding(padLeftRight, pedding, padLeftRight, pedding);

        // For example, addedMoney 25 gives "+25": the plus sign spans 0..1 and the digits span
        // 1..3.
        final String money = String.valueOf(addedMoney);
        String yen = "+";
        int yenPosStart = 0;
        int yenPosEnd = yenPosStart + yen.length();
        int numberEnd = yenPosEnd + money.length();

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(yen);
        spannableString.setSpan(NumberFontHolder.getInstance().getNumberFont(), yenPosStart, yenPosEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.append(money);
        spannableString.setSpan(NumberFontHolder.getInstance().getAlternateNumberFont(), yenPosEnd, numberEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag makes these sizes dp: 14 for the plus sign and 16 for the digits.
        AbsoluteSizeSpan yenSpan = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(yenSpan, yenPosStart, yenPosEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(moneySpan, yenPosEnd, numberEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setTextColor(Color.parseColor("#FFFAFFCB"));
        textView.setGravity(Gravity.CENTER);
        // The view is added with FrameLayout params, which the cast below needs; the container
        // must keep them, or the cast throws ClassCastException.
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        int[] measured = measureView(textView);
        // 3 dp is added to the height and fixed in the params; the pivot sits at bottom center, so
        // the scaling grows and shrinks from the bottom edge.
        measured[1] = measured[1] + ScreenUtil.dp2px(3f);
        layoutParams.height = measured[1];
        textView.setLayoutParams(layoutParams);
        textView.setPivotX(measured[0] / 2f);
        int pivotYRatio = measured[1];
        textView.setPivotY(pivotYRatio);
        // Centers the tip using the container's current size, so the container must already be
        // laid out, then shifts it 3 dp down; for example, a 1080 x 1920 container and a 120 x 60
        // tip give left 480 and top 930 plus 3 dp.
        layoutParams.setMargins(container.getWidth() / 2 - measured[0] / 2, container.getHeight() / 2 - measured[1] / 2 + ScreenUtil.dp2px(3f), 0, 0);

        // The view stays hidden through the 840 ms start delay, until onAnimationStart shows it.
        textView.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        final AnimatorSet animatorSetScaleUp = new AnimatorSet();
        final AnimatorSet animatorSetScaleDown = new AnimatorSet();
        // The three parts play in sequence: scale 0 to 1.5, hold, then back to 1.0 in 200 ms; hold
        // for 1840 ms; shrink to 0 in 160 ms. That totals 2200 ms, so the tip is gone about 3040
        // ms after the call.
        ObjectAnimator scaleUpXAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 0f, 1.5f, 1.5f, 1.0f);
        animatorSetScaleUp.play(scaleUpXAnimator).with(ObjectAnimator.ofFloat(textView, "scaleY", 0f, 1.5f, 1.5f, 1.0f));
        animatorSetScaleUp.setDuration(200);
        // This animates scaleX from 1.0 to 1.0, so it only fills time.
        ObjectAnimator keepAnimator = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 1.0f);
        keepAnimator.setDuration(1840);
        animatorSetScaleDown.play(ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 0f)).with(ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 0f));
        animatorSetScaleDown.setDuration(160);
        animatorSet.playSequentially(animatorSetScaleUp, keepAnimator, animatorSetScaleDown);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(9177);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 27374, this, new Object[]{animation}, void.class);
                    if (result.intercepted && !result.proceed) {
                        MethodBeat.o(9177);
                        return;
                    }
                }
                textView.setVisibility(View.VISIBLE);
                MethodBeat.o(9177);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodBeat.i(9178);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 27375, this, new Object[]{animation}, void.class);
                    if (result.intercepted && !result.proceed) {
                        MethodBeat.o(9178);
                        return;
                    }
                }
                // onAnimationEnd also runs when the set is canceled, so the view is removed either
                // way.
                container.removeView(textView);
                // Only type 2 reports, and it passes the subtitle back unchanged.
                if (listener != null && viewType == 2) {
                    listener.onEnd(subTitle);
                }
                MethodBeat.o(9178);
            }
        });
        container.postDelayed(new AnimatorStarter(animatorSet), 840L);
        MethodBeat.o(9173);
    }

    public interface OnFloatEndListener {
        void onEnd(String subTitle);

    }

    /**
     * Used by AnimatorStarter; a null set is ignored.
     */
    static final void startAnimator(AnimatorSet animatorSet) {
        MethodBeat.i(9175);
        if (animatorSet != null) {
            animatorSet.start();
        }
        MethodBeat.o(9175);
    }


    private static int[] measureView(View view) {
        MethodBeat.i(9174);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 27372, null, new Object[]{view}, int[].class);
            if (result.intercepted && !result.proceed) {
                int[] patched = (int[]) result.returnValue;
                MethodBeat.o(9174);
                return patched;
            }
        }
        // UNSPECIFIED in both directions yields the view's natural size with no limit from the
        // parent; index 0 holds the width and index 1 the height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] measured = new int[2];
        measured[0] = view.getMeasuredWidth();
        measured[1] = view.getMeasuredHeight();
        MethodBeat.o(9174);
        return measured;
    }
}
