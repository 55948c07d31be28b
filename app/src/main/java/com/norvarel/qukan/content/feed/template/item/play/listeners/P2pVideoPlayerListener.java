/*
 * Builds the P2P-enabled player listener for a feed video, a VideoPlayStats subclass that carries
 * the report cmd, label cid, news id, track id and preload flag. create gathers these values from
 * the item and takes the cmd from getCmd. It then sets the auto flag and attaches the P2P settings
 * that reportPageLeave builds. Each static step yields to an installed trampoline that reports it
 * handled the call.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.videos.old.VideoPlayStats;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;

import org.json.JSONException;
import org.json.JSONObject;

public class P2pVideoPlayerListener extends VideoPlayStats {
    public static MethodTrampoline sMethodTrampoline;

    private P2pVideoPlayerListener(MediaControl mediaControl, final int reportCmd, @Nullable String channelName,
            final int cmd, String newsId, String trackId, boolean preload) {
        super(mediaControl, reportCmd, channelName, cmd, newsId, trackId, preload);
    }

    /**
     * flag decides the value given to setIsAuto, while preload goes to the superclass
     * constructor. Items that are not a VideoPlayHost get a plain CorePlayerListener.
     */
    public static IMediaPlayerListener create(BaseFeedItem baseFeedItem, boolean flag, boolean preload) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(9, 18459, null,
                    new Object[] { baseFeedItem, new Boolean(flag), new Boolean(preload) }, IMediaPlayerListener.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (IMediaPlayerListener) trampolineResult.result;
            }
        }
        if (!(baseFeedItem instanceof VideoPlayHost)) {
            return new CorePlayerListener();
        }
        QkVideoView reportVideoView = ((VideoPlayHost) baseFeedItem).getVideoView();
        int reportCmd = FeedItemHelper.getReportCmd(baseFeedItem);
        // Concatenation with an empty string turns the label cid into the channel-name argument;
        // the report channel name is used only as input to getCmd.
        String labelCid = baseFeedItem.getLabelCid() + "";
        // With no item model, both ids stay null instead of throwing.
        String newsId = baseFeedItem.getItemData() == null ? null : baseFeedItem.getItemData().getId();
        String trackId = baseFeedItem.getItemData() == null ? null : baseFeedItem.getItemData().trackId;
        P2pVideoPlayerListener listener = new P2pVideoPlayerListener(reportVideoView, reportCmd, labelCid,
                getCmd(FeedItemHelper.getReportChannelName(baseFeedItem)), newsId, trackId, preload);
        listener.setIsAuto(flag ? 1 : 0);
        listener.setIsAuto(flag ? 1 : 0);
        // The P2P settings are attached after construction, so the listener carries the fixed
        // flags built by reportPageLeave.
        listener.setP2pInfo(reportPageLeave());
        return listener;
    }

    /**
     * Without a trampoline, builds a new object on each call with isPreload, enableP2p and
     * enableP2pWhenPreload all set to 1. Listeners therefore do not share one settings object.
     */
    private static JSONObject reportPageLeave() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(10, 18461, null, new Object[0], JSONObject.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (JSONObject) trampolineResult.result;
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("isPreload", 1);
            info.put("enableP2p", 1);
            info.put("enableP2pWhenPreload", 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return info;
    }

    /**
     * Without a trampoline, the channel name is ignored and the result is always 1, so each
     * listener built by create gets cmd 1.
     */
    private static int getCmd(String channelName) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(10, 18460, null, new Object[] { channelName }, Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        return 1;
    }
}
