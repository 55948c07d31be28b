package com.norvarel.open.common.utils;

import android.content.Context;

/**
 * Login gate: true when logged in, else shows the login dialog and returns false.
 */
public class LoginUtils {
    public static boolean checkLogin(Context context) {
        return UserSession.isLoggedIn(context, true);
    }
}
