package com.norvarel.qu.open.utlis;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A blocking GET (call it off the main thread): the body as text, "" on any failure.
 */
public class Request {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String get(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return "";
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(builder.build()).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
