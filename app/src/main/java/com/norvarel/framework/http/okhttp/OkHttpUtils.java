package com.norvarel.framework.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.http.napi.ok.OkGetBuilder;
import com.norvarel.framework.http.okhttp.builder.PostFileBuilder;
import com.norvarel.framework.http.okhttp.builder.PostFormBuilder;
import com.norvarel.framework.http.okhttp.builder.PostStringBuilder;
import com.norvarel.framework.http.okhttp.callback.Callback;
import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** The shared OkHttp client, request builders, and main-thread delivery of callbacks. */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private volatile OkHttpClient client;
    private final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Sets the shared client (once; later calls keep the first). */
    public static OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(client);
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs callbacks on the main thread. */
    public Executor getExecutor() {
        return mainExecutor;
    }

    public static OkGetBuilder get() {
        return new OkGetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /** Runs the request on OkHttp's threads; the callback hears on the main thread. */
    public void execute(final OkRequestBuilder requestCall, final Callback callback, final int id) {
        Call call = requestCall.buildCall(callback);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (callback != null && !callback.validateResponse(response, id)) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    final Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) return;
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void sendFail(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) return;
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /** Cancels queued and running calls whose tag equals the given one. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Cancels queued and running calls to the given URL (or tagged with it). */
    public void cancel(String url) {
        if (url == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (url.equals(call.request().url().toString()) || url.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (url.equals(call.request().url().toString()) || url.equals(call.request().tag())) call.cancel();
        }
    }
}
