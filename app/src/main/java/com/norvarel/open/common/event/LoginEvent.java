package com.norvarel.open.common.event;

/**
 * Posted on the default EventBus when the login state changes: type 1 logged in, 2 logged out.
 */
public class LoginEvent {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;

    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
