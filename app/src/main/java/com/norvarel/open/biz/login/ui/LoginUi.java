package com.norvarel.open.biz.login.ui;

import android.app.Activity;
import android.content.Context;

import com.norvarel.framework.router.Router;

/**
 * Opens the account screens. This app manages the account (info, phone, password, security)
 * on one screen, the account page.
 */
public class LoginUi {
    static final String ACCOUNT_PAGE = "rz_browser://com.norvarel.browserq/activity/account";

    public static void openAccountInfo(Context context) {
        Router.build(ACCOUNT_PAGE).go(context);
    }

    public static void openAccountCenter(Context context) {
        openAccountInfo(context);
    }

    public static void openAccountSecurity(Context context) {
        openAccountInfo(context);
    }

    public static void bindPhone(Context context, String token) {
        openAccountInfo(context);
    }

    public static void bindPhoneForResult(Activity activity, int requestCode) {
        openAccountInfo(activity);
    }

    public static void changePassword(Activity activity, boolean hasPassword) {
        openAccountInfo(activity);
    }
}
