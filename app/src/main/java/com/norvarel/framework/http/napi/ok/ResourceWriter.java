package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;

/** Copies an upload body into the request, stopping when its task is canceled. */
public class ResourceWriter {
    private final HttpTask task;
    private final HttpRequestHandler handler;

    public ResourceWriter(HttpTask task, HttpRequestHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    public void write(HttpResponseBody resource, BufferedSink sink) throws IOException {
        try (InputStream in = resource.byteStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (task != null && task.isCanceled()) throw new CanceledRuntimeException();
                sink.write(buf, 0, n);
            }
        }
    }
}
