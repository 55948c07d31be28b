package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.http.okhttp.builder.OkHttpRequestBuilder;
import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET; the params become the query string. */
public class OkGetBuilder extends OkHttpRequestBuilder<OkGetBuilder> {
    @Override
    public OkRequestBuilder build() {
        String target = url;
        if (params != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed != null) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
                target = b.build().toString();
            }
        }
        Request.Builder request = new Request.Builder().url(target).tag(tag).get();
        OkRequestBuilder.appendHeaders(request, headers);
        return new OkRequestBuilder(request.build(), id);
    }
}
