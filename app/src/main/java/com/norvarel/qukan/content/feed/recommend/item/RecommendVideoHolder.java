/*
 * Binds one recommend-feed video card (header, cover, title, duration, bottom bar and an inline
 * QkVideoView) and hands playback to the shared PlayerManager through controllers from the
 * injected ControllerFactory. onItemCreated should run before binding, because the cached
 * presenter supplies the pv id and page tracking. onBind fills the views, rewrites urls for cards
 * after the first, configures the player and reports a show event. Play state read from
 * VideoStateManager decides whether the cover, white background and controller overlay are shown.
 * onAttached, onShow and onDetached switch the card between loading, idle and playing looks.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qkbase.main.utils.Sp;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.recommend.observer.FeedObserverHub;
import com.norvarel.qukan.content.feed.recommend.presenter.RecommendPresenter;
import com.norvarel.qukan.content.feed.recommend.view.RecommendVideoBottom;
import com.norvarel.qukan.content.feed.recommend.view.RecommendVideoHeader;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.EmptyVisibilityListener;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.listeners.VideoStateManager;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.supportap.SupportApConfig;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.statusbar.StatusBarUtils;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐页视频卡片 vh
 */

public class RecommendVideoHolder extends BaseFeedItem implements VideoPlayHost {

    /**
     * Shared by all instances and their anonymous listeners. When it is non-null, each method
     * first passes its arguments to invoke. If the result has isSupported true and callOriginal
     * false, the method returns that result and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The inline player; the constructor fixes its height to the computed card height, and
     * getVideoView stamps contentPosition on it before returning it.
     */
    public QkVideoView videoView;
    /**
     * Shown only for the card at position 0, sized to the status bar plus 44dp.
     */
    private View headerContainer;
    private RecommendVideoHeader recommendHeader; // 视频头部
    private RecommendVideoBottom bottomView; // 底部操作
    /**
     * Shown in the idle look and hidden in the playing look, and header and bottom backgrounds are
     * always toggled opposite to it, so exactly one of the two draws the backdrop.
     */
    private View itemBackground; // 白色背景
    /**
     * Shows the play image in onShow and a spinning progress image in onAttached; onDetached hides
     * it.
     */
    private ImageView playIcon; // 播放按钮
    /**
     * The visibility of this overlay is what isMuted reports, and the delayed task in onDetached
     * re-enables it and decides whether it shows.
     */
    private View controllerView;
    private NetworkImageView coverImage;
    private TextView titleView;
    private TextView timeView;
    /**
     * Last applied title size in dip. It starts at 0, so the first bind always applies a size and
     * later binds skip setTextSize when the size is unchanged.
     */
    private float titleTextSize;
    /**
     * Set in onItemCreated. Before that it is null, so the pv id is empty and playVideo skips page
     * tracking.
     */
    private RecommendPresenter feedPresenter;
    /**
     * Built lazily once and reused, and only its buffer size is reset on each getPlayerConfig
     * call.
     */
    private PlayerConfig2.Builder playerConfigBuilder;
    /**
     * Url of the position-0 item before any rewriting; getLabelCid reads its cid.
     */
    private String sourceUrl;
    /**
     * Builds the play control handed to PlayerManager, either for this card or for a main item in
     * setupView.
     */
    private final ControllerFactory controllerFactory;
    /**
     * Cached card height in pixels, where 0 means it has not been computed yet.
     */
    private int videoHeight;
    /**
     * Loaded on first use and shared by onAttached and stopRotationAnimation.
     */
    private Animation rotationAnimation;

    /**
     * Inflates the card layout without attaching it to parent, looks up every view, sizes the
     * player and overlay, then registers listeners. bindListeners must run last because it uses
     * bottomView, recommendHeader and playIcon.
     */
    public RecommendVideoHolder(LayoutInflater inflater, ViewGroup parent, int viewType,
                                ControllerFactory controllerFactory) {
        super(parent, inflater.inflate(R.layout.item_recommend_video, parent, false), viewType);
        this.controllerFactory = controllerFactory;

        // 头部
        headerContainer = findView(R.id.header);
        recommendHeader = (RecommendVideoHeader) findView(R.id.recommend_header);

        // 视频
        videoView = (QkVideoView) findView(R.id.qk_video);
        // 底部
        bottomView = (RecommendVideoBottom) findView(R.id.recommend_bottom);

        // 白色背景
        itemBackground = findView(R.id.item_bg);
        controllerView = findView(R.id.qk_video_controller);
        coverImage = (NetworkImageView) findView(R.id.iv_cover);
        titleView = (TextView) findView(R.id.tv_title);

        playIcon = (ImageView) findView(R.id.iv_play);
        timeView = (TextView) findView(R.id.tv_time);
        // Both layers get the same cached height. For example, on a 1080px-wide screen at density
        // 3, the height is (1080 - 90) * 3 / 5 = 594px.
        videoView.getLayoutParams().height = findActivityFromContext(getContext());
        controllerView.getLayoutParams().height = findActivityFromContext(getContext());

        bindListeners();
    }

    /**
     * Wires the comment tap to the detail page with the comment flag set. Header, bottom and
     * play-icon taps go through ClickDebouncer-wrapped listeners that each receive this holder.
     */
    private void bindListeners() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17629, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }

        // Comment taps open the detail page with fromComment true, which adds key_from_page 1 to
        // the arguments.
        bottomView.setOnCommentClickListener(new RecommendVideoBottom.OnCommentClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onCommentClick() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult dispatch = trampoline.invoke(1, 17661, this, new Object[0], void.class);
                    if (dispatch.isSupported && !dispatch.callOriginal) {
                        return;
                    }
                }
                openDetail(true);

            }
        });

        ClickDebouncer.of(recommendHeader)
                .setClickListener(new ItemSecondaryClickListener(this));

        ClickDebouncer.of(bottomView).setClickListener(new ItemTertiaryClickListener(this));

        ClickDebouncer.of(playIcon)
                .setClickListener(new ItemQuaternaryClickListener(this));
    }

    /**
     * A header tap opens the detail page without the comment flag.
     */
    final void onHeaderClick(View v) {
        openDetail(false);
    }

    /**
     * A bottom tap goes through openDetailWithoutComment, so the dispatcher can intercept that
     * step separately before openDetail(false) runs.
     */
    final void onBottomClick(View v) {
        openDetailWithoutComment();
    }

    /**
     * Starts inline playback of this card.
     */
    final void findActivity(View v) {
        playVideo();
    }

    /**
     * Caches the page presenter as RecommendPresenter, so the page must supply that type or the
     * cast throws ClassCastException.
     */
    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17630, this, new Object[]{pageProvider}, void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        super.onItemCreated(pageProvider);
        feedPresenter = (RecommendPresenter) getPageProvider().getPresenter();
    }

    /**
     * Fills the card for one item. A null model returns early and leaves the previous content in
     * place.
     */
    @Override
    protected void onBind(NewsItemModel model, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(4, 17631, this,
                    new Object[]{model, new Integer(position)}, void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        if (model == null) {
            return;
        }
        // Only the first card carries the page header. For example, a 72px status bar plus 44dp at
        // density 3 gives 72 + 132 = 204px.
        if (position == 0) {
            headerContainer.getLayoutParams().height = StatusBarUtils.getStatusBarHeight((Context) getActivity())
                    + ScreenUtil.dp2px(44.0F);
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }

        String pvId = getFromPvId();
        // The first card keeps its own url, saved in sourceUrl for getLabelCid, and takes the pv
        // id only when it is non-empty. Later cards always take the pv id, even an empty one, and
        // get cid and fr rewritten.
        if (position == 0) {
            if (!TextUtils.isEmpty(pvId)) {
                model.fromPvId = pvId;
            }
            sourceUrl = model.url;
        } else {
            model.fromPvId = pvId;
            model.url = appendReportParams(model.url);
        }

        recommendHeader.bindItem(model);
        bottomView.bindItem(this);
        // Picks the idle or playing look from the current play state before the content is drawn.
        updateBackgroundVisibility();

        String[] cover = model.getCover();
        // Only the first cover url is used, and a null or empty array leaves the previously loaded
        // image.
        if (cover != null && cover.length > 0) {
            coverImage.noDefaultLoadImage().setImage(cover[0]);
        }

        titleView.setText(model.title);
        // 文字大小设置
        Float titleSize = getPageProvider().getTitleSize();
        // A null or NaN size falls back to 1.0, applied as dip. For example, a size of 18 is
        // stored and set once, and rebinds with 18 skip the setTextSize call.
        float m = (titleSize == null || titleSize.isNaN()) ? 1.0f : titleSize;
        if (titleTextSize != m) {
            titleTextSize = m;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m);
        }
        // The duration text is blanked for an empty value or the literal "0".
        if (!TextUtils.isEmpty(model.getVideoTime()) && !"0".equals(model.getVideoTime())) {
            timeView.setText(model.getVideoTime());
        } else {
            timeView.setText("");
        }

        // model.videoInfo is used without a null check, so bound items must carry video info.
        VideoModel videoInfo = model.videoInfo;
        // Picks the entry for the default format. When none matches, the player keeps its previous
        // uri, data and config.
        VideoInfoModel video = videoInfo.optQuality(VideoCdn2Util.qualityFormat(videoInfo.defaultFormat)); // 取默认分辩率
        if (video != null) { // 设置视频
            // The player's extern info is the report cmd converted to a string.
            videoView.setExternInfo("" + FeedItemHelper.getReportCmd(this));
            videoView.setVideoUri(VideoUris.buildVideoUri(video.url, model.id));
            videoView.setVideoData(VideoJsonUtils.buildVideoJson(videoInfo));
            videoView.setPlayerConfig(getPlayerConfig());
        }

        // Playback starts automatically only when position 0 binds while the stored is_first_play
        // flag is true, which is its default. The flag is then cleared, so later binds never
        // auto-play.
        if (Sp.BASE.getBoolean("is_first_play", true) && position == 0) {
            // 自动播放
            playVideo();
            Sp.BASE.setBoolean("is_first_play", false);
        }

        // 视频模板show
        JSONObject extra = new JSONObject();
        // putOpt skips null values such as a null pv id, and trackId is added only when non-empty.
        // Any exception here is swallowed, so the report still fires with the fields added so far.
        try {
            extra.putOpt("pv_id", model.fromPvId);
            extra.putOpt("op", 2);
            extra.putOpt("fp", 72);
            extra.putOpt("from", "100");
            extra.putOpt("refresh_position", position);
            extra.putOpt("show_type", model.getCoverShowType());
            if (!TextUtils.isEmpty(model.trackId)) {
                extra.put("trackId", model.trackId);
            }
        } catch (Exception e) {
        }
        // The show report is sent on every bind, including rebinds of the same item.
        ReportHelper.reportClickEventWithExtra(16681058,
                603, String.valueOf(63), model.getId(), extra.toString());
    }

    /**
     * Forces cid to 63 and fr to 100 through FeedUrlUtils.replaceQueryParam. Because onBind writes
     * the result back to model.url, a rebind passes the already rewritten url in again.
     */
    private String appendReportParams(String videoUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17632, this, new Object[]{videoUrl}, String.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (String) dispatch.result;
            }
        }
        videoUrl = FeedUrlUtils.replaceQueryParam(videoUrl, "cid", "63");
        videoUrl = FeedUrlUtils.replaceQueryParam(videoUrl, "fr", "100");
        return videoUrl;
    }

    /**
     * When the card is hidden while the controller overlay is visible, the player is reported and
     * destroyed. Any throwable from that call is swallowed, so hiding itself does not fail.
     */
    @Override
    protected void onHidden() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(4, 17633, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        super.onHidden();
        if (isMuted()) {
            if (videoView == null) {
                return;
            }
            try {
                videoView.reportAndDestroy();
            } catch (Throwable thr) {
            }
        }
    }

    /**
     * Returns the presenter's pv id, or an empty string when onItemCreated has not yet set the
     * presenter.
     */
    private String getFromPvId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17634, this, new Object[0], String.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (String) dispatch.result;
            }
        }
        if (feedPresenter != null) {
            return feedPresenter.getPvId();
        }
        return "";
    }

    /**
     * While playing, this hides the cover, white background and overlay and lets header and bottom
     * draw their own backgrounds. Otherwise it does the reverse and shows the duration; the
     * playing branch leaves timeView visibility unchanged.
     */
    private void updateBackgroundVisibility() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17635, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }

        if (onFeedRefreshed()) {
            coverImage.setVisibility(View.GONE);
            itemBackground.setVisibility(View.GONE);
            bottomView.setBgVisibility(true);
            recommendHeader.setBgVisibility(true);
            controllerView.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            itemBackground.setVisibility(View.VISIBLE);
            bottomView.setBgVisibility(false);
            recommendHeader.setBgVisibility(false);
            controllerView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The builder flags are set once: cache, decode type 1, 15 retries when SupportApConfig is
     * enabled and 0 otherwise, fullscreen, controls, muted start, and sound only in debug builds.
     * Buffer size is reset on each call (1 with double P2P bidding enabled, else 0), so a switch
     * change applies at the next bind.
     */
    private PlayerConfig2 getPlayerConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17636, this, new Object[0], PlayerConfig2.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (PlayerConfig2) dispatch.result;
            }
        }
        if (playerConfigBuilder == null) {
            playerConfigBuilder = new PlayerConfig2.Builder()
                    .enableCache().setDecodeType(1)
                    .setRetryCount(SupportApConfig.isEnabled() ? 15 : 0).enableFullscreen()
                    .setSoundEnabled(AppHelper.isDebugBuild()).enableShowControls().enableMuted();
        }
        if (ContentSwitch.getInstance().isDoubleP2pBiddingEnabled()) {
            playerConfigBuilder.setBufferSize(1);
        } else {
            playerConfigBuilder.setBufferSize(0);
        }
        return playerConfigBuilder.build();
    }

    /**
     * Returns the cached card height: screen width minus 30dp, times 3/5, computed once and
     * truncated to int. For example, a 720px screen at density 2 gives (720 - 60) * 3 / 5 = 396.
     */
    private int findActivityFromContext(Context mContext) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17637, this, new Object[]{mContext}, int.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Integer) dispatch.result;
            }
        }
        if (videoHeight == 0) {
            videoHeight = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 30.0F)) * 3f / 5);
        }
        return videoHeight;
    }

    private void openDetailWithoutComment() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17638, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        // 进详情
        openDetail(false);
    }

    /**
     * Starts inline playback; it does nothing when this card already reports a playing state.
     */
    private void playVideo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17639, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        if (onFeedRefreshed()) {
            return;
        }
        // Switches to the playing look before the controller is attached.
        if (itemBackground != null && itemBackground.getVisibility() == View.VISIBLE) {
            // 播放时去掉文字部分背景
            itemBackground.setVisibility(View.GONE);
            bottomView.setBgVisibility(true);
            recommendHeader.setBgVisibility(true);
        }

        // Hands a new non-fullscreen controller for this card to PlayerManager, resuming from the
        // stored play position or 0.
        PlayerManager.getInstance().attach(this.controllerFactory.createController(this, false), getPlayProgress());
        // Records the adapter position as the presenter's current page.
        if (feedPresenter != null) {
            feedPresenter.setPage(this.getAdapterPosition());
        }
        FeedObserverHub.getInstance().notifyRefresh();

        // Pins this card below the status bar plus the 44dp bar, the same offset used for the
        // first card's header height.
        if (getPageProvider() != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity()) + ScreenUtil.dp2px(44.0F);
            getPageProvider().scrollToPinWithOffset(this, 0, statusBarHeight, null);
        }
    }

    /**
     * 打开详情页
     */
    private void openDetail(boolean fromComment) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17640, this,
                    new Object[]{new Boolean(fromComment)}, void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        // Needs bound data; without it, no listener is registered and nothing opens.
        NewsItemModel model = getItemData();
        if (model == null) {
            return;
        }
        // This one-shot listener removes itself on both activation and deactivation, so it fires
        // at most once. On activation it resumes playback only if no player is running and
        // VideoStateManager still marks this item as playing.
        addAttachListener(new EmptyVisibilityListener() { // 从详情页回来时恢复播放
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onActivated() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult dispatch = trampoline.invoke(1, 17662, this, new Object[0], void.class);
                    if (dispatch.isSupported && !dispatch.callOriginal) {
                        return;
                    }
                }
                removeAttachListener(this);

                if (PlayerManager.getInstance().isPlaying()) {
                    return;
                }
                if (getItemData() == null) {
                    return;
                }
                VideoStateManager.PlayState live = VideoStateManager.getInstance().getStateById(
                        getItemData().getId());
                if (live != null && live.getState() == VideoStateManager.PlayState.STATE_PLAYING) {
                    playVideo();
                }
            }
            @Override
            public void onDeactivated() { // 移除监听
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult dispatch = trampoline.invoke(1, 17663, this, new Object[0], void.class);
                    if (dispatch.isSupported && !dispatch.callOriginal) {
                        return;
                    }
                }
                removeAttachListener(this);
            }
        });
        // The progress passed to the detail page is 100 when the tracked state is completed, and
        // otherwise the player's current position.
        VideoStateManager.PlayState state = VideoStateManager.getInstance().getStateById(model.getId());
        Bundle args = new Bundle();
        boolean isComplete = state != null && state.getState() == VideoStateManager.PlayState.STATE_COMPLETED;
        if (isComplete) {
            args.putLong("key_video_play_progress", 100L);
        } else {
            args.putLong("key_video_play_progress", videoView.getCurrentPosition());
        }
        args.putBoolean("key_is_videos_to_detail", true);
        if (fromComment) {
            args.putInt("key_from_page", 1);
        }
        // Notifies observers after navigation so that other cards refresh their state.
        FeedItemHelper.navigationTo(this, getItemData(), args);
        FeedObserverHub.getInstance().notifyRefresh();

        // Any JSON error in the open-event extras is swallowed, and the report is sent regardless.
        JSONObject extra = new JSONObject();
        try {
            extra.put("eventType", "openart");
            extra.put("content_id", model.getId());
            extra.put("author_id", model.getAuthorId());
            extra.put("from", "100");
            extra.put("fp", 72);
        } catch (JSONException e) {
        }

        ReportHelper.reportEventWithThreeExtras(16681058,
                101, String.valueOf(63), model.getId(), extra.toString());
    }

    /**
     * Returns the stored play position for this card, or 0 when no state is tracked.
     */
    private long getPlayProgress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17641, this, new Object[0], long.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Long) dispatch.result;
            }
        }
        VideoStateManager.PlayState liveState = VideoStateManager.getInstance().getStateByItem(this);
        return liveState == null ? 0 : liveState.getPlayPosition();
    }

    /**
     * mainItem must be a RecommendVideoHolder. Nothing happens if the main item already shows the
     * playing look. Otherwise this card returns to the idle look, the main item switches to the
     * playing look, and PlayerManager attaches a controller built for mainItem, resuming from this
     * card's stored position.
     */
    @Override
    public void setupView(BaseFeedItem mainItem, boolean isFullscreen,
                          boolean markControllerForRelease) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17642, this,
                    new Object[]{mainItem, new Boolean(isFullscreen), new Boolean(markControllerForRelease)},
                    void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        RecommendVideoHolder main = (RecommendVideoHolder) mainItem;
        if (main.itemBackground.getVisibility() == View.GONE) {
            return;
        }

        if (itemBackground != null && itemBackground.getVisibility() == View.GONE) {
            // 恢复背景
            itemBackground.setVisibility(View.VISIBLE);
            bottomView.setBgVisibility(false);
            recommendHeader.setBgVisibility(false);
        }
        if (main.itemBackground != null && main.itemBackground.getVisibility() == View.VISIBLE) {
            // 隐藏主item的背景
            main.itemBackground.setVisibility(View.GONE);
            main.bottomView.setBgVisibility(true);
            main.recommendHeader.setBgVisibility(true);
        }

        PlayerManager.getInstance().attach(this.controllerFactory.createController(mainItem, isFullscreen), getPlayProgress());
        FeedObserverHub.getInstance().notifyRefresh();
    }

    /**
     * The body reports the card as not visible, and only a dispatched result can return true.
     */
    @Override
    public boolean isVisibleToUser() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17644, this, new Object[0], boolean.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Boolean) dispatch.result;
            }
        }
        return false;
    }

    /**
     * Stamps the currently bound position on the player before returning it, so callers read an
     * up-to-date contentPosition.
     */
    @Override
    public QkVideoView getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17645, this, new Object[0], QkVideoView.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (QkVideoView) dispatch.result;
            }
        }
        videoView.contentPosition = getBoundPosition();
        return videoView;
    }

    /**
     * Loading look: shows the cover and swaps the play icon for a spinning progress image.
     */
    @Override
    public void onAttached() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17646, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }

        playIcon.setVisibility(View.VISIBLE);
        playIcon.setImageResource(R.mipmap.icon_recommend_video_progress);
        playIcon.startAnimation(getRotationAnimation());
        coverImage.setVisibility(View.VISIBLE);
    }

    private Animation getRotationAnimation() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17647, this, new Object[0], Animation.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Animation) dispatch.result;
            }
        }
        if (rotationAnimation == null) {
            rotationAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_rotation); // 加载转圈动画
        }
        return rotationAnimation;
    }

    /**
     * Cancels the shared animation if it has been loaded; callers also clear it from playIcon.
     */
    private void stopRotationAnimation() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(2, 17648, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        if (rotationAnimation != null) {
            rotationAnimation.cancel();
        }
    }

    /**
     * With a control view present, this returns true when the tracked state value is at least
     * STATE_PLAYING, and a missing state counts as not playing. Without one, it asks the player
     * directly. The name is used as it stands; callers use the result as the playing check.
     */
    public boolean onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17649, this, new Object[0], boolean.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Boolean) dispatch.result;
            }
        }
        if (videoView.getControlView() != null) {
            VideoStateManager.PlayState liveState = VideoStateManager.getInstance().getStateByItem(this);
            return liveState != null && liveState.getState() >= VideoStateManager.PlayState.STATE_PLAYING;
        }
        return videoView.isPlaying();
    }

    /**
     * Switches to the playing look, hides the icon and duration, and disables the overlay. After
     * 2000ms the posted task re-enables the overlay and shows it only if playback is not running
     * by then.
     */
    @Override
    public void onDetached() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17650, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        coverImage.setVisibility(View.GONE);
        itemBackground.setVisibility(View.GONE);
        bottomView.setBgVisibility(true);
        recommendHeader.setBgVisibility(true);
        timeView.setVisibility(View.GONE);
        stopRotationAnimation();
        playIcon.clearAnimation();
        playIcon.setVisibility(View.GONE);

        controllerView.setEnabled(false);
        // Posted on controllerView, so it runs on that view's UI thread; the null check guards the
        // field at run time.
        controllerView.postDelayed(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult dispatch = trampoline.invoke(1, 17664, this, new Object[0], void.class);
                    if (dispatch.isSupported && !dispatch.callOriginal) {
                        return;
                    }
                }
                if (controllerView != null) {
                    if (onFeedRefreshed()) { // 视频正在播放时,不显示控制层
                        controllerView.setVisibility(View.GONE);
                    } else {
                        controllerView.setVisibility(View.VISIBLE);
                    }
                    controllerView.setEnabled(true);
                }
            }
        }, 2000L);
    }

    /**
     * Returns true exactly when the controller overlay exists and is VISIBLE; onHidden uses this
     * to decide whether to destroy the player.
     */
    @Override
    public boolean isMuted() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17651, this, new Object[0], boolean.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Boolean) dispatch.result;
            }
        }
        return controllerView != null && controllerView.getVisibility() == View.VISIBLE;
    }

    /**
     * The cover is enabled when isAP is true and disabled otherwise; a null cover is skipped.
     */
    @Override
    public void setAutoPlay(boolean isAP) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17652, this, new Object[]{new Boolean(isAP)},
                    void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        if (coverImage != null) {
            coverImage.setEnabled(isAP);
        }
    }

    /**
     * Idle look: overlay, white background, cover, play image and duration are shown, header and
     * bottom backgrounds are turned off, and any spin is stopped.
     */
    @Override
    public void onShow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17653, this, new Object[0], void.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return;
            }
        }
        controllerView.setVisibility(View.VISIBLE);
        itemBackground.setVisibility(View.VISIBLE);
        bottomView.setBgVisibility(false);
        recommendHeader.setBgVisibility(false);
        coverImage.setVisibility(View.VISIBLE);

        playIcon.setVisibility(View.VISIBLE);
        playIcon.setImageResource(R.mipmap.icon_recommend_video_play);
        timeView.setVisibility(View.VISIBLE);

        stopRotationAnimation();
        playIcon.clearAnimation();
    }

    /**
     * The body supplies no container and returns null.
     */
    @Override
    public RelativeLayout getContainer() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17654, this, new Object[0], RelativeLayout.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (RelativeLayout) dispatch.result;
            }
        }
        return null;
    }

    /**
     * Returns the player's current control view, which onFeedRefreshed treats as possibly null.
     */
    @Override
    public BaseVideoController getController() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17655, this, new Object[0],
                    BaseVideoController.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (BaseVideoController) dispatch.result;
            }
        }
        return videoView.getControlView();
    }

    /**
     * For the first card, this parses cid from the unmodified sourceUrl, and the first cid pair
     * found wins. For example, cid=255 gives 255 and a non-numeric cid gives 63. Other positions,
     * an empty sourceUrl or a missing cid also give 63.
     */
    @Override
    public int getLabelCid() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17656, this, new Object[0], int.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Integer) dispatch.result;
            }
        }
        int pos = getBoundPosition();
        if (pos == 0 && !TextUtils.isEmpty(sourceUrl)) {
            List<NameValueUtils.NameValuePair> queryParams = FeedUrlUtils.parseParams(sourceUrl);
            for (int i = 0; i < queryParams.size(); i++) {
                NameValueUtils.NameValuePair param = queryParams.get(i);
                if ("cid".equals(param.getName())) {
                    try {
                        return Integer.parseInt(param.getValue());
                    } catch (Exception e) {
                        return 63;
                    }
                }
            }
        }
        return 63;
    }

    /**
     * Returns a fixed container cid of 63, the same value appendReportParams writes into rewritten
     * urls.
     */
    @Override
    public int getContainerCid() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult dispatch = trampoline.invoke(1, 17657, this, new Object[0], int.class);
            if (dispatch.isSupported && !dispatch.callOriginal) {
                return (Integer) dispatch.result;
            }
        }
        return 63;
    }

    /**
     * The full argument is false when called from playVideo and isFullscreen when called from
     * setupView.
     */
    public interface ControllerFactory {

        VideoPlayControl createController(BaseFeedItem host, boolean full);
    }

}
