/*
 * Third chain stage: passes the "data" object to the owning loader's extractAddresses, which for
 * position 2 reports ids to the listener and narrows to "addresses", and otherwise returns the
 * object unchanged.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class VideoInfoMapper implements Function {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Kept so this stage can read the loader's request and listener from the io thread.
     */
    private final VideoInfoLoader loader;
    VideoInfoMapper(VideoInfoLoader loader) { this.loader = loader; }

    @Override
    public Object apply(Object o) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19155, this,
                    new Object[]{o}, Object.class);
            if (result.handled && !result.callOriginal) return result.value;
        }
        return loader.extractAddresses((JSONObject) o);
    }
}
