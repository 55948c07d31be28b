package com.norvarel.framework.http.okhttp.builder;

import com.norvarel.framework.http.okhttp.request.OkRequestBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST whose body is a file. */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private File file;
    private MediaType mediaType = OCTET;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder mediaType(MediaType mediaType) {
        if (mediaType != null) this.mediaType = mediaType;
        return this;
    }

    @Override
    public OkRequestBuilder build() {
        if (file == null) throw new IllegalArgumentException("file can not be null");
        Request.Builder request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(mediaType, file));
        OkRequestBuilder.appendHeaders(request, headers);
        return new OkRequestBuilder(request.build(), id);
    }
}
