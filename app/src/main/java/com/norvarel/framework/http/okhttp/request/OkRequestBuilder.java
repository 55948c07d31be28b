package com.norvarel.framework.http.okhttp.request;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request ready to run: optional per-request timeouts (ms), then buildCall / execute
 * (blocking) or execute(callback) (asynchronous).
 */
public class OkRequestBuilder {
    private final Request request;
    private final int id;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private Call call;

    public OkRequestBuilder(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public static void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) return;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
    }

    public OkRequestBuilder connectTimeout(long ms) {
        this.connectTimeout = ms;
        return this;
    }

    public OkRequestBuilder readTimeout(long ms) {
        this.readTimeout = ms;
        return this;
    }

    public OkRequestBuilder writeTimeout(long ms) {
        this.writeTimeout = ms;
        return this;
    }

    public Request getRequest() {
        return request;
    }

    /** The call for this request (with the callback's onBefore run first, when given). */
    public Call buildCall(Callback callback) {
        if (callback != null) callback.onBefore(request, id);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout > 0) b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(request);
        return call;
    }

    public Call getCall() {
        return call;
    }

    public Response execute() throws IOException {
        return buildCall(null).execute();
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback, id);
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
