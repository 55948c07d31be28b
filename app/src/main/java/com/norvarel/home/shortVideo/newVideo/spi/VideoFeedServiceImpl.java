/*
 * Supplies the host's short-video ability and HTTP configuration to callers of VideoHostProvider,
 * to which QkServiceDeclare binds this class. Each getter returns a fresh ShortVideoAbility or
 * ShortVideoConfig unless the static trampoline intercepts and supplies the object instead. The
 * default path keeps no state and builds a new object per call, so callers that want a shared
 * instance must cache it themselves.
 */
package com.norvarel.home.shortVideo.newVideo.spi;

import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.home.shortVideo.newVideo.ShortVideoAbility;
import com.norvarel.home.shortVideo.newVideo.ShortVideoConfig;
import com.norvarel.http.IConfig;
import com.norvarel.open.common.spi.video.VideoHostProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 供FeedVideo 域读取配置信息使用
 */
@QkServiceDeclare(api = VideoHostProvider.class)
public class VideoFeedServiceImpl implements VideoHostProvider  {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * An intercepting trampoline's result is cast to IAbilityFromHost, so its handler must return
     * that type or null.
     */
    @Override
    public IAbilityFromHost getAbilityFromHost() {
        MethodBeat.i(7637);
        if (VideoFeedServiceImpl.sMethodTrampoline != null) {
            TrampolineResult trampolineResult = VideoFeedServiceImpl.sMethodTrampoline.invoke(1, 7017, this, new Object[0], IAbilityFromHost.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                IAbilityFromHost iAbilityFromHost = (IAbilityFromHost) trampolineResult.returnValue;
                MethodBeat.o(7637);
                return iAbilityFromHost;
            }
        }
        ShortVideoAbility iAbilityFromHost2 = new ShortVideoAbility();
        MethodBeat.o(7637);
        return iAbilityFromHost2;
    }

    /**
     * Same pattern as getAbilityFromHost, returning a new ShortVideoConfig when not intercepted.
     */
    @Override
    public IConfig getHttpConfig() {
        MethodBeat.i(7638);
        if (VideoFeedServiceImpl.sMethodTrampoline != null) {
            TrampolineResult trampolineResult = VideoFeedServiceImpl.sMethodTrampoline.invoke(1, 7018, this, new Object[0], IConfig.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                IConfig iConfig = (IConfig) trampolineResult.returnValue;
                MethodBeat.o(7638);
                return iConfig;
            }
        }
        ShortVideoConfig iConfig2 = new ShortVideoConfig();
        MethodBeat.o(7638);
        return iConfig2;
    }
}
