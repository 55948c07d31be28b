package com.norvarel.framework.http.okhttp.callback;

import okhttp3.Response;

/** The response body as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
