package com.norvarel.framework.http.napi;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A response (or upload) body: its type, length (-1 unknown) and bytes, readable once. */
public interface HttpResponseBody extends Closeable {
    String contentType();

    long contentLength();

    InputStream byteStream() throws IOException;

    /** The same as byteStream. */
    default InputStream stream() throws IOException {
        return byteStream();
    }

    /** The same as byteStream. */
    default InputStream getInputStream() throws IOException {
        return byteStream();
    }
}
