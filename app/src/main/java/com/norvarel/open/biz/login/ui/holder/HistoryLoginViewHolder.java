/*
 * Builds the login page that lists accounts used before: onBindView inflates one row per
 * LoginHistoryItem into a container and fills it with avatar, name and description. Each row gets
 * a click handler that dispatches on the item's login type. A tap can switch the page through the
 * action listener, start WeChat login, or run a login through LoginManager that finishes the host
 * Activity on success. An optional warning text is shown, and the other-login button switches to
 * page 0. Every method except the constructor first offers the call to the static trampoline.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.utils.ViewReleaseUtil;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.history.LoginHistoryItem;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.util.HolderUtil;
import com.norvarel.open.biz.login.ui.util.LoginTrackUtil;
import com.norvarel.open.biz.login.ui.widget.click.TouchFeedbackListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.ImageLoader;

import java.util.List;

public class HistoryLoginViewHolder extends V2BaseLoginViewHolder {
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.ll_history_login_container)
    LinearLayout ll_history_login_container;

    @BindView(R.id.tv_history_login_warning)
    TextView tv_history_login_warning;

    @BindView(R.id.tv_other_login)
    Button tvOtherLogin;

    /**
     * Accounts to show, in display order; null or empty yields no rows.
     */
    private final List<LoginHistoryItem> historyAccounts;
    /**
     * Optional warning text; null or empty leaves the warning view untouched.
     */
    private String warningText;

    public HistoryLoginViewHolder(Context context, View rootView, LoginActionListener listener,
                                  List<LoginHistoryItem> historyAccounts, String warning) {
        // The three-argument initView runs before the fields below are assigned, so nothing it
        // triggers can read them yet.
        super.initView(context, rootView, listener);
        this.historyAccounts = historyAccounts;
        this.warningText = warning;
    }

    @Override
    public void onBindView() {
        MethodTrampoline trampoline = HistoryLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8399, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onBindView();
        if (historyAccounts != null && !historyAccounts.isEmpty()) {
            for (int i = 0; i < historyAccounts.size(); i++) {
                LoginHistoryItem item = historyAccounts.get(i);
                // Each row is inflated with the container as parent for layout params but not
                // attached; it is filled first and then added explicitly.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(com.norvarel.open.biz.login.ui.R.layout.item_view_history_login, ll_history_login_container, false);

                ImageView iconView = (ImageView) itemView.findViewById(com.norvarel.open.biz.login.ui.R.id.iv_avatar);
                TextView nameView = (TextView) itemView.findViewById(com.norvarel.open.biz.login.ui.R.id.tv_account_name);
                TextView descView = (TextView) itemView.findViewById(com.norvarel.open.biz.login.ui.R.id.tv_account_description);
                View view_tag = itemView.findViewById(com.norvarel.open.biz.login.ui.R.id.view_tag);
                // The avatar is loaded as a circle into the row's icon; name and description are
                // set directly.
                ImageLoader.with(context).asCircle().load(item.getAvatar()).into(iconView);
                nameView.setText(item.getName());
                descView.setText(item.getDescription());
                // Only the first row, index 0, shows the tag view.
                if (i == 0) {
                    view_tag.setVisibility(View.VISIBLE);
                }
                ll_history_login_container.addView(itemView);
                // The handler captures this row's item, so each row dispatches on its own login
                // type when tapped.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String type = item.getLoginType();
                        // A switch on a string needs a non-null value, so getLoginType must not
                        // return null here or this line throws NullPointerException.
                        switch (type) {
                            // one_step_login opens page 2, while phone_login and any unknown type
                            // open page 0 and pass the row's stored account.
                            case "one_step_login":
                                if (actionListener != null) {
                                    actionListener.switchPage(2);
                                }
                                break;
                            case "weixin_login":
                                if (actionListener != null) {
                                    actionListener.wechatLogin();
                                }
                                break;
                            case "qtt_login":
                                // This login runs directly through LoginManager with this holder's
                                // context, not through the action listener.
                                LoginManager.getInstance().loginByQtt(HistoryLoginViewHolder.this.context, new LoginCallback<LoginResult<UserModel>>() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onFailed(Throwable e) {
                                    }

                                    @Override
                                    public void onSuccess(LoginResult<UserModel> data) {
                                        // On success the host is finished only when the context is
                                        // an Activity; otherwise nothing is closed.
                                        if (HistoryLoginViewHolder.this.context instanceof Activity) {
                                            ((Activity) HistoryLoginViewHolder.this.context).finish();
                                        }
                                    }
                                }, false);
                                break;
                            case "phone_login":
                                if (actionListener != null) {
                                    actionListener.switchPageWithAccount(0, item.getAccount());
                                }
                                break;
                            // Unknown types fall back to the same action as phone_login.
                            default:
                                if (actionListener != null) {
                                    actionListener.switchPageWithAccount(0, item.getAccount());
                                }
                                break;
                        }
                    }
                });
            }
        }

        // TextUtils.isEmpty treats null and empty alike, so the warning is made visible only when
        // there is text to show.
        if (!TextUtils.isEmpty(warningText)) {
            tv_history_login_warning.setVisibility(View.VISIBLE);
            tv_history_login_warning.setText(warningText);
        }
        tvOtherLogin.setOnTouchListener(new TouchFeedbackListener());
        setupViews();
        HolderUtil.setupProtocol(tvProtocol, "");

    }

    @Override
    public void onRelease() {
        MethodTrampoline trampoline = HistoryLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8400, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onRelease();

        ViewReleaseUtil.release(tvOtherLogin);
    }

    @OnClick(R.id.tv_other_login)
    public void toOtherLogin() {
        MethodTrampoline trampoline = HistoryLoginViewHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8401, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // The click is tracked under pagePath before the switch to page 0.
        LoginTrackUtil.trackEvent(pagePath, "to_other_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        if (actionListener != null) {
            actionListener.switchPage(0);
        }
    }
}
