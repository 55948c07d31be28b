/*
 * Process-wide entry point for the old feed video code: getInstance returns a lazily created
 * singleton, onBack hands the back press to a VideoController field, and isPlayable asks the
 * FeedVideoPlayer singleton whether it is rendering. Each method first lets an installed
 * MethodTrampoline supply its result.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 视频管理器
 */

public class LegacyVideoController {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * When null, onBack reports the back press as not handled.
     */
    private VideoController videoController;

    /**
     * 内部持有类，单例模式
     */
    private static class InstanceHolder {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * Built when InstanceHolder is first initialized, on the first getInstance call that
         * reaches the return; class initialization runs once, so concurrent first calls receive
         * the same object.
         */
        private static final LegacyVideoController INSTANCE = new LegacyVideoController();
    }

    /**
     * 得到全局单例 LegacyVideoController
     *
     * @return LegacyVideoController
     */
    public static LegacyVideoController getInstance() {
        MethodTrampoline sMethodTrampoline = LegacyVideoController.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(9, 18779, null, new Object[]{}, LegacyVideoController.class);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return (LegacyVideoController) trampolineResult.result;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * 执行返回功能, 先尝试交给当前的控制器
     *
     * @return 是否已处理返回
     */
    public boolean onBack() {
        MethodTrampoline sMethodTrampoline = LegacyVideoController.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18796, this, new Object[]{}, boolean.class);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return (boolean) trampolineResult.result;
            }
        }
        // Short-circuits: the controller's own onBack decides only when a controller is set.
        return videoController != null && videoController.onBack();
    }

    /**
     * 播放器当前是否在渲染
     *
     * @return 是否在渲染
     */
    public boolean isPlayable() {
        MethodTrampoline sMethodTrampoline = LegacyVideoController.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult =
                    sMethodTrampoline.invoke(1, 18802, this, new Object[]{}, boolean.class);
            if (trampolineResult.handleResult && !trampolineResult.skipped) {
                return (boolean) trampolineResult.result;
            }
        }
        return FeedVideoPlayer.getInstance().isRendering();
    }

    private LegacyVideoController() {
    }

}
