package com.norvarel.framework.http.okhttp.builder;

import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST of a text body (JSON by default). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String content = "";
    private MediaType mediaType = JSON;

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        if (mediaType != null) this.mediaType = mediaType;
        return this;
    }

    @Override
    public OkRequestBuilder build() {
        Request.Builder request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(mediaType, content));
        OkRequestBuilder.appendHeaders(request, headers);
        return new OkRequestBuilder(request.build(), id);
    }
}
