/*
 * Turns a news model that carries video info into a feed card. It fills the title, tips, cover and
 * play badge, then gives the video view the chosen quality's URI, JSON data and a player config,
 * preloading when the model asks for it. The attach, detach, show and hide callbacks switch the
 * controls layer, cover, placeholder and overlay, so the card's look follows playback. The
 * controls layer's visibility also answers isMuted, and onHidden uses that answer to decide
 * whether to destroy the player. setupView hands a factory-built control to the shared
 * PlayerManager, resuming from the position VideoStateManager holds for this item.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.play.PlayExperimentConfig;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.PlaybackReleasable;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.listeners.VideoStateManager;
import com.norvarel.qukan.content.feed.widgets.RoundBackgroundSpan;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.supportap.SupportApConfig;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

public class VideoFeedItem extends BaseFeedItem implements PlaybackReleasable, VideoPlayHost {

    /**
     * Span applied in onBind to the two-character prefix that starts collection titles.
     */
    private RoundBackgroundSpan collectionSpan;
    /**
     * Builds the VideoPlayControl that setupView attaches through PlayerManager.
     */
    private PlayItemFactory playItemFactory;
    /**
     * Last title size applied, in dip. It starts at 0, so setTextSize runs only when the size from
     * the page differs from the one already applied.
     */
    private float titleSize;
    /**
     * Pixel size used for both width and height of the play-button icon bounds.
     */
    private int playIconSize;
    private QkVideoView videoView;
    private RelativeLayout controlsLayer;
    private NetworkImageView coverImage;
    private TextView titleView;
    private TextView tipsView;
    private FrameLayout overlayLayer;
    private TextView playButtonView;
    private ViewGroup placeholderLayout;
    private TextView durationView;
    private int labelCid;
    private RelativeLayout videoContainer;
    /**
     * Created once, on the first buildPlayerConfig call, and reused; later calls only reset its
     * buffer size before building.
     */
    private PlayerConfig2.Builder playerConfigBuilder;

    public interface PlayItemFactory {
        VideoPlayControl create(BaseFeedItem feedItem, boolean autoPlay, boolean showController);
    }

    @Override
    public int getLabelCid() {
        return this.labelCid;
    }

    @Override
    protected void onBind(NewsItemModel model, int position) {
        // Without video info nothing is rebound, so a recycled view keeps whatever the previous
        // card showed.
        if (model == null || model.videoInfo == null) {
            return;
        }
        FeedItemHelper.reportDataShow(this, model, position);
        updateControlsVisibility();
        titleView.setText(model.getTitle());
        titleView.setEnabled(!model.isRead());
        // A null or NaN size falls back to 1.0. For example, 18.0 from the provider is applied as
        // 18 dip.
        Float titleSize = getPageProvider().getTitleSize();
        float currentSize = 1.0f;
        if (titleSize != null && !titleSize.isNaN()) {
            currentSize = titleSize;
        }
        if (this.titleSize != currentSize) {
            this.titleSize = currentSize;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentSize);
        }
        boolean isCollection = model.getCollectionId() > 0;
        // For collections the plain title set above is replaced by a prefixed copy. Span range
        // 0..2 covers only the prefix, and INCLUSIVE_EXCLUSIVE lets text inserted at the start
        // take the same style.
        if (isCollection) {
            String title = "合集" + model.getTitle();
            SpannableString spannableString = new SpannableString(title);

            spannableString.setSpan(collectionSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.titleView.setText(spannableString);
        }

        if (model.isRecommend && !model.isFromMultiRecommend()) {
            // Tip text comes from preferences; with no stored value the tip shows as empty but
            // still visible.
            String tips = PreferenceUtil.getString(getContext(), "video_recommend_tips", "");
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        // Clears the recycled bitmap first, so a model without covers shows a blank image rather
        // than a stale one.
        coverImage.setImageBitmap(null);

        String[] covers = model.getCover();
        if (covers != null && covers.length > 0) {
            coverImage.noDefaultLoadImage().setImage(covers[0]);
        }
        placeholderLayout.setVisibility(View.GONE);
        overlayLayer.setVisibility(View.VISIBLE);
        // Collections show a label on the button and put the duration in its own view. Plain
        // videos put the duration on the button itself: a time like "03:25" shows there, while "0"
        // or an empty time leaves it blank.
        if (isCollection) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_video_failarmy_play);
            drawable.setBounds(0, 0, playIconSize, playIconSize);
            playButtonView.setCompoundDrawables(null, drawable, null, null);
            playButtonView.setText("看合集");
            if (!TextUtils.isEmpty(model.getVideoTime()) && !"0".equals(model.getVideoTime())) {
                durationView.setText(model.getVideoTime());
                durationView.setVisibility(View.VISIBLE);
            } else {
                durationView.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_play_button_style);
            drawable.setBounds(0, 0, playIconSize, playIconSize);
            playButtonView.setCompoundDrawables(null, drawable, null, null);
            durationView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getVideoTime()) && !"0".equals(model.getVideoTime())) {
                playButtonView.setText(model.getVideoTime());
            } else {
                playButtonView.setText("");
            }
        }

        VideoModel videoModel = model.videoInfo;
        // Normalizes the default format through VideoCdn2Util and picks that quality. When none
        // matches, the video view keeps the URI, data and config from an earlier bind.
        VideoInfoModel videoInfo = videoModel.optQuality(VideoCdn2Util.qualityFormat(videoModel.defaultFormat));
        if (videoInfo != null) {
            String cmd = "" + FeedItemHelper.getReportCmd(this);
            videoView.setExternInfo(cmd);
            videoView.setVideoUri(VideoUris.buildVideoUri(videoInfo.url, model.id));
            videoView.setVideoData(VideoJsonUtils.buildVideoJson(videoModel));
            videoView.setPlayerConfig(buildPlayerConfig());
        }

        // isNeedPreload is cleared before preparing, so binding the same model again won't preload
        // twice. Preload also requires isPreload to equal 1.
        if (model.isRecommend) {
            if (model.videoInfo != null && model.videoInfo.isPreload == 1 && model.videoInfo.isNeedPreload) {
                model.videoInfo.isNeedPreload = false;
                prepareVideo(model.videoInfo);
            }
        }
    }

    /**
     * Uses the URI and config already on the view, sets their P2P and experiment flags from
     * PlayExperimentConfig, then starts playback from that URI.
     */
    private void prepareVideo(VideoModel videoModel) {
        QkVideoView videoView = this.videoView;
        PlayerConfig2 config = videoView.getPlayerConfig();
        config.p2pEnabled = PlayExperimentConfig.getInstance().isP2pEnabled();
        config.abExperiment = PlayExperimentConfig.getInstance().isAbExperiment();
        videoView.playFrom(videoView.getVideoUri(), VideoJsonUtils.buildVideoJson(videoModel));
    }

    private void updateControlsVisibility() {
        if (shouldHideControls()) {
            controlsLayer.setVisibility(View.GONE);
        } else {
            controlsLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a controller, controls hide once this item's recorded state reaches STATE_PLAYING or
     * higher, and a missing state keeps them shown. Without a controller, the view's own isPlaying
     * decides.
     */
    private boolean shouldHideControls() {
        if (this.videoView.getControlView() != null) {
            VideoStateManager videoStateManager = VideoStateManager.getInstance();

            VideoStateManager.PlayState playState = videoStateManager.getStateByItem(this);
            VideoStateManager.PlayState state = playState;
            if (playState != null && state.getState() >= VideoStateManager.PlayState.STATE_PLAYING) {
                return true;
            }
            return false;
        }
        return this.videoView.isPlaying();
    }

    /**
     * Retries are 15 when SupportApConfig is enabled and 0 otherwise, and sound is enabled only in
     * debug builds. Because the builder is shared, the buffer size must be set on every call so a
     * switch change takes effect on the next bind.
     */
    private PlayerConfig2 buildPlayerConfig() {
        if (this.playerConfigBuilder == null) {
            this.playerConfigBuilder = new PlayerConfig2.Builder()
                    .enableCache()
                    .setDecodeType(0)
                    .setRetryCount(SupportApConfig.isEnabled() ? 15 : 0)
                    .enableFullscreen()
                    .setSoundEnabled(AppHelper.isDebugBuild())
                    .enableShowControls()
                    .enableMuted();
        }
        if (ContentSwitch.getInstance().isDoubleP2pBiddingEnabled()) {
            this.playerConfigBuilder.setBufferSize(1);
        } else {
            this.playerConfigBuilder.setBufferSize(0);
        }
        return this.playerConfigBuilder.build();
    }

    @Override
    public void setupView(BaseFeedItem previous, boolean isFromClick, boolean muted) {
        // The control is attached with this item's saved play position, so playback resumes where
        // it stopped, or at 0 if no state was recorded.
        VideoPlayControl playControl = playItemFactory.create(previous, isFromClick, muted);

        PlayerManager.getInstance().attach(playControl, getPlayedDuration());
    }

    /**
     * Reads the position from the shared VideoStateManager entry for this item instead of from the
     * video view.
     */
    private long getPlayedDuration() {
        VideoStateManager videoStateManager = VideoStateManager.getInstance();
        VideoStateManager.PlayState playState = videoStateManager.getStateByItem(this);
        return playState == null ? 0L : playState.getPlayPosition();
    }

    @Override
    public QkVideoView getVideoView() {
        return this.videoView;
    }

    @Override
    public void onAttached() {
        // While a player is attached, the overlay with the play badge is hidden and the
        // placeholder and cover stay up behind it.
        overlayLayer.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetached() {
        // The overlay is left as it was. Only onShow or the next bind makes it visible again.
        controlsLayer.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isMuted() {
        // True exactly when the controls layer is visible. Every method that toggles that layer
        // (updateControlsVisibility, onAttached's callers, onShow, onDetached) therefore changes
        // this answer and what onHidden does.
        return controlsLayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAutoPlay(boolean enable) {
        // The auto-play flag is kept as the cover's enabled state.
        coverImage.setEnabled(enable);
    }

    @Override
    public void onShow() {
        // Restores the idle card look: controls, cover and overlay shown, placeholder hidden.
        controlsLayer.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        placeholderLayout.setVisibility(View.GONE);
        overlayLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout getContainer() {
        return videoContainer;
    }

    @Override
    public BaseVideoController getController() {
        return videoView.getControlView();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The player is destroyed only while isMuted is true. Any failure is swallowed and logged
        // only in debug mode, so hiding never throws.
        if (isMuted() && videoView != null) {
            try {
                videoView.reportAndDestroy();
            } catch (Throwable e) {
                if (FeedTemplateManager.isDebug()) {
                    Log.e("RvBaseFeedItem", "onDetach: ", e);
                }
            }
        }
    }

    @Override
    public void onFeedRefreshed() {
    }

    @Override
    public boolean isVisibleToUser() {
        return false ;
    }

    protected VideoFeedItem() {
        super(null, null, 0);
    }
}
