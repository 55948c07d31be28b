package com.norvarel.framework.http.napi;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Makes the kinds of request the client can send. */
public interface HttpRequestFactory {
    HttpRequest get(String url, Map headers, List params, Configure configure);

    HttpRequest postForm(String url, Map headers, List params, Configure configure);

    HttpRequest postString(String url, Map headers, String content);

    HttpRequest postJson(String url, Map headers, JsonObject jsonObject);

    HttpRequest postFile(String url, Map headers, File file);

    HttpRequest postObject(String url, Map headers, Object bean);
}
