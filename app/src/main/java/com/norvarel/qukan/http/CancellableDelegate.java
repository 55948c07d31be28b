/*
 * Wraps an HttpTask that may be attached only after cancellation was requested. cancel() marks the
 * wrapper cancelled and forwards to any current delegate. setDelegate() cancels a newly attached
 * task at once if cancel came first. State and request queries return null until a delegate is
 * set.
 */
package com.norvarel.qukan.http;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestState;
import com.norvarel.framework.http.napi.HttpTask;

/**
 * 可取消的HttpTask封装
 */
public class CancellableDelegate implements HttpTask {

    private HttpTask delegate;
    /**
     * Volatile so that isCanceled, which is not synchronized, sees a cancel made on another
     * thread.
     */
    private volatile boolean cancelled;
    private boolean released;

    public synchronized void setDelegate(HttpTask task) {
        this.delegate = task;
        if (this.cancelled && null != task) {
            task.cancel();
        }
    }

    public void setReleased(boolean releasing) {
        this.released = releasing;
    }

    @Override
    public boolean isCanceled() {
        // Reports cancelled if either the wrapper was cancelled or the attached task reports
        // cancellation on its own.
        return this.cancelled || (null != delegate && delegate.isCanceled());
    }

    @Override
    public synchronized void cancel() {
        if (null != delegate) {
            delegate.cancel();
        }
        this.cancelled = true;
    }

    @Override
    public HttpRequestState getState() {
        return delegate == null ? null : delegate.getState();
    }

    @Override
    public HttpRequest getRequest() {
        return delegate == null ? null : delegate.getRequest();
    }
}
