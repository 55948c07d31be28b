package com.norvarel.open.biz.login.repository;

/**
 * A failed login-kit request: the error code (the server's, or a LoginErrorException's) and
 * message.
 */
public class LoginApiException extends Exception {
    public final int code;

    public LoginApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
