/*
 * Provides one process-wide pair of OkHttp clients through a lazily created singleton; getInstance
 * normally returns that instance and getClient hands out its 30-second client.
 */
package com.norvarel.qukan.content.article.template.http;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static MethodTrampoline sMethodTrampoline;

    private OkHttpClient client;
    private OkHttpClient shortTimeoutClient;

    /**
     * Private, so instances come only from SingletonHolder. shortTimeoutClient is built from
     * client with newBuilder, so it keeps client's settings and shares its connection pool and
     * dispatcher, changing only the three timeouts to 10 seconds.
     */
    private HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        shortTimeoutClient = client.newBuilder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
    }

    public static HttpClientHolder getInstance() {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(9, 16731, null, new Object[0], HttpClientHolder.class);
            if (result.handled && !result.passThrough) {
                return (HttpClientHolder) result.result;
            }
        }
        return HttpClientHolder.SingletonHolder.instance;
    }

    /**
     * This class is initialized on the first getInstance call that reaches instance, and JVM class
     * initialization guarantees a single instance even when threads race.
     */
    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static HttpClientHolder instance = new HttpClientHolder();
    }

    /**
     * 默认30秒
     */
    public OkHttpClient getClient() {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(1, 16732, this, new Object[0], OkHttpClient.class);
            if (result.handled && !result.passThrough) {
                return (OkHttpClient) result.result;
            }
        }
        return client;
    }
}
