package com.norvarel.framework.http.napi;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.http.napi.util.IoUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parts of a client that do not depend on the HTTP library: default settings, the request
 * interceptors, DNS, and delivering outcomes to handlers (on the main thread unless the handler is
 * HttpRequestHandler.Background).
 */
public abstract class BaseHttpRequester extends AbstractHttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected volatile HostResolver dnsProvider;
    private final List<RequestInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private final Configure defaultConfigure = new Configure.CommonConfigure();

    protected abstract HttpRequestFactory requestFactory();

    public Configure defaultConfigure() {
        return defaultConfigure;
    }

    public void setDnsProvider(HostResolver resolver) {
        dnsProvider = resolver;
    }

    @Override
    public void addInterceptor(RequestInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    /** The request after every interceptor has had its say. */
    protected HttpRequest prepareRequest(HttpRequest request) {
        HttpRequest current = request;
        for (RequestInterceptor interceptor : interceptors) {
            HttpRequest next = interceptor.interceptRequest(current);
            if (next != null) current = next;
        }
        return current;
    }

    @Override
    public HttpTask post(String url, Map<String, String> headers, String body, HttpRequestHandler handler) {
        return request(requestFactory().postString(url, headers, body), handler);
    }

    @SuppressWarnings("unchecked")
    protected static void notifyResponse(final HttpRequest request, final HttpResponse response,
                                         final HttpRequestHandler handler, HttpTask task) throws Throwable {
        final Object result;
        try {
            result = handler.dispatchResponse(request, response);
        } finally {
            IoUtils.closeQuietly(response);
        }
        final int code = response.statusCode();
        deliver(handler, new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(request, code, result);
            }
        });
    }

    protected static void notifyCanceled(final HttpRequest request, final HttpRequestHandler handler) {
        deliver(handler, new Runnable() {
            @Override
            public void run() {
                handler.onCancel(request);
            }
        });
    }

    protected static void notifyFailure(final HttpRequest request, final Throwable throwable, final String message,
                                        final HttpRequestHandler handler, HttpTask task) {
        deliver(handler, new Runnable() {
            @Override
            public void run() {
                handler.onFailed(request, message, throwable);
            }
        });
    }

    private static void deliver(HttpRequestHandler handler, Runnable runnable) {
        if (handler instanceof HttpRequestHandler.Background || Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
