package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.ok.OkHttpRequester;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The app's HTTP client (OkHttp based): {@code AbstractHttpClient.getInstance()}. */
public abstract class AbstractHttpClient implements PreparedRequest {
    private static volatile AbstractHttpClient instance;

    public static AbstractHttpClient getInstance() {
        if (instance == null) {
            synchronized (AbstractHttpClient.class) {
                if (instance == null) instance = new OkHttpRequester();
            }
        }
        return instance;
    }

    public static AbstractHttpClient getDefault() {
        return getInstance();
    }

    @Override
    public HttpTask request(Method method, String url, Map<String, String> headers,
                            List<NameValueUtils.NameValuePair> params, HttpRequestHandler handler) {
        return request(method, url, headers, params, null, handler);
    }

    @Override
    public String request(Method method, String url, Map<String, String> headers,
                          List<NameValueUtils.NameValuePair> params) throws IOException {
        return executeString(method, url, headers, params, null);
    }

    @Override
    public HttpTask enqueue(Method method, String url, Map<String, String> headers,
                            List<NameValueUtils.NameValuePair> params, Configure configure, HttpRequestHandler handler) {
        return request(method, url, headers, params, configure, handler);
    }

    @Override
    public HttpResponse execute(Method method, String url, Map<String, String> headers,
                                List<NameValueUtils.NameValuePair> params) throws IOException {
        return execute(method, url, headers, params, null);
    }
}
