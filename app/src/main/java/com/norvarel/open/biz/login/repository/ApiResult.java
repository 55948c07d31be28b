package com.norvarel.open.biz.login.repository;

/**
 * Reply of a login-kit request: code 0 is success, with the payload in data.
 */
public class ApiResult<T> {
    public int code;
    public String message;
    public T data;

    public ApiResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
