/*
 * An HttpResponse that holds only the status code and message given at construction. It has no
 * body and no headers, reports a content length of 0, and close does nothing. Callers that read
 * the body or headers get null. When sMethodTrampoline is set, each method first offers the call
 * to it, and a handled result without callOriginal is returned in place of the fixed value.
 */
package com.norvarel.qukan.utils.http;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * 只带状态码和信息的 HttpResponse
 */
public class HttpResponseWrapper implements HttpResponse {

    public static MethodTrampoline sMethodTrampoline;

    private int statusCode;
    private String message;

    /**
     * Both values are stored as given with no check, so any int, including 0 or a negative value,
     * comes back from getStatusCode, and a null message comes back as null.
     */
    public HttpResponseWrapper(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public int getStatusCode() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25800, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return statusCode;
    }

    @Override
    public String getMessage() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25802, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return message;
    }

    @Override
    public HttpResponseBody getBody() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25804, this, new Object[0], HttpResponseBody.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (HttpResponseBody) trampolineResult.result;
            }
        }
        // No body is kept, so the result is null, not an empty body; any code that reads the body
        // of a response must handle this case.
        return null;
    }

    @Override
    public List<NameValueUtils.NameValuePair> getHeaders() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25803, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (List) trampolineResult.result;
            }
        }
        // The result is null, not an empty list, so iterating it without a null check throws
        // NullPointerException.
        return null;
    }

    @Override
    public void close() {
        // No stream or connection is held, so there is nothing to release; the only work is giving
        // the hook its chance.
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25805, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

    }

    @Override
    public long getContentLength() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25801, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return ((Long) trampolineResult.result).longValue();
            }
        }
        // A length of 0 matches the missing body from getBody.
        return 0;
    }
}
