/*
 * Fourth chain stage, run after VideoInfoMapper: one shared, stateless instance deserializes the
 * address JSON object into a VideoModel through VideoInfoLoader.toVideoModel, running on the io
 * thread.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class JsonToVideoModelMapper implements Function {

    public static MethodTrampoline sMethodTrampoline;
    static final Function INSTANCE = new JsonToVideoModelMapper();

    private JsonToVideoModelMapper() {}

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19156, this,
                    new Object[]{o}, Object.class);
            if (result.handled && !result.callOriginal) return result.value;
        }
        // The input is never null here, because RxJava 2's map turns a null from the previous
        // stage into an error first.
        return VideoInfoLoader.toVideoModel((JSONObject) o);
    }
}
