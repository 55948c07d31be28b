package com.norvarel.framework.http.napi;

/** A request that is running or done: cancel it, or see its state. */
public interface HttpTask {
    boolean isCanceled();

    void cancel();

    HttpRequest getRequest();

    /** The request's progress (implementations provide this or getState). */
    default HttpRequestState getRequestState() {
        return getState();
    }

    default HttpRequestState getState() {
        return getRequestState();
    }
}
