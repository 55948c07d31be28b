/*
 * Presents a vertically paged short-video feed. A VideoListPresenter loads pages of
 * ShortVideoItemModel, and CommunityVideoAdapter shows them in a PagerView inside a
 * pull-to-refresh layout, with one CompatibleVideoPlayer moved to whichever page is selected.
 * Loaded data reaches onDataLoaded, which buffers it in items while the views do not exist yet and
 * otherwise pushes it into the adapter. A page change runs onPageSelected, then onPositionChanged,
 * onItemAttached and attachPlayer, which configures scaling, switches the URI, attaches the player
 * view and preloads neighbours. Lifecycle callbacks pause, resume or destroy the player and send
 * status and progress reports, EventBus events drive playback, comment counts and dialog
 * dismissal, and a weakly referenced Handler runs delayed error-view and timer-stop messages.
 */
package com.norvarel.feed.video.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.CommunityCommentFragment;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.compatibleApi.control.CompatibleVideoPlayer;
import com.norvarel.feed.video.compatibleApi.control.PlayerConfig2;
import com.norvarel.feed.video.compatibleApi.control.PlayerStatusReporter;
import com.norvarel.feed.video.compatibleApi.control.ShortVideoControls;
import com.norvarel.feed.video.compatibleApi.fallback.VideoPlayerAdapter;
import com.norvarel.feed.video.compatibleApi.qtt.QttVideoPlayerAdapter;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.config.IntValueHolder;
import com.norvarel.feed.video.detail.adapter.CommunityVideoAdapter;
import com.norvarel.feed.video.detail.adapter.ShortVideoAdapter;
import com.norvarel.feed.video.detail.list.VideoListPresenter;
import com.norvarel.feed.video.detail.list.contract.ShortVideoViewContract;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.detail.widgets.ShortVideoRefreshFooter;
import com.norvarel.feed.video.detail.widgets.pagerview.PagerView;
import com.norvarel.feed.video.detail.widgets.pagerview.PagerViewListener;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.timer.service.TimerService;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.FeedNavigator;
import com.norvarel.feed.video.utils.FlagHolder;
import com.norvarel.feed.video.utils.FragmentDialogs;
import com.norvarel.feed.video.utils.ParamCache;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.VideoItemHolder;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing the click, control, view-contract and pager listener interfaces lets the presenter,
 * PagerView and item views call straight back into this fragment.
 */
@Route("qkan://app/fragment/feed/video_container")
public class ShortVideoFragment extends SupportVisibleListenFragment implements
        View.OnClickListener,
        ShortVideoControls.ControlCallback, ShortVideoViewContract, PagerViewListener {

    public static final String LOG_TAG = ShortVideoFragment.class.getSimpleName();
    /**
     * Created in setupViews, so the methods that dereference it without a null check only work
     * after initView has run.
     */
    private CommunityVideoAdapter adapter;
    /**
     * Set only when the attached context is a ShortVideoActivity; while it is null, the getters
     * below fall back to their last cached field values.
     */
    private ShortVideoActivity hostActivity2;
    private View rootView;
    private PlayerConfig2 playerConfig;
    private BumblebeeRefreshLayout refreshLayout;
    private PagerView pagerView;
    private CommonStatusView statusView2;
    /**
     * Created lazily by whichever path first needs a delayed message, so each of those paths
     * checks for null first.
     */
    private WeakFragmentHandler handler;
    private ShortVideoRefreshFooter refreshFooter;
    /**
     * Starts from a config bit in the constructor; setArguments overrides it when arguments are
     * supplied.
     */
    private boolean showCollection;
    private CommunityCommentFragment commentFragment;
    private int preloadDistance = 3;
    /**
     * Holds pages delivered before the views exist, or the list read from ParamCache; it becomes
     * the adapter's initial data in setupViews.
     */
    private List<ShortVideoItemModel> items;
    private int page;
    private int sourceType;
    private long collectionId;
    /**
     * Uptime in milliseconds when a type-0 item became visible; 0 means no show-time report is
     * pending, and it is reset after a "1305" report.
     */
    private long itemShowTime;
    private long playerPosition;
    private boolean noMoreData;

    private Context context;
    /**
     * The first onVisibilityChanged(false) triggers the initial load instead of restarting
     * playback, and this flag makes sure that happens once.
     */
    private boolean initialPauseDone;
    /**
     * Last non-null model seen after a page selection; lifecycle status and progress reports read
     * its state.
     */
    private ShortVideoItemModel currentItem;
    private CompatibleVideoPlayer playerController;
    private int currentIndex = 0;
    private VideoListPresenter presenter;
    private int emptyRetryCount = 0;
    /**
     * Incremented on every onItemAttached and handed to the player listeners together with the
     * attach time.
     */
    private int switchCount = 0;
    /**
     * Set in onAttach for source type 1 with a non-zero host position, and consumed once when the
     * first non-empty page arrives.
     */
    private boolean needScrollToPosition;

    public ShortVideoFragment() {
        // Bit 2 of the stored value decides the default. For example, 6 has the bit set, so it
        // yields true, while 5 yields false.
        showCollection = (FeedConfig.getLastRefreshTime() & 2L) != 0L;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Both keys fall back to false and 0 when absent; getSourceType later replaces
            // sourceType with the host's value if a host activity is attached.
            showCollection = args.getBoolean("FEED_NEED_SHOW_COLLECTION", false);
            sourceType = args.getInt("FEED_SHORT_VIDEO_SOURCES", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareState();
        restoreState(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the guard; onDestroy does
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void prepareState() {
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShortVideoActivity) {
            hostActivity2 = (ShortVideoActivity) context;
        }
        // getHostActivity2 later casts this stored context to Activity.
        this.context = getContext();
        // The presenter must exist before setPendingPage here and before any loadData call.
        initPresenter();
        // A page value of -1 means there is no pending page to hand to the presenter.
        if (getPage() != -1) {
            presenter.setPendingPage(getPage());
        }
        // Without a host data address nothing was preloaded. Because initialPauseDone is still
        // false, this call issues loadData(4) instead of touching the player.
        if (getDataAddress() == null) {
            onVisibilityChanged(false);
        }
        // Source type 1 with a stored position means the list must jump there, but only once data
        // arrives in onDataLoaded.
        if (getSourceType() == 1 && getPlayerPosition() != 0) {
            needScrollToPosition = true;
        }
    }

    /**
     * When the host is attached, each getter here refreshes its cached field from the host;
     * otherwise it returns the last cached or argument value.
     */
    public long getPlayerPosition() {
        if (hostActivity2 != null) {
            playerPosition = hostActivity2.getCurrentPosition();
        }
        return playerPosition;
    }

    public long getCollectionId() {
        if (hostActivity2 != null) {
            collectionId = hostActivity2.getCollectionId();
        }
        return collectionId;
    }

    public int getSourceType() {
        if (hostActivity2 != null) {
            sourceType = hostActivity2.getSourceType();
        }
        return sourceType;
    }

    public int getPage() {
        if (hostActivity2 != null) {
            page = hostActivity2.getPage();
        }
        return page;
    }

    /**
     * Returns null without a host; callers use null to mean that no list was handed over through
     * ParamCache.
     */
    public String getDataAddress() {
        if (hostActivity2 != null) {
            return hostActivity2.getDataAddress();
        } else {
            return null;
        }
    }

    /**
     * Reuses an existing presenter and only calls init and attachView when no view is attached, so
     * repeated onAttach calls do not bind twice.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new VideoListPresenter();
        }
        if (!presenter.isViewAttached()) {
            // 初始化view,数据绑定
            presenter.init();
            presenter.attachView(this);
        }
    }

    /**
     * The action code is passed through unchanged to the presenter and comes back as the action
     * argument of onDataLoaded.
     */
    public void loadData(int action) {
        if (presenter != null) {
            presenter.loadNextPage(getSourceType(), getCollectionId(), action);
        }
    }

    /**
     * Returns 2 when the named class can be instantiated reflectively, and 1 on any exception,
     * such as the class being absent or lacking a usable no-argument constructor.
     */
    private int detectPlayerKernel() {
        try {
            Class.forName("com.lechuan.midunovel.videoplayer.PlayerAttachListManager").newInstance();
        } catch (Exception e) {
            return 1;
        }
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_fragment_short_video;
    }

    @Override
    protected void initView() {
        // The configured value chooses the player adapter, and -1 means detect at runtime. For
        // example, a detected 2 or any value other than 1 selects VideoPlayerAdapter.
        int playerKernel = FeedConfig.getPreloadCount();
        if (playerKernel == -1) {
            playerKernel = detectPlayerKernel();
        }
        if (playerKernel == 1) {
            playerController = new QttVideoPlayerAdapter();
        } else {
            playerController = new VideoPlayerAdapter();
        }
        playerConfig = new PlayerConfig2();
        // getHostActivity2 casts the context captured in onAttach, so the fragment must already be
        // attached when initView runs.
        playerController.init(getHostActivity2());
        setupViews();
        setupRefreshMode();
    }

    private void setupViews() {
        // contentView is the view the base class inflated from getLayoutId.
        rootView = contentView;
        refreshLayout = (BumblebeeRefreshLayout) rootView.findViewById(R.id.community_refresh_layout);
        pagerView = (PagerView) rootView.findViewById(R.id.community_recycler_view);
        statusView2 = (CommonStatusView) rootView.findViewById(R.id.community_detail_status);
        refreshFooter = (ShortVideoRefreshFooter) rootView.findViewById(R.id.short_video_refresh_footer);
        // Event 88001 reports status 0 when a buffered list already existed while the views were
        // being built, and status 1 otherwise.
        if (items != null) {
            updateItems(items);
            ReportUtils.trackEvent("1", "88001",
                    ParamsBuilder.create().put("status", 0).getParams());
        } else {
            ReportUtils.trackEvent("1", "88001",
                    ParamsBuilder.create().put("status", 1).getParams());
        }
        statusView2.findViewById(R.id.feed_common_error_view_retry).setOnClickListener(this);
        String dataAddress = getDataAddress();
        if (dataAddress != null) {
            // The cached list for this address must be non-empty, because its last element's
            // isLastOne flag decides whether the footer starts in its no-more state.
            items = (List<ShortVideoItemModel>) ParamCache.getInstance().getValue(dataAddress);
            if (items != null) {
                noMoreData = items.get(items.size() - 1).isLastOne();
            }
            // Data came from the host, so the loading or error status view is hidden straight
            // away.
            statusView2.setVisibility(View.GONE);
        }
        if (noMoreData) {
            refreshFooter.showNoMoreView();
        }
        // The adapter starts with items, which may be null, a buffered list or the ParamCache
        // list.
        adapter = new CommunityVideoAdapter(items);
        adapter.setShowSeriesIndex(showCollection);
        adapter.setDisplayMode(getSourceType());
        adapter.bindToRecyclerView(pagerView);
        adapter.bindPendingAds();
        pagerView.setPageListener(this);

        // Load-more only happens on an explicit pull: auto load, over-scroll and load-more on a
        // short list are all switched off.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Once the end is reached, the footer is closed at once instead of starting a
                // request.
                if (noMoreData) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (presenter != null) {
                    // A false return means no request was issued, so the footer is finished here;
                    // otherwise onDataLoaded finishes it when the result arrives.
                    boolean loadNextPage = presenter.loadNextPage(getSourceType(), getCollectionId(), 0);
                    if (!loadNextPage) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Action 1 marks a pull refresh, but onDataLoaded tells a refresh apart by the
                // layout's Refreshing state, not by this code.
                presenter.refresh(getSourceType(), getCollectionId(), 1);
            }

        });

        // The listener leads back to onItemChildClick, which filters the click before dispatching
        // it.
        adapter.setOnItemChildClickListener(new ShortVideoItemClickListener(this));
        if (getDataAddress() != null) {
            // Lists handed over by the host open at the host's playback position.
            pagerView.scrollToPosition((int) getPlayerPosition());
        }
    }

    /**
     * The bounds check uses the clicked position, but the action applies to
     * adapter.getCurrentModel(), the page currently shown; fast repeated taps are dropped.
     */
    final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
        //处理视频详情的点击等行为
        if (adapter == null || quickAdapter == null || quickAdapter.getData() == null || position < 0
                || quickAdapter.getData().size() <= position) {
            return;
        }
        ShortVideoItemModel videoModel = adapter.getCurrentModel();
        if (videoModel == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            Logger.debug(LOG_TAG, "isFastDoubleClick");
            return;
        }
        handleItemAction(view, videoModel);
    }

    private void setupRefreshMode() {
        // Source type 1 disables pull refresh and shows a back arrow whose clicks go to onClick.
        if (getSourceType() == 1) {
            refreshLayout.setEnableRefresh(false);//禁止下拉刷新
            rootView.findViewById(R.id.feed_icon_arrow_go_back).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.feed_icon_arrow_go_back)
                    .setOnClickListener(this);
        } else {
            refreshLayout.setEnableRefresh(true);//允许下拉刷新
        }
    }

    @Override
    public void onFragmentPaused() {
        // Reports the pause with the current item's replay and error flags, or false for both when
        // no item has been selected yet.
        if (currentItem != null) {
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_PAUSE, null, currentItem.replay, currentItem.hasError);
        } else {
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_PAUSE, null, false, false);
        }
        if (playerController != null) {
            playerController.onActivityPause();
        }
        // itemShowTime is cleared only when the show-time report returns 1, so otherwise the start
        // time is kept.
        if (1 == ReportUtils.reportPlayProgress("1305", currentItem, 0, 0, itemShowTime)) {
            itemShowTime = 0;
        }
        // Position and duration come from the static fields of PlayerStatusReporter, not from the
        // player controller.
        ReportUtils.reportPlayProgress("1102",
                currentItem, PlayerStatusReporter.positionSec, 0, 0);
        ReportUtils.reportPlayProgress("1103",
                currentItem, PlayerStatusReporter.positionSec, PlayerStatusReporter.totalDurationSec, 0);
        ReportUtils.reportPlayProgress("1201",
                currentItem, PlayerStatusReporter.positionSec, 0, 0);
    }

    @Override
    public void onFragmentResumed(boolean isFirst, boolean isViewDestroyed) {
        // Resume is ignored while the fragment is hidden or before the adapter exists.
        if (!isFragmentVisibleToUser()) {
            Logger.debug(LOG_TAG, "onFragmentResume Fragment is not Visible");
            return;
        }
        if (adapter == null) {
            return;
        }
        Logger.debug(LOG_TAG, "isFirst:" + isFirst + ";isViewDestroyed:" + isViewDestroyed);
        if (currentItem != null) {
            FeedConfig.sendShortStatusWithActivity(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_RESUME, null, getActivity(), currentItem.replay, currentItem.hasError);
        } else
            FeedConfig.sendShortStatusWithActivity(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_RESUME, null, getActivity(), false, false);

        // Only type-0 items restart the show-time clock on resume.
        if (currentItem != null && currentItem.getItemType() == 0) {
            itemShowTime = SystemClock.uptimeMillis();
        }
        // When the current page already hosts the player it only resumes; otherwise attachPlayer
        // moves the player onto the current page.
        if (adapter.isAnyChildMatching(currentIndex, playerController)) {
            if (playerController != null) {
                playerController.onActivityResume();
            }
        } else {
            attachPlayer(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroy status always carries false flags. The presenter is released and nulled,
        // which is why load paths check it for null.
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_DESTROY, null, false, false);
        if (playerController != null) {
            playerController.onActivityDestroy();
        }
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the control panel pauses only when auto refresh is off, and the pause icon
        // restarts playback only while the fragment is visible.
        if (v.getId() == R.id.fl_control_panel_container) {
            if (!FeedConfig.isAutoRefresh()) {
                if (playerController.isPlaying()) {
                    playerController.pause();
                }
            }
        } else if (v.getId() == R.id.imv_pause) {
            if (!playerController.isPlaying()) {
                if (isFragmentVisibleToUser()) {
                    playerController.start();
                }
            }
        } else if (v.getId() == R.id.feed_common_error_view_retry) {
            // Retry uses refresh action 3 and shows the loading state until onDataLoaded hides the
            // status view.
            presenter.refresh(getSourceType(), getCollectionId(), 3);
            statusView2.showLoading();
        } else if (v.getId() == R.id.feed_icon_arrow_go_back) {
            //上报渠道页退回
            if (getHostActivity() instanceof ShortVideoActivity) {
                // The host is finished before the back report is sent; when a current item exists,
                // the report carries its gid and collection id.
                getHostActivity().finish();
                ParamsBuilder params = ParamsBuilder.create();
                if (currentItem != null) {
                    params.put("gid", currentItem.getGid());
                    params.put("collection_id", currentItem.getCollectionId());
                }
                ReportUtils.reportLocation("1",
                        "3101", 10, params.getParams());
            }
        }
    }

    /**
     * Dispatches by the clicked child's id: comment, like, collection list (reported with location
     * 3), or a JSON copy of the item handed to the host together with a "1401" event.
     */
    private void handleItemAction(View v, ShortVideoItemModel item) {
        int viewId = v.getId();
        if (viewId == R.id.feed_video_comment) {
            openComment(item);
        } else if (viewId == R.id.tv_like) {
            toggleLike(item);
        } else if (viewId == R.id.feed_bottom_collection_view) {
            FeedNavigator.openCollectionList(getContext(), item.getCollectionId(), item.getCollectionName());
            // 合集进入上报
            ParamsBuilder params = ParamsBuilder.create();
            if (item != null) {
                params.put("gid", item.getGid());
                params.put("collection_id", item.getCollectionId());
            }
            ReportUtils.reportLocation("1",
                    "3101", 3,
                    params.getParams());
        } else if (viewId == R.id.make_same_img) {
            String extraParams = JSONUtils.toJSON(item);
            FeedConfig.reportModel(getHostActivity(), extraParams);
            ReportUtils.reportVideoEvent("1", "1401", item, null);
        }
    }

    /**
     * Comments open only while visible, and one CommunityCommentFragment instance is reused under
     * the "root_comment" tag.
     */
    private void openComment(ShortVideoItemModel item) {
        if (!isFragmentVisibleToUser()) {
            return;
        }
        showCommentFragment(item);
        FragmentDialogs.showDialog((AppCompatActivity) getHostActivity2(), commentFragment, "root_comment");
    }

    /**
     * The first call creates the dialog fragment for this item and source type; later calls rebind
     * the existing instance through reuseOrCreate.
     */
    private CommunityCommentFragment showCommentFragment(ShortVideoItemModel item) {
        if (commentFragment == null) {
            commentFragment = CommunityCommentFragment.newInstanceForVideo(item, sourceType);
        } else {
            CommunityCommentFragment.reuseOrCreate(item, commentFragment, false);
        }
        return commentFragment;
    }

    /**
     * Skips when FeedConfig.isEnabled() is true, when the item is null, or when the like view
     * cannot be found, so the model only changes when the view can show it.
     */
    private void toggleLike(ShortVideoItemModel item) {
        if (FeedConfig.isEnabled()) {
            return;
        }
        if (item == null) {
            return;
        }
        TextView likeBtn = ((TextView) adapter.findItemView(R.id.tv_like));
        int likeCount = item.getLikeCount();
        if (likeBtn != null) {
            // Example: 10 likes and not liked gives 11 and liked; 10 and liked gives 9 and not
            // liked. The flag is flipped after the count is computed.
            likeCount = item.isLike() ? likeCount - 1 : likeCount + 1;
            item.setLikeCount(likeCount);
            item.setLike(!item.isLike());
            // Index 1 is the top compound drawable. mutate keeps the tint from spreading to other
            // users of the same drawable, and -1 is opaque white.
            likeBtn.getCompoundDrawables()[1].mutate().setColorFilter(item.isLike() ? Color.parseColor("#FE2C55") : -1, PorterDuff.Mode.SRC_ATOP);
            likeBtn.setText(FeedDisplayUtils.formatCountShort(likeCount));
            presenter.sendLikeAction(item.getGid(), item.isLike() ? "like" : "dislike", getSourceType());
        }
    }


    @Override
    public void onLoadError(String errorMsg) {
    }

    /**
     * Casts the context stored in onAttach, so it reflects the attached context rather than
     * getActivity().
     */
    public Activity getHostActivity2() {
        return ((Activity) context);
    }


    /**
     * A null statusView2 means the views are not built yet. Empty data then schedules message 1005
     * after one second, and non-empty data is buffered in items for setupViews.
     */
    @Override
    public void onDataLoaded(List<ShortVideoItemModel> data, boolean isRefresh, int action, boolean reachedEnd) {
        FeedLogger.log("action:" + action, this);
        if (statusView2 == null) {
            if (data == null || data.size() == 0) {
                if (handler == null) {
                    handler = new WeakFragmentHandler(this);
                }
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005, 1000);
                return;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(data);
            return;
        }
        statusView2.setVisibility(View.GONE);
        // The end flag goes on the adapter's current last item before any new data is added, and
        // the footer switches to its no-more view.
        if (reachedEnd) {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                ShortVideoItemModel shortVideoItemModel = (ShortVideoItemModel) adapter.getData().get(adapter.getData().size() - 1);
                shortVideoItemModel.setLastOne(true);
            }
            if (refreshFooter != null) {
                refreshFooter.showNoMoreView();
            }
        }
        // Empty results show the error view only when the adapter has nothing to show; either way
        // both footer animations are finished.
        if (data == null || data.size() == 0) {
            boolean isEmpty = adapter.getData() == null || adapter.getData().size() == 0;
            if (isEmpty) {
                showErrorView();
                ReportUtils.reportSubEvent("1", "88002", "showErrorView", null);
            }
            finishRefresh(action);
            return;
        }
        if (handler == null) {
            handler = new WeakFragmentHandler(this);
        }
        // Real data cancels any pending delayed error view and resets the empty-retry counter.
        handler.removeMessages(1005);
        emptyRetryCount = 0;
        if (pagerView != null) {
            pagerView.resetPageState();
        }
        // Example: a pull refresh leaves the layout Refreshing, so the pager jumps to 0, is
        // cleared, gets the new list and all players are released; a load-more appends instead.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            pagerView.scrollToPosition(0);
            pagerView.removeAllViews();
            adapter.setNewData(data);
            playerController.releaseAll();
        } else {
            adapter.addData((Collection) data);
        }
        adapter.preloadAds(data);

        // The one-time jump requested in onAttach happens only after real data is present.
        if (needScrollToPosition) {
            needScrollToPosition = false;
            pagerView.scrollToPosition((int) getPlayerPosition());
        }
        finishRefresh(action);
    }

    /**
     * Before pagerView exists it re-posts message 1005 every second, and the handler calls back
     * here until the views exist or the fragment is gone.
     */
    private void showErrorView() {
        if (pagerView == null) {
            if (handler == null) {
                handler = new WeakFragmentHandler(this);
            }
            handler.removeMessages(1005);
            handler.sendEmptyMessageDelayed(1005, 1000);
            return;
        }
        statusView2.setVisibility(View.VISIBLE);
        statusView2.showError();
    }

    /**
     * Both the load-more and refresh animations are finished whatever the action code was.
     */
    private void finishRefresh(int action) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void updateItems(List<ShortVideoItemModel> items) {
        if (adapter != null) {
            adapter.replaceData(items);
        }
    }

    /**
     * Preloading runs only on Wi-Fi or when FeedConfig.isMuted() is true, and only for type-2
     * neighbours: the next item at the first visible position plus one with flag false, and the
     * previous item at minus one with flag true.
     */
    private void preloadNeighbors() {
        boolean canPreload = NetworkUtil.isWifi(getActivity()) || FeedConfig.isMuted();
        if (adapter != null && canPreload) {
            if (adapter.getNextModel() != null && adapter.getNextModel().getItemType() == 2) {
                playerController.preload(adapter.getNextModel().getVideoUrl(), adapter.getFirstVisiblePosition() + 1, false);
            }
            if (adapter.getPreviousModel() != null && adapter.getPreviousModel().getItemType() == 2) {
                playerController.preload(adapter.getPreviousModel().getVideoUrl(), adapter.getFirstVisiblePosition() - 1, true);
            }
        }

    }

    /**
     * Elapsed-realtime timestamp of the latest attach, passed to the player listeners.
     */
    private long playStartTime;

    /**
     * The player position is updated even for type-0 or null items, which only trigger neighbour
     * preloading. Otherwise scaling is applied, the URI switched, listeners added and neighbours
     * preloaded, and the view is attached last.
     */
    private void attachPlayer(ShortVideoAdapter adapter) {
        if (!isFragmentVisibleToUser()) {
            Logger.debug(LOG_TAG, "not attachPlayer-> when fragment is not Visible");
            return;
        }
        Logger.debug(LOG_TAG, "attachPlayer-> ");
        ShortVideoItemModel item = adapter.getCurrentModel();
        int currentPosition = adapter.getFirstVisiblePosition();
        playerController.onPositionChanged(currentPosition);
        if (item == null || item.getItemType() == 0) {
            preloadNeighbors();
            return;
        }
        ViewGroup currentView = adapter.getHeaderView();
        if (currentView == null) {
            return;
        }
        //不是广告,则添加视频
        updatePlayerConfig(item, currentView);
        playerController.applyPlayerConfig(playerConfig);
        Logger.debug(LOG_TAG, "want to play Url:" + item.getVideoUrl() + " positon: " + adapter.getFirstVisiblePosition());
        playerController.switchUri(item.getVideoUrl(), adapter.getFirstVisiblePosition());
        Object mediaController = playerController.createMediaControl(this,adapter);
        playStartTime = SystemClock.elapsedRealtime();
        playerController.addPlayerListeners(adapter, item, mediaController, currentPosition, switchCount, playStartTime);
        preloadNeighbors();
        playerController.attachView(currentView);
    }

    /**
     * Chooses scaleMode 1 when either size is unknown or the aspect ratios are close, and 0
     * otherwise.
     */
    private void updatePlayerConfig(ShortVideoItemModel item, View currentView) {
        float width = item.getVideoWidth();
        float height = item.getVideoHeight();
        if (width == 0 || height == 0) {
            Logger.debug(LOG_TAG, "changeConfig error: GID:" + item.getGid() + "viewWidth: " + currentView.getWidth() + " ;viewHeight: " + currentView.getHeight() + ";width: " + width + ";height:" + height);
            playerConfig.scaleMode = 1;
            return;
        }
        int viewWidth = currentView.getWidth();
        int viewHeight = currentView.getHeight();
        if (viewHeight == 0 || viewWidth == 0) {
            Logger.debug(LOG_TAG, "changeConfig error: GID:" + item.getGid() + "viewWidth: " + currentView.getWidth() + " ;viewHeight: " + currentView.getHeight());
            playerConfig.scaleMode = 1;
            return;
        }

        // Example: a 1080x1920 view gives 0.5625. A 720x1280 video gives rate 0, so mode 1; a
        // 1920x1080 video gives rate about -1.22, so mode 0.
        float v = (float) currentView.getWidth() / currentView.getHeight();
        float videoW = width / height;
        float rate = v - videoW;
        Logger.debug(LOG_TAG, "changeConfig: GID:" + item.getGid() + "viewWidth: " + viewWidth + " ;viewHeight: " + viewHeight + ";width: " + width + ";height:" + height + ";-rate:" + Math.abs(rate));
        // 视图与视频宽高比接近时铺满
        if (Math.abs(rate) < 0.15F) {
            playerConfig.scaleMode = 1;
        } else {
            playerConfig.scaleMode = 0;
        }
    }

    /**
     * Dereferences the adapter, so callers may only use it after setupViews.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < adapter.getData().size();
    }

    /**
     * Reselecting the same page reattaches only if the player is not already there. A real change
     * reports the leaving item, closes its show-time, resets its play state and then moves the
     * player.
     */
    @Override
    public void onPageSelected(int last, int position) {
        this.currentIndex = position;
        ShortVideoItemModel shortVideoItemModel = adapter.getCurrentModel();
        ReportUtils.reportPlayProgress("1002", shortVideoItemModel, 0, 0, 0);
        if (last == position) {
            if (!adapter.isAnyChildMatching(position, playerController)) {
                onPositionChanged(position);
            }
        } else {
            ReportUtils.reportPlayProgress("1102",
                    currentItem, PlayerStatusReporter.positionSec, 0, 0);
            ReportUtils.reportPlayProgress("1103",
                    currentItem, PlayerStatusReporter.positionSec, PlayerStatusReporter.totalDurationSec, 0);
            ReportUtils.reportPlayProgress("1201",
                    currentItem, PlayerStatusReporter.positionSec, 0, 0);
            if (itemShowTime != 0 && isValidPosition(last)) {
                ReportUtils.reportPlayProgress("1305", (ShortVideoItemModel) adapter.getItem(last), 0, 0, itemShowTime);
                itemShowTime = 0;
            }

            // A null or type-0 item starts a new show-time clock and sends a "1304" report.
            if (shortVideoItemModel == null || shortVideoItemModel.getItemType() == 0) {
                ReportUtils.reportPlayProgress("1304", shortVideoItemModel, 0, 0, 0);
                itemShowTime = SystemClock.uptimeMillis();
            }
            if (isValidPosition(last)) {
                if (adapter.getItem(last) != null) {
                    ((ShortVideoItemModel) adapter.getItem(last)).resetPlayState();
                }
            }
            onPositionChanged(position);
        }
        // currentItem keeps its previous value when no model is available.
        if (adapter != null && adapter.getCurrentModel() != null) {
            currentItem = adapter.getCurrentModel();
        }
    }

    /**
     * lastDataIndex counts the pages remaining including this one. Example: 10 items at position 7
     * gives 3, which prefetches with action 2; at position 9 it gives 1, which prefetches or shows
     * the footer's no-more view when the end was marked.
     */
    private void onPositionChanged(int position) {
        onItemAttached(adapter);
        int itemCount = adapter.getData().size();
        int lastDataIndex = itemCount - position;
        // Reads the last adapter item, so it expects a non-empty list.
        ShortVideoItemModel lastItem = (ShortVideoItemModel) adapter.getItem(adapter.getData().size() - 1);
        boolean lastOne = lastItem.isLastOne();
        if (lastDataIndex == 1 && lastOne) {
            refreshFooter.showNoMoreView();
        }
        if ((lastDataIndex == 3 || lastDataIndex == 1) && !lastOne && presenter != null) {
            presenter.loadNextPage(getSourceType(), getCollectionId(), 2);
        }
        FeedConfig.release();
    }

    /**
     * Each attach first cancels any running internal timer and its pending 1004 stop. Type-0 items
     * then start a timer stopped after 15 seconds, and type-2 items send a video status.
     */
    private void onItemAttached(ShortVideoAdapter adapter) {
        switchCount++;
        attachPlayer(adapter);
        if (handler == null) {
            handler = new WeakFragmentHandler(this);
        }
        if (FeedConfig.isInternalTimerEnabled()) {
            handler.removeMessages(1004);
            ServiceManager.getService(TimerService.class).stopTimer();
        }
        if (hasCurrentItem()) {
            if (adapter.getCurrentModel().getItemType() == 0) {
                if (FeedConfig.isInternalTimerEnabled()) {
                    //增加timer 15s timeout
                    ServiceManager.getService(TimerService.class).startTimer();
                    handler.sendEmptyMessageDelayed(1004, 15 * 1000);
                }
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.GOTO_CPC_ITEM, JSONUtils.toJSON(adapter.getCurrentModel()), false, false);
            } else {
                if (adapter.getCurrentModel().getItemType() == 2) {
                    FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.GOTO_VIDEO_ITEM, JSONUtils.toJSON(adapter.getCurrentModel()), false, false);
                }

            }

        }
    }

    /**
     * Destroys the player unless the current index is the last item.
     */
    @Override
    public void onPageRelease() {
        if (adapter != null && currentIndex != adapter.getItemCount() - 1) {
            playerController.destroy();
        }
    }

    /**
     * Only the page that actually hosts the player destroys it when detached.
     */
    @Override
    public void onPageDetached(int position) {
        if (adapter.isAnyChildMatching(position, playerController)) {
            playerController.destroy();
        }
    }

    @Override
    public void onPageAttachedToWindow(int position, View view) {
        Logger.log("******* onPageAttachedToWindow position = " + position + " currentPosition = " + currentIndex);
    }

    /**
     * A double tap toggles the like of the current page's item, with the same guards as a tap on
     * the like button.
     */
    @Override
    public void onDoubleClick() {
        if (hasCurrentItem()) {
            ShortVideoItemModel shortVideoItemModel = adapter.getCurrentModel();
            toggleLike(shortVideoItemModel);
        }
    }

    private boolean hasCurrentItem() {
        return adapter != null && adapter.getCurrentModel() != null;
    }

    /**
     * true only finishes the refresh animation. On false, the first call performs the initial load
     * with action 4, and later calls restart the player if it sits on the current page and the
     * fragment is visible.
     */
    @Override
    public void onVisibilityChanged(boolean isFront) {
        if (isFront) {
            refreshLayout.finishRefresh();
        } else {
            if (!initialPauseDone) {
                loadData(4);
                initialPauseDone = true;
            } else if ((adapter.isAnyChildMatching(currentIndex, playerController)) && playerController != null) {
                if (isFragmentVisibleToUser()) {
                    playerController.start();
                }
            }
        }
    }

    /**
     * Starts playback only when not already playing and the fragment is visible.
     */
    public void resumePlayback() {
        if (playerController != null) {
            if (!playerController.isPlaying()) {
                if (isFragmentVisibleToUser()) {
                    Logger.debug(LOG_TAG, " call shortVideoPlay");
                    playerController.start();
                }
            }
        }
    }

    /**
     * Pauses only when the player is currently playing.
     */
    public void pausePlayback() {
        if (playerController != null) {
            if (playerController.isPlaying()) {
                Logger.debug(LOG_TAG, " call shortVideoPause");
                playerController.pause();
            }
        }
    }

    /**
     * Runs on the main thread; an enabled flag resumes playback and a disabled one pauses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shortVideoController(FlagHolder flagHolder) {
        if (flagHolder == null) {
            return;
        }

        if (flagHolder.getEnabled()) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * Finds the changed video by List.indexOf, which uses equals; -1 when it is absent, which
     * fails isValidPosition, so no view is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shortVideoDataChanged(VideoItemHolder shortVideoItemModel) {
        if (shortVideoItemModel == null) {
            return;
        }
        int position = -1;
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            position = adapter.getData().indexOf(shortVideoItemModel.getVideo());
        }
        if (isValidPosition(position)) {
            int count = ((ShortVideoItemModel)adapter.getItem(position)).getCommentCount();
            String value = Integer.toString(count);
            ((TextView) adapter.getViewByPosition(position, R.id.feed_video_comment)).setText(value);
        }
    }

    /**
     * Does nothing before the handler exists; otherwise it cancels the pending 15-second stop and
     * stops the timer service now.
     */
    public void onTabSwitched(String name) {
        if (handler != null) {
            FeedLogger.log("tab:" + name + ";remove TimerManager pauseTimer event, and stop QKServiceManager", this);
            handler.removeMessages(1004);
            ServiceManager.getService(TimerService.class).stopTimer();
        }
    }

    /**
     * Only action 0 dismisses the comment dialog, and allowing state loss lets it close even after
     * state has been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideFragments(IntValueHolder intValueHolder) {
        if (intValueHolder == null) {
            return;
        }
        int action = intValueHolder.getValue();
        FeedLogger.log("hideFragments execute:" + action, this);
        if (action != 0) {
            return;
        }
        if (commentFragment != null) {
            commentFragment.dismissAllowingStateLoss();
        }
    }


    // 1004: 停止计时; 1005: 显示错误页
    private static class WeakFragmentHandler extends Handler {
        /**
         * The weak reference keeps delayed messages from holding the fragment; message 1004 stops
         * the timer even if the fragment is gone, but 1005 needs a live fragment.
         */
        private final WeakReference<ShortVideoFragment> fragmentRef;

        WeakFragmentHandler(ShortVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShortVideoFragment fragment = fragmentRef.get();
            if (msg.what == 1004 && FeedConfig.isInternalTimerEnabled()) {
                ServiceManager.getService(TimerService.class).stopTimer();
            } else if (msg.what == 1005) {
                if(fragment == null) return;
                fragment.showErrorView();
            }

        }
    }

}
