/*
 * Runs HTTP GET and POST requests through OkHttp, either asynchronously on a shared static thread
 * pool or synchronously on the caller's thread. The async path returns an OkHttpTask at once. A
 * pool thread then prepares the request, builds a Call, executes it and reports the response, a
 * cancel or a failure to the handler, while moving an HttpRequestImpl record through its lifecycle
 * stages. Each instance lazily builds its own OkHttpClient, which carries the timeouts, the
 * optional DNS provider and the interceptor chain. Each method first consults its class's static
 * sMethodTrampoline and returns the trampoline's result when it reports handled without
 * passThrough.
 */
package com.norvarel.framework.http.napi.ok;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.AbIdCacheInterceptor;
import com.norvarel.framework.http.HeaderInterceptor;
import com.norvarel.framework.http.interceptor.DefaultInterceptors;
import com.norvarel.framework.http.napi.BaseHttpRequester;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestFactory;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.handler.DefaultRequestHandler;
import com.norvarel.framework.http.napi.impl.HttpRequestImpl;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;
import com.norvarel.framework.http.napi.util.IoUtils;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequester extends BaseHttpRequester {
    /**
     * Checked at the top of each method here; when its invoke reports handled and not passThrough,
     * the cast patch result is returned in place of running the method body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives a core size of 9 and a maximum of 33.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 8 + 1;

    // Applies the DNS override to an already built client only once.
    private static AtomicBoolean dnsApplied = new AtomicBoolean(false);
    /**
     * The queue can hold Integer.MAX_VALUE tasks, so in practice it never fills. A
     * ThreadPoolExecutor only adds threads beyond the core size when its queue is full, so the
     * pool effectively stays at CORE_POOL_SIZE.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        public static MethodTrampoline sMethodTrampoline;
        // Starts at 1 and is shared by all threads this factory creates, so pool threads are named
        // OkHttp_NAPI_1, OkHttp_NAPI_2 and so on.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patch = trampoline.invoke(1, 4699, this, new Object[]{runnable}, Thread.class);
                if (patch.handled && !patch.passThrough) {
                    return (Thread) patch.result;
                }
            }
            return new Thread(runnable, "OkHttp_NAPI_" + mCount.getAndIncrement());
        }
    };
    public static final Executor executor;
    /**
     * Built on first use by buildClient and reused afterwards; it is null until the first call is
     * made.
     */
    private OkHttpClient client = null;
    private final OkHttpRequestFactory defaultHandler = new OkHttpRequestFactory();

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L,
                TimeUnit.SECONDS, workQueue, threadFactory);
        try {
            // Lets idle core threads end after the 30 second keep-alive as well. A failure here is
            // ignored and the pool is still used.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        } catch (Exception ignored) {
        }
        executor = threadPoolExecutor;
    }

    @Override
    protected HttpRequestFactory requestFactory() {
        // Satisfies the base class hook by handing back the same factory that getRequestHandler
        // returns.
        return getRequestHandler();
    }

    private OkHttpClient buildClient() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 4688, this, new Object[0], OkHttpClient.class);
            if (patch.handled && !patch.passThrough) {
                return (OkHttpClient) patch.result;
            }
        }
        // Double-checked: the unsynchronized test skips the lock once the client exists, and the
        // second test inside the lock stops two threads from each building a client.
        if (this.client == null) {
            synchronized (this) {
                if (this.client == null) {
                    Dispatcher dispatcher = new Dispatcher();
                    // Caps OkHttp's concurrently running asynchronous calls at 4.
                    dispatcher.setMaxRequests(4);
                    // The timeouts come from defaultConfigure and are read as milliseconds.
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder().dispatcher(dispatcher).readTimeout(defaultConfigure().readTimeout(), TimeUnit.MILLISECONDS).writeTimeout(defaultConfigure().writeTimeout(), TimeUnit.MILLISECONDS).connectTimeout(defaultConfigure().connectTimeout(), TimeUnit.MILLISECONDS);
                    if (this.dnsProvider != null) {
                        builder.dns(IoUtils.toOkHttpDns(this.dnsProvider));
                    }
                    // OkHttp runs application interceptors in the order they are added, so the
                    // debug interceptor runs before the AbId, header and default interceptors.
                    if (defaultConfigure().debugMode()) {
                        builder.addInterceptor(new MockDebugInterceptor(defaultConfigure().debugMockDelay(), defaultConfigure().debugMockFailed()));
                    }
                    builder.addInterceptor(new AbIdCacheInterceptor());
                    builder.addInterceptor(new HeaderInterceptor());
                    builder.addInterceptor(DefaultInterceptors.create());
                    builder.eventListenerFactory(HttpEventListener.FACTORY);
                    this.client = builder.build();
                    // The finished client is handed to OkHttpUtils.initClient, and the same call
                    // is repeated whenever the client is rebuilt below.
                    OkHttpUtils.initClient(this.client);
                }
            }
        } else if (this.dnsProvider != null && dnsApplied.compareAndSet(false, true)) {
            this.client = this.client.newBuilder().dns(IoUtils.toOkHttpDns(this.dnsProvider)).build();
            OkHttpUtils.initClient(this.client);
        }
        return this.client;
    }

    protected OkHttpRequestFactory getRequestHandler() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(4, 4689, this, new Object[0], OkHttpRequestFactory.class);
            if (patch.handled && !patch.passThrough) {
                return (OkHttpRequestFactory) patch.result;
            }
        }
        return this.defaultHandler;
    }

    private Call newCall(HttpTask httpTask, HttpRequest request, HttpRequestHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 4690, this, new Object[]{httpTask, request, handler}, Call.class);
            if (patch.handled && !patch.passThrough) {
                return (Call) patch.result;
            }
        }
        // Makes sure the client exists before any call is built, even on the paths below that do
        // not use it directly.
        OkHttpClient okHttpClient = buildClient();
        // Requests that carry their own OkRequestBuilder skip the method dispatch below entirely.
        if (BaseOkHttpRequest.class.isInstance(request)) {
            return newCallFromConfigurable((BaseOkHttpRequest) request);
        }
        Configure configure = request.configure();
        OkHttpClient sharedClient = OkHttpUtils.getInstance().getOkHttpClient();
        // True only when configure and the shared client are both present and at least one of the
        // three timeouts differs. For example, connect 10000 against 10000 but read 20000 against
        // 15000 gives true, and then all three timeouts are overridden for this call.
        boolean reSetTimeout = !(configure == null || sharedClient == null || (configure.connectTimeout() == sharedClient.connectTimeoutMillis() && configure.readTimeout() == sharedClient.readTimeoutMillis() && configure.writeTimeout() == sharedClient.writeTimeoutMillis()));
        if (request.method() == Method.Get) {
            // GET requests, and POST requests without a resource, are built through OkHttpUtils
            // builders rather than okHttpClient.
            OkRequestBuilder getCall = OkHttpUtils.get().headers(request.headers()).url(request.url()).tag(request.tag()).build();
            if (reSetTimeout) {
                return getCall.connectTimeout(configure.connectTimeout()).readTimeout(configure.readTimeout()).writeTimeout(configure.writeTimeout()).buildCall(null);
            }
            return getCall.buildCall(null);
        } else if (request.method() == Method.Post) {
            HttpResponseBody resource = request.resource();
            if (resource == null) {
                OkRequestBuilder postCall = OkHttpUtils.post().headers(request.headers()).url(request.url()).tag(request.tag()).build();
                if (reSetTimeout) {
                    return postCall.connectTimeout(configure.connectTimeout()).readTimeout(configure.readTimeout()).writeTimeout(configure.writeTimeout()).buildCall(null);
                }
                return postCall.buildCall(null);
            }
            // A POST with a resource body is sent on this instance's client. ResourceRequestBody
            // streams the resource through a ResourceWriter that holds the task and the handler.
            return okHttpClient.newCall(new Request.Builder().url(request.url()).tag(request.tag()).headers(Headers.of(request.headers())).method("POST", new ResourceRequestBody(resource, new ResourceWriter(httpTask, handler))).build());
        } else {
            // Any method other than Get or Post ends here.
            throw new IllegalArgumentException("Method must be one of (get, post)");
        }
    }

    private Call newCallFromConfigurable(BaseOkHttpRequest request) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 4691, this, new Object[]{request}, Call.class);
            if (patch.handled && !patch.passThrough) {
                return (Call) patch.result;
            }
        }
        // Unlike newCall, the timeouts here are compared against this instance's client, not the
        // shared OkHttpUtils client. A null client or a null configure keeps the builder's own
        // timeouts.
        OkRequestBuilder requestCall = request.requestBuilder().build();
        Configure configure = request.configure();
        boolean reSetTimeout = !(this.client == null || configure == null || (configure.connectTimeout() == this.client.connectTimeoutMillis() && configure.readTimeout() == this.client.readTimeoutMillis() && configure.writeTimeout() == this.client.writeTimeoutMillis()));
        if (reSetTimeout) {
            return requestCall.connectTimeout(configure.connectTimeout()).readTimeout(configure.readTimeout()).writeTimeout(configure.writeTimeout()).buildCall(null);
        }
        return requestCall.buildCall(null);
    }

    @Override
    public HttpTask request(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> postParameters, Configure configure, HttpRequestHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4692, this, new Object[]{method, url, headers, postParameters, configure, handler}, HttpTask.class);
            if (patch.handled && !patch.passThrough) {
                return (HttpTask) patch.result;
            }
        }
        // A null configure falls back to defaultConfigure before the request is built.
        if (configure == null) {
            configure = defaultConfigure();
        }
        if (method == Method.Get) {
            // GET still receives postParameters, and the factory decides how to place them.
            return request(getRequestHandler().newGetRequest(url, headers, postParameters, configure), handler);
        }
        if (method == Method.Post) {
            return request(getRequestHandler().newPostFormRequest(url, headers, postParameters, configure), handler);
        }
        // Any other method is rejected here with no message.
        throw new IllegalArgumentException();
    }

    @Override
    public HttpTask request(final HttpRequest request, final HttpRequestHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4694, this, new Object[]{request, handler}, HttpTask.class);
            if (patch.handled && !patch.passThrough) {
                return (HttpTask) patch.result;
            }
        }
        HttpRequestHandler readyHandler = handler;
        // A null handler is replaced with a DefaultRequestHandler, so the notify calls below
        // always get a handler.
        if (readyHandler == null) {
            readyHandler = new DefaultRequestHandler();
        }
        final HttpRequestImpl record = new HttpRequestImpl();
        final OkHttpTask httpHolder = new OkHttpTask(request, record);
        // Marks the record as enqueued before the task is submitted. The OkHttpTask is returned to
        // the caller before the request has started.
        record.onEnqueue();
        final HttpRequestHandler finalReadyHandler = readyHandler;
        executor.execute(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patch = trampoline.invoke(1, 4700, this, new Object[0], Void.TYPE);
                    if (patch.handled && !patch.passThrough) {
                        return;
                    }
                }
                Log.d("ThreadCount", "Thread id " + Thread.currentThread().getId() + ", thread count " + Thread.activeCount());
                record.onStart();
                Response okResponse = null;
                OkHttpResponse response = null;
                HttpRequest pipeRequest = null;
                try {
                    // pipeRequest stays null if prepareRequest throws, which is why the catch
                    // blocks below must cope with a null request.
                    pipeRequest = OkHttpRequester.this.prepareRequest(request);
                    record.onRequestReady();
                    Call newCall = OkHttpRequester.this.newCall(httpHolder, pipeRequest, finalReadyHandler);
                    // The call is stored on the task before the cancel check and before execution.
                    httpHolder.setCall(newCall);
                    // Stops before sending if the task was canceled while the request was being
                    // prepared.
                    httpHolder.throwIfCanceled();
                    record.onExecute();
                    okResponse = newCall.execute();
                    // A cancel that arrives while execute runs is caught here. Then okResponse is
                    // set but response is still null, so only the raw body close below releases
                    // it.
                    httpHolder.throwIfCanceled();
                    response = new OkHttpResponse(okResponse);
                    httpHolder.setCallback(response);
                    record.onResponse();
                    OkHttpRequester.notifyResponse(pipeRequest, response, finalReadyHandler, httpHolder);
                } catch (CanceledRuntimeException e) {
                    // The raw OkHttp body is closed separately because the OkHttpResponse wrapper
                    // may not exist yet.
                    if (!(okResponse == null || okResponse.body() == null)) {
                        okResponse.body().close();
                    }
                    IoUtils.closeQuietly(pipeRequest);
                    IoUtils.closeQuietly(response);
                    // On the cancel path the handler receives pipeRequest, which may be null if
                    // the cancel came before preparation finished.
                    OkHttpRequester.notifyCanceled(pipeRequest, finalReadyHandler);
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                    if (!(okResponse == null || okResponse.body() == null)) {
                        okResponse.body().close();
                    }
                    try {
                        IoUtils.closeQuietly(pipeRequest);
                        IoUtils.closeQuietly(response);
                    } catch (IllegalArgumentException ignored) {
                    }
                    // Any other throwable is reported as a cancel if the task was canceled
                    // meanwhile. That branch passes the original request because pipeRequest may
                    // be null; otherwise notifyFailure gets the exception and its message.
                    if (httpHolder.isCanceled()) {
                        OkHttpRequester.notifyCanceled(request, finalReadyHandler);
                    } else {
                        OkHttpRequester.notifyFailure(pipeRequest, e, e.getMessage(), finalReadyHandler, httpHolder);
                    }
                }
            }
        });
        // The caller receives the task immediately, and the results arrive later through the
        // handler.
        return httpHolder;
    }

    private Call buildCall(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> postParameters, Configure configure) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 4695, this, new Object[]{method, url, headers, postParameters, configure}, Call.class);
            if (patch.handled && !patch.passThrough) {
                return (Call) patch.result;
            }
        }
        if (configure == null) {
            configure = defaultConfigure();
        }
        if (Method.Get == method) {
            // The synchronous path builds its call directly from the factory request. It does not
            // go through prepareRequest or newCall, so the record and task lifecycle above is not
            // used.
            return getRequestHandler().newGetRequest(url, headers, postParameters, configure).requestBuilder().build().buildCall(null);
        } else if (Method.Post == method) {
            return getRequestHandler().newPostFormRequest(url, headers, postParameters, configure).requestBuilder().build().buildCall(null);
        } else {
            throw new IllegalArgumentException("Method must be one of (get, post)");
        }
    }

    @Override
    public HttpResponse execute(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> valuePairs, Configure configure) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4696, this, new Object[]{method, url, headers, valuePairs, configure}, HttpResponse.class);
            if (patch.handled && !patch.passThrough) {
                return (HttpResponse) patch.result;
            }
        }
        // Runs on the caller's thread, and any failure while building the call propagates as
        // thrown.
        Call newCall = buildCall(method, url, headers, valuePairs, configure);
        Response response = null;
        try {
            response = newCall.execute();
            // On success the caller owns the returned OkHttpResponse and must close it to release
            // the body.
            return new OkHttpResponse(response);
        } catch (Throwable e) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            // Each failure is wrapped in an IOException after the body, if any, has been closed.
            throw new IOException(e);
        }
    }

    @Override
    public String executeString(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> postParameters, Configure configure) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4697, this, new Object[]{method, url, headers, postParameters, configure}, String.class);
            if (patch.handled && !patch.passThrough) {
                return (String) patch.result;
            }
        }
        Call newCall = buildCall(method, url, headers, postParameters, configure);
        Response response = null;
        try {
            response = newCall.execute();
            // Reads the whole body into a String. A response with no body throws a
            // NullPointerException here, which reaches the caller wrapped as an IOException.
            return response.body().string();
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            // The body is closed on both success and failure, because the String has already been
            // fully read.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
