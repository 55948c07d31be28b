/*
 * Holds the settings from which RetrofitFactory builds a Retrofit instance: a base URL, one
 * timeout in seconds, ordered application interceptors and converter factories, an optional
 * network interceptor, an optional ready-made OkHttpClient and a tag. The nested Builder fills one
 * HttpConfig through chained setters and hands that same object out from build(). Every Builder
 * method first offers its call to the shared static trampoline. When the trampoline reports the
 * call handled and not passed on, the method returns the trampoline's result instead of running
 * its body. Each method pairs MethodBeat.i and MethodBeat.o with the same id, and every return
 * path, early ones included, calls o first.
 */
package com.norvarel.api.http;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

public class HttpConfig {
    /**
     * Starts empty, and Retrofit needs a valid absolute URL here, so it must be set before
     * RetrofitFactory.create is called.
     */
    public String baseUrl;
    /**
     * Used for the connect, read and write timeouts alike when RetrofitFactory builds the client;
     * OkHttp treats 0 as no timeout.
     */
    public long timeoutSeconds;
    /**
     * Added to the built client in list order, so earlier entries run first for each request.
     */
    public ArrayList<Interceptor> interceptors;
    public ArrayList<Converter.Factory> converterFactories;
    /**
     * Only one is kept; a second call to the Builder setter replaces the first.
     */
    public Interceptor networkInterceptor;
    /**
     * When non-null, RetrofitFactory uses it as is, and timeoutSeconds, interceptors and
     * networkInterceptor are then not applied.
     */
    public OkHttpClient client;
    /**
     * Left null by the constructor, unlike baseUrl and the two lists.
     */
    public String tag;

    public HttpConfig() {
        MethodBeat.i(4993);
        baseUrl = "";

        timeoutSeconds = 30L; // 默认超时30s

        // Both lists are created up front, so the Builder can append and RetrofitFactory can
        // iterate without null checks.
        interceptors = new ArrayList<>();
        converterFactories = new ArrayList<>();
        networkInterceptor = null;
        client = null;
        MethodBeat.o(4993);
    }

    public static class Builder {
        /**
         * Static, so one installed trampoline intercepts the methods of every Builder instance.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The one config this builder mutates; it is created in the constructor and never
         * replaced.
         */
        HttpConfig config;

        public Builder() {
            MethodBeat.i(4994);
            config = new HttpConfig();
            MethodBeat.o(4994);
        }

        public Builder baseUrl(String baseUrl) {
            MethodBeat.i(4995);
            // hot-patch hook: a loaded patch may supply the result instead of this body
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 792, this, new Object[]{baseUrl}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(4995);
                    // A patch may return a different Builder, so callers should keep chaining on
                    // the returned value rather than on the original reference.
                    return (Builder) patch.result;
                }
            }
            config.baseUrl = baseUrl;
            MethodBeat.o(4995);
            return this;
        }

        public Builder timeoutSeconds(long seconds) {
            MethodBeat.i(4996);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // The primitive is boxed because the trampoline receives its arguments as an
                // Object array.
                TrampolineResult patch = trampoline.invoke(1, 794, this, new Object[]{new Long(seconds)}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(4996);
                    return (Builder) patch.result;
                }
            }
            config.timeoutSeconds = seconds;
            MethodBeat.o(4996);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            MethodBeat.i(4997);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 795, this, new Object[]{interceptor}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(4997);
                    return (Builder) patch.result;
                }
            }
            // No check is made here; each call appends one entry, duplicates included.
            config.interceptors.add(interceptor);
            MethodBeat.o(4997);
            return this;
        }

        public Builder networkInterceptor(Interceptor interceptor) {
            MethodBeat.i(4998);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 796, this, new Object[]{interceptor}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(4998);
                    return (Builder) patch.result;
                }
            }
            config.networkInterceptor = interceptor;
            MethodBeat.o(4998);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            MethodBeat.i(4999);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 797, this, new Object[]{factory}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(4999);
                    return (Builder) patch.result;
                }
            }
            // Order matters, because Retrofit tries converter factories in the order they were
            // added.
            config.converterFactories.add(factory);
            MethodBeat.o(4999);
            return this;
        }

        public Builder tag(String tag) {
            MethodBeat.i(5000);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 798, this, new Object[]{tag}, Builder.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(5000);
                    return (Builder) patch.result;
                }
            }
            config.tag = tag;
            MethodBeat.o(5000);
            return this;
        }

        public HttpConfig build() {
            MethodBeat.i(5001);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 799, this, new Object[0], HttpConfig.class);
                if (patch.handled && !patch.callOriginal) {
                    MethodBeat.o(5001);
                    return (HttpConfig) patch.result;
                }
            }
            // Returns the builder's own instance, not a copy, so later setter calls on this
            // builder keep changing the config already handed out.
            HttpConfig result = config;
            MethodBeat.o(5001);
            return result;
        }
    }
}
