package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

/** A request to send: method, URL, headers, parameters or body, and its settings. */
public interface HttpRequest extends Closeable {
    Method method();

    String url();

    Map<String, String> headers();

    List<NameValueUtils.NameValuePair> params();

    /** An upload body (a POST of a resource); null for form / query requests. */
    HttpResponseBody resource();

    Configure configure();

    Object tag();

    /** Points the request at another URL (interceptors rewriting the host). */
    void setUrl(String url);
}
