package com.norvarel.open.biz.login.callback;

/**
 * Outcome of a login-kit call. Exactly one method is called per request.
 */
public interface LoginCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable e);

    void onCancel();
}
