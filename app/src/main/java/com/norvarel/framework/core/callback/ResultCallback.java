package com.norvarel.framework.core.callback;

/** Receives one asynchronous result. */
public interface ResultCallback<T> {
    void action(T result);
}
