/*
 * First stage of the RxJava chain built in VideoInfoLoader.loadVideoByUrl: it turns the emitted
 * URL string into the raw response body by calling VideoInfoLoader.fetchRemoteData with the URL
 * given at construction.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class HttpResponseMapper implements Function {

    public static MethodTrampoline sMethodTrampoline;
    private final String url;
    HttpResponseMapper(String url) { this.url = url; }

    @Override
    public Object apply(Object o) throws Exception {
        // A non-null hook goes first, and only a handled result without callOriginal replaces the
        // download.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19153, this,
                    new Object[]{o}, Object.class);
            if (result.handled && !result.callOriginal) return result.value;
        }
        return VideoInfoLoader.fetchRemoteData(url, (String) o);
    }
}
