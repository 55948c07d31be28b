/*
 * Second chain stage: one shared, stateless instance turns the response body into the JSON object
 * under its "data" key through VideoInfoLoader.parseDataField.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class JsonDataExtractor implements Function {

    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE = new JsonDataExtractor();

    private JsonDataExtractor() {}

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19154, this,
                    new Object[]{o}, Object.class);
            if (result.handled && !result.callOriginal) return result.value;
        }
        // Malformed JSON throws here, and a missing "data" key yields null, which RxJava 2's map
        // rejects; both end the stream in onError.
        return VideoInfoLoader.parseDataField((String) o);
    }
}
