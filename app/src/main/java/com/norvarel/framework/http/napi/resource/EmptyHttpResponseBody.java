package com.norvarel.framework.http.napi.resource;

import com.norvarel.framework.http.napi.HttpResponseBody;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** A body with nothing in it. */
public class EmptyHttpResponseBody implements HttpResponseBody {
    @Override
    public String contentType() {
        return "";
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public InputStream byteStream() {
        return new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public void close() {
    }
}
