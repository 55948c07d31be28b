/*
 * Reads the video playback experiment flags from preferences on the first query and caches them in
 * one shared instance. Both getters rely on loadConfig, which fills both fields in a single pass.
 * P2P counts as enabled only when its own preference is 1 and, for users inside the experiment,
 * the content switch also allows it.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 视频播放的AB实验
 */
public class PlayExperimentConfig {
    /**
     * Hook checked first by each method with a body except the constructor; a handled result
     * without callOriginal replaces the method's own result.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Null until loadConfig runs; the getters treat null as not loaded yet.
     */
    private Boolean mP2pEnabled;
    private Boolean mAbExperiment;

    public static PlayExperimentConfig getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 18363, null, new Object[0], PlayExperimentConfig.class);
            if (patch.handled && !patch.callOriginal) {
                return (PlayExperimentConfig) patch.value;
            }
        }
        // InstanceHolder is initialized on first use, so the instance is created on the first
        // getInstance call.
        return InstanceHolder.INSTANCE;
    }

    private PlayExperimentConfig() {
    }

    public boolean isP2pEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18364, this, new Object[0], boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        if (mP2pEnabled == null) {
            loadConfig();
        }
        // The identity compare works because boxing a boolean yields Boolean.TRUE or
        // Boolean.FALSE. A field still null, for example when the hook skipped loadConfig, reads
        // as false and triggers another load on the next call.
        return mP2pEnabled == Boolean.TRUE;
    }

    public boolean isAbExperiment() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18365, this, new Object[0], boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }
        if (mAbExperiment == null) {
            loadConfig();
        }

        return mAbExperiment == Boolean.TRUE;
    }

    private void loadConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18366, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // 体验：开关是否打开+实验
        boolean p2pEnabled = (int) PreferenceUtil.getValue(AppHelper.getAppContext(),
                "key_video_p2p_revise_list_ab", 0) == 1;

        // 实验开关
        mAbExperiment = (int) PreferenceUtil.getValue(AppHelper.getAppContext(), "ab_video_play_exp", 0) == 1;

        // 总开关
        boolean swtichON = ContentSwitch.getInstance().isVideoFeedP2pEnabled();
        // Example: p2p preference 1 and experiment 0 give true whatever the switch says. P2p 1,
        // experiment 1 and switch off give false. P2p 0 always gives false.
        mP2pEnabled = p2pEnabled && (mAbExperiment != Boolean.TRUE || swtichON);
    }

    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static PlayExperimentConfig INSTANCE = new PlayExperimentConfig();
    }
}
