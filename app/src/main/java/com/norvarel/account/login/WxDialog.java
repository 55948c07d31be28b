/*
 * Shows a non-cancellable login dialog that offers WeChat sign-in, renders the agreement and
 * reward texts with clickable spans, and pulses the login button. A tap on the login area first
 * checks that WeChat is installed. It then either runs LoginManager's login and stores the
 * resulting user, or, in dev builds after seven banner taps, hands off to LoginLauncher instead.
 * Registering with EventBus while attached lets the dialog close itself when an AccountEvent of
 * type 1 arrives, including the one its own success path posts. Each close is routed through a
 * UI-thread task that runs only while the host activity is active.
 */
package com.norvarel.account.login;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.account.R;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.LoginInfo;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.LoginAction;
import com.norvarel.open.biz.login.ui.LoginLauncher;
import com.norvarel.open.biz.login.ui.base.LoginParams;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.event.AccountEvent;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.login.LoginListener;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxDialog extends CommonDialog {

    private String TAG = "WxDialog";
    /**
     * Created lazily by addDispose; unDispose clears it on dismiss but keeps the container, so
     * later additions still work.
     */
    protected CompositeDisposable mCompositeDisposable;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.img_wx_bg)
    NetworkImageView imgWxBg;
    @BindView(R.id.fl_wx_login)
    FrameLayout flWx;
    @BindView(R.id.wx_login_content)
    TextView wxLoginContent;
    @BindView(R.id.img_btn_bg)
    NetworkImageView imgBtnBg;

    private LoginListener loginListener;

    /**
     * Counts banner taps in dev builds, capped at 7; exactly 7 switches the login button to the
     * LoginLauncher path, which resets it to 0.
     */
    private int clickTopLeftNum = 0;
    /**
     * Pulse animation on the login frame, started in initView and cancelled and nulled by the
     * dismiss listener.
     */
    private AnimatorSet animatorSet;

    public WxDialog(@NonNull Context context) {
        this(context, R.style.AlphaDialog);
    }

    /**
     * The layout must be bound before initView, which reads the bound views; back presses and
     * outside touches cannot close the dialog.
     */
    public WxDialog(@NonNull Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wx_login, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        // EventBus registration follows the window: see onAttachedToWindow and onDetachedFromWindow.

        setOnShowListener(dialogInterface -> {
            DataReporter.trackPageShow(getCurrentPageName());
        });
        // Cleanup mirrors the constructor: drop subscriptions, report the page leave, and stop
        // the pulse animation that initView started.
        setOnDismissListener(dialogInterface -> {
            unDispose();
            DataReporter.trackPageLeave(WxDialog.this.getCurrentPageName());
            animatorSet.cancel();
            animatorSet = null;
        });
    }

    /**
     * Delivered on the main thread; type 1 is what the login success path posts, so any attached
     * instance closes after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        if (event.type == 1) {
            dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(WxDialog.this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(WxDialog.this);
    }

    @Override
    protected int getDialogPriority() {
        return 0;
    }

    /**
     * Loads the two remote images without a placeholder, builds both texts and starts the pulse;
     * it must run after ButterKnife.bind.
     */
    private void initView() {
        imgWxBg.noDefaultLoadImage().setImage("https://cdn.images.example/app/img_wx_top.webp");
        imgBtnBg.noDefaultLoadImage().setImage("https://cdn.images.example/app/bt_wx.webp");
        // The underline is turned off so the link shows only through its colour; a tap reports the
        // event, then opens the agreement page.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                DataReporter.trackPairEvent(WxDialog.this.getCurrentPageName(), "user_agreement");
                UrlRouter.openWebUrl(WxDialog.this.getContext(), "https://h5.pages.example/agreement.html");
            }
        };

        // Styled like the agreement span, but it opens the page before reporting the event.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                UrlRouter.openWebUrl(WxDialog.this.getContext(), "https://h5.pages.example/privacy.html");
                DataReporter.trackPairEvent(WxDialog.this.getCurrentPageName(), "privacy_policy");
            }
        };
        // The first sentence is grey; after the line break, the app-named agreement title and the
        // privacy title each get the lighter colour and their own span on tvAgreement.
        SpanBuilder agreementText = SpanBuilder.create().text("我们承诺你的信息安全，登录注册即表明您已同意")
                .color(Color.parseColor("#FFC3C9CF"))
                .text("\n").text(String.format("《%s用户服务协议》",
                        ResourceUtils.getString2(R.string.app_name)))
                .color(ResourceUtils.getColor(R.color.color_FFA1AAB3))
                .clickable(tvAgreement, userAgreementSpan)
                .text(" 《隐私协议》").color(ResourceUtils.getColor(R.color.color_FFA1AAB3))
                .clickable(tvAgreement, privacySpan).build();

        tvAgreement.setText(agreementText);


        // The amount comes from the stored KEY_NEW_PERSON_GET_MONEY value, defaulting to "0", so
        // with nothing stored the line reads 0元现金.
        SpanBuilder loginText = SpanBuilder.create()
                .text("登录").color(Color.parseColor("#FFFF9F26"))
                .text("即可领取刚刚的").color(Color.parseColor("#FF858C96"))
                .text(SpUtils.getString("KEY_NEW_PERSON_GET_MONEY", "0") + "元现金").color(Color.parseColor("#FFFF9F26"))
                .text("\n").text("提现秒到账！").color(Color.parseColor("#FFFF9F26"))
                .build();

        wxLoginContent.setText(loginText);
        animatorSet = AnimationHelper.pulse(flWx);
        animatorSet.start();
    }

    @OnClick({R.id.img_close, R.id.fl_wx_login, R.id.img_wx_bg})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            DataReporter.trackPairEvent(getCurrentPageName(), "close");
            dismiss();
        } else if (id == R.id.img_wx_bg) {

            // In dev builds, seven taps on the banner unlock phone number login
            if (EnvUtils.isDevEnv() && clickTopLeftNum < 7) {
                clickTopLeftNum++;
                // The toast fires once, on the tap that moves the count from 6 to 7; the cap
                // ignores any later taps.
                if (clickTopLeftNum == 7) {
                    GoldToast.showToast("可以使用手机号登陆了");
                }
            }

        } else if (id == R.id.fl_wx_login) {

            // Carries only has_wx, set to 0 when WeChat is missing; otherwise it is reported
            // empty.
            HashMap<String, String> map = new HashMap<>();
            // Created on each tap only to ask whether WeChat is installed.
            IWXAPI wxAPI = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
            if (!wxAPI.isWXAppInstalled()) {
                GoldToast.showToast(ResourceUtils.getString2(R.string.no_install_wx));
                map.put("has_wx", "0");
                dismiss();
                // The same simple event is posted when the real login fails.
                EventPoster.postSimpleEvent();
            } else {
                // Dev-only path, taken once the banner count has reached exactly 7.
                if (EnvUtils.isDevEnv() && clickTopLeftNum == 7) {
                    clickTopLeftNum = 0;
                    LoginParams params = new LoginParams();
                    params.setFrom("wechat_login");
                    params.setAutoLogin(true);
                    LoginLauncher.getInstance().launch(dialogContext, params, new LoginAction() {
                        @Override
                        public void action(Object o) {

                        }
                    });
                    dismiss();
                } else {
                    // Real login: success and failure both end by dismissing, while onCancel
                    // leaves the dialog open.
                    LoginManager.getInstance().login(dialogContext, "页面来源", new LoginCallback<LoginResult<LoginInfo>>() {
                        @Override
                        public void onSuccess(LoginResult<LoginInfo> loginInfoLoginResult) {

                            // Copies user id, token, nickname, profile avatar and profile gender
                            // into a new UserModel; the avatar fills both image fields, and the
                            // profile gender replaces the initial 1.
                            LoginInfo info = loginInfoLoginResult.data;
                            UserModel model = new UserModel();
                            model.setGender(1);
                            model.setStatus(0);
                            model.setUserId(info.getUserId());
                            model.setToken(info.getToken());
                            model.setNickname(info.getNickname());
                            model.setAvatar(info.getProfile().getAvatar());
                            model.setHeadImageUrl(info.getProfile().getAvatar());
                            model.setGender(info.getProfile().getGender());
                            // The user is stored through LoginUiConfig and UserSession before the
                            // AccountEvent is posted, so storage happens before subscribers are
                            // notified.
                            LoginUiConfig.getInstance().saveUser(dialogContext,model);
                            UserSession.saveUserModel(model);
                            EventBus.getDefault().post(new AccountEvent(1));
                            dismiss();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // Error code 1002 gets the not-installed warning, any other
                            // LoginErrorException gets a retry warning, and any other throwable
                            // gets a plain toast.
                            if (throwable instanceof LoginErrorException) {
                                int errorCode = ((LoginErrorException) throwable).errorCode;
                                if (errorCode == 1002) {
                                    MsgUtils.show(dialogContext, "你还没有安装微信", MsgUtils.Type.WARNING);
                                } else {
                                    MsgUtils.show(dialogContext, "微信登录失败，请稍候重试", MsgUtils.Type.WARNING);
                                }

                            } else {
                                MsgUtils.showToast(dialogContext, "微信登录失败");
                            }
                            EventPoster.postSimpleEvent();
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
            // Reported on every login tap, whichever branch ran.
            DataReporter.trackTypedEventWithExtra(getCurrentPageName(), "wx_login_btn", map);
        }
    }

    @Override
    public void dismiss() {
        // Only dismiss while the host activity is still alive, on the UI thread
        if (dialogContext != null && ActivityValidator.isActive((Activity) dialogContext)) {
            // The cast requires dialogContext to be an Activity; if the activity is gone nothing
            // happens, so the dismiss listener does not run either.
            ThreadHelper.runOnUiThread(new WxDialogDismissTask(this));
        }

    }

    /**
     * Package-private bridge that lets WxDialogDismissTask reach CommonDialog's dismiss without
     * repeating the activity check.
     */
    void dismissSuper() {
        super.dismiss();
    }

    @Override
    public void addDispose(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * Requires an earlier addDispose, since mCompositeDisposable is created there.
     */
    public void removeDispose(Disposable d) {
        mCompositeDisposable.remove(d);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Fixed page name used in every show, leave and click report.
     */
    @NonNull
    public String getCurrentPageName() {
        return "wx_login_dialog";
    }
}
