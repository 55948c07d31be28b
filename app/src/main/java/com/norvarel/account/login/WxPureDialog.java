/*
 * Shows a login dialog that the user cannot cancel, with a close button, a login frame and a line
 * of agreement text that holds two tappable links. Show, leave and click events are reported under
 * the name from getCurrentPageName. A click on the login frame first checks through IWXAPI that
 * the app is installed, then calls LoginManager.wxLogin. The callback either saves the returned
 * user, posts LoginEvent(1) and closes the dialog, or shows an error and closes it. While
 * attached, the dialog listens for LoginEvent on the default EventBus. Closing goes through the
 * overridden dismiss, which acts only while the hosting activity is alive.
 */
package com.norvarel.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.account.R;
import com.norvarel.account.R2;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.LoginData;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxPureDialog extends CommonDialog {
    /**
     * initView, onClick, dismiss, onEventMainThread, getDialogPriority and getCurrentPageName
     * check this first. If it is set and returns a handled result without passThrough, the method
     * returns that result, or nothing, and skips its body. The constructors and the attach and
     * detach hooks do not check it. The anonymous classes below have their own field of the same
     * name.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Stays null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R2.id.tv_agreement)
    TextView tvAgreement;
    public WxPureDialog(@NonNull Context context) {
        // Delegates with the TransDialog style.
        this(context, R.style.TransDialog);
    }

    public WxPureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Each instrumented method opens with MethodBeat.i(n), and every exit, early returns
        // included, calls MethodBeat.o with the same n.
        MethodBeat.i(4901);
        // The layout is inflated with no parent, so the parent applies none of the root's layout
        // attributes.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wx_login_pure, null);
        setContentView(dialogView);

        // Binding must come before initView, which writes into tvAgreement. It also routes clicks
        // on img_close and fl_wx_login to onClick through @OnClick.
        ButterKnife.bind(this, dialogView);
        // The back key and outside taps cannot close the dialog. It closes through the close
        // button, a login outcome, a type-1 LoginEvent or a direct dismiss call.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();

        // Registered for LoginEvent only while the dialog window is attached. See
        // onAttachedToWindow and onDetachedFromWindow below.
        setOnShowListener(new OnShowListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onShow(DialogInterface dialog) {
                MethodBeat.i(4912);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 655, this, new Object[]{dialog}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4912);
                        return;
                    }
                }
                DataReporter.trackPageShow(getCurrentPageName());
                MethodBeat.o(4912);
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onDismiss(DialogInterface dialog) {
                MethodBeat.i(4913);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 656, this, new Object[]{dialog}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4913);
                        return;
                    }
                }
                // Unregistering also happens on detach, and the isRegistered check stops the
                // second path from unregistering again.
                if (EventBus.getDefault().isRegistered(WxPureDialog.this)) {
                    EventBus.getDefault().unregister(WxPureDialog.this);
                }
                DataReporter.trackPageLeave(getCurrentPageName());
                MethodBeat.o(4913);
            }
        });
        MethodBeat.o(4901);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus.register throws when the subscriber is already registered, so this check makes
        // a repeated attach harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        MethodBeat.i(4902);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 649, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(4902);
                return;
            }
        }
        // Both spans turn off the underline, and on a tap they open a web page and record a pair
        // event. They differ in the page opened and in the label, "user_agreement" or
        // "privacy_policy".
        ClickableSpan agreementSpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                MethodBeat.i(4915);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 658, this, new Object[]{ds}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4915);
                        return;
                    }
                }
                ds.setUnderlineText(false);
                MethodBeat.o(4915);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MethodBeat.i(4916);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 659, this, new Object[]{widget}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4916);
                        return;
                    }
                }
                DataReporter.trackPairEvent(WxPureDialog.this.getCurrentPageName(), "user_agreement");
                UrlRouter.openWebUrl(getContext(), "https://docs.example/pub/prd/y7Lb.html?t=1622167803585");
                MethodBeat.o(4916);
            }
        };

        ClickableSpan privateSpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                MethodBeat.i(4917);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 660, this, new Object[]{ds}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4917);
                        return;
                    }
                }
                ds.setUnderlineText(false);
                MethodBeat.o(4917);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MethodBeat.i(4918);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 661, this, new Object[]{widget}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        MethodBeat.o(4918);
                        return;
                    }
                }
                UrlRouter.openWebUrl(getContext(), "https://docs.example/pub/prd/y7La.html?t=1622168837780");
                DataReporter.trackPairEvent(WxPureDialog.this.getCurrentPageName(), "privacy_policy");
                MethodBeat.o(4918);
            }
        };

        // The text is built as grey lead-in text, the agreement link in the link color with the
        // app name inserted, a grey joiner, and then the privacy link. Each clickable call
        // attaches its span to tvAgreement. For example, an app name of "X" gives the link text
        // 「X用户协议」.
        SpanBuilder spanBuilder = SpanBuilder.newBuilder().append("登录表示同意").textColor(Color.parseColor("#FFC3C9CF"))
            .append(String.format("「%s用户协议」", ResourceUtils.getString2(R.string.app_name))).textColor(ResourceUtils.getColor(R.color.color_FFA1AAB3)).clickable(tvAgreement, agreementSpan)
            .append(" 和 ").textColor(Color.parseColor("#FFC3C9CF"))
            .append("「隐私协议」").textColor(ResourceUtils.getColor(R.color.color_FFA1AAB3)).clickable(tvAgreement, privateSpan).build();
        tvAgreement.setText(spanBuilder);
        MethodBeat.o(4902);
    }

    /**
     * Only the close button and the login frame are routed here. Any other id falls through both
     * branches and does nothing.
     */
    @OnClick({R2.id.img_close, R2.id.fl_wx_login})
    public void onClick(View view) {
        MethodBeat.i(4903);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 650, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(4903);
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.img_close) {
            DataReporter.trackPairEvent(getCurrentPageName(), "close");
            dismiss();
        } else if (id == R.id.fl_wx_login) {
            // params is filled only on the not-installed branch. If the app is missing, the event
            // at the end carries {has_wx=0}; if it is installed, the event carries an empty map.
            HashMap<String, String> params = new HashMap<>();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
            // When the app is missing, the user sees a toast, the dialog closes and a simple event
            // is posted, with no login attempt.
            if (!wxapi.isWXAppInstalled()) {
                GoldToast.showToast(ResourceUtils.getString2(R.string.no_install_wx));
                params.put("has_wx", "0");
                dismiss();
                EventPoster.postSimpleEvent();
            } else {
                // The callback decides the outcome. Success and failure both dismiss the dialog,
                // while cancel leaves it open.
                LoginManager.getInstance().wxLogin(dialogContext, "页面来源", new LoginCallback<LoginResult<LoginData>>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSuccess(LoginResult<LoginData> loginResult) {
                        MethodBeat.i(4919);
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 662, this, new Object[]{loginResult}, Void.TYPE);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(4919);
                                return;
                            }
                        }
                        // loginResult.data and its getUserInfo() are used without checks, so a
                        // success result must carry both.
                        LoginData loginData = loginResult.data;
                        UserModel userModel = new UserModel();
                        // loginType 1 and status 0 are fixed values. The same nickname fills both
                        // nickname and wxNickname.
                        userModel.setLoginType(1);
                        userModel.setStatus(0);
                        userModel.setToken(loginData.getToken());
                        userModel.setMemberId(loginData.getMemberId());
                        userModel.setNickname(loginData.getUserInfo().getNickname());
                        userModel.setWxNickname(loginData.getUserInfo().getNickname());
                        userModel.setAvatar(loginData.getUserInfo().getAvatar());
                        // LoginUiConfig is notified first, then the user is saved, then
                        // LoginEvent(1) is posted. Because this dialog is registered while
                        // attached, that event also reaches its own onEventMainThread.
                        LoginUiConfig.getInstance().onLoginSuccess(dialogContext, userModel);
                        UserSession.saveUserModel(userModel);
                        EventBus.getDefault().post(new LoginEvent(1));
                        dismiss();
                        MethodBeat.o(4919);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MethodBeat.i(4920);
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 663, this, new Object[]{e}, Void.TYPE);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(4920);
                                return;
                            }
                        }
                        // A LoginErrorException with code 1002 shows the not-installed warning.
                        // Any other code shows the retry warning. Any other Throwable shows a
                        // plain failure message with no type.
                        if (e instanceof LoginErrorException) {
                            int errorCode = ((LoginErrorException) e).errorCode;
                            if (errorCode == 1002) {
                                MsgUtils.show(dialogContext, "你还没有安装微信", MsgUtils.Type.WARNING);
                            } else {
                                MsgUtils.show(dialogContext, "微信登录失败，请稍候重试", MsgUtils.Type.WARNING);
                            }
                        } else {
                            MsgUtils.show(dialogContext, "微信登录失败");
                        }
                        // Every failure, whatever its cause, ends like the not-installed branch: a
                        // simple event is posted and the dialog closes.
                        EventPoster.postSimpleEvent();
                        dismiss();
                        MethodBeat.o(4920);
                    }

                    @Override
                    public void onCancel() {
                        MethodBeat.i(4921);
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 664, this, new Object[0], Void.TYPE);
                            if (trampolineResult.handled && !trampolineResult.passThrough) {
                                MethodBeat.o(4921);
                                return;
                            }
                        }
                        MethodBeat.o(4921);
                    }
                });
            }
            // Reported on every login-frame click, whether or not the app is installed.
            DataReporter.trackCommonEvent(getCurrentPageName(), "wx_login_btn", params);
        }
        MethodBeat.o(4903);
    }

    @Override
    public void dismiss() {
        MethodBeat.i(4904);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 651, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(4904);
                return;
            }
        }
        // Only dismiss while the hosting activity is still alive.
        if (dialogContext != null && ActivityValidator.isActivityAlive((Activity) dialogContext)) {
            // The close is posted through runOnUiThread, so dismiss can be called from the login
            // callback. WxPureDialog.super.dismiss reaches the parent's dismiss, not this
            // override, so the call does not recurse.
            ThreadHelper.runOnUiThread(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodBeat.i(4914);
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 657, this, new Object[0], Void.TYPE);
                        if (trampolineResult.handled && !trampolineResult.passThrough) {
                            MethodBeat.o(4914);
                            return;
                        }
                    }
                    WxPureDialog.super.dismiss();
                    MethodBeat.o(4914);
                }
            });
        }
        MethodBeat.o(4904);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        MethodBeat.i(4905);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 652, this, new Object[]{event}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(4905);
                return;
            }
        }
        // Only type 1 closes the dialog; other event types are ignored.
        if (event.type == 1) {
            dismiss();
        }
        MethodBeat.o(4905);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(4906);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 653, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                int intValue = (int) trampolineResult.result;
                MethodBeat.o(4906);
                return intValue;
            }
        }
        MethodBeat.o(4906);
        return 0;
    }

    @NonNull
    public String getCurrentPageName() {
        MethodBeat.i(4907);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 654, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String pageName = (String) trampolineResult.result;
                MethodBeat.o(4907);
                return pageName;
            }
        }
        MethodBeat.o(4907);
        // This name tags every show, leave and click report from this dialog.
        return "wx_login_dialog";
    }
}
