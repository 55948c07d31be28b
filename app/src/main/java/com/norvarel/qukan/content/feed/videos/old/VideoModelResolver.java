/*
 * Fifth and last chain stage: hands the parsed VideoModel to the loader's pickQuality, which
 * chooses hd, sd or ld by the stored preference; the chosen VideoInfoModel is what onNext
 * receives.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class VideoModelResolver implements Function {

    public static MethodTrampoline sMethodTrampoline;
    private final VideoInfoLoader loader;
    VideoModelResolver(VideoInfoLoader loader) { this.loader = loader; }

    @Override
    public Object apply(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19157, this,
                    new Object[]{o}, Object.class);
            if (result.handled && !result.callOriginal) return result.value;
        }
        // A null choice, for example when no quality exists or the Context is gone, makes map
        // signal an error, so the observer calls onLoadFailed.
        return loader.pickQuality((VideoModel) o);
    }
}
