/*
 * Builds the player listener for an ordinary feed video. The static create factory first defers to
 * an installed trampoline; otherwise it handles items that act as a VideoPlayHost by wrapping the
 * item's video view, context, report channel name and item model in a VideoReadReward subclass.
 * Any other item gets a bare CorePlayerListener.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.content.Context;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.videos.old.VideoReadReward;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;

public class NormalVideoPlayerListener extends VideoReadReward
{
    /**
     * Shared hook checked by create; while it is null, create always runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private NormalVideoPlayerListener(MediaControl mediaControl, Context context, String channelName, NewsItemModel newsItemModel, boolean flag) {
        super(mediaControl, context, channelName, newsItemModel, flag);
    }

    public static IMediaPlayerListener create(BaseFeedItem baseFeedItem, boolean flag) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(9, 18458, null, new Object[] { baseFeedItem, new Boolean(flag) },
                    IMediaPlayerListener.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (IMediaPlayerListener) trampolineResult.result;
            }
        }
        // A null item also fails this instanceof test, so it yields a CorePlayerListener instead
        // of throwing.
        if (!(baseFeedItem instanceof VideoPlayHost)) {
            return new CorePlayerListener();
        }
        QkVideoView reportVideoView = ((VideoPlayHost) baseFeedItem).getVideoView();
        int reportCmd = FeedItemHelper.getReportCmd(baseFeedItem);
        String reportChannelName = FeedItemHelper.getReportChannelName(baseFeedItem);
        NewsItemModel itemData = baseFeedItem.getItemData();
        // Writes the report cmd into the shared item model, so every other holder of that model
        // sees the change; a missing model is passed on as null without any write.
        if (itemData != null) {
            itemData.cmd = reportCmd;
        }
        return new NormalVideoPlayerListener(reportVideoView, baseFeedItem.getContext(), reportChannelName, itemData,
                flag);
    }
}
