/*
 * Answers login questions from the LoginService current user, falling back to the UserModel saved
 * under "user_info" through SpUtils. getUserModel restores a saved user that has a token into
 * LoginUiConfig, and the name, token and member id getters read through it. The isLoggedIn
 * overloads and login all end in checkLogin, which treats any non-empty token as logged in.
 */
package com.norvarel.open.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.spi.LoginDialogProvider;

public class UserSession {

    /**
     * 检测用户是否登录
     */
    public static boolean isLoggedIn(Context context) {
        return isLoggedIn(context, true);
    }

    public static boolean isLoggedIn(Context context, boolean showDialog) {
        return isLoggedIn(context, showDialog, null);
    }

    public static boolean isLoggedIn(Context context, boolean showDialog, Bundle params) {
        return checkLogin(context, showDialog, params, -1);
    }

    /**
     * With no token and showDialog set, the dialog goes on the context if it is an Activity, else
     * on the top of ActivityStack; with neither, nothing is shown and false is still returned.
     */
    public static boolean checkLogin(Context context, boolean showDialog, Bundle params,
                                     int requestCode) {
        boolean isLogin = !TextUtils.isEmpty(getUserToken());
        if (!isLogin && showDialog) {
            Activity topActivity;
            if (context instanceof Activity) {
                topActivity = (Activity) context;
            } else {
                topActivity = ActivityStack.getInstance().getTopActivity();
            }
            if (topActivity != null) {
                ServiceManager.getService(LoginDialogProvider.class).showLoginDialog(topActivity);
            }
        }
        return isLogin;


    }

    /**
     * Stores an empty UserModel under "user_info" and resets the login state before reading the
     * token for loginByToken, so the token passed is whatever getUserToken returns after those two
     * steps.
     */
    public static void autoLogin() {
        saveUserModel(new UserModel());
        LoginService loginService = ServiceManager.getService(LoginService.class);
        loginService.resetLoginState(App.get());
        LoginManager.getInstance().loginByToken(App.get(), UserSession.getUserToken(),
                new LoginCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleLoginSuccess((LoginResult) result);
                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    public void handleLoginSuccess(LoginResult loginResult) {

                    }
                });
    }

    /**
     * Prefers the LoginService user's token; an empty one falls back to getUserModel, which may
     * return a blank model.
     */
    public static String getUserToken() {
        String token =
                ServiceManager.getService(LoginService.class).getCurrentUser().getToken();
        if (TextUtils.isEmpty(token)) {
            token = getUserModel().getToken();
        }
        return token;
    }

    public static String getUserName() {
        String username =
                ServiceManager.getService(LoginService.class).getCurrentUser().getName();
        if (TextUtils.isEmpty(username)) {
            username = getUserModel().getName();
        }
        return username;
    }

    /**
     * 用户基本信息
     */
    public static UserModel getUserModel() {
        UserModel user;

        LoginService loginService = ServiceManager.getService(LoginService.class);
        user = loginService.getCurrentUser();
        // A current user without a token counts as absent, so the stored copy is tried.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            user = (UserModel) SpUtils.getObject("user_info", UserModel.class);

            // restore user data
            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                LoginUiConfig.getInstance().restoreUser(App.get(), user);
            }
        }

        // Never returns null: with no stored user an empty UserModel comes back.
        if (user == null) {
            return new UserModel();
        }

        return user;
    }

    public static void saveUserModel(UserModel userModel) {
        SpUtils.putObject("user_info", userModel);
    }

    public static String getToken() {
        return getUserToken();
    }

    public static String getMemberId() {
        return getUserModel().getMemberId();
    }

    /** Checks the login and shows the login dialog when there is no user. */
    public static boolean login(Context context) {
        return isLoggedIn(context, true);
    }

    /** A user whose status is not 0 (normal) is restricted. */
    public static boolean isRestricted(Context context) {
        return getUserModel().getStatus() != 0;
    }
}
