package com.norvarel.open.qbase.account;

import android.app.Application;
import android.text.TextUtils;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.utils.SpUtils;

/**
 * The login kit's account store: the current user, kept in memory and persisted through SpUtils.
 * A user counts as logged in when it carries a token.
 */
public class AccountManager {
    private static final String KEY_ACCOUNT_USER = "key_account_user";
    private static final AccountManager INSTANCE = new AccountManager();
    private static UserModel user;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored user, so the first getUser() after start needs no disk read. */
    public static void init(Application application) {
        getUser();
    }

    /** Never null: an empty model stands for "no user". */
    public static synchronized UserModel getUser() {
        if (user == null) {
            user = SpUtils.getObject(KEY_ACCOUNT_USER, UserModel.class);
            if (user == null) {
                user = new UserModel();
            }
        }
        return user;
    }

    public static synchronized void saveUser(UserModel userModel) {
        user = userModel == null ? new UserModel() : userModel;
        SpUtils.putObject(KEY_ACCOUNT_USER, user);
    }

    public static synchronized void clearUser() {
        user = new UserModel();
        SpUtils.remove(KEY_ACCOUNT_USER);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUser().getToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public String getUserId() {
        String userId = getUser().getUserId();
        return TextUtils.isEmpty(userId) ? getUser().getMemberId() : userId;
    }
}
