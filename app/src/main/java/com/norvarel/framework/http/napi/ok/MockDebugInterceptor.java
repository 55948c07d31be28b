package com.norvarel.framework.http.napi.ok;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Debug builds only: delays each request and fails a share of them, to test slow / bad networks. */
public class MockDebugInterceptor implements Interceptor {
    private final long delayMillis;
    private final float failRate;

    public MockDebugInterceptor(long delayMillis, float failRate) {
        this.delayMillis = delayMillis;
        this.failRate = failRate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
        }
        if (failRate > 0 && Math.random() < failRate) throw new IOException("mock failure (debug)");
        return chain.proceed(chain.request());
    }
}
