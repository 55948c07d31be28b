package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.http.napi.HttpResponseBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** An OkHttp body that streams an upload resource through a ResourceWriter. */
public class ResourceRequestBody extends RequestBody {
    private final HttpResponseBody resource;
    private final ResourceWriter writer;

    public ResourceRequestBody(HttpResponseBody resource, ResourceWriter writer) {
        this.resource = resource;
        this.writer = writer;
    }

    @Override
    public MediaType contentType() {
        String type = resource.contentType();
        return type == null || type.isEmpty() ? null : MediaType.parse(type);
    }

    @Override
    public long contentLength() {
        return resource.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writer.write(resource, sink);
    }
}
