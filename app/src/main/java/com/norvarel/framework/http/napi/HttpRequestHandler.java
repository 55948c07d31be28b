package com.norvarel.framework.http.napi;

/**
 * What to do with a request's outcome. dispatchResponse turns the response into a result on the
 * network thread; onSuccess / onFailed / onCancel then run on the main thread, or on the network
 * thread for a {@link Background} handler.
 */
public interface HttpRequestHandler<T> {
    T dispatchResponse(HttpRequest request, HttpResponse response) throws Throwable;

    void onSuccess(HttpRequest request, int statusCode, T result);

    void onFailed(HttpRequest request, String message, Throwable throwable);

    void onCancel(HttpRequest request);

    /** Bytes sent so far of total; nothing by default. */
    default void onUploadProgress(HttpRequest request, long current, long total) {
    }

    /** Bytes received so far of total (-1 unknown); nothing by default. */
    default void onDownloadProgress(HttpRequest request, long current, long total) {
    }

    /** Marks a handler whose callbacks run on the network thread. */
    interface Background {
    }

    /** Reads nothing and ignores the outcome; subclasses override what they need. */
    class DefaultHttpRequestHandler implements HttpRequestHandler<Object> {
        @Override
        public Object dispatchResponse(HttpRequest request, HttpResponse response) throws Throwable {
            return null;
        }

        @Override
        public void onSuccess(HttpRequest request, int statusCode, Object result) {
        }

        @Override
        public void onFailed(HttpRequest request, String message, Throwable throwable) {
        }

        @Override
        public void onCancel(HttpRequest request) {
        }
    }
}
