package com.norvarel.open.biz.login.repository;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a login request: code 0 is success, with the payload in data.
 */
public class LoginResult<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;

    public LoginResult() {
    }

    public LoginResult(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
