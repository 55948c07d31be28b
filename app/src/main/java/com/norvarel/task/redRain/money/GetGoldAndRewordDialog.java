/*
 * Shows a dialog that cannot be cancelled, offering a gold amount for watching an ad or the choice
 * to give up. The constructor stores the amount, ad position and callback, then builds the views:
 * a large number followed by a smaller suffix, and a pulsing button. Tapping the button asks
 * AdService to show an ad, and that ad's visibility change reports true or false to ResultCallback
 * and closes the dialog. Tapping give up reports false and closes it. Show, leave and click events
 * are all reported under getPageName.
 */
package com.norvarel.task.redRain.money;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.task.R;
import com.norvarel.task.R2;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GetGoldAndRewordDialog extends CommonDialog {
    /**
     * When set, each guarded method first passes itself, its arguments and its return type to
     * this. If the result is handled and callOriginal is false, the method returns that result and
     * skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    @BindView(R2.id.img_top)
    NetworkImageView imgTop;
    @BindView(R2.id.fl_bt)
    FrameLayout flBt;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.img_bt_bg)
    NetworkImageView imgBtBg;
    /**
     * Read only while setupViews builds the text, so changing it later does not update the dialog.
     */
    private int gold;
    private Context context;
    /**
     * May be null; both click paths check before calling it.
     */
    private ResultCallback callback;
    /**
     * Passed unchanged to AdService.showAd as the ad position.
     */
    private String adPosition;

    public GetGoldAndRewordDialog(Context context, int gold, String adPosition, ResultCallback callback) {
        super(context);
        MethodBeat.i(9107);
        this.context = context;
        this.gold = gold;
        this.adPosition = adPosition;
        this.callback = callback;
        // The fields are assigned first because setupViews reads gold while building the text.
        setupViews();
        // With both turned off, the back key and taps outside do not close the dialog. Only the
        // click handlers below dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new GoldDialogDismissListener(this));
        setOnShowListener(new GoldDialogShowListener(this));
        MethodBeat.o(9107);
    }


    /**
     * Shares getPageName with onDismiss, so the show and leave reports for one dialog carry the
     * same page name.
     */
    final void onShow(DialogInterface dialog) {
        MethodBeat.i(9112);
        DataReporter.trackPageShow(getPageName());
        MethodBeat.o(9112);
    }

    final void onDismiss(DialogInterface dialog) {
        MethodBeat.i(9113);
        DataReporter.trackPageLeave(getPageName());
        MethodBeat.o(9113);
    }


    private void setupViews() {
        MethodBeat.i(9108);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 27317, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9108);
                return;
            }
        }
        // The layout must be set before ButterKnife.bind, which finds the annotated views in it.
        // Using imgTop or the other bound fields before binding would hit null.
        setContentView(R.layout.dialog_red_rain_reword);
        ButterKnife.bind(this);
        imgTop.noDefaultLoadImage().setImage("https://cdn.example/images/bg_red_rain_dialog.webp");
        imgBtBg.noDefaultLoadImage().setImage("https://cdn.example/images/bt_red_rain_dialog.webp");
        // With gold 120, goldText is "120" (length 3) and goldTextGap is "120 金币" (length 6). So
        // the number covers 0 to 3 and the suffix covers 3 to 6.
        String goldText = gold + "";
        String goldTextGap = goldText + " 金币";
        int goldGapEnd = goldTextGap.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(goldText);
        builder.setSpan(
                NumberFontHolder.getInstance().getNumberFont(),
                0,
                goldText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // The number-font span above was set with EXCLUSIVE_INCLUSIVE before this append, so it
        // grows over the appended suffix, covering 0 to 6 for gold 120. The alternate font is then
        // added on 3 to 6.
        builder.append(" 金币");
        builder.setSpan(
                NumberFontHolder.getInstance().getAlternateNumberFont(),
                goldText.length(),
                goldGapEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        // The true flag gives sizes in device-independent pixels, so the number is 60dp and the
        // suffix 15dp on any screen density.
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(60, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(15, true);
        // These size spans are set after the append, so their ranges stay exact: for gold 120,
        // 60dp on 0 to 3 and 15dp on 3 to 6.
        builder.setSpan(
                sizeSpan1,
                0,
                goldText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        builder.setSpan(
                sizeSpan2,
                goldText.length(),
                goldGapEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        tvContent.setText(builder);
        startEndless(AnimationHelper.pulse(flBt));

        MethodBeat.o(9108);
    }

    /**
     * Returns 1 unless the trampoline supplies another value.
     */
    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9109);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 27318, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                int intValue = ((Integer) trampolineResult.result).intValue();
                MethodBeat.o(9109);
                return intValue;
            }
        }
        MethodBeat.o(9109);
        return 1;
    }

    /**
     * Every show, leave and click report from this dialog is filed under this name, so changing it
     * moves all of them.
     */
    @NonNull
    public String getPageName() {
        MethodBeat.i(9110);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27319, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                String pageName = (String) trampolineResult.result;
                MethodBeat.o(9110);
                return pageName;
            }
        }
        MethodBeat.o(9110);
        return "dialog_red_rain_reword";
    }

    @OnClick({R2.id.fl_bt, R2.id.tv_give_up})
    public void onViewClicked(View view) {
        MethodBeat.i(9111);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27320, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(9111);
                return;
            }
        }
        // When ClickUtil judges a tap too soon after the last one, the tap is ignored. This keeps
        // one quick double tap from requesting two ads or reporting twice.
        if (ClickUtil.isFastDoubleClick()) {
            MethodBeat.o(9111);
            return;
        }
        // Both bound views share this handler, so the view id picks the branch. Any other id does
        // nothing.
        int i = view.getId();
        if (i == R.id.fl_bt) {
            DataReporter.trackViewClick(getPageName(), "look_ad");
            // The dialog stays open while the ad is requested and shown. It is closed from the
            // visibility callback below, not here.
            ServiceManager.getService(AdService.class)
                    .showAd(dialogContext, adPosition, "red_rain", new AdActionCallback() {
                        public static MethodTrampoline sMethodTrampoline;

                        // An ad error changes nothing here: the dialog stays open and the callback
                        // is not called.
                        @Override
                        public void onAdError(int code, String message) {
                            MethodBeat.i(9116);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27323, this, new Object[]{new Integer(code), message}, Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9116);
                                    return;
                                }
                            }
                            MethodBeat.o(9116);
                        }

                        @Override
                        public void onAdClicked() {
                            MethodBeat.i(9117);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27324, this, new Object[0], Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9117);
                                    return;
                                }
                            }
                            MethodBeat.o(9117);
                        }

                        @Override
                        public void onAdLoaded() {
                            MethodBeat.i(9118);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27325, this, new Object[0], Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9118);
                                    return;
                                }
                            }
                            MethodBeat.o(9118);
                        }

                        @Override
                        public void onAdClosed() {
                            MethodBeat.i(9119);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27326, this, new Object[0], Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9119);
                                    return;
                                }
                            }
                            MethodBeat.o(9119);
                        }

                        // The only ad event that acts. It passes visible to the callback, true
                        // when the ad became visible and false otherwise, then dismisses the
                        // dialog.
                        @Override
                        public void onAdVisibilityChanged(boolean visible) {
                            MethodBeat.i(9120);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27327, this, new Object[]{new Boolean(visible)}, Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9120);
                                    return;
                                }
                            }
                            if (callback != null) {
                                callback.onResult(visible);
                            }
                            GetGoldAndRewordDialog.this.dismiss();
                            MethodBeat.o(9120);
                        }

                        // Reward events do nothing here, so the result sent to the callback
                        // depends only on the visibility change.
                        @Override
                        public void onAdRewarded() {
                            MethodBeat.i(9121);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27328, this, new Object[0], Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9121);
                                    return;
                                }
                            }
                            MethodBeat.o(9121);
                        }

                        @Override
                        public void onAdSkipped() {
                            MethodBeat.i(9122);
                            if (sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27329, this, new Object[0], Void.TYPE);
                                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                    MethodBeat.o(9122);
                                    return;
                                }
                            }
                            MethodBeat.o(9122);
                        }
                    });
        } else if (i == R.id.tv_give_up) {
            // Giving up sends false before the cancel report and the dismissal, the same value the
            // callback gets when the ad's visibility turns off.
            if (callback != null)
                callback.onResult(false);
            DataReporter.trackViewClick(getPageName(), "cancel");
            dismiss();
        }
        MethodBeat.o(9111);
    }


    /**
     * Gets true only from an ad visibility change with visible true. Giving up and a visibility
     * change to false both send false.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }
}
