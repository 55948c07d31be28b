/*
 * Startup component registered under the name video_feed; its init runs only the host wiring,
 * looking up VideoHostProvider through ServiceManager.
 */
package com.norvarel.feed.video.lifecycle;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.router.support.AbsLifecycle;
import com.norvarel.http.ConfigFacade;
import com.norvarel.open.common.spi.video.VideoHostProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Component("video_feed")
public class VideoFeedLifecycle extends AbsLifecycle {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Hands the host's HTTP config and abilities (from the VideoHostProvider service) to the video
     * feed. Every exit, including the intercepted one, closes the MethodBeat section opened on
     * entry.
     */
    @Override public void init() {
        MethodBeat.i(5865);
        MethodTrampoline trampoline = VideoFeedLifecycle.sMethodTrampoline;
        if (trampoline != null) {
            // If the trampoline intercepts without passing the call on, neither ConfigFacade nor
            // FeedConfig is touched.
            TrampolineResult patch = trampoline.invoke(1, 1576, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(5865);
                return;
            }
        }
        VideoHostProvider host = ServiceManager.getService(VideoHostProvider.class);
        // Without a registered VideoHostProvider both setters are skipped, and ConfigFacade and
        // FeedConfig keep whatever they held before.
        if (host != null) {
            ConfigFacade.setConfig(host.getHttpConfig());
            FeedConfig.setAbility(host.getAbilityFromHost());
        }
        MethodBeat.o(5865);
    }
}
