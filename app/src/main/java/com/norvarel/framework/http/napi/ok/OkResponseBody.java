/*
 * Adapts an OkHttp ResponseBody to the HttpResponseBody interface. wrap reads the length and media
 * type once and keeps them, so contentType and contentLength never touch the underlying body. The
 * body itself is consumed once, either by taking its stream or by closing it, and a closed flag
 * checked under the object's lock decides which happens. A null body is replaced by an
 * EmptyHttpResponseBody. Every method first offers its call to the static trampoline hook.
 */
package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class OkResponseBody implements HttpResponseBody {
    // Hot-patch hook; when set, it may replace the method bodies below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Empty string when the response declared no media type.
     */
    private String contentType;
    /**
     * Copied from OkHttp's contentLength, which is -1 when the length is unknown.
     */
    private long contentLength;

    private OkResponseBody(long contentLength, String contentType, ResponseBody body) {
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.body = body;
    }

    public static HttpResponseBody wrap(ResponseBody body) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The target is null because wrap is static.
            TrampolineResult patched = trampoline.invoke(9, 4725, null, new Object[]{body},
                    HttpResponseBody.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (HttpResponseBody) patched.result;
            }
        }
        if (body == null) {
            return new com.norvarel.framework.http.napi.resource.EmptyHttpResponseBody();
        } else {
            // Both values are read here so the getters below need no access to the body.
            final long contentLength = body.contentLength();
            final MediaType contentTypeObj = body.contentType();
            String contentType;
            if (contentTypeObj != null) {
                contentType = contentTypeObj.toString();
            } else {
                contentType = "";
            }

            return new OkResponseBody(contentLength, contentType, body);
        }
    }

    private okhttp3.ResponseBody body;
    /**
     * Set by the first byteStream or close call; once set, byteStream throws and close does
     * nothing.
     */
    private boolean closed = false;

    @Override
    public String contentType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4726, this, new Object[0], String.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (String) patched.result;
            }
        }
        return contentType;
    }

    @Override
    public long contentLength() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4727, this, new Object[0], long.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Long) patched.result;
            }
        }
        return contentLength;
    }

    @Override
    public InputStream byteStream() throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4728, this, new Object[0], InputStream.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (InputStream) patched.result;
            }
        }
        // Checking and setting the flag under one lock lets only the first caller get the stream,
        // even with concurrent calls; a second call, or a call after close, gets an IOException
        // with no message.
        synchronized (this) {
            if (closed) {
                throw new IOException();
            }
            closed = true;
            return body.byteStream();
        }
    }

    @Override
    public void close() throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4730, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        // Release the body only when its stream was never taken; a taken stream is closed by
        // its holder.
        synchronized (this) {
            if (!closed) {
                closed = true;
                body.close();
            }
        }
    }
}
