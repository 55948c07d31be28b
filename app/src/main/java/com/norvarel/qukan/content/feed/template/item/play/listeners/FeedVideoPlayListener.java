/*
 * Drives the single shared PlayerManager player from a feed item's visibility and lifecycle
 * events: hiding or refreshing pauses a prepared player or releases an unprepared one, and showing
 * or activating resumes it only if it was playing when paused. mResumeAfterHide carries that "was
 * playing" flag between the pause path and the resume path, and mPaused makes onUserVisibleChanged
 * ignore hide events after a refresh. Instances come only from create(), which registers the
 * listener on the item twice, and the teardown paths undo both registrations before clear(). Every
 * method first offers its call to sMethodTrampoline and skips its own body when the returned
 * result is handled and not pass-through.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.net.Uri;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LifecycleListener;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

import org.json.JSONObject;

/**
 * 信息流视频播放事件监听器
 *
 */
public class FeedVideoPlayListener extends WeakHolder implements
        VisibilityCallback, LifecycleListener,
        IMediaPlayerListener {

    /**
     * When non-null, each method passes its arguments here first; a result with isHandled true and
     * isPassThrough false ends the method, so the body below never runs and create() returns
     * result.returnValue instead.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 当处于自动播放状态，因为列表不可见而暂停时，是否恢复播放
     */
    private boolean mResumeAfterHide;

    /**
     * 为 true 时，页面变为不可见不再处理播放状态
     */
    private boolean mPaused;

    /**
     * Private so that every instance goes through create(), which does the registration that
     * unbindListeners() later reverses; the item is handed to WeakHolder and read back through
     * getReferent().
     */
    private FeedVideoPlayListener(BaseFeedItem feedItem) {
        super(feedItem);
    }

    /**
     * 为信息流条目创建监听器，并注册到该条目上
     */
    public static IMediaPlayerListener create(BaseFeedItem feedItem) {
        // The static factory has no instance yet, so null is passed as the receiver and
        // IMediaPlayerListener as the expected return type.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18525, null, new Object[]{feedItem}, IMediaPlayerListener.class);
            if (result.isHandled && !result.isPassThrough) {
                return (IMediaPlayerListener) result.returnValue;
            }
        }
        // The same object is registered both as attach listener and as item callback;
        // unbindListeners() removes both, so any new registration added here needs a matching
        // removal there.
        FeedVideoPlayListener listener = new FeedVideoPlayListener(feedItem);
        feedItem.addAttachListener(listener);
        feedItem.addItemCallback(listener);
        return listener;
    }

    /**
     * 不可见且条目不满足 isLandscape 时，释放播放器并解除监听
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18526, this, new Object[]{visible}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Only a hide event acts here; becoming visible does nothing in this method. A landscape
        // item keeps its player and stays registered, while any other item frees the shared player
        // and detaches itself for good.
        if (!visible) {
            if (!FeedItemHelper.isLandscape(getReferent())) {
                PlayerManager.getInstance().release();
                unbindListeners();
                clear();
            }
        }
    }

    /**
     * Pauses or releases through applyPlayState(false), then sets mPaused so that a following
     * onUserVisibleChanged(false) returns early and does not overwrite the recorded play state.
     */
    @Override
    public void onRefresh() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18527, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        applyPlayState(false);
        mPaused = true;
    }

    /**
     * Resumes only if the last pause recorded that the player was playing, then clears mPaused so
     * that hide events from onUserVisibleChanged are handled again.
     */
    @Override
    public void onActivated() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18528, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        applyPlayState(true);
        mPaused = false;
    }

    /**
     * 释放播放器并解除监听
     */
    @Override
    public void onDeactivated() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18529, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Release comes first, then unbinding, and clear() comes last because unbindListeners()
        // needs getReferent() to reach the item it must detach from.
        PlayerManager.getInstance().release();
        unbindListeners();
        clear();
    }

    /**
     * dueToScreenOff is ignored; both screen-off and other visibility changes go through the same
     * pause/resume logic in applyPlayState().
     */
    @Override
    public void onStateChanged(boolean visible, boolean dueToScreenOff) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18530, this, new Object[]{visible, dueToScreenOff}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        applyPlayState(visible);
    }

    /**
     * 不可见时记录是否在播放；重新可见时按记录处理
     */
    @Override
    public void onUserVisibleChanged(boolean visible) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18531, this, new Object[]{visible}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // With the video option enabled, this listener leaves user-visibility changes entirely
        // alone, neither pausing nor resuming.
        if (FeedTemplateManager.getInstance().isVideoOptEnabled()) {
            return;
        }
        // Only hide events are dropped while mPaused is set; a show event still reaches the resume
        // branch, so a flag recorded before the refresh can still trigger resume().
        if (mPaused && !visible) {
            return;
        }
        // Example: the player is playing, the page hides, so mResumeAfterHide becomes true and the
        // player pauses; on show the flag is reset to false and resume() runs. If it was already
        // paused on hide, the flag is false and the show does nothing.
        if (!visible) {
            PlayerManager pm = PlayerManager.getInstance();
            // The playing flag is captured before pause() is called.
            mResumeAfterHide = pm.isPlaying();
            pm.pause();
        } else {
            if (mResumeAfterHide) {
                // The flag is cleared before resume(), so a repeated show event does not call resume()
                // a second time.
                mResumeAfterHide = false;
                PlayerManager.getInstance().resume();
            }
        }
    }

    /**
     * isPlaying 为 false 时：已就绪则记录播放状态，否则释放播放器；为 true 时按记录处理
     */
    private void applyPlayState(boolean isPlaying) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 18532, this, new Object[]{isPlaying}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Unlike the hide branch of onUserVisibleChanged, this checks isPrepared(): a prepared
        // player is paused with its state recorded, while one still preparing is released and
        // mResumeAfterHide keeps whatever value it had before.
        if (!isPlaying) {
            PlayerManager pm = PlayerManager.getInstance();
            if (pm.isPrepared()) {
                mResumeAfterHide = pm.isPlaying();
                pm.pause();
            } else {
                pm.release();
            }
        } else {
            // Same one-shot rule as onUserVisibleChanged: the flag is cleared before resume(), so
            // a second activation without an intervening pause does not resume again.
            if (mResumeAfterHide) {
                mResumeAfterHide = false;
                PlayerManager.getInstance().resume();
            }
        }
    }

    private void unbindListeners() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 18533, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // The referent can be null here, for instance after clear(); in that case there is nothing
        // left to detach from and the method does nothing.
        BaseFeedItem feedItem = getReferent();
        if (feedItem != null) {
            feedItem.removeItemCallback(this);
            feedItem.removeAttachListener(this);
        }
    }

    /**
     * Unlike onDeactivated and a non-landscape hide, this path only detaches and clears; the
     * shared player is not released or paused here.
     */
    @Override
    public void onPerformDestroy(boolean viewDetached) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18541, this, new Object[]{viewDetached}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
        unbindListeners();
        clear();
    }

    /**
     * This and the remaining player callbacks below do nothing beyond the trampoline check; when
     * no trampoline handles them they return without side effects.
     */
    @Override
    public void onBeforeInitPlayer() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18555, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18534, this, new Object[]{percent}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onCompletion() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18535, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onError(int what, String message) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18536, this, new Object[]{what, message}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onFirstFrameStart(long time) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18537, this, new Object[]{time}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    /**
     * Full-screen changes are not tracked here, so entering or leaving full screen does not alter
     * mResumeAfterHide or mPaused.
     */
    @Override
    public void onFullScreenChange(boolean fullScreen) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18549, this, new Object[]{fullScreen}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18542, this, new Object[]{what, extra}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onInterceptPlay() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18552, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onLoadEnd(int type) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18544, this, new Object[]{type}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onLoadStart(int type) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18543, this, new Object[]{type}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnPause() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18553, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnResume() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18554, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onMediaPause() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18547, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    /**
     * onPrepared does not touch the play state; whether a later hide pauses or releases depends
     * only on PlayerManager.isPrepared() at that moment.
     */
    @Override
    public void onPrepared() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18538, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onReplay(boolean flag) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18550, this, new Object[]{flag}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    /**
     * The JSON data is passed to the trampoline unchanged and otherwise not read.
     */
    @Override
    public void onReportJsonData(JSONObject data) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18551, this, new Object[]{data}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onResumeStart() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18546, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onSeekLoadComplete(boolean success) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18548, this, new Object[]{success}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18545, this, new Object[0], Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    /**
     * Preparation start is not observed; the uri is only forwarded to the trampoline.
     */
    @Override
    public void startPrepare(Uri uri) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18540, this, new Object[]{uri}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }

    /**
     * Position and duration are boxed into the argument array for the trampoline; with no
     * trampoline they are discarded.
     */
    @Override
    public void updatePlayDuration(long position, long duration) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 18539, this, new Object[]{position, duration}, Void.TYPE);
            if (trampolineResult.isHandled && !trampolineResult.isPassThrough) {
                return;
            }
        }
    }
}
