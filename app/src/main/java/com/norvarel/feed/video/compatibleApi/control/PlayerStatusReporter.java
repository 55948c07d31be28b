/*
 * Turns per-item video player callbacks into status messages and playback reports for one
 * short-video list item. Each callback sends the matching FeedConfig.sendShortStatus event with
 * the item serialized by JSONUtils plus the finished and hasLoadError flags. Several callbacks
 * also emit ReportUtils.reportPlayProgress codes or toggle the item's background view, found
 * through the adapter at the stored position. hasLoadError and itemModel.hasError move together:
 * onLoadStart and onError set them, and onPlayDurationUpdate and onLoadEnd clear them. Progress
 * seconds live in static fields, so onMediaPause and onCompletion report whatever the last
 * onPlayDurationUpdate of any instance stored. Every method first defers to sMethodTrampoline and
 * returns early when its result is handled and not passThrough.
 */
package com.norvarel.feed.video.compatibleApi.control;

import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.adapter.ShortVideoAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * @description 播放状态埋点上报，主要是针对子项视频播放状态的回调类
 */
public class PlayerStatusReporter {

    /**
     * Used only to look up this item's child views at position; each caller skips a null lookup
     * result.
     */
    private ShortVideoAdapter viewProvider;
    private ShortVideoItemModel itemModel;
    private int position;
    /**
     * Compared with 5 in onFirstFrameStart to decide whether the guide may be shown.
     */
    private int index;
    /**
     * Base for the debug log of first-frame delay, which subtracts it from
     * SystemClock.elapsedRealtime, so the caller must pass a value from that same clock.
     */
    private long startTime;
    /**
     * Whole seconds truncated from the milliseconds given to onPlayDurationUpdate; both fields are
     * static, start at 0, and are overwritten by whichever reporter updated last.
     */
    public static long totalDurationSec;
    public static long positionSec;
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set true by onCompletion and cleared by no method here, so every later status from this
     * instance carries finished = true.
     */
    private boolean finished = false;
    /**
     * Starts false; every status message carries its value at send time.
     */
    private boolean hasLoadError = false;

    public PlayerStatusReporter(ShortVideoAdapter viewProvider, ShortVideoItemModel itemModel, int position, int index, long startTime) {
        this.viewProvider = viewProvider;
        this.itemModel = itemModel;
        this.position = position;
        this.index = index;
        this.startTime = startTime;
    }

    /**
     * Returns true only when index is at least 5 and the preference flag is not yet true, and that
     * call stores true so later calls return false. Example: index 3 gives false, index 5 on a
     * fresh preference gives true, and index 7 afterwards gives false.
     */
    public boolean onFirstFrameStart() {
        MethodBeat.i(6258);
        MethodTrampoline trampoline = sMethodTrampoline;
        //热修复补丁已处理时直接返回
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1996, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(6258);
                return value;
            }
        }
        Logger.log("RealMediaPlayerListener", "onFirstFrameStart");
        if (FeedConfig.isDebug()) {
            Logger.log("RealMediaPlayerListener", "onRenderStart:" + (SystemClock.elapsedRealtime() - startTime));
        }
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_FIRST_FRAME_START, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        //可播时背景消失
        View backgroud = viewProvider.getViewByPosition(position, R.id.imv_bg);
        // A null view leaves visibility unchanged.
        if (backgroud != null) {
            backgroud.setVisibility(View.GONE);
        }
        // The status sent above serialized the model before this flag was set; the progress report
        // below sees it set.
        itemModel.hasStart = true;
        //可播策略的起播
        ReportUtils.reportPlayProgress("1101", itemModel, 0, 0, 0);
        boolean showGuide = true;
        // Short-circuit: when index is below 5, the preference is never read or written.
        if (index >= 5 && !PreferenceUtil.getBoolean(FeedConfig.getApplication(), "key_community_short_video_double_guid")) {
            PreferenceUtil.putValue(FeedConfig.getApplication(), "key_community_short_video_double_guid", Boolean.valueOf(true));
        } else {
            showGuide = false;
        }
        MethodBeat.o(6258);
        return showGuide;

    }

    /**
     * Shows the background before each preparation, so it covers the item until onFirstFrameStart
     * hides it again.
     */
    public void onPrepareStart(Uri oldUri) {
        MethodBeat.i(6259);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1997, this, new Object[]{oldUri}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6259);
                return;
            }
        }
        Logger.log("RealMediaPlayerListener", "startPrepare");
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_START_PREPARE, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        //每次播放之前，背景都设置为显示状态，然后在可播时消失
        View backgroud = viewProvider.getViewByPosition(position, R.id.imv_bg);
        if (backgroud != null) {
            backgroud.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(6259);
    }

    public void onPlayDurationUpdate(long playedDuration, long totalDuration) {
        MethodBeat.i(6260);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1998, this, new Object[]{new Long(playedDuration), new Long(totalDuration)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6260);
                return;
            }
        }
        // Both flags are cleared before sending, so this status always reports hasLoadError false.
        hasLoadError = false;
        itemModel.hasError = false;
        Logger.log("RealMediaPlayerListener", "updatePlayDuration");
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_UPDATE_PLAY_DURATION, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        // Integer division truncates: 12,345 ms gives 12 s, and 999 ms gives 0.
        positionSec = playedDuration / 1000;
        totalDurationSec = totalDuration / 1000;
        ReportUtils.reportPlayProgress("1102", itemModel, positionSec, 0, 0);
        ReportUtils.reportPlayProgress("1103", itemModel, positionSec, totalDurationSec, 0);
        MethodBeat.o(6260);
    }

    /**
     * Sends a status and one report; flags and views are left as they are.
     */
    public void onResumeStart() {
        MethodBeat.i(6261);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1999, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6261);
                return;
            }
        }
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_RESUME_START, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        //可播策略的播放开始
        ReportUtils.reportPlayProgress("1303", itemModel, 0, 0, 0);
        MethodBeat.o(6261);
    }

    public void onCompletion() {
        MethodBeat.i(6262);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2000, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6262);
                return;
            }
        }
        Logger.log("RealMediaPlayerListener", "onCompletion");
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_COMPLETION, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        // Flags change after the status is sent, so the completion status itself still carries the
        // earlier finished value.
        finished = true;
        itemModel.replay = true;
        ReportUtils.reportPlayProgress("1102", itemModel, positionSec, 0, 0);
        ReportUtils.reportPlayProgress("1103", itemModel, positionSec, totalDurationSec, 0);
        // Passes totalDurationSec where onMediaPause passes positionSec for the same code.
        ReportUtils.reportPlayProgress("1201", itemModel, totalDurationSec, 0, 0);
        ReportUtils.reportPlayProgress("1301", itemModel, 0, 0, 0);
        MethodBeat.o(6262);
    }

    public void onMediaPause() {
        MethodBeat.i(6263);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2001, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6263);
                return;
            }
        }
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_MEDIA_PAUSE, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        // Uses the values stored by the latest onPlayDurationUpdate of any instance, or 0 if none
        // has run.
        ReportUtils.reportPlayProgress("1102", itemModel, positionSec, 0, 0);
        ReportUtils.reportPlayProgress("1103", itemModel, positionSec, totalDurationSec, 0);
        ReportUtils.reportPlayProgress("1201", itemModel, positionSec, 0, 0);
        //播放暂停时的埋点上报
        ReportUtils.reportPlayProgress("1302", itemModel, 0, 0, 0);
        MethodBeat.o(6263);
    }

    public void onLoadStart(int bufferSize) {
        MethodBeat.i(6264);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2002, this, new Object[]{new Integer(bufferSize)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6264);
                return;
            }
        }
        // The status goes out before the flags are set, so it carries the state from before this
        // load; onLoadEnd and onError set their flags first and send afterward.
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_LOAD_START, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        hasLoadError = true;
        itemModel.hasError = true;
        Logger.log("RealMediaPlayerListener", "onLoadStart");
        MethodBeat.o(6264);
    }

    public void onLoadEnd(int bufferSize) {
        MethodBeat.i(6265);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2003, this, new Object[]{new Integer(bufferSize)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6265);
                return;
            }
        }
        hasLoadError = false;
        itemModel.hasError = false;
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_LOAD_END, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        Logger.log("RealMediaPlayerListener", "onLoadEnd");
        MethodBeat.o(6265);
    }

    /**
     * Shows the background again and hides the pause view at this position.
     */
    public void onPerformDestroy(boolean resetView) {
        MethodBeat.i(6266);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2004, this, new Object[]{new Boolean(resetView)}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6266);
                return;
            }
        }
        Logger.log("RealMediaPlayerListener", "onPerformDestroy");
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_PERFORM_DESTROY, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        View backgroud = viewProvider.getViewByPosition(position, R.id.imv_bg);
        if (backgroud != null) {
            backgroud.setVisibility(View.VISIBLE);
        }
        View ivBigPlay = viewProvider.getViewByPosition(position, R.id.imv_pause);
        if (ivBigPlay != null) {
            ivBigPlay.setVisibility(View.GONE);
        }
        MethodBeat.o(6266);
    }

    public void onError(int errorType, String errorInfo) {
        MethodBeat.i(6267);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2005, this, new Object[]{new Integer(errorType), errorInfo}, void.class);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(6267);
                return;
            }
        }
        // Set before sending, so the error status reports hasLoadError true; the flag stays true
        // until onPlayDurationUpdate or onLoadEnd clears it.
        hasLoadError = true;
        itemModel.hasError = true;
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_ERROR, JSONUtils.toJSON(itemModel), finished, hasLoadError);
        Logger.log("RealMediaPlayerListener", "onError");
        MethodBeat.o(6267);
    }

}
