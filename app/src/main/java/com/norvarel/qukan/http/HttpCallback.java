package com.norvarel.qukan.http;

/** The result of one HttpRequest2: whether it succeeded, the response code, the message and the parsed data. */
public interface HttpCallback {
    void onResponse(boolean success, int code, String message, Object data);
}
