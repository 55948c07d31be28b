package com.norvarel.framework.web.bridge.basic;

/**
 * @param <T> callback data type
 */
public interface JsCallback<T> {

    /**
     * Delivers one result of type T to the receiver.
     */
    void onResult(final T data);

}
