package com.norvarel.framework.web.bridge.basic;

/**
 * Hands the result of an asynchronous bridge method back to the page. setProgressData sends an
 * intermediate value and keeps the call open; complete ends it.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);

    void complete(T retValue, boolean complete);
}
