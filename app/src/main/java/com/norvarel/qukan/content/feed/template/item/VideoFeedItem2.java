/*
 * Binds one video feed card (cover, title, play hint, duration, recommend tips, child live or
 * topic status and an inline video view) and sends taps either to inline playback or to a detail
 * page. The constructor finds the views once and wires the click debouncers and a visibility
 * callback, and onBind refreshes the views for whichever item is being shown. Playback state is
 * read from the shared VideoStateManager and PlayerManager singletons, keyed by item or item id.
 * The PlayerFactory injected at construction creates each controller that is attached to
 * PlayerManager. The VideoPlayHost overrides onAttached, onDetached and onShow switch the card
 * between its cover, loading spinner and top bar layouts.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.EmptyVisibilityListener;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.template.item.play.PlaybackReleasable;
import com.norvarel.qukan.content.feed.template.item.play.PlayExperimentConfig;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.PlayerMuteManager;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.template.item.play.listeners.VideoStateManager;
import com.norvarel.qukan.content.feed.widgets.RoundBackgroundSpan;
import com.norvarel.qukan.content.model.ContentChildModel;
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

public class VideoFeedItem2 extends BaseFeedItem implements PlaybackReleasable, VideoPlayHost {

    /**
     * Video area height shared by all instances and computed on first use; 0 means it has not been
     * computed yet.
     */
    private static int cachedVideoHeight;

    // PlayerFactory interface for injecting controller creation logic
    public interface PlayerFactory {
        /**
         * setupView passes its usePrepare and preferNative flags through unchanged, while
         * playInlineOrOpenDetail passes false for both.
         */
        VideoPlayControl createController(BaseFeedItem item, boolean usePrepare, boolean preferNative);
    }

    private final PlayerFactory playerFactory;

    // Top bar views
    private RelativeLayout topBar;
    private ViewStub liveStatusStub;
    private ViewStub topicStatusStub;
    /**
     * Bound in onBind for live child cards, released when the item is hidden and rebound when it
     * becomes visible again.
     */
    private LiveStatusHolder childLiveBinder;
    private TopicStatusHolder childTopicBinder;


    // End share container and recommend tips
    private RelativeLayout endShareContainer;
    private TextView recommendTipsView;

    // Video view
    private QkVideoView videoView;
    private NetworkImageView coverImage;
    private TextView titleView;
    /**
     * Last text size applied to the title; it starts at 0, so the first bind always sets it, and
     * later binds skip setTextSize when the value is unchanged.
     */
    private float titleScale;
    private FrameLayout playContainer;
    private TextView playHintView;
    private ViewGroup loadingContainer;
    private ProgressBar progressBar;
    private TextView rightBottomTimeView;

    /**
     * Its clicks open the detail page through BottomBarClickListener, and its share button is
     * shown whenever the top bar is hidden.
     */
    private final VideoItemViewHolder bottomBar;

    // Cached player config builder
    private PlayerConfig2.Builder playerConfigBuilder;

    // Play button size
    private int playButtonSize;

    // Collection tag span (shared across binds)
    private RoundBackgroundSpan collectionTagSpan;

    public VideoFeedItem2(LayoutInflater inflater, ViewGroup parent, int position, PlayerFactory playerFactory) {
        super(parent, inflater.inflate(R.layout.tpl_video_video, parent, false), position);
        this.playerFactory = playerFactory;

        // Bind video views
        videoView = findView(R.id.qk_video_tpl_vv);
        coverImage = findView(R.id.iv_bg_tpl_vv);
        titleView = findView(R.id.tv_title_tpl_vv);
        recommendTipsView = findView(R.id.tv_recommend_tips_tpl_vv);
        playContainer = findView(R.id.fl_play_tpl_vv);
        playHintView = findView(R.id.tv_video_time_tpl_vv);
        loadingContainer = findView(R.id.rl_pb_play_tpl_vv);
        progressBar = findView(R.id.pb_play_tpl_vv);
        rightBottomTimeView = findView(R.id.tv_right_bottom_video_time);
        // Bold title
        titleView.getPaint().setFakeBoldText(true);

        // Bottom bar VH
        View bottomBarView = findView(R.id.ll_video_bottom_tpl_vb);
        // Bottom bar click opens the detail page
        ClickDebouncer.of(bottomBarView).setClickListener(new BottomBarClickListener(this));
        bottomBar = new VideoItemViewHolder(this, bottomBarView);
        bottomBar.setListener(new ItemRefreshListener(this));

        // Top bar
        topBar = findView(R.id.rl_top_tpl_vv);
        // Top bar and video view get the same height, so the overlay covers exactly the video
        // area.
        topBar.getLayoutParams().height = computeVideoHeight(getContext());
        videoView.getLayoutParams().height = computeVideoHeight(getContext());

        // End state
        endShareContainer = findView(R.id.fl_video_end_share_tpl_vv);

        // Child status stubs
        liveStatusStub = getItemView().findViewById(R.id.tpl_child_live_status);

        topicStatusStub = getItemView().findViewById(R.id.tpl_child_topic_status);

        // Bind to real widget IDs from ViewStub
        childLiveBinder = new LiveStatusHolder(liveStatusStub, R.id.lsb_child_video);
        // Each holder gets its stub plus the id of the widget inside it.
        childTopicBinder = new TopicStatusHolder(topicStatusStub, R.id.tsb_child_video);

        // Play button click
        ClickDebouncer.of(playContainer).setClickListener(v -> findActivity(v));

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_video_failarmy_time);
        // The time icon is 13dp wide and 0.83 times that tall; at 3 px per dp that is 39 by 32 px,
        // because the int cast truncates 32.37.
        int size = ScreenUtil.dp2px(13.0f);
        drawable.setBounds(0, 0, size, (int) (size * 0.83f));
        rightBottomTimeView.setCompoundDrawables(drawable, null, null, null);
        // One size for both the play icon and the collection icon drawn above playHintView in
        // onBind.
        playButtonSize = ScreenUtil.dp2px(28.0f);

        // Initialize collection tag span
        collectionTagSpan = new RoundBackgroundSpan(0xFF519FF4, 0xFFE5F1FE);
        collectionTagSpan.setHorizontalPadding(ScreenUtil.dp2px(6.0f));
        collectionTagSpan.setCornerRadius(ScreenUtil.dp2px(3.0f));

        // Item visibility callback
        addItemCallback(new VisibilityCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Each time the item is hidden, any live status binding held by the live binder is
                // released, and it is bound again when the item becomes visible.
                if (!visible && childLiveBinder != null) {
                    childLiveBinder.release();
                } else if (visible && childLiveBinder != null) {
                    NewsItemModel current = getItemData();
                    // Only a child card still of type live is rebound; topic cards are left alone
                    // here.
                    if (current != null && current.child_card != null && "live".equals(current.child_card.type)) {
                        childLiveBinder.rebindIfReleased(VideoFeedItem2.this, current, getLabelCid());
                    }
                }
            }
        });
    }

    // Click handlers (used by ClickDebouncer OnDebouncedClickListener)
    final void onPlayAreaClick(android.view.View v) {
        // Bottom bar taps open the detail page without the from-page flag.
        openVideoDetail();
    }

    /**
     * Opens the detail page with key_from_page set to 1.
     */
    final void openDetailFromPage() {
        startDetailActivity(true);
    }

    /**
     * Play-button taps go to playInlineOrOpenDetail, which decides between the detail page and
     * inline playback.
     */
    final void findActivity(android.view.View v) {
        playInlineOrOpenDetail();
    }

    /**
     * Height is three fifths of the screen width minus 30dp: a 1080 px screen at 3 px per dp gives
     * (1080 - 90) * 3 / 5 = 594 px. The static cache keeps the value from the first context passed
     * in.
     */
    private static int computeVideoHeight(Context context) {
        if (cachedVideoHeight == 0) {
            cachedVideoHeight = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 30)) * 3.0f / 5);
        }
        return cachedVideoHeight;
    }

    private void openVideoDetail() {
        startDetailActivity(false);
    }

    /**
     * Opens the detail page for the bound item and passes along its play progress. For a
     * non-collection item while the content switch is off, a one-shot attach listener is
     * registered first. On the next activation it resumes inline playback only if no player is
     * playing and this item's saved state is STATE_PLAYING. Both callbacks remove the listener, so
     * it runs at most once.
     */
    private void startDetailActivity(boolean fromPage) {
        NewsItemModel item = getItemData();
        if (item == null) return;

        if (item.getCollectionId() <= 0 && !ContentSwitch.getInstance().isEnabledByDefault()) {
            addAttachListener(new EmptyVisibilityListener() {
                @Override
                public void onActivated() {
                    removeAttachListener(this);
                    if (PlayerManager.getInstance().isPlaying()) {
                        return;
                    }

                    if (getItemData() == null) return;
                    VideoStateManager.PlayState state = VideoStateManager.getInstance().getStateById(getItemData().getId());
                    if (state != null && state.getState() == VideoStateManager.PlayState.STATE_PLAYING) {
                        playInlineOrOpenDetail();
                    }
                }

                @Override
                public void onDeactivated() {
                    removeAttachListener(this);
                }
            });
        }

        VideoStateManager.PlayState state = VideoStateManager.getInstance().getStateById(item.getId());
        // A completed video sends 100 as its progress. Otherwise the current position of videoView
        // is sent.
        boolean saveState = (state != null && state.getState() == VideoStateManager.PlayState.STATE_COMPLETED);

        Bundle bundle = new Bundle();
        if (saveState) {
            bundle.putLong("key_video_play_progress", 100);
        } else {
            bundle.putLong("key_video_play_progress", videoView.getCurrentPosition());
        }
        // The same flag is set for collection taps in playInlineOrOpenDetail.
        bundle.putBoolean("key_is_videos_to_detail", true);
        if (fromPage) {
            bundle.putInt("key_from_page", 1);
        }
        FeedItemHelper.navigationTo(this, getItemData(), bundle);
    }

    @Override
    public void onFeedRefreshed() {
        // Asks the bottom bar to trigger its praise action after the feed is refreshed.
        if (bottomBar != null) {
            bottomBar.triggerPraise();
        }
    }

    /**
     * Items with a collection id above 0 open the detail page. All others, including a null item,
     * play inline. Before attaching, findActivityFromContext clears mute when the content switch
     * is enabled. The new controller then starts at the position saved in VideoStateManager, or at
     * 0 if none is saved.
     */
    private void playInlineOrOpenDetail() {
        NewsItemModel item = getItemData();
        if (item != null && item.getCollectionId() > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_videos_to_detail", true);
            FeedItemHelper.navigationTo(this, getItemData(), bundle);
        } else {
            // Unmute playback when the switch is enabled
            Context ctx = getContext();
            VideoFeedItem2.findActivityFromContext(ctx);
            // play video
            PlayerManager.getInstance().attach(playerFactory.createController(this, false, false), getCurrentPlayPosition());
        }
    }

    @Override
    protected void onBind(NewsItemModel item, int position) {
        // Items without videoInfo return here, so the views keep whatever the previous bind left
        // in them.
        if (item == null || item.videoInfo == null) return;

        // The show is reported on every bind, before any view is changed.
        FeedItemHelper.reportDataShow(this, item, position);

        // Top bar
        updateTopBarVisibility();

        // Bind video info to bottom bar
        bottomBar.bind(item, position);

        // Title
        titleView.setText(item.getTitle());
        // Read items show a disabled title
        titleView.setEnabled(!item.isRead());

        // Title text scale (from page provider)
        float scale = 1.0f;
        // The page provider's value is used directly as a dip text size; null or NaN falls back to
        // 1.0.
        Float titleScaleValue = getPageProvider().getTitleSize();
        if (titleScaleValue != null && !titleScaleValue.isNaN()) scale = titleScaleValue;
        if (titleScale != scale) {
            titleScale = scale;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale);
        }

        // Collection tag
        final boolean isCollection = item.getCollectionId() > 0;
        // For collections the title is rebuilt as a two-character prefix plus the title. The span
        // covers indices 0 to 2, which is exactly that prefix, and the same span instance is
        // reused on every bind.
        if (isCollection) {
            SpannableString spaned = new SpannableString("合集" + item.getTitle());
            spaned.setSpan(collectionTagSpan, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spaned);
        }

        // Recommend tips
        if (item.isRecommend && !item.isFromMultiRecommend()) {
            // Tip text comes from the video_recommend_tips preference. When the key is missing,
            // the view is still shown with the empty default.
            String recommend = PreferenceUtil.getString(getContext(), "video_recommend_tips", "");
            recommendTipsView.setText(recommend);
            recommendTipsView.setVisibility(android.view.View.VISIBLE);
        } else {
            recommendTipsView.setVisibility(android.view.View.GONE);
        }

        // Reset & set cover (clear previous recycled image)
        coverImage.setImageBitmap(null);
        // Only the first cover is loaded. The bitmap is cleared beforehand, so a recycled view
        // with null or empty covers does not show the previous item's image.
        String[] covers = item.getCover();
        if (covers != null && covers.length > 0) {
            coverImage.noDefaultLoadImage().setImage(covers[0]);
        }

        // Play button
        loadingContainer.setVisibility(View.GONE);
        // Each bind resets the play area to idle, with the spinner hidden and the play button
        // shown.
        playContainer.setVisibility(View.VISIBLE);
        if (isCollection) {
            // Collection: show "看合集" with play icon
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_video_failarmy_play);
            drawable.setBounds(0, 0, playButtonSize, playButtonSize);
            playHintView.setCompoundDrawables(null, drawable, null, null);
            playHintView.setText("看合集");
            // For collections the duration goes in the corner view, and only when it is non-empty
            // and not "0".
            if (!TextUtils.isEmpty(item.getVideoTime()) && !"0".equals(item.getVideoTime())) {
                rightBottomTimeView.setText(item.getVideoTime());
                rightBottomTimeView.setVisibility(View.VISIBLE);
            } else {
                rightBottomTimeView.setVisibility(View.GONE);
            }
        } else {
            // Regular video: show play button style + optional duration text
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_play_button_style);
            drawable.setBounds(0, 0, playButtonSize, playButtonSize);
            playHintView.setCompoundDrawables(null, drawable, null, null);
            rightBottomTimeView.setVisibility(View.GONE);

            // For regular videos the duration becomes the hint text under the play icon, and the
            // corner view stays hidden.
            if (!TextUtils.isEmpty(item.getVideoTime()) && !"0".equals(item.getVideoTime())) {
                playHintView.setText(item.getVideoTime());
            } else {
                playHintView.setText("");
            }
        }

        // Video quality
        VideoModel videoModel = item.videoInfo;
        // The default format is mapped by VideoCdn2Util before the quality lookup. With no
        // matching quality, the video view keeps the uri, data and config from its earlier bind,
        // and the preload below is skipped.
        VideoInfoModel qualityModel = videoModel.optQuality(VideoCdn2Util.qualityFormat(videoModel.defaultFormat));
        if (qualityModel != null) {
            videoView.setExternInfo(""+FeedItemHelper.getReportCmd(this));
            videoView.setVideoUri(VideoUris.buildVideoUri(qualityModel.url, item.id));
            videoView.setVideoData(VideoJsonUtils.buildVideoJson(videoModel));
            // A fresh config is built on every bind from the cached builder.
            videoView.setPlayerConfig(buildPlayerConfig());
        }

        // Preload
        if (item.isRecommend && item.videoInfo != null && qualityModel != null) {
            // isNeedPreload is cleared before preloading, so the same model is preloaded at most
            // once, even across rebinds.
            if (item.videoInfo.isPreload == 1 && item.videoInfo.isNeedPreload) {
                item.videoInfo.isNeedPreload = false;
                updatePlayerData(item.videoInfo);
            }
        }

        // Child live/topic status
        ContentChildModel childCard = item.child_card;
        if (childCard == null) {
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.GONE);
        } else if ("live".equals(childCard.type)) {
            childLiveBinder.bindLiveStatus(this, item, getLabelCid());
            liveStatusStub.setVisibility(View.VISIBLE);
            topicStatusStub.setVisibility(View.GONE);
        } else if ("topic".equals(childCard.type)) {
            childTopicBinder.bindTopicStatus(this, item, getLabelCid());
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the P2P and debug flags on the config the view already holds, then preloads the
     * view's current uri with freshly built video JSON. onBind must have set the uri and config
     * first.
     */
    private void updatePlayerData(VideoModel videoModel) {
        QkVideoView v = videoView;
        PlayerConfig2 config = v.getPlayerConfig();
        config.p2pEnabled = PlayExperimentConfig.getInstance().isP2pEnabled();
        config.debugEnabled = PlayExperimentConfig.getInstance().isAbExperiment();
        v.preLoad(v.getVideoUri(), VideoJsonUtils.buildVideoJson(videoModel));
    }

    private void updateTopBarVisibility() {
        // While playback is active the top bar is hidden and the share button shown; otherwise the
        // reverse.
        if (isPlaybackActive()) {
            topBar.setVisibility(View.GONE);
            bottomBar.setShareVisible(true);
        } else {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setShareVisible(false);
        }
    }

    /**
     * True when the item's play state has reached STATE_PLAYING or beyond;
     * without a control view, asks the video view whether it is playing.
     */
    private boolean isPlaybackActive() {
        // When a control view exists, a missing play state counts as inactive.
        if (videoView.getControlView() != null) {
            VideoStateManager.PlayState state = VideoStateManager.getInstance().getStateByItem(this);
            return state != null && state.getState() >= VideoStateManager.PlayState.STATE_PLAYING;
        }
        return videoView.isPlaying();
    }

    /**
     * Builds the player config from a cached builder.
     */
    private PlayerConfig2 buildPlayerConfig() {
        // The builder is created once per item and then reused. Its retry count is 15 when
        // SupportApConfig is enabled, else 0, and sound follows the debug build flag.
        if (playerConfigBuilder == null) {
            playerConfigBuilder = new PlayerConfig2.Builder()
                    .enableCache()
                    .setDecodeType(0)
                    .setRetryCount(SupportApConfig.isEnabled() ? 15 : 0)
                    .enableFullscreen()
                    .setSoundEnabled(AppHelper.isDebugBuild())
                    .enableShowControls()
                    .enableMuted();
        }

        // Buffer size follows the content switch
        if (ContentSwitch.getInstance().isDoubleP2pBiddingEnabled()) {
            // The buffer size is set again on every build, so each config follows the current
            // switch: 1 when double P2P bidding is enabled, else 0.
            playerConfigBuilder.setBufferSize(1);
        } else {
            playerConfigBuilder.setBufferSize(0);
        }

        return playerConfigBuilder.build();
    }

    /**
     * Attaches a factory-built controller with the given flags, starting at this item's saved play
     * position.
     */
    @Override
    public void setupView(BaseFeedItem item, boolean usePrepare, boolean preferNative) {
        PlayerManager.getInstance().attach(playerFactory.createController(item, usePrepare, preferNative), getCurrentPlayPosition());
    }

    /**
     * Returns the saved position for this item, or 0 when no state exists, so playback then starts
     * from the beginning.
     */
    private long getCurrentPlayPosition() {
        VideoStateManager.PlayState state = VideoStateManager.getInstance().getStateByItem(this);
        return state == null ? 0 : state.getPlayPosition();
    }

    @Override
    public QkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Once a player is attached, the play button gives way to the loading spinner over the cover.
     */
    @Override
    public void onAttached() {
        playContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the cover, spinner and top bar so the video itself shows, and reveals the share
     * button.
     */
    @Override
    public void onDetached() {
        topBar.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        bottomBar.setShareVisible(true);
    }

    /**
     * A visible top bar means muted; onShow, onDetached and updateTopBarVisibility set that
     * visibility.
     */
    @Override
    public boolean isMuted() {
        return topBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The auto-play flag is stored as the cover image's enabled state.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        coverImage.setEnabled(autoPlay);
    }

    /**
     * Returns to the idle layout: top bar, cover and play button shown; spinner and share button
     * hidden.
     */
    @Override
    public void onShow() {
        bottomBar.setShareVisible(false);
        topBar.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        playContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout getContainer() {
        return endShareContainer;
    }

    /**
     * Null when the video view has no control view, the case isPlaybackActive checks for.
     */
    @Override
    public BaseVideoController getController() {
        return videoView.getControlView();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The video view is reported and destroyed only while the top bar is visible. Any
        // throwable is caught and logged only in feed template debug mode.
        if (isMuted() && videoView != null) {
            try {
                videoView.reportAndDestroy();
            } catch (Throwable t) {
                if (FeedTemplateManager.isDebug()) {
                    Log.e("RvBaseFeedItem", "onDetach: ", t);
                }
            }
        }
    }

    /**
     * Does nothing unless the content switch is enabled by default; when it is, turns mute off
     * through PlayerMuteManager.
     */
    public static void findActivityFromContext(Context context) {
        if (!ContentSwitch.getInstance().isEnabledByDefault()) return;
        PlayerMuteManager.getInstance().setMuted(context, false);
    }

    /**
     * Always reports not visible, whatever the card's real on-screen state.
     */
    @Override
    public boolean isVisibleToUser() {
        return false;
    }
}
