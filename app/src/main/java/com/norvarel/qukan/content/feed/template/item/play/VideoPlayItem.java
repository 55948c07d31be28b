/*
 * Builds a feed video player bound to one feed item and starts playback of that item's video at a
 * given position. The constructor registers a fixed set of media listeners on the item's video
 * view, adding a first-frame op-tab listener only when op info is requested. doSeek checks that
 * the activity, view, model and URI are usable and that a video model resolves. It then sets the
 * definition, attaches one of two controllers chosen by viewMode, copies experiment flags into the
 * player config and starts playback.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import android.app.Activity;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.recommend.controller.RecommendVideoController;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.play.listeners.FeedPlayListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.FeedPlayerListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.FeedVideoPlayListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.FirstFrameOpTabListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.HiddenChangeController;
import com.norvarel.qukan.content.feed.template.item.play.listeners.NormalVideoPlayerListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.P2pVideoPlayerListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.PlayerEventListener;
import com.norvarel.qukan.content.feed.template.item.play.listeners.VideoStateManager;
import com.norvarel.qukan.content.feed.videos.old.VideoOpTabController;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

public class VideoPlayItem extends FeedVideoPlayer {
    public static MethodTrampoline sMethodTrampoline;

    public static VideoPlayControl create(BaseFeedItem feedItem, boolean withOpInfo, int viewMode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18383, null, new Object[] { feedItem, new Boolean(withOpInfo), new Integer(viewMode) }, VideoPlayControl.class);
            if (result.handled && !result.proceed) {
                return (VideoPlayControl) result.value;
            }
        }
        return new VideoPlayItem(feedItem, withOpInfo, viewMode);
    }

    // 1 使用RecommendVideoController，否则使用VideoOpTabController
    private int viewMode;

    private VideoPlayItem(BaseFeedItem feedItem, boolean withOpInfo, int viewMode) {
        super(feedItem);

        this.viewMode = viewMode;

        // Every listener goes through addListener, which drops null values and registers nothing
        // when the feed item is not a VideoPlayHost.
        addListener(FeedVideoPlayListener.create(feedItem));
        addListener(new FeedPlayListener(feedItem));
        addListener(new PlayerEventListener());
        addListener(new FeedPlayerListener(feedItem));

        addListener(P2pVideoPlayerListener.create(feedItem, withOpInfo, false));
        addListener(NormalVideoPlayerListener.create(feedItem, withOpInfo));
        addListener(VideoStateManager.getInstance().getPlayerListener(feedItem));
        addListener(new HiddenChangeController(feedItem, this));

        // Example: withOpInfo true gives at most nine registrations and false at most eight, since
        // null listeners are skipped.
        if (withOpInfo)
            addListener(new FirstFrameOpTabListener(feedItem));
    }

    private void addListener(IMediaPlayerListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18384, this, new Object[] { listener }, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (listener == null)
            return;
        final BaseFeedItem feedItem = getReferent();
        // Only feed items that implement VideoPlayHost expose a video view; for any other
        // referent, including null, the listener is silently dropped.
        if (feedItem instanceof VideoPlayHost) {
            ((VideoPlayHost) feedItem).getVideoView().addMediaListener(listener);
        }
    }

    @Override
    protected void doSeek(final BaseFeedItem feedItem, QkVideoView videoView, long pos) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 18385, this, new Object[] { feedItem, videoView, new Long(pos) }, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }

        // Playback is skipped when the activity is missing or finishing, or when the view, the
        // model or its video URI is absent, so no controller is attached in those cases.
        final Activity activity = feedItem.getActivity();
        final NewsItemModel model = feedItem.getItemData();
        if (activity == null || activity.isFinishing() || videoView == null || model == null || videoView.getVideoUri() == null)
            return;

        // A feed item whose video model cannot be resolved stops here, before definition setup or
        // any controller is attached.
        if (VideoUrlLoader.resolveVideoModel(feedItem) == null) {
            return;
        }

        // Definition setup comes first so that it is already done when playInternal starts the
        // stream.
        setupDefinition(videoView, model);

        // Only viewMode 1 selects the recommend controller; any other value, such as 0 or 2, falls
        // to the op-tab branch.
        if (viewMode == 1) {
            RecommendVideoController controller = new RecommendVideoController(feedItem.getActivity());
            controller.setNewsItem(model);
            videoView.attachMediaControl(controller);
            // Both experiment flags are written into the player config before playInternal, so the
            // playback started next sees them.
            videoView.getPlayerConfig().p2pEnabled = PlayExperimentConfig.getInstance().isP2pEnabled();
            videoView.getPlayerConfig().abExperiment = PlayExperimentConfig.getInstance().isAbExperiment();
            videoView.playInternal(videoView.getVideoUri(), pos, false, VideoJsonUtils.buildVideoJson(model.videoInfo));
            // In landscape the player container is moved onto the activity's decor view after
            // playback has been requested.
            if (FeedItemHelper.isLandscape(feedItem)) {
                videoView.attachContainerTo((ViewGroup) activity.getWindow().getDecorView());
            }
        } else {
            VideoOpTabController controller = new VideoOpTabController(feedItem.getActivity());
            controller.setNewsItem(model);
            videoView.attachMediaControl(controller);
            videoView.getPlayerConfig().p2pEnabled = PlayExperimentConfig.getInstance().isP2pEnabled();
            videoView.getPlayerConfig().abExperiment = PlayExperimentConfig.getInstance().isAbExperiment();
            videoView.playInternal(videoView.getVideoUri(), pos, false, VideoJsonUtils.buildVideoJson(model.videoInfo));
            if (FeedItemHelper.isLandscape(feedItem)) {
                videoView.attachContainerTo((ViewGroup) activity.getWindow().getDecorView());
            }
        }
    }
}
