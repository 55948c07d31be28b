/*
 * Drives the one-tap login page: onBindView fills the base holder's views with the configured
 * logo, title, image and button background, plus a masked phone number from FastLoginManager. The
 * two click handlers either start the fast login through the action listener (or show the protocol
 * tip) or switch to page 0. Every method except the constructor first offers the call to the
 * static trampoline, and returns early when the trampoline reports the call handled without the
 * original body. Clicks are tracked under pagePath before any action is taken.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ViewReleaseUtil;
import com.norvarel.open.biz.login.fastlogin.FastLoginManager;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.util.HolderUtil;
import com.norvarel.open.biz.login.ui.util.LoginTrackUtil;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.biz.login.ui.widget.click.TouchFeedbackListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.TypefaceManager;

public class FastLoginViewHolder extends V2BaseLoginViewHolder {
    /**
     * Static hook checked at the top of each method; while it is null, every method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_app_icon)
    ImageView imgAppIcon;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_cmcc_login)
    Button tvCmccLogin;

    @BindView(R.id.tv_other_login)
    Button tvOtherLogin;

    @BindView(R.id.fast_login_title)
    TextView fastLoginTitle;

    @BindView(R.id.fast_login_img)
    ImageView fastLoginImg;

    public FastLoginViewHolder(Context context, View rootView, LoginActionListener listener, boolean oneStepLogin) {
        // pagePath is assigned before initView runs, and the click handlers below later pass it to
        // the tracking calls as this page.
        pagePath = "/login/fast";
        super.initView(context, rootView, listener, oneStepLogin);
    }

    @Override
    public void onBindView() {
        MethodTrampoline trampoline = FastLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            // Each method passes its own id, the receiver and its arguments; only a result that is
            // handled and does not ask for the original body stops the method here.
            TrampolineResult result = trampoline.invoke(1, 8391, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onBindView();

        tvOtherLogin.setOnTouchListener(new TouchFeedbackListener());

        updateLoginViews();

        String phoneNum = FastLoginManager.getInstance().getPhoneNumber();
        // Only an 11-character number is masked and shown; null or any other length leaves tvPhone
        // unchanged. Example: 13812345678 becomes 138 **** 5678.
        if (phoneNum != null && phoneNum.length() == 11) {
            String processedPhoneNum = phoneNum.substring(0, 3) + " **** " + phoneNum.substring(7);
            SpannableStringBuilder sp = new SpannableStringBuilder(processedPhoneNum);
            // The number typeface covers indices 0 to 3 and 9 to the end; in 138 **** 5678, index
            // 9 is where 5678 starts, so the masked middle keeps the default font.
            sp.setSpan(TypefaceManager.getInstance(context).getNumSpan(), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(TypefaceManager.getInstance(context).getNumSpan(), 9, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPhone.setText(sp);
        }

        HolderUtil.setupFastLoginProtocol(tvProtocol, "fast_login");
    }

    private void updateLoginViews() {
        MethodTrampoline trampoline = FastLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 8392, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        int topLogoRes = LoginUiConfig.getInstance().getLogoRes();
        // A logo resource of 0 means none is configured, so the module's default logo is used
        // instead.
        if (topLogoRes == 0) {
            topLogoRes = com.norvarel.open.biz.login.ui.R.mipmap.icon_login_logo;
        }
        imgAppIcon.setImageResource(topLogoRes);

        // 设置title
        String title = LoginUiConfig.getInstance().getFastLoginTitle();
        // The title and the image below are made visible only when config supplies a value;
        // otherwise their visibility is left unchanged.
        if (title != null && !title.equals("")) {
            HolderUtil.setTitleText(fastLoginTitle, title);
            fastLoginTitle.setVisibility(View.VISIBLE);
        }

        // 设置顶部图片
        int topIconRes = LoginUiConfig.getInstance().getFastLoginImageRes();
        if (topIconRes != 0) {
            fastLoginImg.setImageResource(topIconRes);
            fastLoginImg.setVisibility(View.VISIBLE);
        }

        // 设置一键登录按钮背景色
        if (cmccButtonBg != 0) {
            tvCmccLogin.setBackgroundResource(cmccButtonBg);
        }

        // 隐藏顶部view
        if (hideFastLogin || hideLoginEntries) {
            imgAppIcon.setVisibility(View.GONE);
            fastLoginTitle.setVisibility(View.GONE);
            fastLoginImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease() {
        MethodTrampoline trampoline = FastLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8393, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onRelease();
        // The binding's unbind sets tvCmccLogin to null, so release is skipped once the views have
        // been unbound.
        if (tvCmccLogin != null) {
            ViewReleaseUtil.release(tvCmccLogin);
        }
    }

    @OnClick(R.id.tv_cmcc_login)
    public void loginByCmcc(View view) {
        MethodTrampoline trampoline = FastLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8394, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Repeated taps caught by ClickUtil stop here, before tracking, so they are neither
        // counted nor start a second login.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        // The click is tracked before the protocol check, so taps that only bring up the protocol
        // tip are counted too.
        LoginTrackUtil.trackEvent(pagePath, "login_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);

        // Login proceeds only after the protocol is accepted; otherwise the tip is shown and
        // nothing else happens.
        if (!isProtocolChecked()) {
            showProtocolTip();
            return;
        }

        if (actionListener != null) {
            actionListener.fastLogin();
        }
    }

    @OnClick(R.id.tv_other_login)
    public void toOtherLogin() {
        MethodTrampoline trampoline = FastLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8395, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Unlike loginByCmcc, no double-click or protocol check runs before switching to page 0.
        LoginTrackUtil.trackEvent(pagePath, "to_other_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        if (actionListener != null) {
            actionListener.switchPage(0);
        }
    }
}
