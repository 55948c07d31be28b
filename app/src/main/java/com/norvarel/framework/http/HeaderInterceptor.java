package com.norvarel.framework.http;

import android.os.Build;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the common headers (platform, OS version, network) a request does not already carry. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("Platform") == null) builder.header("Platform", "android");
        if (request.header("Os-Version") == null) builder.header("Os-Version", String.valueOf(Build.VERSION.SDK_INT));
        if (request.header("Network") == null && App.get() != null) {
            builder.header("Network", NetworkUtil.getNetworkName(App.get()));
        }
        return chain.proceed(builder.build());
    }
}
