package com.norvarel.framework.http.napi;

/** May rewrite a request (its URL, headers ...) before it is sent. */
public interface RequestInterceptor {
    HttpRequest interceptRequest(HttpRequest request);
}
