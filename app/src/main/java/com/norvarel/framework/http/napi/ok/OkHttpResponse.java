/*
 * Adapts an OkHttp Response to the napi HttpResponse interface and tolerates a null Response. With
 * a null Response the status is -1, the message is a fixed error text, and the headers and body
 * are null. close releases the body at most once per successful attempt, and finalize calls it as
 * a fallback when the object is collected. Each method first defers to the static
 * sMethodTrampoline when it reports handled without passThrough.
 */
package com.norvarel.framework.http.napi.ok;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.util.IoUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

public class OkHttpResponse implements HttpResponse {
    public static MethodTrampoline sMethodTrampoline;

    private final Response response;
    /**
     * Set only after the body close completes without an exception escaping, so a failed close
     * leaves it false and a later close tries again.
     */
    private boolean closed = false;
    /**
     * Package-private, so only classes in this package create these wrappers. The Response may be
     * null.
     */
    OkHttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public int statusCode() {
        int code;

        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4680, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                return ((Integer) patch.result).intValue();
            }
        }
        if (this.response == null) {
            code = -1;
        } else {
            code = this.response.code();
        }
        return code;
    }

    @Override
    public long contentLength() {
        long length = -1;
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4681, this, new Object[0], Long.TYPE);
            if (patch.handled && !patch.passThrough) {
                return ((Long) patch.result).longValue();
            }
        }
        if (this.response != null) {
            if (this.response.body() != null) {
                length = this.response.body().contentLength();
            }
        }
        return length;
    }

    @Override
    public String message() {
        String message;
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4682, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                return (String) patch.result;
            }
        }
        if (this.response == null) {
            message = "Network Error!";
        } else {
            message = this.response.message();
        }
        return message;
    }

    @Override
    public List<NameValueUtils.NameValuePair> headers() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4683, this, new Object[0], List.class);
            if (patch.handled && !patch.passThrough) {
                return (List) patch.result;
            }
        }
        // A null response yields null here, not an empty list, so callers must check for null.
        if (this.response == null) {
            return null;
        }
        return headersToList(this.response.headers());
    }

    @Override
    public HttpResponseBody body() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4684, this, new Object[0], HttpResponseBody.class);
            if (patch.handled && !patch.passThrough) {
                return (HttpResponseBody) patch.result;
            }
        }
        if (this.response == null) {
            return null;
        }
        // A new wrapper is created around the OkHttp body on each call.
        return OkResponseBody.wrap(this.response.body());
    }

    @Override
    public void close() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 4685, this, new Object[0], Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                return;
            }
        }
        // Repeated close calls return immediately once a close has succeeded.
        if (this.closed) {
            return;
        }
        try {
            if (!(this.response == null || this.response.body() == null)) {
                IoUtils.closeQuietly(this.response.body());
            }
            this.closed = true;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(20, 4686, this, new Object[0], Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                return;
            }
        }
        // Releases the body of a response that was never closed before the object is collected,
        // then runs the superclass finalizer.
        close();
        super.finalize();
    }

    private List<NameValueUtils.NameValuePair> headersToList(Headers headers) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 4687, this, new Object[]{headers}, List.class);
            if (patch.handled && !patch.passThrough) {
                return (List) patch.result;
            }
        }
        List<NameValueUtils.NameValuePair> arrayList = new ArrayList<>();
        // A null or empty header set yields an empty, non-null list.
        if (headers == null || headers.size() <= 0) {
            return arrayList;
        }
        // Header order and duplicate names are kept. For example, two Set-Cookie lines with values
        // a and b become two separate pairs in that order.
        for (int i = 0; i < headers.size(); i++) {
            arrayList.add(new NameValueUtils.NameValuePair(headers.name(i), headers.value(i)));
        }
        return arrayList;
    }
}
