/*
 * Implements the video mute service by forwarding each call to the VideoMuteNotifier returned by
 * getInstance. Listeners and the mute state live in the notifier, not in this class, which keeps
 * no instance fields. Each method first lets the static trampoline take over the call. If the
 * trampoline intercepts without asking for the original, its result is returned instead.
 */
package com.norvarel.qukan.content.newsdetail;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.content.base.service.IVideoMuteService;
import com.norvarel.qukan.content.observable.VideoMuteNotifier;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * The annotation names IVideoMuteService as the API this class is declared to provide.
 */
@QkServiceDeclare(
    api = IVideoMuteService.class
)
public class VideoMuteServiceImp implements IVideoMuteService {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void registerObserver(MuteListener listener) {
        MethodTrampoline trampoline = VideoMuteServiceImp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20388, this, new Object[]{listener}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Adds the listener to the notifier. How a duplicate or null listener is handled is left
        // to the notifier.
        VideoMuteNotifier.getInstance().addItem(listener);
    }

    @Override
    public boolean isRegistered(MuteListener listener) {
        MethodTrampoline trampoline = VideoMuteServiceImp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20389, this, new Object[]{listener}, boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                // The intercepted result is cast and unboxed, so the trampoline must supply a
                // non-null Boolean, or the cast or the unboxing fails.
                return (Boolean) patchResult.result;
            }
        }
        return VideoMuteNotifier.getInstance().containsItem(listener);
    }

    @Override
    public void unregisterObserver(MuteListener listener) {
        MethodTrampoline trampoline = VideoMuteServiceImp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20390, this, new Object[]{listener}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        VideoMuteNotifier.getInstance().removeItem(listener);
    }

    @Override
    public void setMute(boolean muted) {
        MethodTrampoline trampoline = VideoMuteServiceImp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20391, this, new Object[]{new Boolean(muted)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Passes the flag on unchanged. Any listener notification happens inside the notifier.
        VideoMuteNotifier.getInstance().setMuted(muted);
    }
}
