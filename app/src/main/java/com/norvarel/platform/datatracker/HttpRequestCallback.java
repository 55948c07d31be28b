package com.norvarel.platform.datatracker;

/** The outcome of one report post. */
public interface HttpRequestCallback {
    void onSuccess(int statusCode, String response);

    void onFailed(String errorMsg, Throwable throwable);

    void onCancel();
}
