/*
 * Presents a non-cancelable dialog built from an InterceptQuitModel, whose status string decides
 * both the button label and what a tap does. Construction stores the model, inflates the layout,
 * binds the views and reports a show event. A tap on the withdraw button first requires a login.
 * Once the user is logged in, status "0" or "2" plays a rewarded ad whose reward triggers
 * requestReward, which calls CommonApi and unwraps the response through UnwrapFunction, while
 * status "1" opens a web page. Each method first defers to sMethodTrampoline when it intercepts
 * without pass-through; inside the anonymous callbacks the object passed is the callback, not the
 * dialog.
 */
package com.norvarel.open.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.LoginData;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.R;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.start.model.ExitRewardModel;
import com.norvarel.open.common.start.model.InterceptQuitModel;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.view.baseView.QkTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class InterceptQuitDialog extends CommonDialog implements View.OnClickListener {
    /**
     * A static hook shared by all instances and by the anonymous callbacks below. While it is
     * null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Its label is chosen in bindViews from quitModel.status.
     */
    private QkTextView withdrawButton;
    private ImageView dismissImage;

    /**
     * Read by bindViews during construction and by every click path. Its status is compared as a
     * string with equals, so it must be non-null at those points.
     */
    private InterceptQuitModel quitModel;

    /**
     * Shows quitModel.tips rendered as HTML.
     */
    private TextView withdrawDesc;

    public InterceptQuitDialog(@NonNull Context context, @NonNull InterceptQuitModel quitModel) {
        super(context, R.style.AlphaDialog);
        // Must be assigned before inflate, because bindViews reads quitModel to fill the texts and
        // the show report.
        this.quitModel = quitModel;
        inflate(context);
    }

    private void inflate(Context context) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8874, this, new Object[]{context}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // The view is inflated with no parent and becomes the content view only after bindViews
        // has wired it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close, null);
        bindViews(view);
        setContentView(view);
        // Back presses and outside taps cannot close it, so it closes through explicit dismiss()
        // calls, such as those from the close image, the login callbacks, the status "1" path and
        // the ad callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindViews(View view) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8875, this, new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        dismissImage =  view.findViewById(R.id.img_dismiss);
        withdrawButton = view.findViewById(R.id.btn_withdraw);
        withdrawDesc = view.findViewById(R.id.btn_withdraw_desc);
        dismissImage.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        withdrawDesc.setText(Html.fromHtml(quitModel.tips));

        // Status "0" or "2" puts quitModel.coin into the label, so a coin of 50 gives a label
        // containing 50. Status "3" uses a claim label with no amount. Anything else, including
        // "1", gets the withdraw label.
        if (quitModel.status.equals("0") || quitModel.status.equals("2")) {
            withdrawButton.setText("立即领" + quitModel.coin + "金币");
        } else if (quitModel.status.equals("3")) {
            withdrawButton.setText("立即领取");
        } else {
            withdrawButton.setText("立即提现");
        }

        // The show event is reported once per construction, keyed by getKey() and carrying the raw
        // status.
        HashMap<String, String> report = new HashMap<>();
        report.put("action", "show");
        report.put("status", String.valueOf(quitModel.status));
        DataReporter.trackPageShowWithExtra(getKey(), report);
    }

    /**
     * A fixed key shared by the show report and both click reports, so all three events are
     * grouped under one page name.
     */
    @NonNull
    public String getKey() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8876, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        return "dialog_intercept_quit";
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 8877, this, new Object[]{v}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // A tap that ClickUtil flags as a fast repeat is dropped before any report or action. This
        // keeps a double tap from starting two logins or two ads.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Closing only reports the event and dismisses the dialog; no login or reward is
        // attempted.
        if (id == R.id.img_dismiss) {
            HashMap<String, String> report = new HashMap<>();
            report.put("action", "close");
            report.put("status", String.valueOf(quitModel.status));
            DataReporter.trackClick(getKey(), report);
            dismiss();
        } else if (id == R.id.btn_withdraw) {
            // The click is reported before the login check, so it is counted even when the tap
            // only leads to a login.
            HashMap<String, String> report = new HashMap<>();
            report.put("action", "click");
            report.put("status", String.valueOf(quitModel.status));
            DataReporter.trackClick(getKey(), report);

            // Login is its own step here. Every login outcome dismisses the dialog, and no ad or
            // web page follows within this tap, so the reward paths below run only for a user who
            // is already logged in.
            if (!UserSession.isLoggedIn(getContext())) {

                LoginManager.getInstance().wechatLogin(dialogContext, "quit_dialog", new LoginCallback<LoginResult<LoginData>>() {
                    @Override
                    public void onSuccess(LoginResult<LoginData> result) {
                        handleLoginSuccess(result);
                    }

                    // Maps LoginData into a UserModel with login type 1 and status 0, using the
                    // user info nickname for both nickname fields. LoginUiConfig is notified
                    // first. The session is then saved before LoginEvent(1) is posted, so any
                    // subscriber that reads UserSession on delivery sees the new user.
                    private void handleLoginSuccess(LoginResult<LoginData> loginResult) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8883, this, new Object[]{loginResult}, void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                        LoginData model = loginResult.data;
                        UserModel userModel = new UserModel();
                        userModel.setLoginType(1);
                        userModel.setStatus(0);
                        userModel.setToken(model.getToken());
                        userModel.setMemberId(model.getMemberId());
                        userModel.setNickname(model.getUserInfo().getNickname());
                        userModel.setWxNickname(model.getUserInfo().getNickname());
                        userModel.setAvatar(model.getUserInfo().getAvatar());

                        LoginUiConfig.getInstance().onLoginSuccess(getContext(), userModel);

                        UserSession.saveUserModel(userModel);
                        EventBus.getDefault().post(new LoginEvent(1));
                        dismiss();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8884, this, new Object[]{e}, void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                        // A LoginErrorException with error code 1002 gets its own warning toast,
                        // other codes get a generic retry warning, and any other Throwable gets a
                        // plain message. Every case then dismisses the dialog.
                        if (e instanceof LoginErrorException) {
                            if (((LoginErrorException) e).errorCode == 1002) {
                                MsgUtils.showToast(dialogContext, "你还没有安装微信", MsgUtils.Type.WARNING);
                            } else {
                                MsgUtils.showToast(dialogContext, "微信登录失败，请稍候重试", MsgUtils.Type.WARNING);
                            }
                        } else {
                            MsgUtils.showMessage(dialogContext, "微信登录失败");
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8885, this, new Object[0], void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                        // Cancelling the login also closes the dialog.
                        dismiss();
                    }
                });
            } else {
                // In the logged-in branch, status "0" or "2" with an empty slotId returns with the
                // dialog still open and nothing shown. Any status other than "0", "1" or "2",
                // including "3", does nothing on a tap.
                if (quitModel.status.equals("0") || quitModel.status.equals("2")) {
                    if (TextUtils.isEmpty(quitModel.slotId)) {
                        return;
                    }
                    loadAd();
                } else if (quitModel.status.equals("1")) {
                    if (TextUtils.isEmpty(quitModel.url)) {
                        // A missing url falls back to a fixed withdraw page and is written back
                        // into quitModel, so later taps reuse it. The dialog closes once the page
                        // is opened.
                        quitModel.url = "https://web.example/browser/withdraw_latest.html";
                    }
                    UrlRouter.openWebUrl(dialogContext, quitModel.url);
                    dismiss();
                }
            }
        }
    }

    /**
     * Shows a rewarded ad for quitModel.slotId. The coin request is sent only when the ad reports
     * the reward, so a video that fails, is skipped or is closed early claims nothing.
     */
    private void loadAd() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8878, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // AdService is looked up from ServiceManager on each call and is passed "quit_dialog", the
        // same tag used for the login call.
        ServiceManager.getService(AdService.class).showAd(dialogContext, quitModel.slotId, "quit_dialog", new AdActionCallback() {
            @Override
            public void onAdLoaded() {
                // The loaded, clicked, skipped and closed events do nothing beyond the hook, so
                // the dialog stays open through them.
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8888, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClicked() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8887, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
            }

            @Override
            public void onAdSkipped() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8892, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClosed() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8889, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
            }

            @Override
            public void onAdVisibilityChanged(boolean visible) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8890, this, new Object[]{visible}, void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
                // Any visibility change closes the dialog, whatever the value of visible.
                dismiss();
            }

            @Override
            public void onAdRewarded() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8891, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
                // The reward request starts before the dismiss. Its result toast targets the top
                // activity rather than this dialog, so it can still show after the dialog closes.
                requestReward();
                dismiss();
            }

            @Override
            public void onAdError(int error, String msg) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 8886, this, new Object[]{error, msg}, void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
                // The error code and message are not shown to the user; a fixed text appears and
                // the dialog closes.
                MsgUtils.showMessage(dialogContext, "哎呦系统异常啦，先关闭试试吧");
                dismiss();
            }
        });
    }

    private void requestReward() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8879, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // Sends the fixed first argument 14 together with quitModel.coin and applies the shared
        // schedulers. It then flatMaps each BaseResponseBean to its data, so the subscriber
        // receives an ExitRewardModel.
        ApiClient.getInstance().getService(CommonApi.class).exitInspireVideoReward(14, quitModel.coin)
                .compose(RxSchedulers.schedulers())
                .flatMap(UnwrapFunction.INSTANCE)
                .subscribe(new ErrorCallback<ExitRewardModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8894, this, new Object[]{d}, void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onNext(@NonNull ExitRewardModel o) {
                        // The response model itself is not read; showReward displays
                        // quitModel.coin.
                        showReward(o);
                    }

                    @Override
                    public void handleError(@NonNull ApiException apiException) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8893, this, new Object[]{apiException}, void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                        // A failure surfaces only as a toast of the exception message, and nothing
                        // is retried.
                        ToastUtils2.showToast(apiException.getMessage());
                    }

                    private void showReward(@NonNull ExitRewardModel model) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 8895, this, new Object[]{model}, void.class);
                            if (patchResult.intercepted && !patchResult.passThrough) {
                                return;
                            }
                        }
                        // Uses the top activity from ActivityStack, because onAdRewarded dismisses
                        // this dialog right after it starts the request.
                        MsgUtils.showRewardToast(getActivity(), "获得金币", String.valueOf(quitModel.coin));
                    }
                });
    }

    /**
     * Wraps the response's data in a one-item Observable for the flatMap in requestReward. RxJava
     * rejects a null item, so a null data ends the stream with an error instead of an onNext. It
     * is package-private and static so that UnwrapFunction can call it.
     */
    static final ObservableSource unwrapData(BaseResponseBean bean) throws Exception {
        return Observable.just(bean.data);
    }

    /**
     * Returns whatever activity ActivityStack reports on top, which need not be the one that
     * showed this dialog.
     */
    private Activity getActivity() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 8880, this, new Object[0], Activity.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Activity) patchResult.result;
            }
        }
        return ActivityStack.getInstance().getTopActivity();
    }

    @Override
    protected int getDialogPriority() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 8881, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Integer) patchResult.result;
            }
        }
        return 1;
    }

}
