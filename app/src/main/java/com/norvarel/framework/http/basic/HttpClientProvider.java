package com.norvarel.framework.http.basic;

import com.norvarel.framework.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/** The shared OkHttp client (OkHttpUtils') for code that makes its own calls. */
public final class HttpClientProvider {
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    private HttpClientProvider() {
    }

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    public OkHttpClient getOkHttpClient() {
        return getClient();
    }
}
