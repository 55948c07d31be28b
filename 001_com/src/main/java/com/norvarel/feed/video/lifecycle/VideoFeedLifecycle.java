package com.norvarel.feed.video.lifecycle;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("video_feed")
public class VideoFeedLifecycle extends AbsLifecycle {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Does nothing beyond the patch hook. Every exit, including the intercepted one, closes the
     * MethodBeat section opened on entry.
     */
    @Override public void init() {
        MethodBeat.i(5865);
        MethodTrampoline trampoline = VideoFeedLifecycle.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 1576, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(5865);
                return;
            }
        }
        MethodBeat.o(5865);
    }
}
