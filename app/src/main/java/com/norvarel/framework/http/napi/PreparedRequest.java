package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The HTTP client the app uses: asynchronous requests (request / enqueue / post, outcome to the
 * handler) and blocking ones (execute, and request without a handler).
 */
public interface PreparedRequest {
    HttpTask request(HttpRequest request, HttpRequestHandler handler);

    HttpTask request(Method method, String url, Map<String, String> headers,
                     List<NameValueUtils.NameValuePair> params, Configure configure, HttpRequestHandler handler);

    HttpTask request(Method method, String url, Map<String, String> headers,
                     List<NameValueUtils.NameValuePair> params, HttpRequestHandler handler);

    /** Blocking: the response body as text. */
    String request(Method method, String url, Map<String, String> headers,
                   List<NameValueUtils.NameValuePair> params) throws IOException;

    HttpTask enqueue(Method method, String url, Map<String, String> headers,
                     List<NameValueUtils.NameValuePair> params, Configure configure, HttpRequestHandler handler);

    HttpResponse execute(Method method, String url, Map<String, String> headers,
                         List<NameValueUtils.NameValuePair> params) throws IOException;

    HttpResponse execute(Method method, String url, Map<String, String> headers,
                         List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException;

    String executeString(Method method, String url, Map<String, String> headers,
                         List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException;

    /** Blocking: the response, with these settings (the same as execute). */
    default HttpResponse request(Method method, String url, Map<String, String> headers,
                                 List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException {
        return execute(method, url, headers, params, configure);
    }

    /** Blocking: the response body as text (the same as executeString). */
    default String getString(Method method, String url, Map<String, String> headers,
                             List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException {
        return executeString(method, url, headers, params, configure);
    }

    default String getString(Method method, String url, Map<String, String> headers,
                             List<NameValueUtils.NameValuePair> params) throws IOException {
        return executeString(method, url, headers, params, null);
    }

    /** Posts a text body (JSON unless headers say otherwise). */
    HttpTask post(String url, Map<String, String> headers, String body, HttpRequestHandler handler);

    void addInterceptor(RequestInterceptor interceptor);
}
