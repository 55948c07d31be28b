package com.norvarel.framework.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The outcome of an asynchronous request: parseNetworkResponse runs on the network thread,
 * onResponse / onError / inProgress on the main thread.
 */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Download progress: fraction done (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
