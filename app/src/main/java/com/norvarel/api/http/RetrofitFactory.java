/*
 * Turns an HttpConfig into a Retrofit instance that supports RxJava 2 call adaptation. create uses
 * the config's own OkHttpClient if it has one; otherwise it builds a client through buildClient.
 * It then passes the Retrofit builder through addConverters, which registers the config's
 * converter factories in list order. Each method is bracketed by matching MethodBeat ids and can
 * be answered by the static trampoline instead of running its body.
 */
package com.norvarel.api.http;

import android.support.annotation.NonNull;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitFactory {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Retrofit's builder throws if the base URL is missing or invalid, so config.baseUrl must be
     * set first. A new Retrofit, and a new client when none is supplied, is made on every call,
     * and nothing is cached. RxJava2CallAdapterFactory lets service methods return RxJava 2 types.
     */
    @NonNull
    public static Retrofit create(@NonNull HttpConfig config) {
        MethodBeat.i(5002);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 800, null, new Object[]{config}, Retrofit.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5002);
                return (Retrofit) patch.result;
            }
        }
        // a client supplied in the config wins over one built from its settings
        Retrofit result = addConverters(new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(config.client != null ? config.client : buildClient(config)), config.converterFactories)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        MethodBeat.o(5002);
        return result;
    }

    @NonNull
    private static Retrofit.Builder addConverters(@NonNull Retrofit.Builder builder, @NonNull ArrayList<Converter.Factory> factories) {
        MethodBeat.i(5003);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 801, null, new Object[]{builder, factories}, Retrofit.Builder.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5003);
                return (Retrofit.Builder) patch.result;
            }
        }
        // Iterates in list order; an empty list adds nothing, which leaves Retrofit with only its
        // built-in converters.
        for (Converter.Factory factory : factories) {
            builder.addConverterFactory(factory);
        }
        MethodBeat.o(5003);
        return builder;
    }

    private static OkHttpClient buildClient(HttpConfig config) {
        MethodBeat.i(5004);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 802, null, new Object[]{config}, OkHttpClient.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(5004);
                return (OkHttpClient) patch.result;
            }
        }
        // Reached only when config.client is null.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors go first in list order, then the single network interceptor if
        // one is set.
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }

        if (config.networkInterceptor != null) {
            builder.addNetworkInterceptor(config.networkInterceptor);
        }

        // The one value applies to all three timeouts; with the default of 30, each is 30 seconds.
        builder.connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS);
        OkHttpClient result = builder.build();
        MethodBeat.o(5004);
        return result;
    }

    /** The same as create. */
    public static Retrofit createRetrofit(@NonNull HttpConfig config) {
        // Delegates, so both names share create's trampoline check and tracing.
        return create(config);
    }
}
