package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.Closeable;
import java.util.List;

/**
 * A response: status, message, headers and body; close it when done. Each part has two names
 * (statusCode / getStatusCode ...); an implementation provides one of each pair.
 */
public interface HttpResponse extends Closeable {
    default int statusCode() {
        return getStatusCode();
    }

    default int getStatusCode() {
        return statusCode();
    }

    default int code() {
        return statusCode();
    }

    default int getCode() {
        return statusCode();
    }

    default long contentLength() {
        return getContentLength();
    }

    default long getContentLength() {
        return contentLength();
    }

    default String message() {
        return getMessage();
    }

    default String getMessage() {
        return message();
    }

    default List<NameValueUtils.NameValuePair> headers() {
        return getHeaders();
    }

    default List<NameValueUtils.NameValuePair> getHeaders() {
        return headers();
    }

    default HttpResponseBody body() {
        return getBody();
    }

    default HttpResponseBody getBody() {
        return body();
    }
}
