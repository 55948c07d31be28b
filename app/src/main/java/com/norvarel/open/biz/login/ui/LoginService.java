package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.open.biz.account.UserModel;

/**
 * What the login screens need from the host app (LoginUiBridge implements it): its documents,
 * customer service and the current user.
 */
public interface LoginService {
    void prepare(Context context);

    /** Opens document id (1 agreement, 5 privacy ...) or the given url. */
    void openDocument(Context context, int id, String url);

    void showCustomerService(Context context);

    void saveUser(Context context, UserModel currentUser);

    /** Never null. */
    UserModel getCurrentUser();

    void login(Context context, String phone, String code);

    void logout(Context context);

    /** Forgets the current user without announcing a logout. */
    void resetLoginState(Context context);
}
