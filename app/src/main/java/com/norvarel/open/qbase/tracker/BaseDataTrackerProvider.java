package com.norvarel.open.qbase.tracker;

import com.norvarel.platform.datatracker.HttpRequestCallback;
import com.norvarel.platform.datatracker.IDataTrackerProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the app's tracker settings: sends the tracker's batches as JSON POSTs.
 */
public abstract class BaseDataTrackerProvider implements IDataTrackerProvider {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void postString(String url, Map<String, String> headers, String body, final HttpRequestCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null) {
                    return;
                }
                if (call.isCanceled()) {
                    callback.onCancel();
                } else {
                    callback.onFailed(e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                response.close();
                if (callback != null) {
                    callback.onSuccess(response.code(), text);
                }
            }
        });
    }
}
