/*
 * Carries one content id through an asynchronous HTTP request. When the response arrives, it
 * passes the outcome and that id to SeriesVideoPreloader.cacheResponse, unless sMethodTrampoline
 * intercepts the call and stops it there.
 */
package com.norvarel.qukan.content.preload;

import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class SeriesRequestCallback implements HttpCallback {
    public static MethodTrampoline sMethodTrampoline;

    private final SeriesVideoPreloader preloader;
    /**
     * Captured when the request is built, so the response body is stored under the id it was
     * requested for.
     */
    private final String contentId;

    SeriesRequestCallback(SeriesVideoPreloader preloader, String contentId){
        this.preloader = preloader;
        this.contentId = contentId;
    }

    @Override
    public void onResponse(boolean isSuccess, int resCode, String body, Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20601, this,
                    new Object[]{new Boolean(isSuccess), new Integer(resCode), body, object}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        preloader.cacheResponse(contentId, isSuccess, resCode, body, object);
    }
}
