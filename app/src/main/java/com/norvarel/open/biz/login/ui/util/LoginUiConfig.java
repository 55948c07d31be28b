package com.norvarel.open.biz.login.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.common.base.BaseApplication;

/**
 * Entry of the login UI for the app: hands a logged-in (or restored) user to the LoginService
 * so the login screens and the account store know it.
 */
public class LoginUiConfig {
    private static final LoginUiConfig INSTANCE = new LoginUiConfig();

    public static LoginUiConfig getInstance() {
        return INSTANCE;
    }

    public void saveUser(Context context, UserModel user) {
        ServiceManager.getService(LoginService.class).saveUser(context, user);
    }

    public void onLoginSuccess(Context context, UserModel user) {
        saveUser(context, user);
    }

    public void onLogin(Context context, UserModel user) {
        saveUser(context, user);
    }

    /** Puts a user read back from storage into the login service. */
    public void restoreUser(Context context, UserModel user) {
        saveUser(context, user);
    }

    public String getPackageName() {
        return BaseApplication.getInstance().getPackageName();
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
