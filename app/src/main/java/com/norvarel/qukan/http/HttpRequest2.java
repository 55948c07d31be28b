/*
 * Describes one HTTP call through a fluent Builder: the URL, method, parameters, headers,
 * callbacks and flags. Builder.create resolves relative paths against ApiHostHolder.host, the
 * setters fill the builder, and build supplies empty collections before the private constructor
 * copies the builder's fields. Unless it is replaced, the response spec is the builder's inner
 * ResponseAdapter. When a body arrives, that adapter reads the builder's parser, response type and
 * flags and returns either the text or a JSON-mapped object. Every public method except the three
 * aliases first offers its call to its class's static trampoline and returns the trampoline's
 * value when it intercepts without asking for the original.
 */
package com.norvarel.qukan.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.app.ApiHostHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.http.RequestHolder;
import com.norvarel.qukan.utils.http.response.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from Builder.build because the constructor is private; responseCallback is
 * the only field with a setter.
 */
public class HttpRequest2 {
    /**
     * Static and shared by every instance; while it is null, each method runs its own body
     * directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    private final String url;
    @NonNull
    private final Method method;
    /**
     * Never null once built: build replaces a missing list with an empty ArrayList, and this is
     * the builder's own list, not a copy.
     */
    @NonNull
    private final List<NameValuePair> params;
    /**
     * Never null once built, and it is the same HashMap the builder filled.
     */
    @NonNull
    private final Map<String, String> headers;
    private final HttpCallback listener;
    private final StringCallback converter;
    private final boolean cacheEnabled;
    private final boolean async;
    private final RequestHolder options;
    private final Configure configure;
    private final boolean debugEnabled;
    /**
     * Starts as the builder's spec, which is ResponseAdapter by default or the spec passed to
     * fromResponse, and can be replaced later through setResponseCallback.
     */
    private ApiRequestSpec responseCallback;
    /**
     * The true initializer is always overwritten by the constructor with the builder's flag, which
     * also defaults to true.
     */
    private boolean enabled = true;

    /**
     * Only references are copied, so params and headers stay shared with the builder, and two
     * builds from one builder share one list and one map.
     */
    private HttpRequest2(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.responseCallback = builder.responseCallback;
        this.params = builder.params;
        this.headers = builder.headers;
        this.listener = builder.listener;
        this.converter = builder.converter;
        this.cacheEnabled = builder.cacheEnabled;
        this.async = builder.async;
        this.options = builder.options;
        this.configure = builder.configure;
        this.debugEnabled = builder.debugEnabled;
        this.enabled = builder.enabled;
    }

    public String getUrl() {
        if (sMethodTrampoline != null) {
            // Instance methods pass 1, the method's id, this, the boxed arguments and the expected
            // return type; the original body runs when nothing intercepts or the result sets
            // callOriginal.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21888, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.value;
            }
        }

        // Already absolute, because Builder.create prefixed the API host to any URL lacking an
        // http or https scheme.
        return url;
    }

    public Method getMethod() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21889, this, new Object[0], Method.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Method) trampolineResult.value;
            }
        }

        return this.method;
    }

    public ApiRequestSpec getResponseCallback() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21890, this, new Object[0], ApiRequestSpec.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (ApiRequestSpec) trampolineResult.value;
            }
        }

        return this.responseCallback;
    }

    public void setResponseCallback(ApiRequestSpec apiRequestSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21891, this, new Object[]{apiRequestSpec}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                // A call intercepted without asking for the original leaves the current spec in
                // place.
                return;
            }
        }

        this.responseCallback = apiRequestSpec;
    }

    /** Same as {@link #getResponseCallback()}. */
    public ApiRequestSpec getApiRequest() {
        return getResponseCallback();
    }

    /** Same as {@link #setResponseCallback(ApiRequestSpec)}. */
    public void setApiRequest(ApiRequestSpec apiRequestSpec) {
        setResponseCallback(apiRequestSpec);
    }

    /** Whether the parameters travel encrypted (the builder's enabled flag, on by default). */
    public boolean isEncrypted() {
        return isEnabled();
    }

    public boolean isEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21892, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        return enabled;
    }

    @NonNull
    public List<NameValuePair> getParams() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21893, this, new Object[0], List.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (List) trampolineResult.value;
            }
        }

        // Keeps insertion order and duplicate names; later addParam calls on the same builder also
        // appear here.
        return this.params;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21894, this, new Object[0], Map.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Map) trampolineResult.value;
            }
        }

        // Names are unique here, because a repeated addHeader for a name overwrote the earlier
        // value.
        return this.headers;
    }

    public HttpCallback getListener() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21895, this, new Object[0], HttpCallback.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (HttpCallback) trampolineResult.value;
            }
        }

        return this.listener;
    }

    public boolean isCacheEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21896, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        return this.cacheEnabled;
    }

    public boolean isAsync() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21897, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        // False unless Builder.setAsync(true) was called.
        return async;
    }

    public StringCallback getConverter() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21899, this, new Object[0], StringCallback.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (StringCallback) trampolineResult.value;
            }
        }

        return this.converter;
    }

    public Configure getConfigure() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21900, this, new Object[0], Configure.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Configure) trampolineResult.value;
            }
        }

        return configure;
    }

    public boolean isDebugEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21901, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.value;
            }
        }

        return debugEnabled;
    }

    /**
     * Setters mutate plain fields and return this for chaining; the params list and headers map
     * are created only on first use.
     */
    public static class Builder {
        public static MethodTrampoline sMethodTrampoline;

        private final String url;
        private final Method method;
        private List<NameValuePair> params;
        private Map<String, String> headers;
        private HttpCallback listener;
        private boolean async;
        private boolean cacheEnabled;
        private RequestHolder options;
        private StringCallback converter;
        private Configure configure;
        /**
         * Consulted first by ResponseAdapter.getObj; when set, it takes precedence over
         * responseType entirely.
         */
        private ResponseParser parser;
        /**
         * Each builder gets its own inner adapter bound to it, so the adapter sees later changes
         * to responseType, parser, ignoreErrors and responseNotApiFormat, even after build.
         */
        private ApiRequestSpec responseCallback = new ResponseAdapter();
        private boolean enabled = true;
        /**
         * String.class makes the adapter return the body text unparsed; any other Type goes
         * through JSONUtils.fromJson.
         */
        private Type responseType = String.class;
        private boolean responseNotApiFormat = false;
        /**
         * Surfaces only as isSilent on the default adapter.
         */
        private boolean ignoreErrors = false;
        private boolean debugEnabled = false;

        /**
         * Private, so each builder passes through create and has its URL resolved.
         */
        private Builder(@NonNull String url, @NonNull Method method) {
            this.url = url;
            this.method = method;
        }

        public static Builder get(@NonNull String url) {
            if (sMethodTrampoline != null) {
                // Static factories pass 9 and a null receiver where instance methods pass 1 and
                // this.
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 21903, null, new Object[]{url}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            return create(url, Method.Get);
        }

        public static Builder fromResponse(ApiRequestSpec apiRequestSpec) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 21905, null, new Object[]{apiRequestSpec}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // A null spec throws in debug builds; release builds fall back to a GET on the bare
            // API host with the default adapter.
            if (apiRequestSpec == null) {
                if (App.debug) {
                    throw new IllegalArgumentException("mResponse is null for request mType:");
                }
                return get(ApiHostHolder.host);
            }

            // The spec supplies the URL and replaces the default ResponseAdapter, so
            // responseClass, setIgnoreErrors and setResponseNotApiFormat no longer affect this
            // request's parsing or flags.
            return get(apiRequestSpec.getUrl()).setResponseCallback(apiRequestSpec);
        }

        public static Builder create(@NonNull String url, @NonNull Method method) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 21906, null, new Object[]{url, method}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // URLUtil only checks for an http or https scheme prefix, so a path such as
            // "/user/info" becomes ApiHostHolder.host + "/user/info", while a full http or https
            // URL is kept as given.
            if (!(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))) {
                url = ApiHostHolder.host + url;
            }
            return new Builder(url, method);
        }

        public Builder responseClass(@NonNull Class<?> cls) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21907, this, new Object[]{cls}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // Writes the same field as responseType, so whichever of the two is called last wins.
            this.responseType = cls;
            return this;
        }

        public Builder responseType(@NonNull Type type) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21908, this, new Object[]{type}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            this.responseType = type;
            return this;
        }

        public Builder setResponseNotApiFormat(boolean responseNotApiFormat) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21911, this, new Object[]{new Boolean(responseNotApiFormat)}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // Read later through the adapter's isResponseNotApiFormat, which DelegatingResponse
            // forwards to decide whether to preprocess the body.
            this.responseNotApiFormat = responseNotApiFormat;
            return this;
        }

        public Builder addParam(String name, String value) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21912, this, new Object[]{name, value}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // A list rather than a map, so adding the same name twice keeps both pairs in order.
            if (this.params == null) {
                this.params = new ArrayList();
            }
            this.params.add(new NameValuePair(name, value));
            return this;
        }

        public Builder addParams(List<NameValuePair> list) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21915, this, new Object[]{list}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // Null or empty input is ignored without creating the list; otherwise every pair is
            // appended in order.
            if (list != null && !list.isEmpty()) {
                if (this.params == null) {
                    this.params = new ArrayList();
                }
                this.params.addAll(list);
            }

            return this;
        }

        public Builder addHeader(String name, String value) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21916, this, new Object[]{name, value}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // In a HashMap a repeated name replaces the earlier value, and iteration does not
            // follow insertion order.
            if (this.headers == null) {
                this.headers = new HashMap();
            }
            this.headers.put(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> map) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21917, this, new Object[]{map}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            if (this.headers == null) {
                this.headers = new HashMap();
            }
            // Unlike addParams, this method does not check the map, so the argument must be
            // non-null.
            this.headers.putAll(map);
            return this;
        }

        public Builder setAsync(boolean async) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21919, this, new Object[]{new Boolean(async)}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            this.async = async;
            return this;
        }

        public Builder setListener(HttpCallback httpCallback) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21920, this, new Object[]{httpCallback}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            this.listener = httpCallback;
            return this;
        }

        public Builder setResponseCallback(@NonNull ApiRequestSpec apiRequestSpec) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21921, this, new Object[]{apiRequestSpec}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            // Replacing the default adapter means the builder's response settings no longer apply
            // to this request.
            this.responseCallback = apiRequestSpec;
            return this;
        }

        public Builder setIgnoreErrors(boolean ignoreErrors) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21924, this, new Object[]{new Boolean(ignoreErrors)}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            this.ignoreErrors = ignoreErrors;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21925, this, new Object[]{new Boolean(enabled)}, Builder.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Builder) trampolineResult.value;
                }
            }

            this.enabled = enabled;
            return this;
        }

        public HttpRequest2 build() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21927, this, new Object[0], HttpRequest2.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (HttpRequest2) trampolineResult.value;
                }
            }

            // Empty collections here keep the built request's @NonNull getters true even when
            // nothing was added.
            if (this.params == null) {
                this.params = new ArrayList();
            }
            if (this.headers == null) {
                this.headers = new HashMap();
            }
            // The builder still holds these collections, so adds made after build also reach the
            // built request.
            return new HttpRequest2(this);
        }

        /**
         * Custom body parser; an exception it throws is logged and turned into a null result.
         */
        public interface ResponseParser {
            Object parse(String data) throws Exception;
        }

        /**
         * A non-static inner class, so each instance reads its enclosing builder's fields at call
         * time rather than copies.
         */
        private class ResponseAdapter implements ApiRequestSpec, ResponseHandler {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public String getUrl() {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21929, this, new Object[0], String.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return (String) trampolineResult.value;
                    }
                }

                return Builder.this.url;
            }

            @Override
            public Object getObj(String data) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21930, this, new Object[]{data}, Object.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return trampolineResult.value;
                    }
                }

                // A null or empty body yields null before the parser or the response type is
                // consulted.
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                if (Builder.this.parser != null) {
                    try {
                        return Builder.this.parser.parse(data);
                    } catch (Exception e) {
                        Logger.d("RequestResponse", e.toString());
                        return null;
                    }
                }
                // An identity check against String.class; when it matches, the body text is
                // returned without any JSON mapping.
                if (Builder.this.responseType == String.class) {
                    return data;
                }
                // With responseType set to a model class, a JSON body maps to an instance of it; a
                // null result is still returned, after the debug logging below.
                Object r = JSONUtils.fromJson(data, Builder.this.responseType);
                if (r == null && App.debug) {
                    // parse again in debug builds so the failure gets logged
                    try {
                        Logger.d("RequestResponse", "request " + Builder.this.url + " to mResponse error\n" + data);
                        JSONUtils.fromJson(data, Builder.this.responseType);
                    } catch (Throwable e) {
                        Logger.d("RequestResponse", e);
                    }
                }
                return r;
            }

            @Override
            public boolean isResponseNotApiFormat() {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21931, this, new Object[0], Boolean.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return (Boolean) trampolineResult.value;
                    }
                }

                // Reflects the builder flag as it stands now, so a change made after build is seen
                // on the next call.
                return Builder.this.responseNotApiFormat;
            }

            @Override
            public boolean isSilent() {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21932, this, new Object[0], Boolean.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return (Boolean) trampolineResult.value;
                    }
                }

                // The builder's ignoreErrors flag, false by default, is reported as silence.
                return Builder.this.ignoreErrors;
            }
        }
    }
}
