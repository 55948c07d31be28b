/*
 * Holds one ShortVideoItemModel given at construction and hands it back from getVideo; nothing
 * here reassigns the reference afterwards. A registered sMethodTrampoline may answer getVideo
 * instead when its result is intercepted and not passed through, and MethodBeat.i and MethodBeat.o
 * bracket both return paths.
 */
package com.norvarel.feed.video.utils;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoItemHolder {
    public static MethodTrampoline sMethodTrampoline;

    private ShortVideoItemModel video;
    public VideoItemHolder(ShortVideoItemModel video){
        this.video = video;
    }

    public ShortVideoItemModel getVideo(){
        MethodBeat.i(7179);
        MethodTrampoline trampoline = VideoItemHolder.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2962, this, new Object[]{}, ShortVideoItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                ShortVideoItemModel shortVideoItemModel = (ShortVideoItemModel) trampolineResult.result;
                MethodBeat.o(7179);
                return shortVideoItemModel;
            }
        }
        // A null model passed to the constructor comes back as null.
        ShortVideoItemModel shortVideoItemModel = video;
        MethodBeat.o(7179);
        return shortVideoItemModel;
    }
}
