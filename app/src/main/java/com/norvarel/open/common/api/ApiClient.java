/*
 * Builds and caches Retrofit service proxies that all share one request pipeline. Each service
 * class gets an HttpConfig whose OkHttp client runs two interceptors before sending. A
 * LocationInterceptor calls back into addCommonParams to attach identity, device and app fields. A
 * FormBodyInterceptor calls back into wrapFormBody to rewrap POST form bodies. Replies then pass
 * through a scalars converter followed by a Gson converter. Configs live in a static map keyed by
 * canonical class name and proxies in a per-instance LruCache, and most methods first offer the
 * call to sMethodTrampoline, returning its result when it reports intercepted without passThrough.
 */
package com.norvarel.open.common.api;

import com.norvarel.qukan.app.ApiHostHolder;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.api.http.HttpConfig;
import com.norvarel.api.http.RetrofitFactory;
import com.norvarel.api.logger.HttpLoggingInterceptor;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.UrlUtils;
import com.norvarel.open.common.Constants;
import com.norvarel.open.common.utils.CarrierUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.umeng.commonsdk.utils.UMUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Optional hook checked at the top of most methods; while it is null every call runs its own
     * body, and its result is used only when intercepted is true and passThrough is false.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Static, concurrent map from a service's canonical name to its finished HttpConfig with the
     * client attached; entries are never removed, so a service class normally builds its OkHttp
     * client once per process.
     */
    private static Map<String, HttpConfig> clientCache = new ConcurrentHashMap<>();
    /**
     * Lazily created shared instance, assigned only inside the class lock in getInstance.
     */
    private static ApiClient instance;
    /**
     * Proxies keyed by canonical class name; allocated on first use in createService and capped at
     * ten entries, dropping the least recently used.
     */
    private LruCache<String, Object> serviceCache;

    private ApiClient() {
    }

    /**
     * Check, lock, recheck, so concurrent first calls still create a single ApiClient; the hook
     * may hand back another object instead.
     */
    public static ApiClient getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 8728, null, new Object[0], ApiClient.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (ApiClient) trampolineResult.result;
            }
        }

        if (null == instance) {
            synchronized (ApiClient.class) {
                if (null == instance) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for callers: pass a Retrofit interface, get a proxy for it, built or cached by
     * createService unless the hook answers.
     */
    public <T> T getService(Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8729, this, new Object[]{clazz}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (T) trampolineResult.result;
            }
        }

        return createService(clazz);
    }

    /**
     * Application context from the framework App holder, used when reading location, identifiers,
     * channel and network name.
     */
    public Context getContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8730, this, new Object[0], Context.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Context) trampolineResult.result;
            }
        }

        return com.norvarel.framework.core.common.App.get();
    }

    /**
     * Synchronized on the instance, so lookups and inserts into serviceCache and the build of a
     * new config cannot interleave for two callers.
     */
    private synchronized <T> T createService(Class<T> service) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(34, 8731, this, new Object[]{service}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (T) trampolineResult.result;
            }
        }

        // Allocated here rather than in the constructor, so the first service request creates the
        // cache.
        if (null == serviceCache) {
            serviceCache = new LruCache<>(10);
        }

        // Installs a global RxJava error handler that drops errors, but only when none is set yet,
        // so a handler installed elsewhere stays in place.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(ErrorConsumer.IGNORE_CONSUMER);
        }

        // The canonical name keys both caches; for example an interface Foo nested in class Bar of
        // package p is stored under p.Bar.Foo.
        String sign = service.getCanonicalName();
        Object t = serviceCache.get(sign);
        if (null == t) {
            // Proxy cache miss: reuse the stored config if this service was built before,
            // otherwise build a new one.
            HttpConfig httpConfig = clientCache.get(sign);
            if (null == httpConfig) {
                // The base URL is ApiHostHolder.HOST plus a slash, read only at build time, so a
                // later host change does not reach services already in clientCache. Scalars is
                // added before Gson, so Retrofit tries it first for String and primitive replies.
                // HTTP logging is set to level NONE.
                httpConfig = new HttpConfig.Builder()
                        .baseUrl(ApiHostHolder.HOST + "/")
                        .timeoutSeconds(30L)
                        .addInterceptor(createLocationInterceptor())
                        .addInterceptor(createFormBodyInterceptor())
                        .addConverterFactory(createScalarsConverter())
                        .addConverterFactory(createResponseConverter())
                        .networkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                        .tag(UMUtils.getUMId(com.norvarel.framework.core.common.App.get()))
                        .build();
                // Attaches the OkHttp client to the config before caching it, so a later cache hit
                // reuses the same client and its cookie store.
                httpConfig.client = buildHttpClient(httpConfig);
                clientCache.put(sign, httpConfig);
            }

            // A new Retrofit and proxy are made on every proxy cache miss, including after
            // LruCache eviction, even when the config came from clientCache.
            Retrofit retrofit = RetrofitFactory.createRetrofit(httpConfig);
            t = retrofit.create(service);

            // A failed put is only logged; the newly created proxy is still returned.
            try {
                serviceCache.put(sign, t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (T) t;
    }

    /**
     * Reads the location once, when this service's client is first built; the same array is handed
     * to every request through LocationInterceptor.
     */
    private Interceptor createLocationInterceptor() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 8732, this, new Object[0], Interceptor.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Interceptor) trampolineResult.result;
            }
        }

        double[] location = LocationUtils.getLocation(getContext());
        return new LocationInterceptor(this, location);
    }

    /**
     * Called by LocationInterceptor for every request. Unless the flag opts out, it strips the
     * marker from the URL and adds the same fields twice, as query parameters and as headers, then
     * passes the request on. location must hold at least two values: index 0 goes out as Lat and
     * index 1 as Lon.
     */
    final Response addCommonParams(double[] location, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String oldUrl = request.url().toString();
        String shouldContentResponse = UrlUtils.getQueryParameter(oldUrl, Constants.COMMON_PARAMS_FLAG);
        // A flag value of "0" is stripped and the request goes out without the common parameters
        if (TextUtils.equals("0", shouldContentResponse)) {
            // Builds the literal text "&<flag>=0" and removes it from the URL; with a flag named
            // f, "x?a=1&f=0" becomes "x?a=1". Only an occurrence preceded by "&" matches.
            String param = String.format("&%s=", Constants.COMMON_PARAMS_FLAG);
            String index = param + shouldContentResponse;
            oldUrl = oldUrl.replaceAll(index, "");
            request = request.newBuilder().url(oldUrl).build();
            // Opted-out requests skip every field below and go out as they are.
            Response response = chain.proceed(request);
            return response;
        }

        HttpUrl url;
        // Drop the encryption marker from the URL
        if (oldUrl.contains("'enc&&&&&rypt'")) {
            // Splitting on the marker and joining the pieces deletes each occurrence while keeping
            // the rest of the URL in order.
            String equal = oldUrl;
            String[] newStr = equal.split("'enc&&&&&rypt'");
            String result = "";
            for (int i = 0; i < newStr.length; i++) {
                result = result + newStr[i];
            }
            url = HttpUrl.parse(result);
        } else {
            url = request.url();
        }
        // Each value below becomes an empty string when null, because OkHttp's addHeader rejects
        // null values; a missing value is then sent as an empty parameter and header.
        String token = UserSession.getUserToken();
        if (null == token) {
            token = "";
        }

        String deviceCode = DeviceUtils.getDeviceCode(com.norvarel.framework.core.common.App.get());
        if (null == deviceCode) {
            deviceCode = "";
        }

        String oaid = InnoMain.getOaid(getContext());
        if (null == oaid) {
            oaid = "";
        }

        String tk = InnoMain.loadInfo(getContext());
        if (null == tk) {
            tk = "";
        }

        // The user name is sent under both Mid and member_id.
        String mid = UserSession.getUserName();
        if (null == mid) {
            mid = "";
        }

        String androidId = DeviceUtils.getAndroidId(com.norvarel.framework.core.common.App.get());
        if (null == androidId) {
            androidId = "";
        }

        String osVersion = DeviceUtils.getOsVersion();
        if (null == osVersion) {
            osVersion = "";
        }

        String dtu = AppUtils.getChannel(getContext());
        if (null == dtu) {
            dtu = "";
        }

        // Coordinates become decimal strings, e.g. 31.2 is sent as "31.2".
        String lat = String.valueOf(location[0]);
        if (null == lat) {
            lat = "";
        }

        String lon = String.valueOf(location[1]);
        if (null == lon) {
            lon = "";
        }

        String deviceMode = DeviceUtils.getDeviceModel();
        if (null == deviceMode) {
            deviceMode = "";
        }

        String deviceBrand = DeviceUtils.getDeviceBrand();
        if (null == deviceBrand) {
            deviceBrand = "";
        }

        // Parameters are appended to url, the marker-free copy, after any it already has. The
        // brand goes under both Device-Manu and Device-Brand. time is read separately here and for
        // the headers, so the two may differ by a few milliseconds.
        HttpUrl httpUrl = url.newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("tk", tk)
                .addQueryParameter("Mid", mid)
                .addQueryParameter("member_id", mid)
                .addQueryParameter("device-Code", deviceCode)
                .addQueryParameter("Android-Id", androidId)
                .addQueryParameter("Os-Version", osVersion)
                .addQueryParameter("Dtu", dtu)
                .addQueryParameter("Lat", lat)
                .addQueryParameter("Lon", lon)
                .addQueryParameter("oaid", oaid)
                .addQueryParameter("Os", "android")
                .addQueryParameter("Device-Mode", deviceMode)
                .addQueryParameter("Device-Manu", deviceBrand)
                .addQueryParameter("Device-Brand", deviceBrand)
                .addQueryParameter("Os-Code", Build.VERSION.SDK_INT + "")
                .addQueryParameter("Device-Carrier", CarrierUtils.getCarrierName(com.norvarel.framework.core.common.App.get()))
                .addQueryParameter("Network", NetworkUtil.getNetworkName(getContext()))
                .addQueryParameter("Screen-Width", ScreenUtil.getScreenWidth(com.norvarel.framework.core.common.App.get()) + "")
                .addQueryParameter("Screen-Height", ScreenUtil.getScreenHeight(com.norvarel.framework.core.common.App.get()) + "")
                .addQueryParameter("time", System.currentTimeMillis() + "")
                .addQueryParameter("tuid", InnoMain.loadTuid(com.norvarel.framework.core.common.App.get()))
                .addQueryParameter("version-Code", AppUtils.getVersionCode() + "")
                .addQueryParameter("version-Name", AppUtils.getVersionName())
                .build();

        // Headers are appended, so any header of the same name already on the request is kept
        // alongside. Device-Carrier is sent only as a query parameter.
        Request.Builder builder = request.newBuilder()
                .addHeader("token", token)
                .addHeader("tk", tk)
                .addHeader("Mid", mid)
                .addHeader("member_id", mid)
                .addHeader("device-Code", deviceCode)
                .addHeader("Android-Id", androidId)
                .addHeader("Os-Version", osVersion)
                .addHeader("Dtu", dtu)
                .addHeader("Lat", lat)
                .addHeader("Lon", lon)
                .addHeader("oaid", oaid)
                .addHeader("Os", "android")
                .addHeader("Device-Mode", deviceMode)
                .addHeader("Device-Manu", deviceBrand)
                .addHeader("Device-Brand", deviceBrand)
                .addHeader("Os-Code", Build.VERSION.SDK_INT + "")
                .addHeader("Network", NetworkUtil.getNetworkName(getContext()) + "")
                .addHeader("Screen-Width", ScreenUtil.getScreenWidth(com.norvarel.framework.core.common.App.get()) + "")
                .addHeader("Screen-Height", ScreenUtil.getScreenHeight(com.norvarel.framework.core.common.App.get()) + "")
                .addHeader("time", System.currentTimeMillis() + "")
                .addHeader("version-Code", AppUtils.getVersionCode() + "")
                .addHeader("tuid", InnoMain.loadTuid(com.norvarel.framework.core.common.App.get()))
                .addHeader("version-Name", AppUtils.getVersionName() + "");
        // New URL and headers are applied in one build before proceeding down the chain.
        request = builder.url(httpUrl).build();
        return chain.proceed(request);
    }


    /**
     * Wraps wrapFormBody in an interceptor tied to this client.
     */
    private Interceptor createFormBodyInterceptor() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 8734, this, new Object[0], Interceptor.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Interceptor) trampolineResult.result;
            }
        }

        return new FormBodyInterceptor(this);
    }

    /**
     * Only POST requests whose body is a FormBody get a new body; every other request proceeds
     * unchanged. The wrapper forces a form-urlencoded UTF-8 content type while taking bytes and
     * length from the original body.
     */
    final Response wrapFormBody(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        RequestBody body = request.body();
        if (TextUtils.equals(request.method(), "POST")
                && body instanceof FormBody) {
            builder.post(new RequestBody() {
                // Hook for the wrapper body, separate from the outer class's field.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public MediaType contentType() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8745, this, new Object[0], MediaType.class);
                        if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                            return (MediaType) trampolineResult.result;
                        }
                    }

                    return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8746, this, new Object[]{sink}, Void.TYPE);
                        if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                            return;
                        }
                    }

                    // Bytes are copied unchanged from the original form; only the declared type
                    // differs.
                    body.writeTo(sink);
                }

                @Override
                public long contentLength() throws IOException {
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8747, this, new Object[0], Long.TYPE);
                        if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                            return (Long) trampolineResult.result;
                        }
                    }

                    // The original length still holds because the written bytes are identical.
                    return body.contentLength();
                }
            });
        }
        return chain.proceed(builder.build());
    }

    /**
     * Gson converter for reply bodies, registered after the scalars factory.
     */
    private Converter.Factory createResponseConverter() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 8735, this, new Object[0], Converter.Factory.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Converter.Factory) trampolineResult.result;
            }
        }

        return GsonResponseConverterFactory.getDefault();
    }

    private Converter.Factory createScalarsConverter() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 8736, this, new Object[0], Converter.Factory.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Converter.Factory) trampolineResult.result;
            }
        }

        return ScalarsConverterFactory.create();
    }

    /**
     * Turns an HttpConfig into an OkHttp client. Application interceptors run in list order,
     * location first and then form body as added in createService. The optional network
     * interceptor follows. One timeout value, 30 seconds from createService, covers connect, read
     * and write. Each client gets its own in-memory cookie jar.
     */
    private static OkHttpClient buildHttpClient(HttpConfig httpConfig) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 8738, null, new Object[]{httpConfig}, OkHttpClient.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (OkHttpClient) trampolineResult.result;
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : httpConfig.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (null != httpConfig.networkInterceptor) {
            builder.addNetworkInterceptor(httpConfig.networkInterceptor);
        }
        builder.connectTimeout(httpConfig.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(httpConfig.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(httpConfig.timeoutSeconds, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    public static MethodTrampoline sMethodTrampoline;

                    // In-memory cookie store keyed by request URL
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8748, this, new Object[]{httpUrl, cookies}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }

                        // Replaces the list held for this exact URL; cookies saved for other URLs,
                        // even on the same host, are kept separately and not merged.
                        synchronized (cookieStore) {
                            cookieStore.put(httpUrl, cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8749, this, new Object[]{httpUrl}, List.class);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return (List) trampolineResult.result;
                            }
                        }

                        // Returns the list saved for the identical URL, or an empty list; nothing
                        // is persisted, so cookies last only as long as the client.
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(httpUrl);
                        }
                        if (cookies == null) {
                            cookies = new ArrayList<>();
                        }
                        httpUrl.host();
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                });
        return builder.build();
    }

    /**
     * Target of ErrorConsumer, the global RxJava error sink; the empty body means undelivered Rx
     * errors are dropped silently.
     */
    static final void ignoreError(Throwable throwable) throws Exception {
    }
}
