package com.norvarel.bridge.base.apimodel;

/**
 * Hands the result of an asynchronous bridge call back to the page.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);
}
