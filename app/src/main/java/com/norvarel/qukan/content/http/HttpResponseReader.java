/*
 * Reads an HTTP response body into a String and closes the response whether or not parsing
 * succeeds.
 */
package com.norvarel.qukan.content.http;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HttpResponseReader {
    public static MethodTrampoline sMethodTrampoline;


    public static String readResponseAsString(HttpResponse response) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(9, 19374, null, new Object[]{response}, String.class) : null;
        if (invoke != null && invoke.handled && !invoke.passThrough) {
            return (String) invoke.result;
        }

        try {
            return ResponseParser.parseToString(response);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing runs in finally, and a failure while closing is swallowed, so it cannot
                // replace the parsed string or the null result.
                response.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
