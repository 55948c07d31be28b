package com.norvarel.open.common.qkhttp;

import com.google.gson.annotations.SerializedName;

/**
 * A JSON reply of the app's servers: code 0 is success, with the payload in data.
 */
public class QkHttpResponse<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;
}
