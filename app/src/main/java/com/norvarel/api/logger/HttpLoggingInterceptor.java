package com.norvarel.api.logger;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs requests and responses to android.util.Log at the level set (NONE logs nothing). */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    public enum Level {
        NONE,
        /** Request line and response status. */
        BASIC,
        /** BASIC plus headers. */
        HEADERS
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level lvl = level;
        Request request = chain.request();
        if (lvl == Level.NONE) return chain.proceed(request);
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        if (lvl == Level.HEADERS) Log.d(TAG, request.headers().toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (lvl == Level.HEADERS) Log.d(TAG, response.headers().toString());
        return response;
    }
}
