package com.norvarel.open.biz.login.callback;

/**
 * A login failure with its code: 1002 WeChat is not installed, 1004 the user cancelled the
 * WeChat authorization, 1003 WeChat refused it; other codes come from the server.
 */
public class LoginErrorException extends Exception {
    public static final int WX_NOT_INSTALLED = 1002;
    public static final int WX_AUTH_DENIED = 1003;
    public static final int WX_CANCELLED = 1004;

    public final int errorCode;

    public LoginErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
