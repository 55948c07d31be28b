/*
 * Runs the video detail page. It plays one news item's video, fills in its title, author and date,
 * shows a recommendation panel, and puts up an ad panel when playback ends or when the player
 * pauses while the activity is in the foreground. doBeforeInit builds the player configuration and
 * the VideoDetailPresenter. doAfterInit asks the presenter to play the item. setData, the
 * presenter's view callback, attaches a controller and the player listeners and starts playback.
 * Player completion leads to showEndAd, then showEndAD with a countdown, then continueAfterEndAd,
 * which replays, continues with the presenter's next item or plays a series item through playItem.
 * Nearly every method first asks a static MethodTrampoline and returns early when that call
 * reports the call handled and not to be run normally.
 */
package com.norvarel.qukan.content.videodetail;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.ui.banner.ADBanner;
import com.norvarel.feed.news.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.FixSlidr;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.feeds.FeedAd;
import com.norvarel.qukan.ad.feeds.FeedsADGetter;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.content.base.model.TemplateOptions;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.IVideoMuteService;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.core.utils.ContentLogger;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.item.VideoFeedItem2;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.newsdetail.NewsDetailBaseNewActivity;
import com.norvarel.qukan.content.newsdetail.event.NewsDetailEvent;
import com.norvarel.qukan.content.newsdetail.recommend.RecListListener;
import com.norvarel.qukan.content.newsdetail.recommend.RecommendPanelController;
import com.norvarel.qukan.content.newsdetail.recommend.ReenterChecker;
import com.norvarel.qukan.content.observable.VideoMuteNotifier;
import com.norvarel.qukan.content.preload.SeriesVideoPreloader;
import com.norvarel.qukan.content.report.ReportSampler;
import com.norvarel.qukan.content.sys.SystemEventService;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.supportap.SupportApConfig;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.content.videodetail.controller.VideoOpDetailController;
import com.norvarel.qukan.content.videodetail.event.VideoDetailEvent;
import com.norvarel.qukan.content.videodetail.failarmy.FailarmyListener;
import com.norvarel.qukan.content.videodetail.failarmy.VideoFailarmyListFragment;
import com.norvarel.qukan.content.videodetail.listener.AutoPlayController;
import com.norvarel.qukan.content.videodetail.listener.AutoPlayListener;
import com.norvarel.qukan.content.videodetail.listener.VideoWatchReporter;
import com.norvarel.qukan.content.videodetail.utils.VideoDetailUrlBuilder;
import com.norvarel.qukan.content.videodetail.widgets.VideoDetailsReplayPanel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.PopupTargets;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.config.ImageLoadCallback;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.statusbar.StatusBarConfig;
import com.norvarel.qukan.videoplayer.QkVideoView;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.norvarel.qukan.videoplayer.utils.VideoUris;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is the presenter's view, the recommendation and series-list listener, the mute
 * listener and the auto-play listener all at once. These callbacks all change the same fields
 * (newsItem, autoPlayOff, failarmyNext, the ad loaders), so the order in which they fire decides
 * which video plays next.
 */
@Route("feed://app/detail_video")
public class VideoDetailsActivity extends NewsDetailBaseNewActivity implements View.OnClickListener, IVideoMuteService.MuteListener, RecListListener, ReenterChecker, VideoDetailPresenter.VideoDetailView, FailarmyListener, AutoPlayListener, PopupTargets.TargetProvider {
    /**
     * When non-null, each method of this class passes its call here first with an id and its
     * arguments. If the result is handled and callOriginal is false, the method returns that
     * result at once and skips its own body. Each anonymous and nested class below has its own
     * field with the same role.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Gates every Log.d call in this class, so the debug messages cost nothing when the flag is
     * off.
     */
    private static final boolean sLogEnabled = com.airbnb.lottie.L.DBG;

    /**
     * One density-independent pixel converted to pixels once, when the class loads. lockPortrait
     * uses it as the avatar border width.
     */
    private static final int borderWidth = ScreenUtil.dip2px(1f);

    RelativeLayout baiduAdLayout;
    VideoOpDetailController opController;
    private TextView adCloseText;
    private TextView adTimeText;
    private View adControlView;
    private ImageView adCloseIcon;
    private View adDivider;

    private View countdownCloseLayout;
    private TextView countdownText;
    private TextView closeAdText;
    private ImageView closeAdIcon;
    private View boundaryView;

    /**
     * Presenter behind the page. It plays items, keeps the playlist and the next item, takes
     * recommended and inserted items, and has the loaded ad bound to it. Many paths check it for
     * null, and onDestroySuper releases it.
     */
    private VideoDetailPresenter relatedManager;

    /**
     * 是否点赞
     **/
    private boolean liked;
    private boolean dataFetchPending;
    /**
     * True only after handleLoadResult received a non-empty item list. resetState and playItem set
     * it back to false for each new item.
     */
    private boolean relatedLoaded;
    /**
     * One-shot flag set by reenter before playItem. handleLoadResult reads and clears it, and when
     * it was set, forces relatedManager.playVideo with the freshly loaded item.
     */
    private boolean fromReenter;
    /**
     * One-shot flag set by onFailarmyClick. While it is set, playItem keeps liked false and skips
     * recommendation reload and series preloading. handleLoadResult then clears it and forces
     * playVideo, just as for fromReenter.
     */
    private boolean fromFailarmyClick;

    /**
     * Seconds left on the ad panel. showEndAd or showEndAD set it, and each tickCountdown
     * decrements it until it reaches zero.
     */
    private int adCountdown;
    private boolean adSkippable;
    /**
     * Slot id for the mid-playback ad, read from the video_mid_ad feature config in doBeforeInit.
     * It stays null when that config or the switch is absent, and then loadMidAd returns without
     * loading.
     */
    private String midAdSlotId;
    /**
     * Ad stored by EndAdLoadListener for a load started without a ready callback (loadEndAd).
     * showEndAd uses it after the video completes, when mid ads are enabled.
     */
    private CpcFeedAd endAdLoader;
    /**
     * Ad stored by the mid-ad load. playItem resets it to null, so the first qualifying pause of
     * each new video starts a fresh load, and later pauses reuse the stored ad.
     */
    private CpcFeedAd midAdLoader;

    /**
     * Chooses the countdown layout (countdownCloseLayout with a plain number and at least 15
     * seconds) over the older control layout (adControlView with an "s" suffix and a countdown
     * from preferences).
     */
    private boolean countdownMode;
    /**
     * Makes the first-frame preload run at most once per activity. It is never reset, so later
     * videos do not preload again.
     */
    private boolean firstFramePreloaded;
    /**
     * Set once the play position has run preloadDelay past the first reported position. After that
     * onPlayProgress stops measuring.
     */
    private boolean progressPreloaded;
    private long playPosition;
    private boolean playStateFlag;
    private PlayerConfig2 playerConfig;
    private boolean autoPlayEnabled;
    /**
     * Start position taken from the launching intent's key_video_play_progress. setData uses it
     * only for the first playback, together with progressRestored.
     */
    private long savedProgress;
    private boolean progressRestored;
    private NewsItemModel lastNewsItem;
    private RecommendPanelController recommendPanel;
    private View shareButton;
    /**
     * Created in the container's first global-layout pass with the height left below the video. It
     * stays null until that pass has run.
     */
    private VideoFailarmyListFragment failarmyFragment;
    /**
     * Set when the series list supplies the next video. The replay panel's info click and
     * continueAfterEndAd then go through autoPlayFailarmy instead of continuePlay. playItem clears
     * it.
     */
    private boolean failarmyNext;
    /**
     * Only read in initMediaListener for channel 288 reports. In the shown code nothing assigns
     * it, so it stays null unless set elsewhere.
     */
    private String titlePrefixName;
    private String titlePrefixType;
    private boolean moreEnabled;
    private boolean preloadSeriesVideo;

    TextView closeText;
    QkVideoView videoView;
    FrameLayout videoContainer;
    RelativeLayout titleBack;
    ADBanner adBanner;
    RelativeLayout endAdContainer;
    ScrollView scrollView;
    View moreContainer;
    ImageView moreButton;
    TextView titleText;
    NetworkImageView headerImage;
    TextView authorText;
    TextView originalTag;
    TextView timeText;
    VideoDetailsReplayPanel replayPanel;
    NetworkImageView baiduAdImage;

    /**
     * Mirrors the player's full-screen state from onFullScreenChange. showEndAd returns at once
     * while it is true, so no ad panel opens over a full-screen player.
     */
    private boolean fullScreen = false;
    private boolean reservedPlayFlag = false;
    private boolean reservedAdFlag = false;
    /**
     * When true, onResume records commentResumeTime and onPause reports the elapsed time and
     * zeroes it.
     */
    private boolean commentTimerActive = false;
    /**
     * False only for the first video of the activity. playItem sets it to true, which stops
     * preloadAfterFrame and the progress-based preload for every later video.
     */
    private boolean isReload = false;
    //点击来源（0:从其他页面进入，1: 视频播放完成自动播放 2: 播放页面上一个 3: 播放页面下一个）
    private int clickSource = 0;
    /**
     * Set by onPause for any pause of the activity and cleared at the end of onResume. setData
     * defers playback while it is true, and onMediaPause shows a mid ad only while it is false,
     * that is, only when the player pauses while the activity is still in front.
     */
    private boolean pausedByUser = false;
    /**
     * Url and model kept by setData when data arrives during a pause. onResume plays them and then
     * clears both.
     */
    private String pendingUrl = null;
    private VideoModel pendingVideoModel = null;
    /**
     * True until the first initMediaListener call, so only the first video's watch report gets the
     * page's enter time as its click timestamp.
     */
    private boolean firstEnter = true;
    /**
     * When true, continueAfterEndAd shows the replay panel instead of moving on. It starts as the
     * inverse of the auto-play switch, onClickCancelAutoPlay sets it, and showEndAd clears it for
     * a manual next.
     */
    private boolean autoPlayOff = false;
    protected boolean isForeground = false;
    private volatile boolean firstFrameLoading = true;
    /**
     * Counts mid ads shown for the current video. It is compared with maxAdPlayTimes, which stays
     * -1 without config, so 0 < -1 fails and no mid ad is ever tried.
     */
    private int adPlayCount = 0;
    private int maxAdPlayTimes = -1;
    /**
     * Subscribed under "act_exit_full_video" in onCreateSuper and unsubscribed in onDestroySuper
     * with the same key and object.
     */
    private SystemEventService.Listener exitListener = new ActivityCallback(this);
    /**
     * -1 until the first progress update. Because the check is <= 0, a first position of 0 is
     * replaced by the next update's position, so the preload delay is measured from the first
     * non-zero position.
     */
    private long firstProgressTime = -1L;
    private boolean pushedPreload = false;
    /**
     * Set in doAfterInit when the page was opened from a push with a playable item and playback
     * started at once. handleLoadResult then skips the second playVideo.
     */
    private boolean pushSatisfied = false;
    /**
     * These switch values are read once, when each activity instance is created, so changes to the
     * switches apply only to pages opened later.
     */
    private final boolean preloadEnabled = ContentSwitch.getInstance().isPreloadEnabled();
    // 加载广告
    private final boolean preloadAdEnabled = ContentSwitch.getInstance().isOptionEnabled("preload_ad");
    // 加载连播视频
    private final boolean preloadSeriesEnabled = ContentSwitch.getInstance().isOptionEnabled("preload_series_video");
    private final boolean loadH5Enabled = ContentSwitch.getInstance().isOptionEnabled("load_h5");
    private final boolean getContentEnabled = ContentSwitch.getInstance().isOptionEnabled("get_content");
    /**
     * 加载大家都在看
     **/
    private final boolean loadRecommendEnabled = ContentSwitch.getInstance().isOptionEnabled("load_recommend");
    //视频进度序列
    private final long preloadDelay = ContentSwitch.getInstance().getOptionValue("load_delay");
    private final boolean pushEnabled = ContentSwitch.getInstance().isOptionEnabled("push");
    private boolean resumed = false;
    long videoDuration = 0L;
    /**
     * Set by onCompletion and cleared at the first frame. showEndAd uses it to choose endAdLoader
     * over midAdLoader, and onFullScreenChange shows the end ad on leaving full screen only while
     * it is true.
     */
    private boolean playCompleted = false;
    /**
     * Ids of videos that played to completion. onDestroySuper nulls it, which is why onCompletion
     * checks it for null.
     */
    private ArrayList<String> playedIds = new ArrayList<>();
    /**
     * showEndAd checks the manual key for a user-requested next (isContinuePlay true) and the
     * continue key otherwise. A disabled scene skips the panel entirely.
     */
    String manualAdSlotKey = "d_page_manual_ad";
    String continueAdSlotKey = "d_page_continue_ad";

    /**
     * One shared runnable, so clearEndAd can cancel a pending tick with removeCallbacks on the
     * same instance.
     */
    private CountdownRunnable countdownTask = new CountdownRunnable(this);

    /**
     * Registered through setSlidrListener in onCreateSuper. Only a slide-close does work here: it
     * sends a sampled exit report with exit type 2, where onBack uses 3.
     */
    private SlidrListener slidrListener = new SlidrListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onSlideClosed() {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21226, this, new Object[0], Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            // The report is sent only when ReportSampler selects this call for the given event
            // name and rate.
            if(ReportSampler.isSampled("content_video_detail_page_back", 10)) {
                ReportHelper.reportCodeAndExtra(2002, 501, "video_news_detail_finish", VideoDetailsActivity.this.buildExitParams(2));
            }
        }

        @Override
        public void onSlideOpened() {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21225, this, new Object[0], Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
        }

        @Override
        public void onSlideChange(float percent) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21224, this, new Object[]{percent}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
        }

        @Override
        public void onSlideStateChanged(int state) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21223, this, new Object[]{state}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
        }
    };

    /**
     * Set on the replay panel in setListener. Both buttons hide the panel first, so it never stays
     * over the next or replayed video.
     */
    private VideoDetailsReplayPanel.ReplayPanelListener replayCallback = new VideoDetailsReplayPanel.ReplayPanelListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onReplayClick() {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21227, this, new Object[0], Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            replayPanel.setVisibility(View.GONE);
            if(videoView != null) {
                // Replays the same video in the same player. newsItem is unchanged, so the report
                // uses the current item.
                videoView.replay();
            }
            if(newsItem != null) {
                ReportHelper.reportEventWithTwoExtras(2002, 714, "" + newsItem.channelId, newsItem.id);
            }
        }

        @Override
        public void onInfoClick(NewsItemModel model) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21228, this, new Object[]{model}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            replayPanel.setVisibility(View.GONE);
            // Takes the same branch order as continueAfterEndAd: a queued series item wins over
            // the presenter's next item.
            if(failarmyNext) {
                autoPlayFailarmy();
            } else {
                continuePlay();
            }
            if(model != null) {
                ReportHelper.reportEventWithTwoExtras(2002, 715, "" + model.channelId, model.id);
            }
        }
    };

    /**
     * The slide listener and recommendation panel are set up before the superclass setup runs, and
     * the exit listener is subscribed after it.
     */
    @Override
    protected void onCreateSuper(Bundle savedInstanceState) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21127, this, new Object[]{savedInstanceState}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        setSlidrListener(this.slidrListener);
        this.isShowRedConfig = false;
        // Hosts the recommendation fragment in R.id.recommend_content. loadRecommend needs it, and
        // buildTrackParams passes it to the URL builder.
        this.recommendPanel = new RecommendPanelController(this.getSupportFragmentManager(), R.id.recommend_content, true);
        super.onCreateSuper(savedInstanceState);
        ServiceManager.getService(SystemEventService.class).subscribe("act_exit_full_video", this.exitListener);
        VideoFeedItem2.findActivityFromContext(this);
    }

    @Override
    public void doBeforeInit() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21129, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.doBeforeInit();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if(newsItem == null && TextUtils.isEmpty(newsItemID)) {
            finish();
            return;
        }
        autoPlayEnabled = ContentSwitch.getInstance().isAutoPlayEnabled();
        countdownMode = ContentSwitch.getInstance().isCountdownAdEnabled();
        moreEnabled = ContentSwitch.getInstance().isMoreButtonEnabled();
        preloadSeriesVideo = ContentSwitch.getInstance().isNativePreloadSeriesVideoEnabled();
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle gives 0, which setData treats as "start from the beginning".
        savedProgress = bundle == null ? 0 : bundle.getLong("key_video_play_progress");

        PlayerConfig2.Builder configBuilder = new PlayerConfig2.Builder()
                .enableDefaultOptions()
                .enableCache()
                .setCacheConfig(SupportApConfig.getCacheConfig())
                .setPlayerOption(ContentSwitch.getPlayerOption())
                .setDebug(App.isDebug())
                .enableDefaultOptions()
                .setScaleType(0);
        if(ContentSwitch.getInstance().isHardwareDecodeEnabled()){
            configBuilder.enableHardwareDecode();
        }
        // A forced P2P switch sets mode 2. Otherwise P2P is on only when the stored A/B preference
        // equals 1, with 0 as the default.
        if(ContentSwitch.getInstance().isP2pForced()){
            configBuilder.setP2pMode(2);
        } else {
            configBuilder.setP2pEnabled(((Integer)PreferenceUtil.get(AppHelper.getAppContext(), "key_video_p2p_revise_detail_ab", 0))==1);
        }
        playerConfig = configBuilder.build();

        relatedManager = VideoDetailPresenter.create(this);
        // Without a target URL there is nothing to play yet, so the detail request goes out now
        // through resetState. The mid-ad config is then never read and mid ads stay off.
        if(TextUtils.isEmpty(targetUrl)) {
            resetState(newsItemID, "");
        } else {
            if(ContentSwitch.getInstance().isVideoMidAdEnabled()) {
                JsonObject videoMidAd = ServiceManager.getService(SwitchApi.class).getFeature("video_mid_ad").getConfig();
                // Each key is checked separately, so a config with only one of the two keys sets
                // just that field.
                if(videoMidAd != null && videoMidAd.getAsJsonPrimitive("ad_play_max_times") != null) {
                    maxAdPlayTimes = videoMidAd.getAsJsonPrimitive("ad_play_max_times").getAsInt();
                }

                if(videoMidAd != null && videoMidAd.getAsJsonPrimitive("adSoltid") != null) {
                    midAdSlotId = videoMidAd.getAsJsonPrimitive("adSoltid").getAsString();
                }
            }

            if(sLogEnabled) {
                Log.d("VideoDetailsActivity", "doBeforeInit() mEnablePreloadSeriesVideo== " + preloadSeriesVideo);
            }
        }
    }
    @Override
    protected void initContentView() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21130, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.initContentView();
    }
    @Override
    public int getLayoutView() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21131, this, new Object[0], Integer.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Integer)r.result).intValue();
            }
        }
        return R.layout.activity_video_details_opt;
    }
    @Override
    public void initWidgets() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21132, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        closeText = findViewById(R.id.avnd_text_close);
        titleBack = findViewById(R.id.rl_title_back);
        adBanner = findViewById(R.id.avnd_ad_banner);
        adCloseText = findViewById(R.id.avnd_text_ad_close);
        adTimeText = findViewById(R.id.avnd_text_ad_time);
        adControlView = findViewById(R.id.avnd_lin_ad_control);
        adCloseIcon = findViewById(R.id.avnd_img_ad_x);
        adDivider = findViewById(R.id.avnd_view_ad_diving);
        endAdContainer = findViewById(R.id.avnd_view_ad);
        scrollView = findViewById(R.id.scrollView);
        replayPanel = findViewById(R.id.replay_panel);

        countdownCloseLayout = findViewById(R.id.countdown_close_ad_layout);
        countdownText = findViewById(R.id.video_detail_countdown_tv);
        closeAdText = findViewById(R.id.video_detail_close_ad_tv);
        closeAdIcon=findViewById(R.id.video_detail_close_ad_iv);


        boundaryView = findViewById(R.id.video_detail_boundary_view);

        this.autoPlayOff = !this.autoPlayEnabled;

        videoView = findViewById(R.id.qk_video_view_id);

        // The report extras carry the item's fp only when reportNewsItem exists. Any throwable
        // falls back to the one-argument setExternInfo, so the page code 2002 is always set.
        HashMap<String, Object> extParams = null;
        try {
            if (reportNewsItem != null) {
                extParams = new HashMap<>();
                extParams.put("fp", reportNewsItem.fp);
            }
            videoView.setExternInfo(String.valueOf(2002), extParams);
        } catch (Throwable ignored) { videoView.setExternInfo(String.valueOf(2002));}

        // A player left cached for reuse is released and reset, so this page starts from a fresh
        // player.
        if(ContentSwitch.getInstance().isPlayerReuseEnabled() && videoView.hasCachedPlayer()){
            videoView.releaseCachedPlayer();
            videoView.resetPlayer();
        }
        videoContainer = findViewById(R.id.video_view_container);
        /*百度图片广告加载*/
        baiduAdImage = findViewById(R.id.imv_baidu_ad);
        baiduAdLayout = findViewById(R.id.rl_baidu_ad);

        shareButton = findViewById(R.id.img_title_share_btn);
        moreContainer = findViewById(R.id.ll_more_container);
        moreButton = findViewById(R.id.img_title_more_btn);
        // Hides share and more for share type 3. Otherwise it may show the more button, depending
        // on moreEnabled.
        setShareVisibility(newsItem != null && newsItem.getShareType() == 3);

        // Only the controls of the active layout get click listeners. In onClick, taps on the
        // close area continue playback and taps on the time text click the ad.
        if(countdownMode){
            countdownCloseLayout.setOnClickListener(this);
            countdownText.setOnClickListener(this);
        }else {
            adControlView.setOnClickListener(this);
            adTimeText.setOnClickListener(this);
        }

        closeText.setOnClickListener(this);
        // The more button's clicks go through ClickDebouncer, which guards against rapid repeated
        // taps.
        ClickDebouncer.of(moreButton)
                .setClickListener(new ActivityClickListener(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        //观察全局视频静音
        VideoMuteNotifier.getInstance().addItem(this);
        // The listener removes itself first, so it runs once, on the first layout after the
        // container has its measured height.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override 
            public void onGlobalLayout()  {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21205, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenHeight = ScreenUtil.getScreenHeight(AppHelper.getAppContext());
                int videoViewHeight = videoContainer.getMeasuredHeight();
                int statusBarHeight = ScreenUtil.getStatusBarHeight(AppHelper.getAppContext());
                // The fragment gets the space below the video. For example, screen height 2340,
                // container 607 and status bar 80 give 2340 - 607 - 80 = 1653 pixels.
                int height = screenHeight - videoViewHeight - statusBarHeight;
                failarmyFragment = VideoFailarmyListFragment.newInstance(height);
                failarmyFragment.setListener(VideoDetailsActivity.this);
            }
        });

        titleText = findViewById(R.id.tv_video_title); //视频标题
        headerImage = findViewById(R.id.iv_video_header);
        authorText = findViewById(R.id.tv_video_author); //视频作者
        originalTag = findViewById(R.id.tv_tag_original); //原创标签
        timeText = findViewById(R.id.tv_video_time); //视频发布时间

    }

    /**
     * Fills the header from newsItem: title, avatar (or the default drawable when the avatar URL
     * is empty), a shortened nickname, the original tag and the publish date. Without an item it
     * does nothing.
     */
    private void lockPortrait() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21133, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(newsItem == null) {
            return;
        }
        titleText.setText(newsItem.title);
        if (!TextUtils.isEmpty(newsItem.avatar)) {
            headerImage.setBorder(VideoDetailsActivity.borderWidth, Color.parseColor("#0d000000"))
                    .setPlaceHolderAndError(R.drawable.icon_wemedia_avatar_default)
                    .setImage(newsItem.avatar);
        } else {
            headerImage.setBorder(VideoDetailsActivity.borderWidth, Color.parseColor("#0d000000"))
                    .setImage(R.drawable.icon_wemedia_avatar_default);
        }
        String nickName = newsItem.nickname;
        if(nickName!=null) {
            // Names longer than 10 characters are cut. A 12-character name shows its first 10
            // characters followed by "...".
            if(nickName.length()>10) {
                nickName = nickName.substring(0, 10) + "...";
            }
        }
        authorText.setText(nickName);
        originalTag.setVisibility(TextUtils.equals(newsItem.getIsOrigin(), "1") ? View.VISIBLE : View.GONE);
        // getShowTime is in seconds and is turned into milliseconds. A non-empty publishTime
        // replaces it and is parsed as milliseconds, and a non-numeric value makes Long.parseLong
        // throw here.
        long timeMillis = newsItem.getShowTime() * 1000L;
        if(!TextUtils.isEmpty(newsItem.publishTime)) {
            timeMillis = Long.parseLong(newsItem.publishTime);
        }
        // The date is formatted with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        timeText.setText(sdf.format(timeMillis));
    }

    @Override
    public void setListener() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21134, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        replayPanel.setOnClickCallback(replayCallback);
    }

    @Override
    public void onFailarmyClick(@Nullable NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21135, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "onFailarmyClick() title== " + (item == null ? null : item.title));
        }
        if(item == null || item.getContentType() != 3) {
            return;
        }
        if(relatedManager != null) {
            relatedManager.clearRecommendations();
        }
        fromFailarmyClick = true;
        playItem(item);
    }

    @Override
    public void onFailarmyNextVideo(@Nullable NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21136, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "onFailarmyNextVideo() title== " + (item == null ? null : item.title));
        }
        if(item == null) {
            return;
        }
        failarmyNext = true;
        if(relatedManager != null) {
            relatedManager.insertNextItem(item);
        }
    }

    @Override
    public void onFailarmyDismiss(@NonNull String id) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21137, this, new Object[]{id}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "onFailarmyDismiss() obj== " + id);
        }
    }
    /*
     *准备推荐列表
     * */
    @Override
    public void onRecListAttached(List<NewsItemModel> items) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21138, this, new Object[]{items}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(items == null || items.isEmpty()) {
            Logger.d("recommend is empty");
            return;
        }
        if(relatedManager == null) {
            return;
        }
        for(NewsItemModel model : items) {
            if(model != null && model.getContentType() == 3) {
                relatedManager.addRecommendItem(model);
                return;
            }
        }
    }


    @Override
    public boolean reenter(NewsItemModel model) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21139, this, new Object[]{model}, Boolean.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Boolean)r.result).booleanValue();
            }
        }
        if(model == null || model.getContentType() != 3) {
            return false;
        }
        model.fp = 4;
        model.fromPage = "H5";
        fromReenter = true;
        playItem(model);
        return true;
    }

    /**
     * Switches the page to another item without recreating the activity. It stops and reports the
     * current player, resets the per-video state and ad counters, starts playback through the
     * presenter, reloads ads and recommendations, and refreshes the header and page-show tracking.
     * A null item leaves everything unchanged.
     */
    private void playItem(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21140, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(item == null) {
            return;
        }
        setShareVisibility(item.getShareType() == 3);
        failarmyNext = false;
        isReload = true;
        // The old video is reported and torn down before newsItem changes, so its report still
        // belongs to the old item.
        videoView.reportAndDestroy();
        replayPanel.setVisibility(View.GONE);

        this.newsItem = item;
        newsItemID = item.id;
        relatedManager.playVideo(item);
        liked = false;
        dataFetchPending = false;
        relatedLoaded = false;
        this.autoPlayOff = !this.autoPlayEnabled;
        PreferenceUtil.put(this, "key_like_content_id", newsItemID);
        // For a series click, liked stays false instead of taking the new item's value.
        if(!fromFailarmyClick) {
            liked = item.isLike();
        }
        // Posted to moreContainer's message queue, so the end-ad request runs after the current UI
        // work. loadEndAd first clears any ad panel that is still showing.
        moreContainer.post(() -> loadEndAd(item));
        if(!fromFailarmyClick) {
            loadRecommend(item);
        }
        // A new video starts with no mid ads shown and no stored mid ad, so its first qualifying
        // pause starts a fresh mid-ad request.
        adPlayCount = 0;
        midAdLoader = null;
        if(preloadSeriesVideo && !fromFailarmyClick) {
            SeriesVideoPreloader.getInstance().preloadSeriesVideo(this.newsItemID);
        }
        lockPortrait();

        Map<String, Object> params = new HashMap<>();
        params.put("id", newsItem != null ? newsItem.id : "");
        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("video_details")
                .module("video_details")
                .action("pageShow")
                .topic("log_newsfeedsdk_qtt_client")
                .extendInfo(params)
                .track();
    }

    /**
     * Share type 3 hides and detaches both buttons, with null checks because this can run before
     * initWidgets has bound them. The other branch always hides share and shows more only when
     * moreEnabled, and it reads the two views without a null check.
     */
    private void setShareVisibility(boolean isVideoPayment) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21141, this, new Object[]{Boolean.valueOf(isVideoPayment)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(isVideoPayment) {
            if(shareButton != null) {
                shareButton.setVisibility(View.GONE);
                shareButton.setOnClickListener(null);
            }
            if(moreButton != null) {
                moreButton.setVisibility(View.GONE);
                moreButton.setOnClickListener(null);
            }
        } else {
            shareButton.setVisibility(View.GONE);
            if(moreEnabled) {
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(this);
            }
        }
    }
    /*
     *加载推荐列表
     * */
    private void loadRecommend(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21142, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(item == null) {
            return;
        }
        View view = findViewById(R.id.recommend_content);
        if(view != null){
            view.setVisibility(View.VISIBLE);
            recommendPanel.showRecommend(this.buildTrackParams(this.newsItem, (String)null), this.newsItem.getId(), this.newsItem.getCid(), this.newsItem.getTopic_id(), "video_details");
            view.requestLayout();
        }
    }

    @Override
    public void doAfterInit() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21143, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.doAfterInit();
        if(newsItem == null && TextUtils.isEmpty(newsItemID)) {
            finish();
            return;
        }
        if(TextUtils.isEmpty(targetUrl)) {
            resetState(newsItemID, "");
            return;
        }
        loadRecommend(newsItem);
        pvid = ContentUtils.getPvId(targetUrl);

        newsItemID = newsItem.getId();
        PreferenceUtil.put(this, "key_like_content_id", newsItemID);
        videoContainer.setVisibility(View.VISIBLE);
        // Push launches with push enabled play at once only when the item already has a cover and
        // an hhd URL. Non-push launches always play. A push launch with push disabled waits for
        // handleLoadResult.
        if(pushEnabled && startFromPush) {
            if(hasPlayableVideo(newsItem)) {
                relatedManager.playVideo(newsItem);
                pushSatisfied = true;
            }
        } else if(!startFromPush) {
            relatedManager.playVideo(newsItem);
        }

        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Fixes the video area to 16:9 of the screen width with integer division. A width of 1080
        // gives 1080 * 9 / 16 = 607 pixels.
        layoutParams.height = ScreenUtil.getScreenWidth(this) * 9 / 16;
        videoContainer.setLayoutParams(layoutParams);

        // For a push launch the detail request is skipped only when content fetching and push are
        // both enabled and playback already started. For other launches it is sent only when
        // content fetching is disabled.
        if(startFromPush) {
            // 推送进入且已有可播放数据时不再请求详情
            if(!getContentEnabled || !pushEnabled || !pushSatisfied) {
                resetState(newsItemID, "");
                pushedPreload = true;
            }
        } else if(!getContentEnabled) {
            resetState(newsItemID, "");
        }
        liked = newsItem.isLike();

        lockPortrait();

        Map<String, Object> params = new HashMap<>();
        params.put("id", newsItem != null ? newsItem.id : "");
        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("video_details")
                .module("video_details")
                .action("pageShow")
                .topic("log_newsfeedsdk_qtt_client")
                .extendInfo(params)
                .track();
    }

    /**
     * Playable means the item has a first cover URL and a non-empty hhd video URL. Any missing
     * level, including an empty cover array, returns false.
     */
    private boolean hasPlayableVideo(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21144, this, new Object[]{item}, Boolean.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Boolean)r.result).booleanValue();
            }
        }
        if(item == null) {
            return false;
        }
        if(item.getCover() == null || item.getCover().length == 0 || TextUtils.isEmpty(item.getCover()[0])) {
            return false;
        }
        if(item.videoInfo == null || item.videoInfo.hhd == null || TextUtils.isEmpty(item.videoInfo.hhd.url)) {
            return false;
        }
        return true;
    }

    /**
     * Attaches a left-edge swipe that closes the page through onBackPressed, so a swipe while in
     * full screen only leaves full screen. With EDGE set, the swipe must start at the edge and
     * needs 0.35 of the width instead of 0.5.
     */
    @Override
    protected void initSlide() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21145, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        FixSlidr.attachSlidr(this, new SlidrConfig.Builder()
                .scrimColor(Color.BLACK)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(5f)
                .distanceThreshold(EDGE ? 0.35f : 0.5f)
                .edge(EDGE)
                .listener(new SlidrListener() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSlideClosed() {
                        MethodTrampoline mt = sMethodTrampoline;
                        if(mt != null) {
                            TrampolineResult r = mt.invoke(1, 21209, this, new Object[0], Void.TYPE);
                            if(r.handled && !r.callOriginal) {
                                return;
                            }
                        }
                        VideoDetailsActivity.this.onBackPressed();
                    }

                    @Override
                    public void onSlideOpened() {
                        MethodTrampoline mt = sMethodTrampoline;
                        if(mt != null) {
                            TrampolineResult r = mt.invoke(1, 21208, this, new Object[0], Void.TYPE);
                            if(r.handled && !r.callOriginal) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onSlideChange(float v) {
                        MethodTrampoline mt = sMethodTrampoline;
                        if(mt != null) {
                            TrampolineResult r = mt.invoke(1, 21207, this, new Object[]{v}, Void.TYPE);
                            if(r.handled && !r.callOriginal) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onSlideStateChanged(int i) {
                        MethodTrampoline mt = sMethodTrampoline;
                        if(mt != null) {
                            TrampolineResult r = mt.invoke(1, 21206, this, new Object[]{i}, Void.TYPE);
                            if(r.handled && !r.callOriginal) {
                                return;
                            }
                        }
                    }
                })
                .build());
    }

    @Override
    protected void resetState(String newsId, String title) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21147, this, new Object[]{newsId, title}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.resetState(newsId, title);
        relatedLoaded = false;
    }

    /*
     * 请求资讯详情方法实现
     * */
    @Override
    protected void handleLoadResult(boolean paged, int errorCode, List<NewsItemModel> items) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21149, this, new Object[]{Boolean.valueOf(paged), Integer.valueOf(errorCode), items}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        // Both one-shot flags are copied and cleared before the activity check, so they are
        // consumed even when the page is no longer active.
        boolean reenterFlag = this.fromReenter;
        boolean failarmyFlag = this.fromFailarmyClick;
        this.fromReenter = false;
        this.fromFailarmyClick = false;
        if(!ActivityValidator.isActive(this)) {
            return;
        }

        FeedAd preservedAd = this.newsItem != null ? this.newsItem.getAdModel() : null;
        int preservedChannel = this.newsItem == null ? 0 : this.newsItem.channelId;
        int preservedFp = this.newsItem != null ? this.newsItem.fp : 0;

        super.handleLoadResult(paged, errorCode, items);

        if(newsItem != null) {
            // A value is copied back only when the item now has 0 there and the earlier value was
            // non-zero. An earlier channel 12 with a new 0 gives 12, and a new non-zero value is
            // kept as it is.
            if(newsItem.channelId == 0 && preservedChannel != 0) {
                newsItem.channelId = preservedChannel;
            }
            if(newsItem.fp == 0 && preservedFp != 0) {
                newsItem.fp = preservedFp;
            }
        }

        //恢复（重新绑定）广告数据
        if(preservedAd != null){
            newsItem.bindAdModel(preservedAd);
        }

        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "onContentDetailResponse() collection id== " + newsItem.getCollectionId() + " getFp== " + newsItem.getFp() + " title== " + newsItem.title);
        }
        // && binds tighter than ||, so playback starts for a push launch that did not already play
        // (push disabled or not satisfied), or for any reenter or series click.
        if(startFromPush && (!pushEnabled || !pushSatisfied) || reenterFlag || failarmyFlag) {
            relatedManager.playVideo(newsItem);
        }
        relatedManager.updateItem(newsItem);
        if(opController != null)
            opController.updateNewsItem(newsItem);
        if(items == null || items.isEmpty()) {
            return;
        }
        relatedLoaded = true;
    }

    @Override
    protected void onResume() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21151, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.onResume();
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "onResume() ");
        }
        isForeground = true;
        if(commentTimerActive) {
            commentResumeTime = SystemClock.elapsedRealtime();
        }
        hasWebError = false;
        if(videoView != null) {
            if(pausedByUser && pendingUrl != null && pendingVideoModel != null) {
                videoView.playVideo(VideoUris.buildRemoteUri(pendingUrl), buildPlayerExtras(pendingVideoModel));
            } else if(!isReplayPanelVisible()) {
                videoView.handleResume();
            }
        }
        pendingUrl = null;
        pendingVideoModel = null;
        resumed = true;
        pausedByUser = false;
    }

    /**
     * Despite its name, it checks the end-ad container. A visible ad panel keeps onResume from
     * restarting the video underneath it.
     */
    private boolean isReplayPanelVisible() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21152, this, new Object[0], Boolean.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Boolean)r.result).booleanValue();
            }
        }
        return endAdContainer != null && endAdContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21153, this, new Object[]{Boolean.valueOf(visible)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
    }
    /*
     * 暂停视频播放
     * */
    @Override
    protected void onPause() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21155, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.onPause();
        this.isForeground = false;
        if(this.commentTimerActive) {
            // Reports the time since the last resume under code 4088 with source 1, then zeroes
            // the start time.
            ReportHelper.reportElapsedTime(4088, this.commentResumeTime, "{\"source\":1}");
            this.commentResumeTime = 0L;
        }
        resumed = false;
        pausedByUser = true;
        if(videoView != null) {
            videoView.handlePause();
        }
    }

    @Override
    public void finish() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21156, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21157, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.onStop();
    }
    /*
     * 释放资源,清空播放器,移除非空监听器
     * */
    @Override
    protected void onDestroySuper() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r2 = mt.invoke(4, 21158, this, new Object[0], Void.TYPE);
            if(r2.handled && !r2.callOriginal) {
                return;
            }
        }
        playedIds.clear();
        playedIds = null;
        reportReadDuration();
        if(relatedManager != null) {
            relatedManager.release();
        }
        if(videoView != null) {
            videoView.onDetach();
            // Later paths such as setData, setMute, onResume and onPause check videoView for null,
            // so nulling it here turns them into no-ops.
            videoView = null;
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        VideoMuteNotifier.getInstance().removeItem(this);
        setOnLikeClickResponseListener(null);
        if(preloadSeriesVideo) {
            SeriesVideoPreloader.getInstance().onDestroy();
        }
        super.onDestroySuper();
        ServiceManager.getService(SystemEventService.class).unsubscribe("act_exit_full_video", this.exitListener);
    }

    /**
     * In full screen a back press only leaves full screen. Otherwise the page closes and the play
     * state is reported back to the list page.
     */
    @Override
    public void onBackPressed() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21159, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(videoView != null && videoView.isFullScreen()) {
            videoView.toggleFullScreen();
        } else {
            super.onBackPressed();
            reportPlaybackExit();
        }
    }

    /**
     * Builds the detail URL from the item, the liked state, the click source, the original item's
     * track id (empty when absent) and the recommendation panel.
     */
    private String buildTrackParams(NewsItemModel item, String entryPage) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21160, this, new Object[]{item, entryPage}, String.class);
            if(r.handled && !r.callOriginal) {
                return (String)r.result;
            }
        }
        String trackSource = "";
        if(originNewsItem != null && !TextUtils.isEmpty(originNewsItem.trackId)) {
            trackSource = originNewsItem.trackId;
        }
        return VideoDetailUrlBuilder.buildVideoDetailUrl(item, null, false, this.liked, this.clickSource, trackSource, this.recommendPanel);
    }

    /*
     * 返回按钮点击事件监听
     * */
    @Override
    public void onBack(View view) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21162, this, new Object[]{view}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        super.onBack(view);

        reportPlaybackExit();
        ReportHelper.reportCodeAndExtra(2002, 501, "video_news_detail_finish", buildExitParams(3));
    }
    /**
     * Sends the list page the play state to continue from: a playing flag (forced false for
     * collection items), the position (0 once completed), the "from" extra, playStateFlag and the
     * item id. It posts only when the page was opened with key_is_videos_to_detail.
     */
    private void reportPlaybackExit() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21163, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(videoView == null) {
            return;
        }
        boolean isPlaying = videoView.isPlaying();
        if(originNewsItem != null && originNewsItem.getCollectionId() > 0) {
            isPlaying = false;
        }
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.getBoolean("key_is_videos_to_detail")) {
            EventBus.getDefault().post(new TemplateOptions(isPlaying,videoView.isCompleted() ? 0 : (int) videoView.getCurrentPosition(), extras.getString("from"), playStateFlag, newsItemID));
        }
    }
    /*
     * 点击视频事件监听
     * */
    @Override
    public void onClick(View v) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21165, this, new Object[]{v}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        final int id = v.getId();
        if(id == R.id.avnd_text_close) {
            finish();
        } else if(id == R.id.avnd_lin_ad_control || id == R.id.countdown_close_ad_layout) {
            if(liked){
                EventBus.getDefault().post(new NewsDetailEvent());
            }
            ReportHelper.reportEvent(2002, 208);
            continueAfterEndAd();
        } else if(id != R.id.avnd_text_ad_time && id != R.id.video_detail_countdown_tv) {
            if(id == R.id.img_title_share_btn) {
                if(ContentSwitch.getInstance().isShareEnabled()) {
                    EventBus.getDefault().post(new NewsDetailEvent());
                }
            } else if(id == R.id.img_title_more_btn) {
                EventBus.getDefault().post(new NewsDetailEvent());
            }
        } else {
            if(liked){
                EventBus.getDefault().post(new NewsDetailEvent());
            }
            adBanner.performClick();
        }

    }

    /**
     * 清空结束广告面板
     */
    private void clearEndAd(){
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21166, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(adBanner != null){
            adBanner.removeCallbacks(countdownTask);
        }

        if(newsItem != null) {
            newsItem.bindAdModel(null);
        }
        if(endAdContainer != null){
            endAdContainer.setVisibility(View.GONE);
        }
    }
    /*
     * 关闭完成面板
     * */
    private void continueAfterEndAd() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21167, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(ActivityValidator.isActive(this)) {
            setKeepScreenOn(false);

            clearEndAd();

            moreContainer.setVisibility(View.VISIBLE);
            // A mid ad shows while the video is paused and not completed. Closing it only hides
            // the banner, so the same video can go on and is not replaced.
            if(ContentSwitch.getInstance().isVideoMidAdEnabled() && !videoView.isPlaying() && !videoView.isCompleted()) {
                adBanner.setVisibility(View.GONE);
            } else {
                if(failarmyNext) {
                    autoPlayFailarmy();
                } else if(autoPlayOff) {
                    showReplayPanel();
                } else {
                    continuePlay();
                }
            }
        }
    }

    /**
     * Plays the presenter's next item. When there is none, or no presenter, playItem receives null
     * and does nothing.
     */
    private void continuePlay() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21168, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        NewsItemModel item = this.relatedManager == null ? null : this.relatedManager.getNextItem();
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "continuePlay() title== " + (item != null ? item.title : null));
        }
        playItem(item);
    }
    /*
     * 竖屏状态栏自动播放下一条选集
     * */
    private void autoPlayFailarmy() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21169, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        // Unlike continuePlay, this uses relatedManager without a null check.
        NewsItemModel newsItemModel = relatedManager.getNextItem();
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "autoPlayFailarmyVideo() newsItemModel title== " + (newsItemModel == null ? null : newsItemModel.title));
        }
        onFailarmyClick(newsItemModel);
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "autoPlayFailarmyVideo() 调用Native? " + (failarmyFragment == null || !failarmyFragment.isShowing() ? false : true));
        }
        if(failarmyFragment != null && failarmyFragment.isShowing()) {
            failarmyFragment.dismiss();
        }
    }

    /**
     * Replaces the item and id and plays it, but only when the presenter exists.
     */
    private void switchItem(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21170, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(this.relatedManager != null) {
            this.newsItem = item;
            this.newsItemID = this.newsItem.id;
            playItem(item);
        }
    }

    @Override
    public void dataError() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21171, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
    }
    /*
     * 视频播放相关状态监听器
     * */
    public void initMediaListener() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21172, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        videoView.setPlayerConfig(playerConfig);
        lastNewsItem = newsItem;
        // The auto-play controller's trigger does nothing beyond the trampoline check, so playing
        // the next video is left to onCompletion and the ad panel flow.
        final AutoPlayController apController = new AutoPlayController(videoView, newsItem) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void triggerAutoPlay(NewsItemModel newsItemModel) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21210, this, new Object[]{newsItemModel}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
            }
        };
        videoView.addMediaListener(apController);

        String channelId = newsItem != null ? "" + newsItem.channelId : "";
        String newsId = newsItem != null ? "" + newsItem.id : "";

        int videosType = VideoDetailUrlBuilder.getVideoTypeCode(newsItem);
        String trackSource = "";
        if(originNewsItem != null && !TextUtils.isEmpty(originNewsItem.trackId)) {
            trackSource = originNewsItem.trackId;
        }
        VideoWatchReporter watchReporter = new VideoWatchReporter(videoView, 2002, channelId, newsId, videosType, trackSource);
        watchReporter.setPlayFrom(newsItem == null ? 0 : newsItem.getFp());
        // Any click source other than 0 (completion, previous or next) is reported as auto-play 1.
        watchReporter.setAutoPlayFlag(clickSource != 0 ? 1 : 0);
        if(newsItem != null) {
            watchReporter.setAlbumId(String.valueOf(newsItem.getCollectionId()));
            watchReporter.setSourceId(String.valueOf(newsItem.getAuthorId()));
            watchReporter.setTopicId(newsItem.getTopic_id());
            watchReporter.setContentId(newsItem.getId());
            watchReporter.setContentType("" + newsItem.getContentType());

            if(sLogEnabled)
                Log.d("VideoDetailsActivity", "initMediaListener() newsItem.channelId== " + newsItem.channelId + " mVideoTitlePrefixName== " + titlePrefixName + " mVideoTitlePrefixType== " + titlePrefixType);
            // For channel 288 the title-prefix values are added to the watch report, but only
            // those that are non-empty, and only when at least one exists.
            if(newsItem.channelId == 288) {
                Map<String, Object> extParams = new HashMap<>();
                if(!TextUtils.isEmpty(titlePrefixName)) {
                    extParams.put("title_prefix_name", titlePrefixName);
                }
                if(!TextUtils.isEmpty(titlePrefixType)) {
                    extParams.put("title_prefix_type", titlePrefixType);
                }
                if(!extParams.isEmpty()) {
                    watchReporter.setReportExtras(extParams);
                }
            }
        }
        if(firstEnter) {
            watchReporter.setClickTimestamp(getEnterTime());
        }
        firstEnter = false;
        videoView.addMediaListener(watchReporter);
        videoView.addMediaListener(new CorePlayerListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onPrepared() {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21211, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                super.onPrepared();
            }

            @Override
            public void onCompletion() {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21212, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                // Marks the completion and records the played id. In full screen it only leaves
                // full screen, and onFullScreenChange then shows the end ad because playCompleted
                // is already true. Otherwise it shows the end ad directly.
                clickSource = 1;
                if (playedIds != null)
                    playedIds.add(newsItem.getId());
                playCompleted = true;
                Logger.d("TAG", "视频播放结束");
                if (videoView.isFullScreen()) {
                    videoView.toggleFullScreen();
                } else {
                    showEndAd(newsItem, false);
                }
            }

            @Override
            public void onFullScreenChange(boolean isFullScreen) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21213, this, new Object[]{Boolean.valueOf(isFullScreen)}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                super.onFullScreenChange(isFullScreen);
                fullScreen = isFullScreen;
                // This is the second half of completion in full screen: leaving full screen after
                // the video ended opens the ad panel.
                if (!isFullScreen && playCompleted) {
                    showEndAd(newsItem, false);
                }
            }

            @Override
            public void onFirstFrameStart(long l) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21214, this, new Object[]{Long.valueOf(l)}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                super.onFirstFrameStart(l);
                if(firstFrameLoading){
                    firstFrameLoading = false;
                }
                // A first frame marks a video as playing again. It stores the duration, clears
                // playCompleted and starts the one-time preload.
                videoDuration = videoView.getDuration();
                playCompleted = false;
                preloadAfterFrame();
                Logger.d("TAG", "渲染开始，图像开始加载");
            }
            @Override
            public void onError(int i, String s) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21215, this, new Object[]{Integer.valueOf(i), s}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                super.onError(i, s);
                // A playback error also starts the preload, so ads and recommendations still load
                // when the video fails before its first frame.
                preloadAfterFrame();
            }
            @Override
            public void updatePlayDuration(long current, long duration) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21216, this, new Object[]{Long.valueOf(current), Long.valueOf(duration)}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                VideoDetailsActivity.this.onPlayProgress(current, duration);
            }

            @Override
            public void onPerformDestroy(boolean isFullScreen) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21217, this, new Object[]{Boolean.valueOf(isFullScreen)}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                super.onPerformDestroy(isFullScreen);
            }

            @Override
            public void onBeforeInitPlayer() {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21218, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
            }

            @Override 
            public void onMediaPause() {
                MethodTrampoline mt2 = sMethodTrampoline;
                if(mt2 != null) {
                    TrampolineResult r2 = mt2.invoke(1, 21219, this, new Object[0], Void.TYPE);
                    if(r2.handled && !r2.callOriginal) {
                        return;
                    }
                }
                super.onMediaPause();
                // 非用户暂停时展示中插广告，次数受配置限制
                if (ContentSwitch.getInstance().isVideoMidAdEnabled() && !pausedByUser && adPlayCount < maxAdPlayTimes) {
                    adPlayCount++;
                    // The first qualifying pause requests an ad, whose ready callback shows it.
                    // Later pauses show the ad stored by that request.
                    if(midAdLoader==null)
                    {   loadMidAd(newsItem);
                        ReportHelper.reportNormalEvent(16681069, 183, 1);//中插广告首次发送服务器请求
                    }else {
                        showEndAd(newsItem, false);
                        ReportHelper.reportNormalEvent(16681069, 184, 1);//中插广告直接续播不发送服务器请求
                    }
                }

            }

        });
    }
    /*
     * 首帧回调后的预加载
     * */
    private void preloadAfterFrame() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21173, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        ContentLogger.debug("zkii", "--开始处理播放器首帧回调--" + "isReload:" +isReload);
        if(isReload || firstFramePreloaded || !preloadEnabled) {
            return;
        }
        firstFramePreloaded = true;
        if(preloadAdEnabled) {
            loadEndAd(newsItem);
            ContentLogger.debug("zkii", "--预加载广告--");
        }
        if(preloadSeriesVideo) {
            SeriesVideoPreloader.getInstance().preloadSeriesVideo(newsItemID);
            ContentLogger.debug("zkii", "--预加载连播视频数据--");
        }
        if(loadRecommendEnabled) {
            loadRecommend(newsItem);
            ContentLogger.debug("zkii", "--加载相关推荐页面--");
        }
    }
    /*
     * 视频播放进度变化实时更新
     * */
    private void onPlayProgress(long currentPosition, long totalDuration) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21174, this, new Object[]{Long.valueOf(currentPosition), Long.valueOf(totalDuration)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        this.playPosition = currentPosition;
        if(!isReload && !this.progressPreloaded && preloadEnabled) {
            if(firstProgressTime <= 0) {
                firstProgressTime = currentPosition;
            }
            if((currentPosition - firstProgressTime) < preloadDelay) {
                return;
            }
            progressPreloaded = true;
            ContentLogger.debug("zkii", "--处理播放器进度更新--");
        }
    }
    /*
     * 加载结束广告牌
     * */
    private void loadEndAd(NewsItemModel item){
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21175, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        clearEndAd();
        String slotId = (String) PreferenceUtil.get(this, "key_video_end_ad_id", "");
        if (TextUtils.isEmpty(slotId)) {

            return;
        }

        if (!isEndAdEnabled()) {
            return;
        }
        FeedsADGetter.FeedsADReportModel reportModel = new FeedsADGetter.FeedsADReportModel("after_video_ad");
        reportModel.bindAdParams(item);
        reportModel.source = "cpc";
        reportModel.slotId = slotId;
        reportModel.setStatus(1);

        EndAdLoadListener listener = new EndAdLoadListener(this, reportModel, item,null);
        CpcFeedAd adModel;
        // The switch picks the three-argument CpcFeedAd constructor, passing true, over the
        // two-argument one.
        if (ContentSwitch.getInstance().isNewEndAdLoaderEnabled()) {
            adModel = new CpcFeedAd(slotId, listener, true);
        } else {
            adModel = new CpcFeedAd(slotId, listener);
        }
        adModel.setAdReportModel(reportModel);
        Bundle param = new Bundle();
        if (item != null) {
            param.putString("content_id", item.getId());
        }
        adModel.loadAd(this, param);
    }

    /**
     * Requests the mid ad, and its ready callback shows the panel at once. onMediaPause calls this
     * after raising adPlayCount, so with a maximum of 2 the counts 1 and 2 pass the <= check.
     */
    private void loadMidAd(NewsItemModel item){
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21177, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        clearEndAd();
        String slotId = "";
        if (ContentSwitch.getInstance().isVideoMidAdEnabled()&& adPlayCount <= maxAdPlayTimes) {
            slotId = this.midAdSlotId;
        }
        if (TextUtils.isEmpty(slotId)) {
            return;
        }

        FeedsADGetter.FeedsADReportModel reportModel = new FeedsADGetter.FeedsADReportModel("after_video_ad");
        reportModel.bindAdParams(item);
        reportModel.source = "cpc";
        reportModel.slotId = slotId;
        reportModel.setStatus(1);

        EndAdLoadListener listener=new EndAdLoadListener(this, reportModel, item, new AdReadyCallback() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void onAdReady() {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21220, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
                showEndAd(item,false);
            }
        });
        CpcFeedAd adModel;
        if (ContentSwitch.getInstance().isVideoMidAdEnabled()) {
            adModel = new CpcFeedAd(slotId, listener, true);
        } else {
            adModel = new CpcFeedAd(slotId, listener);
        }
        adModel.setAdReportModel(reportModel);
        Bundle param = new Bundle();
        if (item != null) {
            param.putString("content_id", item.getId());
        }
        adModel.loadAd(this, param);
    }

    @Override
    public void setMute(boolean isMute) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21178, this, new Object[]{Boolean.valueOf(isMute)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if (videoView != null) {
            videoView.setMute(isMute);
        }
    }
    /*
     * 百度广告图片加载
     * */
    private void bindBaiduAd(CpcFeedAd adModel) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21179, this, new Object[]{adModel}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        baiduAdImage.setImageLoadListener(new ImageLoadCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess() {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21221, this, new Object[0], Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                MethodTrampoline mt = sMethodTrampoline;
                if(mt != null) {
                    TrampolineResult r = mt.invoke(1, 21222, this, new Object[]{errorMsg}, Void.TYPE);
                    if(r.handled && !r.callOriginal) {
                        return;
                    }
                }
            }
        }).setImage(adModel.getAdSource());
    }
    /*
     * 计算完成面板需要的参数
     * */
    private void showEndAd(NewsItemModel item, boolean isContinuePlay) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21180, this, new Object[]{item, Boolean.valueOf(isContinuePlay)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(this.fullScreen || this.relatedManager == null) {
            return;
        }
        if(isContinuePlay) {
            // A manual next turns auto-play back on, so closing this panel continues to the next
            // video.
            autoPlayOff = false;
        }
        if(!ContentSwitch.getInstance().isAdSceneEnabled(isContinuePlay ? manualAdSlotKey : continueAdSlotKey)) {
            continueAfterEndAd();
            return;

        }
        if (item == null){
            continueAfterEndAd();
            return;
        }

        //默认为不可跳过,countdown默认为3
        adSkippable = (Boolean) PreferenceUtil.get(this, "key_video_end_ad_skip_state", false);
        // Countdown mode starts at 15, and showEndAD may raise it from the ad's extras. The other
        // mode reads the stored countdown, defaulting to 3.
        if(countdownMode) {
            adCountdown = 15;
        } else {
            adCountdown = (Integer) PreferenceUtil.get(this, "key_video_end_ad_countdown", 3);
        }
        CpcFeedAd adModel = (CpcFeedAd) item.getAdModel();
        // With mid ads enabled, the ad comes from the loader that matches the situation:
        // endAdLoader after completion, midAdLoader after a pause. The ad bound on the item is not
        // used. If that loader is null, no panel is shown and playback continues as after a
        // closed panel.
        if (ContentSwitch.getInstance().isVideoMidAdEnabled()) {
            FeedsADGetter.FeedsADReportModel reportModel = new FeedsADGetter.FeedsADReportModel("after_video_ad");
            reportModel.bindAdParams(item);
            reportModel.source = "cpc";
            if(playCompleted) {
                reportModel.slotId = (String) PreferenceUtil.get(this, "key_video_end_ad_id", "");
                adModel = endAdLoader;
            }else {
                reportModel.slotId = midAdSlotId;
                adModel = midAdLoader;
            }
            reportModel.setStatus(1);
            if (adModel == null){continueAfterEndAd(); return;}
            adModel.setAdReportModel(reportModel);

            if (adModel.getAdType() == AdTypeEnum.BaiDu) {
                bindBaiduAd(adModel);
            } else {
                adModel.bindBanner(adBanner);
            }
        }
        showEndAD(adModel);//绑定数据后显示完成面板
    }
    /*
     * 广告倒计时
     * */
    private void tickCountdown() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21181, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(adBanner == null) return;
        TextView countdownView = countdownMode ? countdownText : adTimeText;
        String format = countdownMode?"%d"  :  "%ds";
        countdownView.setText(String.format(Locale.getDefault(), format, adCountdown));
        if(adCountdown > 0) {
            adCountdown--;
            adBanner.postDelayed(countdownTask, 1000L);
        } else {
            continueAfterEndAd();
        }
    }

    @Override
    public void dialogIsShow() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21182, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        pausePlayback();
    }

    @Override
    public void dialogCancelClick() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21183, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        resumeIfFocused();
    }

    private void resumeIfFocused() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21184, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(resumed && !messageSuppressed) {
            videoView.start();
        }
    }
    private void pausePlayback() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21185, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        videoView.pause();
    }
    /*
     * 根据url设定VideoView初始状态
     * */
    @Override
    public void setData(String url, int atlas, VideoModel model) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21186, this, new Object[]{url, Integer.valueOf(atlas), model}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(videoView == null) return;
        // The URL is trimmed, and one that parses the same as an empty string is rejected along
        // with null or empty input.
        if (TextUtils.isEmpty(url) || Uri.parse(url.trim())== null || Uri.parse("").equals(Uri.parse(url.trim()))) {
            return;
        }
        // The LinkedHashMap keeps insertion order, so the fluent definition comes before HD in the
        // player's list. Missing definitions are simply left out.
        if(model != null){
            LinkedHashMap<String, String> videoUrls = new LinkedHashMap<String, String>();
            if (model.ld != null) {
                videoUrls.put("流畅", model.ld.url);
            }
            if(model.hd != null){
                videoUrls.put("高清", model.hd.url);
            }
            videoView.setDefinitionData(videoUrls);
        }
        opController = new VideoOpDetailController(this);
        opController.setIsContinuePlay(false);
        opController.setVideoList(this.relatedManager.getPlaylist(), atlas);
        opController.setOnVideoControllerItemClickListener(this);

        videoView.addController(opController);
        initMediaListener();
        if (!pausedByUser) {
            long playAt = 0;
            // The saved start position is used once. Later videos, and replays of the data, start
            // at 0.
            if (savedProgress != 0 && !progressRestored) {
                playAt = savedProgress;
                progressRestored = true;
            }
            videoView.playFrom(VideoUris.buildRemoteUri(url), Long.valueOf(playAt), buildPlayerExtras(model));
        } else {
            // 暂停中收到数据，等 onResume 再播放
            pendingUrl = url;
            pendingVideoModel = model;
        }
        Logger.d("videoPlayer", "url-->" + url);
    }
    /*
     * 退出全屏播放
     * */

    public void exitFullScreenPlayInCase() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21187, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(videoView!=null&&videoView.isFullScreen()){
            videoView.exitFullScreen();
        }
    }

    /**
     * Shows the ad panel for an ad. A null ad skips straight to continueAfterEndAd. It keeps the
     * screen on, binds the ad to the image or banner view, sets the countdown, starts ticking and
     * shows only the controls that apply.
     */
    public void showEndAD(CpcFeedAd adModel) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21188, this, new Object[]{adModel}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(adModel == null) {
            continueAfterEndAd();
            return;
        }
        setKeepScreenOn(true);
        if(adModel.getAdType() == AdTypeEnum.BaiDu) {
            adModel.bindView(baiduAdLayout, null);
            baiduAdLayout.setVisibility(View.VISIBLE);
            adBanner.setVisibility(View.GONE);
            // Image ads have no banner of their own, so a tap on their layout reports the click
            // through the ad model.
            baiduAdLayout.setOnClickListener(v -> adModel.reportClick(v));
        } else {
            adModel.bindBanner(adBanner);
            baiduAdLayout.setVisibility(View.GONE);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.setStateListener(new EndAdBannerListener(adModel));
        }
        if(countdownMode) {
            Bundle extras = adModel.getExtraBundle();
            int duration;
            if(extras == null) {
                duration = 15;
            } else {
                duration = extras.getInt("duration", 15);
            }
            // The countdown never drops below 15 seconds. An ad duration of 10 gives 15, and 30
            // gives 30.
            adCountdown = Math.max(duration, 15);
            if(sLogEnabled) {
                Log.d("VideoDetailsActivity", "showEndAD() adCountdown== " + adCountdown + " duration== " + duration);
            }
        }
        // With a countdown of 3 and skipping allowed, the divider, time and close controls all
        // show. With countdown 0 and no skipping, the whole control area is hidden, no tick starts
        // and the panel stays until a control closes it.
        boolean hasCountdown = adCountdown > 0;
        boolean showDivider = adSkippable && hasCountdown;
        if(hasCountdown) {
            tickCountdown();
        }
        if(countdownMode) {
            boundaryView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            countdownText.setVisibility(hasCountdown ? View.VISIBLE : View.GONE);
            closeAdText.setVisibility(adSkippable ? View.VISIBLE : View.GONE);
            closeAdIcon.setVisibility(adSkippable ? View.VISIBLE : View.GONE);
        } else {
            adDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            adTimeText.setVisibility(hasCountdown ? View.VISIBLE : View.GONE);
            adCloseText.setVisibility(adSkippable ? View.VISIBLE : View.GONE);
            adCloseIcon.setVisibility(adSkippable ? View.VISIBLE : View.GONE);
        }
        View controlView = countdownMode ? countdownCloseLayout : adControlView;
        if(!adSkippable && !hasCountdown) {
            controlView.setVisibility(View.GONE);
        } else {
            controlView.setVisibility(View.VISIBLE);
        }
        endAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the screen on through the window flag while the ad panel shows. continueAfterEndAd
     * clears it again.
     */
    private void setKeepScreenOn(boolean keepOn) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21190, this, new Object[]{Boolean.valueOf(keepOn)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        if(keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Black translucent status bar with light content, and the layout is not fitted to the system
     * windows.
     */
    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21191, this, new Object[0], StatusBarConfig.class);
            if(r.handled && !r.callOriginal) {
                return (StatusBarConfig)r.result;
            }
        }
        return new StatusBarConfig.Builder()
                .setStatusBarColor(Color.BLACK)
                .setDarkMode(false)
                .setFitsSystemWindows(false)
                .setTranslucent(true)
                .build();
    }

    /**
     * Shows the replay panel with the presenter's next item as the info entry. The item is null
     * when there is no presenter or next item.
     */
    private void showReplayPanel() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21192, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        replayPanel.setVisibility(View.VISIBLE);
        NewsItemModel item = this.relatedManager == null ? null : this.relatedManager.getNextItem();
        if(sLogEnabled) {
            Log.d("VideoDetailsActivity", "showReplayPanel() title== " + (item != null ? item.title : null));
        }
        replayPanel.bindData(item);
    }

    /**
     * Main-thread EventBus subscriber for VideoDetailEvent. It has no work of its own beyond the
     * trampoline check, and it is the subscriber method that the registration in doBeforeInit
     * needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDetailEvent event) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21189, this, new Object[]{event}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
    }

    /**
     * Stops auto-continuation, so the next closed ad panel shows the replay panel instead.
     */
    @Override
    public void onClickCancelAutoPlay() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21193, this, new Object[0], Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        this.autoPlayOff = true;
    }

    /*
     *完成面板，点击按钮到上一页面
     * */
    @Override
    public void onClickPrevious(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21194, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        this.clickSource = 2;
        if(item != null) {
            switchItem(item);
        }
    }

    /*
     *完成面板，点击按钮到下一页面
     * */
    @Override
    public void onClickNext(NewsItemModel item) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21195, this, new Object[]{item}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
        this.clickSource = 3;
        if(item != null) {
            showEndAd(this.relatedManager.getNextItem(),true);
        }
    }

    /**
     * Builds the player's extra JSON: the serialized video info, the H.265 switch, content type 3,
     * the preferred quality and the first cover image. A null videoModel ends in an exception
     * inside the try, so an empty JSONObject is returned.
     */
    private JSONObject buildPlayerExtras(VideoModel videoModel) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21196, this, new Object[]{videoModel}, JSONObject.class);
            if(r.handled && !r.callOriginal) {
                return (JSONObject)r.result;
            }
        }
        try {
            JSONObject extras = new JSONObject();
            extras.put("video_info", new JSONObject(JSONUtils.toJson(videoModel)));
            extras.put("h265_switch", videoModel.h265_switch);
            extras.put("content_type", 3);
            extras.put("user_format",VideoCdn2Util.qualityFormat(videoModel.defaultFormat));
            //加载封面
            extras.put("enable_show_image_under_video", true);
            if (newsItem != null && newsItem.getCover() != null && newsItem.getCover().length > 0) {
                extras.put("cover_image_url",  newsItem.getCover()[0]);
            }

            return extras;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public NewsItemModel getNewsModel() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21199, this, new Object[0], NewsItemModel.class);
            if(r.handled && !r.callOriginal) {
                return (NewsItemModel)r.result;
            }
        }
        return super.getNewsModel();
    }

    /**
     * Returns the page-view id doAfterInit extracted from the target URL. It is null or the
     * superclass value when doAfterInit returned early.
     */
    public String getPvId() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21200, this, new Object[0], String.class);
            if(r.handled && !r.callOriginal) {
                return (String)r.result;
            }
        }
        return pvid;
    }

    /**
     * Returns true unless the trampoline handles the call, so the check in loadEndAd normally
     * passes.
     */
    private boolean isEndAdEnabled() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(2, 21176, this, new Object[0], Boolean.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Boolean)r.result).booleanValue();
            }
        }
        return true;
    }

    /**
     * Writes nothing into outState: only the trampoline check runs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21198, this, new Object[]{outState}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
    }

    /**
     * Returns the page code 2002, the same value used for setExternInfo and the reports in this
     * class.
     */
    @Override
    public int setCurrentPageCmd() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21128, this, new Object[0], Integer.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Integer)r.result).intValue();
            }
        }
        return 2002;
    }

    @Override
    public void setWebTextSize(int size) {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21164, this, new Object[]{Integer.valueOf(size)}, Void.TYPE);
            if(r.handled && !r.callOriginal) {
                return;
            }
        }
    }

    public int getContentCmd() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21148, this, new Object[0], Integer.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Integer)r.result).intValue();
            }
        }
        return 2002;
    }

    @Override
    public Context getContext() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21150, this, new Object[0], Context.class);
            if(r.handled && !r.callOriginal) {
                return (Context)r.result;
            }
        }
        return this;
    }

    @Override
    public String getTargetViewKey() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(1, 21154, this, new Object[0], String.class);
            if(r.handled && !r.callOriginal) {
                return (String)r.result;
            }
        }
        return "video_h5";
    }

    /**
     * Returning false leaves back handling to onBack and onBackPressed.
     */
    @Override
    protected boolean interceptBack() {
        MethodTrampoline mt = sMethodTrampoline;
        if(mt != null) {
            TrampolineResult r = mt.invoke(4, 21161, this, new Object[0], Boolean.TYPE);
            if(r.handled && !r.callOriginal) {
                return ((Boolean)r.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Receives the result of an end or mid ad load. It holds the activity and report model weakly,
     * so a pending load does not keep a closed page alive. It holds the item strongly to bind the
     * ad to it, and the ready callback that tells a mid ad from an end ad.
     */
    private static class EndAdLoadListener implements CpcFeedAd.AdLoadCallback {
        public static MethodTrampoline sMethodTrampoline;
        private WeakReference<VideoDetailsActivity> activityRef;
        private WeakReference<FeedsADGetter.FeedsADReportModel> modelRef;
        private NewsItemModel newsItem;
        private AdReadyCallback endCallback;
        public EndAdLoadListener(VideoDetailsActivity activity, FeedsADGetter.FeedsADReportModel model, NewsItemModel item, AdReadyCallback adReadyCallback) {
            activityRef = new WeakReference<>(activity);
            modelRef = new WeakReference<>(model);

            newsItem = item;
            endCallback= adReadyCallback;
        }

        @Override
        public void onAdLoaded(CpcFeedAd adModel) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21229, this, new Object[]{adModel}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            VideoDetailsActivity activity = activityRef.get();
            // An inactive page, a missing ad or a missing banner ends the load with a report and
            // no binding.
            if (!ActivityValidator.isActive(activity) || adModel == null || activity.adBanner == null) {
                ReportHelper.reportNormalEvent(16681069, 185, 1);
                return;
            }
            if (adModel.getAdType() == AdTypeEnum.BaiDu) {
                activity.bindBaiduAd(adModel);
            } else {
                adModel.bindBanner(activity.adBanner);
            }
            if(newsItem!=null){
                newsItem.bindAdModel(adModel);
            }
            // 无回调为结束广告，有回调为中插广告
            if (ContentSwitch.getInstance().isVideoMidAdEnabled()&& !TextUtils.isEmpty(activityRef.get().midAdSlotId)) {
                if(endCallback==null){
                    activityRef.get().endAdLoader = adModel;
                }else {
                    activityRef.get().midAdLoader = adModel;
                    endCallback.onAdReady();
                }
            }
            // The presenter gets the item with its newly bound ad.
            if(activity.relatedManager != null) {
                activity.relatedManager.bindAd(newsItem);
            }
        }
        @Override
        public void onAdFailed(String failCause) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21230, this, new Object[]{failCause}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            if(endCallback!=null) {
                ReportHelper.reportNormalEvent(16681069, 186, 1);
            }
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (modelRef == null || modelRef.get() == null) {
                return;
            }
            modelRef.get().setStatus(2);
        }
    }

    /**
     * Ready callback for mid ads. Its presence is what tells EndAdLoadListener to store the ad as
     * midAdLoader and show it at once.
     */
    interface AdReadyCallback{
        void onAdReady();
    }

    /**
     * Banner state listener set by showEndAD. Delivery and display events are ignored, and any
     * triggered event reports a click on the weakly held ad when it still exists.
     */
    private static class EndAdBannerListener implements ICliUtils.BannerStateListener {
        public static MethodTrampoline sMethodTrampoline;
        private WeakReference<CpcFeedAd> modelRef;
        public EndAdBannerListener(CpcFeedAd adModel) {
            modelRef = new WeakReference<>(adModel);
        }
        @Override
        public void onADDeliveredResult(boolean success, String errorMsg) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21233, this, new Object[]{Boolean.valueOf(success), errorMsg}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
        }
        @Override
        public void onADShown() {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21232, this, new Object[0], Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
        }
        @Override
        public void onADEventTriggered(int eventType, Bundle extras) {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21234, this, new Object[]{Integer.valueOf(eventType), extras}, Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            if (modelRef == null) {
                return;
            }
            CpcFeedAd model = modelRef.get();
            if (model == null) {
                return;
            }
            model.reportClickNoView();
        }
    }
    /**
     * The countdown tick posted through adBanner. It holds the activity weakly and ticks only
     * while the activity is still active, so a tick queued after the page closes does nothing.
     */
    private static class CountdownRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private WeakReference<VideoDetailsActivity> activityRef;
        public CountdownRunnable(VideoDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MethodTrampoline mt = sMethodTrampoline;
            if(mt != null) {
                TrampolineResult r = mt.invoke(1, 21231, this, new Object[0], Void.TYPE);
                if(r.handled && !r.callOriginal) {
                    return;
                }
            }
            if(this.activityRef != null && this.activityRef.get() != null) {
                VideoDetailsActivity activity = this.activityRef.get();
                if(ActivityValidator.isActive(activity)) {
                    activity.tickCountdown();
                }
            }
        }

    }
}
