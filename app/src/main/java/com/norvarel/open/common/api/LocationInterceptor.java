/*
 * OkHttp application interceptor holding the location array read when the client was built. It
 * hands each request to ApiClient.addCommonParams, which adds identity, device, app and location
 * fields as query parameters and headers.
 */
package com.norvarel.open.common.api;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class LocationInterceptor implements Interceptor {

    public static MethodTrampoline sMethodTrampoline;
    private final ApiClient apiClient;
    /**
     * Read once in createLocationInterceptor; index 0 goes out as Lat and index 1 as Lon.
     */
    private final double[] location;

    LocationInterceptor(ApiClient apiClient, double[] location) {
        this.apiClient = apiClient;
        this.location = location;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8740, this, new Object[]{chain}, Response.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Response) trampolineResult.result;
            }
        }

        return apiClient.addCommonParams(location, chain);
    }
}
