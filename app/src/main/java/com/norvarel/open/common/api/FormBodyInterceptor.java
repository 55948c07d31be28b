/*
 * OkHttp application interceptor that forwards each request to ApiClient.wrapFormBody. That method
 * gives POST form bodies a fixed form-urlencoded UTF-8 content type before proceeding, and leaves
 * every other request unchanged.
 */
package com.norvarel.open.common.api;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class FormBodyInterceptor implements Interceptor{

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Client whose wrapFormBody does the work, supplied by createFormBodyInterceptor.
     */
    private final ApiClient apiClient;

    FormBodyInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8742, this, new Object[]{chain}, Response.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Response) trampolineResult.result;
            }
        }

        return apiClient.wrapFormBody(chain);
    }
}
