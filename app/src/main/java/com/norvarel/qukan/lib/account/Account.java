package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.qukan.lib.account.model.UserModel;

/**
 * The logged-in user of the app (AccountModule gives the service: in the main process the local store,
 * elsewhere the provider client).
 */
public interface Account {
    /** The user, or UserModel.EMPTY when nobody is logged in. */
    UserModel getUser(Context context);

    String getMemberId(Context context);

    /** The same as {@link #getUser(Context)}. */
    default UserModel getDataSource(Context context) {
        return getUser(context);
    }

    /** The same as {@link #getUser(Context)}. */
    default UserModel getAccount(Context context) {
        return getUser(context);
    }

    /** The same as {@link #getUser(Context)}. */
    default UserModel getUserInfo(Context context) {
        return getUser(context);
    }

    /** The same as {@link #getUser(Context)}. */
    default UserModel getUserModel(Context context) {
        return getUser(context);
    }
}
