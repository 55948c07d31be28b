/*
 * Runs the SMS-code phone login screen: it keeps the confirm and get-code controls enabled as the
 * phone and code fields change, requests a code, runs a resend countdown, and posts the entered
 * phone and code as a LoginEvent. Text and focus bindings feed updateButtonStates, which caches
 * isPhoneValid for getCaptcha. The countdown is stored under "key_find_pwd_countdown_tel" through
 * CountdownUtil, so onResume can restart one that onPause cancelled. An SMS receiver is registered
 * just before a code is requested. It is removed when a code is filled in, when the request fails,
 * when the countdown finishes, or on pause.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.PhoneUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.SoftInputUtil;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.R2;
import com.norvarel.open.biz.login.ui.activity.GraphVerifyDialog;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.activity.NoCaptchaPopup;
import com.norvarel.open.biz.login.ui.event.LoginEvent;
import com.norvarel.open.biz.login.ui.receiver.LoginSmsReceiver;
import com.norvarel.open.biz.login.ui.util.CountdownUtil;
import com.norvarel.open.biz.login.ui.util.HolderUtil;
import com.norvarel.open.biz.login.ui.util.LoginTrackUtil;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.biz.login.ui.widget.CaptchaCountdown;
import com.norvarel.open.biz.login.ui.widget.ClearEditText;
import com.norvarel.qukan.pop.PopupManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：手机验证码登录界面
 */

public class PhoneLoginViewHolder extends V2BaseLoginViewHolder implements CaptchaCountdown.OnCountdownListener {
    @BindView(R2.id.edt_login_phone)
    public ClearEditText edtLoginPhone;
    @BindView(R2.id.edt_login_captcha)
    ClearEditText edtLoginCaptcha;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.btn_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R2.id.tv_not_get_captcha)
    TextView tvNotGetCaptcha;
    @BindView(R2.id.tv_to_pwd_login)
    TextView tvToPwdLogin;
    @BindView(R2.id.btn_other_login)
    Button btnOtherLogin;
    @BindView(R2.id.view_line_1)
    View viewLine1;
    @BindView(R2.id.view_line_2)
    View viewLine2;
    @BindView(R2.id.login_title)
    TextView loginTitle;

    /**
     * Created lazily on first use and reused afterwards; it is bound to tvGetCaptcha and to this
     * holder as the finish listener.
     */
    private CaptchaCountdown captchaCountdown;
    /**
     * Non-null exactly while a receiver is registered; registerSmsReceiver and
     * unregisterSmsReceiver rely on this to avoid registering twice or unregistering twice.
     */
    private LoginSmsReceiver smsReceiver;

    /**
     * Cached result of the last updateButtonStates run; getCaptcha reads it instead of checking
     * the phone number again.
     */
    private boolean isPhoneValid = false;
    private GraphVerifyDialog graphVerifyDialog;
    private NoCaptchaPopup noCaptchaPopup;


    public PhoneLoginViewHolder(Context mContext, View mView, LoginActionListener listener, boolean isSlideInterrupt) {
        // Assigned before super.init so the page path is already set when init runs; the tracking
        // calls below all report under it.
        pagePath = "/login/phone";
        super.init(mContext, mView, listener, isSlideInterrupt);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initViews() {
        super.initViews();
        applyStyles();
        // The password-login link is shown only when the configured login ways include
        // "account_login".
        if (LoginUiConfig.getInstance().getLoginWays().contains("account_login")) {
            tvToPwdLogin.setVisibility(View.VISIBLE);
        }

        // When the "is_hide_other" preference is set, the other login ways start collapsed behind
        // btnOtherLogin; showOtherLogin expands them again.
        if (PreferenceUtil.getBoolean(context, "is_hide_other", false)) {
            btnOtherLogin.setVisibility(View.VISIBLE);
            collapseOtherLogin();
        }

        HolderUtil.initProtocol(tvProtocol, "tel_login");
        HolderUtil.adjustTextSize(edtLoginPhone, 16, 20);
        HolderUtil.adjustTextSize(edtLoginCaptcha, 16, 20);
        HolderUtil.initPhoneInput(edtLoginPhone);
        edtLoginPhone.setTypeface(Typeface.createFromAsset(App.get().getAssets(),
                "fonts/qtt_num_typeface.ttf"));
        edtLoginCaptcha.setTypeface(Typeface.createFromAsset(App.get().getAssets(),
                "fonts/qtt_num_typeface.ttf"));
    }

    private void applyStyles() {
        // A resource value of 0 means no override, so the layout defaults are kept for the
        // background, cursor and button text.
        if (confirmBgRes != 0) {
            btnConfirm.setBackgroundResource(confirmBgRes);
        }
        if (cursorDrawableRes != 0) {
            try {
                // TextView has no public setter for the cursor drawable on older platforms
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(edtLoginPhone, cursorDrawableRes);
                f.set(edtLoginCaptcha, cursorDrawableRes);
            } catch (Exception ignored) {
            }
        }
        if (hideTitle) {
            loginTitle.setVisibility(View.GONE);
        }

        if (confirmTextRes != 0) {
            btnConfirm.setText(confirmTextRes);
        }
    }

    @OnTextChanged(value = {R2.id.edt_login_phone, R2.id.edt_login_captcha}, callback = OnTextChanged
            .Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        updateButtonStates();
    }

    @OnClick(R2.id.btn_other_login)
    public void showOtherLogin() {
        btnOtherLogin.setVisibility(View.GONE);
        expandOtherLogin();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
        // A stored count above 1 lets setupFocus give the phone field focus. Otherwise focus is
        // cleared, so the field is not focused when the screen resumes.
        int keySelectNum = PreferenceUtil.getInt(context, "key_select_num");
        HolderUtil.setupFocus(context, edtLoginPhone, keySelectNum > 1);
        if (keySelectNum <= 1) {
            edtLoginPhone.clearFocus();
        }
        // One-element array used as an out parameter: isCountingDown writes the remaining time
        // into unit[0] when a countdown saved under the key is still running.
        long[] unit = new long[1];
        if (CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", unit)) {
            if (captchaCountdown == null) {
                JFLoginActivity activity = (JFLoginActivity) context;
                captchaCountdown = new CaptchaCountdown(activity, tvGetCaptcha,
                        "key_find_pwd_countdown_tel", this);
            }
            // Resumes the countdown with the remaining time rather than a fresh 60 seconds, so
            // leaving and returning does not shorten or reset the wait.
            captchaCountdown.start(unit[0],false);
        }
    }

    private void startCountdown() {
        // Network callbacks can arrive after the view is torn down; without this guard the
        // countdown would be built on a view that is gone.
        if(!isViewCreated){
            return;
        }
        if (captchaCountdown == null) {
            JFLoginActivity activity = (JFLoginActivity) context;
            captchaCountdown = new CaptchaCountdown(activity, tvGetCaptcha, "key_find_pwd_countdown_tel",
                    PhoneLoginViewHolder.this);
        }
        // 60 * 1000L = 60000 ms, a one-minute resend wait.
        captchaCountdown.start(60 * 1000L,true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling only stops the on-screen timer; the state saved under the key lets onResume
        // pick it up again.
        if (captchaCountdown != null) {
            captchaCountdown.cancel();
        }
        unregisterSmsReceiver();
    }

    @OnClick(R2.id.tv_not_get_captcha)
    public void showDialog() {
        LoginTrackUtil.trackClick(pagePath, "no_captcha_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        if (noCaptchaPopup == null) {
            noCaptchaPopup = new NoCaptchaPopup(context);
        }
        PopupManager.show((JFLoginActivity) context, noCaptchaPopup);
    }

    @OnClick(R2.id.tv_to_pwd_login)
    public void toPwdLogin() {
        LoginTrackUtil.trackClick(pagePath, "to_account_login", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        if (listener != null) {
            // Index 1 is passed to the listener to switch to the password screen.
            listener.switchLogin(1);
        }
    }

    @OnClick(R2.id.btn_confirm)
    public void LoginByPhone() {
        // Debounces taps so one quick double-tap does not post two login events.
        if (ClickUtil.isFastClick()) {
            return;
        }
        LoginTrackUtil.trackClick(pagePath, "login_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        if (!isProtocolChecked()) {
            showProtocolTip();
            return;
        }
        // Spaces inserted by the phone input formatting are stripped; for example "138 0013 8000"
        // becomes "13800138000" before validation.
        String phoneNum = edtLoginPhone.getText().toString().replace(" ", "");
        if (!PhoneUtil.isValidPhone(phoneNum)) {
            LoginUiConfig.showToast(context, "您输入的手机号不正确");
            return;
        }
        HolderUtil.savePhone(context, phoneNum);
        String voiceCaptcha = edtLoginCaptcha.getText().toString();
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.captcha = voiceCaptcha;
        loginEvent.phone = phoneNum;
        // This method performs no network login itself; the login is handed off as a LoginEvent
        // through the default EventBus.
        EventBus.getDefault().post(loginEvent);
    }

    @OnClick(R2.id.btn_get_captcha)
    public void getCaptcha() {
        LoginTrackUtil.trackClick(pagePath, "get_captcha_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        String phone = edtLoginPhone.getText().toString().replace(" ", "");
        if (ClickUtil.isFastClick()) {
            return;
        }
        // isPhoneValid is only as fresh as the last text change, which always runs
        // updateButtonStates first.
        if(!isPhoneValid){
            return;
        }
        long[] unit = new long[1];
        // The button stays enabled during a countdown (only its colour turns grey), so repeat
        // requests are caught here with a toast instead.
        if (CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", unit)) {
            LoginUiConfig.showToast(context, "请稍后再试");
            return;
        }
        edtLoginCaptcha.requestFocus();
        SoftInputUtil.showSoftInput(edtLoginCaptcha);
        // The receiver is registered before the request goes out, so an SMS that arrives quickly
        // is still caught.
        registerSmsReceiver();

        sendCaptcha(phone);
    }

    private void sendCaptcha(final String phone) {
        LoginManager.getInstance().getSmsCaptcha(context, phone, 7,
                "", 0, new LoginCallback<LoginResult<SmsCaptchaModel>>() {
                    @Override
                    public void onSuccess(LoginResult<SmsCaptchaModel> smsCaptchaModel) {
                        SmsCaptchaModel model = smsCaptchaModel.data;
                        LoginUiConfig.showToast(context, "验证码已发送");
                        // The countdown starts only after the server accepts the request;
                        // updateButtonStates then greys the button because a countdown is now
                        // running.
                        startCountdown();
                        updateButtonStates();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed request means no SMS will come, so listening stops at once.
                        unregisterSmsReceiver();
                        JFLoginActivity activity = (JFLoginActivity) context;
                        if (throwable instanceof LoginApiException) {
                            LoginApiException exception = (LoginApiException) throwable;
                            // 40171: a picture verification is required before the SMS is sent
                            if (exception.code == 40171) {
                                // The picture check dialog is shown only while the activity is in
                                // the foreground; otherwise the failure passes silently.
                                if (activity.getActivityShow()) {
                                    com.norvarel.open.biz.login.ui.report.LoginReport.report("/page/change_code", "picture.show");
                                    graphVerifyDialog = new GraphVerifyDialog(activity, phone, 7, new GraphVerifyDialog.Callback() {
                                        @Override
                                        public void onQueriedSmsCode(int countdown) {

                                            // Once the picture check succeeds and a code has been
                                            // sent, the same one-minute countdown starts; the
                                            // countdown value passed in is not used.
                                            startCountdown();
                                        }
                                    });
                                    PopupManager.show(activity, graphVerifyDialog);
                                }
                            } else {
                                LoginUiConfig.showError(context, exception);
                            }
                        } else {
                            LoginUiConfig.showToast(context, "连接失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @OnFocusChange(value = {R2.id.edt_login_captcha, R2.id.edt_login_phone})
    public void focusChange(View v, boolean hasFocus) {
        // The event is forwarded to the field so its own focus handling still runs. The field's
        // underline takes the theme colour while focused and the default line colour otherwise.
        if (v.getId() == R.id.edt_login_captcha) {
            edtLoginCaptcha.onFocusChange(v, hasFocus);
            if (hasFocus) {
                LoginTrackUtil.trackFocus(pagePath, "captcha", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
                viewLine2.setBackgroundColor(context.getResources().getColor(themeColorRes));
            } else {
                viewLine2.setBackgroundColor(context.getResources().getColor(R.color.login_line_color));
            }
        } else if (v.getId() == R.id.edt_login_phone) {
            edtLoginPhone.onFocusChange(v, hasFocus);
            if (hasFocus) {
                LoginTrackUtil.trackFocus(pagePath, "phone", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
                viewLine1.setBackgroundColor(context.getResources().getColor(themeColorRes));
            } else {
                viewLine1.setBackgroundColor(context.getResources().getColor(R.color.login_line_color));
            }
        }
    }

    private void registerSmsReceiver() {
        if (smsReceiver != null) {
            return;
        }
        JFLoginActivity activity = (JFLoginActivity) context;
        // Nothing is registered for a finishing activity or an unbound captcha field, so
        // fillCaptcha never writes into a missing view.
        if (!ActivityValidator.isAlive(activity) || edtLoginCaptcha == null) {
            return;
        }
        smsReceiver = new LoginSmsReceiver(this::fillCaptcha);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        activity.registerReceiver(smsReceiver, filter);
    }

    final void fillCaptcha(String code) {
        // An empty code leaves the receiver registered so a later SMS can still fill the field.
        // setText fires afterTextChanged, which re-enables the confirm button once the code has 4
        // or more characters.
        if (!TextUtils.isEmpty(code)) {
            edtLoginCaptcha.setText(code);
            LoginUiConfig.showToast(context, "已为您自动填写验证码");
            unregisterSmsReceiver();
        }
    }

    private void unregisterSmsReceiver() {
        JFLoginActivity activity = (JFLoginActivity) context;
        if (smsReceiver != null) {
            // Exceptions from unregisterReceiver are swallowed; the field is cleared either way,
            // so a later registerSmsReceiver can register again.
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception ignored) {
            }
            smsReceiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void updateButtonStates() {
        if(!isViewCreated){
            return;
        }
        // Exactly 11 characters after removing spaces counts as valid here; "138 0013 8000"
        // passes, while 10 or 12 digits fail.
        isPhoneValid = edtLoginPhone.getText().toString()
                .replace(" ", "").length() == 11;
        // The confirm button needs both a valid phone and a code of at least 4 characters; "123"
        // keeps it disabled.
        if (isPhoneValid && edtLoginCaptcha.getText().toString().length() >= 4) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }

        tvGetCaptcha.setEnabled(isPhoneValid);
        long[] unit = new long[1];
        // The get-code text is grey when the phone is invalid or a countdown is running, and shows
        // the theme colour only when a request would go through.
        if (!isPhoneValid || CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", unit)) {
            tvGetCaptcha.setTextColor(context.getResources().getColor(R.color.login_input_hint_color));
        } else {
            tvGetCaptcha.setTextColor(context.getResources().getColor(themeColorRes));
        }
    }

    @Override
    public void onSmsCaptchaCountdownFinish() {
        // When the countdown expires no more SMS is awaited, so the receiver is dropped and the
        // get-code button returns to the theme colour.
        unregisterSmsReceiver();
        updateButtonStates();
    }
}
