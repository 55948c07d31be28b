package com.norvarel.framework.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the A/B test id the server returns (response header "Ab-Id") and sends it back with every
 * later request.
 */
public class AbIdCacheInterceptor implements Interceptor {
    static final String HEADER = "Ab-Id";
    private static volatile String abId;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cached = abId;
        if (!TextUtils.isEmpty(cached) && request.header(HEADER) == null) {
            request = request.newBuilder().header(HEADER, cached).build();
        }
        Response response = chain.proceed(request);
        String returned = response.header(HEADER);
        if (!TextUtils.isEmpty(returned)) abId = returned;
        return response;
    }
}
