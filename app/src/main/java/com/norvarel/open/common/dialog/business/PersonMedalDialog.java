/*
 * Shows a medal dialog filled from a MedalDialogModel, with a looping Lottie animation loaded from
 * a URL and two buttons. The constructor builds the view, starts the animation load and installs
 * show, dismiss and animation listeners that call back into reportShow, reportDismiss and
 * applyComposition. The action button tracks a click and asks AdService to show an ad. That ad's
 * callback opens the model's jump URL once the ad becomes visible, and dismisses the dialog on any
 * visibility change. The cancel button tracks a click and dismisses. Most methods first ask an
 * optional static hook, which may supply the result instead.
 */
package com.norvarel.open.common.dialog.business;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.open.common.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.model.MedalDialogModel;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

/**
 * 勋章弹窗
 */
public class PersonMedalDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Hook shared by every instance. When set, and it intercepts without callOriginal, the hooked
     * method returns at once, using the hook's result for getPageName and getDialogPriority.
     */
    public static MethodTrampoline sMethodTrampoline;

    NetworkImageView bgImage;
    TextView dayText;
    TextView medalNameText;
    NetworkImageView btImage;
    TextView btText;
    LottieAnimationView animationView;
    /**
     * Kept for the click handler, which needs adId for the ad request and jumpUrl once the ad
     * becomes visible.
     */
    private MedalDialogModel medalModel;

    public PersonMedalDialog(Context context, @NonNull MedalDialogModel model) {
        this(context, R.style.AlphaDialog, model);
    }

    public PersonMedalDialog(Context context, int themeResId, @NonNull MedalDialogModel medalModel) {
        super(context, themeResId);
        // Neither the back key nor a touch outside closes the dialog. It leaves only through the
        // cancel button or the ad callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the root's layout attributes are not bound to any parent's
        // params.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_person_medal, null);
        setContentView(view);
        // This lookup must come before the animation load below, because applyComposition uses
        // animationView as soon as the composition arrives.
        animationView = view.findViewById(R.id.img_animate);
        bgImage = view.findViewById(R.id.img_bg);
        dayText = view.findViewById(R.id.tv_day);
        medalNameText = view.findViewById(R.id.tv_medal_name);
        btImage = view.findViewById(R.id.img_bt);
        btText = view.findViewById(R.id.tv_bt_name);
        view.findViewById(R.id.fl_bt).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // getWindow can return null, so the 0.8 dim is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setDimAmount(0.8f);
        }
        // Each listener holds this dialog and sends its event back to reportDismiss, reportShow or
        // applyComposition.
        this.setOnDismissListener(new MedalDismissListener(this));
        this.setOnShowListener(new MedalShowListener(this));
        // Lottie's addListener may call back at once if the composition is already available,
        // which is why animationView is looked up first.
        LottieCompositionFactory.fromUrl(App.get(), "https://cdn.assets.example/browser_app/bg_person_medal_animate.json").addListener(new MedalAnimationListener(this));
        this.medalModel = medalModel;
        // Text and images come straight from the model, so a null medalModel would throw here.
        bgImage.noDefaultLoadImage().setImage(medalModel.bgUrl);
        dayText.setText(medalModel.whatDay);
        medalNameText.setText(medalModel.medalName);
        btText.setText(medalModel.btText);
        btImage.noDefaultLoadImage().setImage("https://cdn.assets.example/browser_app/bg_person_medal_bt.webp");
    }

    /**
     * The same name keys the show, leave and click tracking, so changing it changes all three
     * reports.
     */
    @NonNull
    public String getPageName() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8904, this, new Object[]{}, String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return "dialog_person_medal";
    }

    /**
     * Returns 0 unless the hook supplies another value.
     */
    @Override
    protected int getDialogPriority() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(4, 8903, this, new Object[]{}, Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (int) invoke.result;
            }
        }
        return 0;
    }

    /**
     * Called from MedalDismissListener. The DialogInterface argument is not read.
     */
    final void reportDismiss(DialogInterface dialog) {
        DataReporter.trackPageLeave(getPageName());
    }

    final void reportShow(DialogInterface dialog) {
        DataReporter.trackPageShow(getPageName());
    }

    /**
     * Called by MedalAnimationListener. A null composition leaves the view untouched; otherwise
     * the animation repeats without end.
     */
    final void applyComposition(LottieComposition composition) {
        if (composition != null) {
            animationView.setComposition(composition);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        }
    }

    /**
     * Handles both buttons registered in the constructor: fl_bt starts the ad flow and tv_cancel
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8905, this, new Object[]{v}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // A click that ClickUtil.isFastDoubleClick flags is dropped before any tracking or ad
        // request.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.fl_bt) {
            DataReporter.trackViewClick(getPageName(), "look_ad");
            // Used without a null check, so AdService must be registered with ServiceManager
            // before the button is pressed.
            final AdService service = ServiceManager.getService(AdService.class);
            service.showAd(dialogContext, medalModel.adId, "person", new AdActionCallback() {
                // A separate hook for this anonymous callback, checked the same way as the
                // dialog's own.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onAdVisibilityChanged(boolean visible) {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8913, this, new Object[]{visible}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                    // Only a visible ad opens jumpUrl, but the dialog is dismissed on every call.
                    // For example, visible=false dismisses without opening a page.
                    if (visible) {
                        UrlRouter.openWebUrl(dialogContext, medalModel.jumpUrl);
                    }
                    dismiss();
                }

                @Override
                public void onAdLoaded() {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8910, this, new Object[]{}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdError(int code, String msg) {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8909, this, new Object[]{code, msg}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8911, this, new Object[]{}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8912, this, new Object[]{}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdRewarded() {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8914, this, new Object[]{}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (sMethodTrampoline != null) {
                        final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8915, this, new Object[]{}, Void.TYPE);
                        if (invoke.intercepted && !invoke.callOriginal) {
                            return;
                        }
                    }
                }
            });
        } else if (vId == R.id.tv_cancel) {
            // The click is tracked before dismiss, and dismiss later leads to the page-leave
            // report through MedalDismissListener.
            DataReporter.trackViewClick(getPageName(), "cancel");
            dismiss();
        }
    }
}
