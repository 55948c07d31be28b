/*
 * Broadcasts mute state to each IVideoMuteService.MuteListener registered in the inherited
 * ObserverList. setMuted does not call the listeners itself. It wraps the value in a
 * MuteNotifyTask and posts it through ThreadHelper.post. When the task runs, it calls
 * notifyMuteChanged, which walks a snapshot of the listeners. All callers share the one instance
 * returned by getInstance.
 */
package com.norvarel.qukan.content.observable;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.content.base.service.IVideoMuteService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoMuteNotifier extends ObserverList<IVideoMuteService.MuteListener> {
    public static MethodTrampoline sMethodTrampoline;

    public static VideoMuteNotifier getInstance() {
        MethodTrampoline trampoline = VideoMuteNotifier.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 20575, null, new Object[0], VideoMuteNotifier.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (VideoMuteNotifier) patchResult.returnValue;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    public void setMuted(boolean muted) {
        MethodTrampoline trampoline = VideoMuteNotifier.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20576, this, new Object[]{new Boolean(muted)},
                    void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        // The task holds this notifier and the value, so listeners see the change only when
        // ThreadHelper runs the task, not during this call.
        ThreadHelper.post(new MuteNotifyTask(VideoMuteNotifier.this, muted));
    }

    final void notifyMuteChanged(boolean muted) {
        synchronized (items) {
            // Iterating over an array copy means a listener that adds or removes listeners inside
            // setMute does not change the current pass.
            Object[] snapshot = items.toArray();
            // Listeners are called from the last registered to the first. For example, if A and
            // then B were added, B.setMute runs before A.setMute.
            int i = snapshot.length - 1;
            for (; i >= 0; i--) {
                ((IVideoMuteService.MuteListener) snapshot[i]).setMute(muted);
            }
        }
    }

    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Created when InstanceHolder is first used, which is on the first getInstance call that
         * gets past the hook.
         */
        private static VideoMuteNotifier INSTANCE = new VideoMuteNotifier();
    }
}
