/*
 * Shows four account actions on one screen: opening account info, binding WeChat, binding a phone
 * number and changing the password, each wired to a view in onCreate. Every handler first checks
 * AccountManager.isLogin(). When no user is logged in, it shows only a short toast and does not
 * reach LoginUi or LoginKit. WeChat binding sends the current user's token to the LoginKit
 * singleton and reports the outcome through toasts from its callback. onDestroy releases that
 * singleton.
 */
package com.norvarel.allspark.takara.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvarel.browserq.R;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResult;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.LoginUi;
import com.norvarel.open.qbase.account.AccountManager;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BindAccountActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate so the anonymous LoginCallback in bindWechat can show
     * toasts, because inside that callback class `this` refers to the callback rather than the
     * activity.
     */
    private Context appContext;

    /**
     * Launches this screen from any Context with an explicit intent and no extras;
     * LoginDemoActivity calls it only after its own login check passes.
     */
    public static void start(Context context) {
        MethodBeat.i(4186);
        Intent starter = new Intent(context, BindAccountActivity.class);
        context.startActivity(starter);
        MethodBeat.o(4186);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4187);
        super.onCreate(savedInstanceState);
        // Must be assigned before any click can start a WeChat bind, since both callback toasts
        // read it.
        appContext=this;
        setContentView(R.layout.activity_bind_account);
        // Ids textView3 to textView6 map in order to account info, WeChat binding, phone binding
        // and password change.
        findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4170);
                openAccountInfo();
                MethodBeat.o(4170);
            }
        });
        findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4203);
                bindWechat();
                MethodBeat.o(4203);
            }
        });
        findViewById(R.id.textView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4178);
                bindPhone();
                MethodBeat.o(4178);
            }
        });
        findViewById(R.id.textView6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4179);
                changePassword();
                MethodBeat.o(4179);
            }
        });
        MethodBeat.o(4187);
    }

    /**
     * 打开账户Demo
     */
    private void openAccountInfo() {
        MethodBeat.i(4188);
        if (AccountManager.isLogin()) {
            com.norvarel.open.biz.login.ui.LoginUi.openAccountInfo(BindAccountActivity.this);
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4188);
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        MethodBeat.i(4189);
        if (AccountManager.isLogin()) {
            // The token is read from the logged-in user at click time. onSuccess casts the
            // response to ApiResult and shows a fixed success toast, onFailed shows the error code
            // and message, and onCancel does nothing.
            LoginKit.getInstance().bindWechat(this, AccountManager.getUser().getToken(), new LoginCallback() {
                @Override
                public void onSuccess(Object response) {
                    MethodBeat.i(4182);
                    showBindSuccess((ApiResult) response);
                    MethodBeat.o(4182);
                }

                public void showBindSuccess(ApiResult response) {
                    MethodBeat.i(4180);
                    Toast.makeText(appContext, "绑定微信成功", Toast.LENGTH_SHORT).show();
                    MethodBeat.o(4180);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    MethodBeat.i(4181);

                    LoginApiException loginApiException = (LoginApiException) throwable;
                    // The code and message are joined with a colon, so a code of 1001 with message
                    // expired gives the toast text 1001:expired.
                    Toast.makeText(appContext, loginApiException.code + ":" + loginApiException.getMessage(), Toast.LENGTH_SHORT).show();
                    MethodBeat.o(4181);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4189);
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        MethodBeat.i(4190);
        if (AccountManager.isLogin()) {
            // 10011 is the request code under which the phone-binding screen's result comes back
            // to this activity.
            LoginUi.bindPhoneForResult(this, 10011);
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4190);
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        MethodBeat.i(4191);
        if (AccountManager.isLogin()) {
            // The flag is true when the user has a non-empty telephone or already has a password.
            // For example, no telephone but isPasswordSet() true gives true, while a null or empty
            // telephone with no password gives false.
            LoginUi.changePassword(this, !TextUtils.isEmpty(AccountManager.getUser().getTelephone()) || AccountManager.getUser().isPasswordSet());
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4191);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4192);
        // Releases the shared LoginKit instance before the superclass teardown;
        // LoginDemoActivity's onDestroy does the same.
        LoginKit.getInstance().release();
        super.onDestroy();
        MethodBeat.o(4192);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
