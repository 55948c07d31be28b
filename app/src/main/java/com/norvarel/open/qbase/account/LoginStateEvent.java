package com.norvarel.open.qbase.account;

/**
 * Posted on the default EventBus when the login kit changed the stored user.
 */
public class LoginStateEvent {
    public final boolean isLogin;

    public LoginStateEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
