/*
 * Shared base for login view holders: it binds the common views, applies configured colors and
 * icons, manages the user-agreement toggle and handles the WeChat login click. initView binds
 * annotated fields through ButterKnife and reads colors, icon style and enabled login types from
 * LoginUiConfig. setupListeners shows the rows for enabled types and makes the protocol text
 * toggle agreement. onShow records a page view, marks the last-used login type and restores the
 * saved agreement. onHide unbinds the views. The code needs initView before setupListeners and
 * onShow, since both use the bound views and loginTypes. Agreement lives in agreeProtocol, is
 * saved under "is_agree_protocol", and is checked by LoginByWechat before the listener is called.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvarel.framework.core.utils.AnimationUtil;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.util.LoginTrackUtil;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.biz.login.ui.widget.click.TouchFeedbackListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.timer.R;

import java.util.ArrayList;
import java.util.List;

public class V2BaseLoginViewHolder implements LoginViewLifecycle {

    /**
     * Static hook consulted first by each method here; when it handles a call without proceeding,
     * the normal body is skipped, and isProtocolAgreed returns the hook's Boolean instead.
     */
    public static MethodTrampoline sMethodTrampoline;
    protected Context context;
    protected LoginActionListener loginListener;
    protected int themeColor;
    protected int accentColor;
    protected int buttonColor;
    protected boolean hasTextColor;
    protected int iconStyle;
    protected boolean autoLogin;

    protected String pageId = "";
    @BindView(com.norvarel.browserq.R.string.no_more_data)
    RelativeLayout rlWechat;

    @BindView(com.norvarel.browserq.R.string.opean_app)
    RelativeLayout rlAlipay;
    @BindView(R.string.no_network_layout_tips)
    TextView tvOtherWayWechat;
    @BindView(com.norvarel.browserq.R.string.open_timer_tips)
    TextView tvOtherWayAlipay;
    @BindView(2131558737)
    TextView tvLastLoginWechat;
    @BindView(com.norvarel.open.biz.login.ui.R.string.other_login_alipay)
    TextView tvLastLoginAlipay;
    @BindView(R.string.no_install_wx)
    LinearLayout llOtherWay;
    @BindView(com.norvarel.open.biz.login.ui.R.string.other_login_message)
    TextView tvProtocol;

    /**
     * true once onShow has been called and
     * false on onHide
     */
    protected boolean bound = false;

    /**
     * Read from preferences in onShow and flipped by taps on tvProtocol; its value picks the
     * protocol icon.
     */
    private boolean agreeProtocol;
    /**
     * Returned by ButterKnife.bind in initView and released in onHide.
     */
    private Unbinder unbinder;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    private List<String> loginTypes;

    /**
     * Reading the state has a side effect: when agreement is missing, tvProtocol shakes, so each
     * caller that gets false has already given the user a visual cue.
     */
    protected boolean isProtocolAgreed() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 8450, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.proceed) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        if(!agreeProtocol) {
            AnimationUtil.shake(tvProtocol);
        }

        return agreeProtocol;
    }

    protected void showProtocolTip() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 8451, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        LoginUiConfig.showToast(this.context, "请勾选同意下方的用户协议");
    }

    /**
     * Uses the icons that initView created with bounds set, because setCompoundDrawables draws
     * with a drawable's existing bounds and does not measure it.
     */
    private void refreshProtocolIcon() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 8452, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        if (this.tvProtocol != null) {
            this.tvProtocol.setCompoundDrawablePadding(ScreenUtil.dp2px(4.0F));
            // Only the left drawable is set; passing null for the other three sides removes any
            // top, right or bottom drawable.
            this.tvProtocol.setCompoundDrawables(this.agreeProtocol?this.selectedIcon:this.unselectedIcon, (Drawable)null, (Drawable)null, (Drawable)null);
        }
    }

    public void initView(Context context, View rootView, LoginActionListener loginListener, boolean autoLogin) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8447, this, new Object[]{context, rootView, loginListener, new Boolean(autoLogin)}, Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        // autoLogin is stored before delegating, so a hook that skips this overload also skips the
        // three-argument setup.
        this.autoLogin = autoLogin;
        initView(context, rootView, loginListener);
    }

    public void initView(final Context context, View rootView, LoginActionListener loginListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8448, this, new Object[]{context, rootView, loginListener}, Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        this.context = context;
        this.loginListener = loginListener;
        // Fills the @BindView fields and wires the @OnClick method from rootView; the returned
        // unbinder is what onHide releases.
        this.unbinder = ButterKnife.bind(this, rootView);
        this.themeColor = LoginUiConfig.getConfig().getThemeColor();
        if (this.themeColor == 0) {
            this.themeColor = com.norvarel.open.biz.login.ui.R.color.login_light_color;
        }

         this.loginTypes = LoginUiConfig.getConfig().getLoginTypes();

        // A null list becomes empty, so the contains checks in setupListeners return false instead
        // of throwing and neither login row is made visible.
        if(this.loginTypes == null) {
            this.loginTypes = new ArrayList<>();
        }

        this.accentColor = LoginUiConfig.getConfig().getAccentColor();
        this.buttonColor = LoginUiConfig.getConfig().getButtonColor();
        // mutate comes before tinting so the theme tint changes only this drawable's state, not
        // other drawables loaded from the same resource.
        this.selectedIcon = DrawableCompat.wrap(context.getResources().getDrawable(com.norvarel.open.biz.login.ui.R.drawable.icon_selected).mutate());
        DrawableCompat.setTint(this.selectedIcon, context.getResources().getColor(this.themeColor));
        this.selectedIcon.setBounds(0, 0, this.selectedIcon.getMinimumWidth(), this.selectedIcon.getMinimumHeight());
        this.unselectedIcon = context.getResources().getDrawable(com.norvarel.open.biz.login.ui.R.drawable.icon_unselected);
        // Sized with selectedIcon's dimensions, so both icons occupy the same box and toggling
        // them leaves the protocol text where it is.
        this.unselectedIcon.setBounds(0, 0, this.selectedIcon.getMinimumWidth(), this.selectedIcon.getMinimumHeight());
        this.iconStyle = LoginUiConfig.getConfig().getIconStyle();
        // Records only whether a text color is configured, not the color itself.
        this.hasTextColor = LoginUiConfig.getConfig().getTextColor() != 0;
    }

    @Override
    public void setupListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8449, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        this.tvOtherWayWechat.setOnTouchListener(new TouchFeedbackListener());

        // Only VISIBLE is ever set here; a row whose type is not listed keeps whatever visibility
        // it already had.
        if (loginTypes.contains("wechat_login")) {
            rlWechat.setVisibility(View.VISIBLE);
        }

        if (loginTypes.contains("alipay_login")) {
            rlAlipay.setVisibility(View.VISIBLE);
        }


        if(this.tvProtocol != null) {
            this.tvProtocol.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void onClick(View view) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8458, this, new Object[]{view}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    // Toggle, redraw and save happen in that order, so the icon matches the new
                    // value and onShow restores it on the next show.
                    agreeProtocol = !V2BaseLoginViewHolder.this.agreeProtocol;
                    refreshProtocolIcon();
                    PreferenceUtil.putValue(context, "is_agree_protocol", Boolean.valueOf(agreeProtocol));
                }
            });
        }
    }

    protected void hideOtherWay() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 8453, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        // Hides or shows the whole container of other login ways, not the single rows inside it.
        this.llOtherWay.setVisibility(View.GONE);
    }

    protected void showOtherWay() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 8454, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        this.llOtherWay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8455, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        // pageId stays empty unless a subclass assigns it; page and event sources come from static
        // fields of JFLoginActivity.
        LoginTrackUtil.track(this.pageId, "view_page", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        // The empty default keeps equals from throwing when nothing was saved, and one string can
        // match at most one of the two markers.
        String loginType = PreferenceUtil.getString(context, "key_login_type", "");
        if (loginType.equals("wechat_login")) {
            tvLastLoginWechat.setVisibility(View.VISIBLE);
        }

        if (loginType.equals("alipay_login")) {
            tvLastLoginAlipay.setVisibility(View.VISIBLE);
        }

        bound = true;
        // Restored on every show, overwriting whatever value was held in memory.
        agreeProtocol = PreferenceUtil.getBoolean(this.context, "is_agree_protocol", false);
        refreshProtocolIcon();
    }

    @Override
    public void onHide() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8456, this, new Object[0], Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        this.bound = false;
        // After unbind the bound fields are cleared, so methods such as hideOtherWay will find
        // null views until initView binds again.
        this.unbinder.unbind();
        this.bound = false;
    }

    /**
     * Wired by ButterKnife.bind in initView, not by setupListeners.
     */
    @OnClick(2131558736)
    public void LoginByWechat(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8457, this, new Object[]{view}, Void.TYPE);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        // Returns before the agreement check, so a rapid repeat neither shakes the protocol text
        // nor shows the toast.
        if(ClickUtil.isFastClick(view.getId())) {
            return;
        }

        // A refused tap gives two cues, the shake from isProtocolAgreed and the toast from
        // showProtocolTip.
        if (!this.isProtocolAgreed()) {
            this.showProtocolTip();
        } else {
            if(this.loginListener != null) {
                this.loginListener.onWechatLogin();
            }

            // The click is tracked even when no listener is set, since tracking sits outside the
            // null check.
            LoginTrackUtil.track(this.pageId, "wechat_login_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        }

    }
}
