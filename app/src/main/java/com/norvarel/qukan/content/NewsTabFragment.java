/*
 * Shows one channel's news feed as a refreshable, paged list and reports clicks, exposure and
 * viewing time. onCreateView reads the channel id from the arguments and creates or rebinds a
 * NewsListPresenter. The presenter, the NewsAdapter and the fragment all share one newsItems list.
 * The presenter loads data and calls back through the NewsListView methods to update the
 * AdvancedRecyclerView, tips and error views; item clicks open detail pages through Router with
 * request code 100, and onActivityResult merges the returned item back into the list. Lifecycle
 * and visibility callbacks record timestamps that feed duration and exposure reports. Each method
 * first offers its call to the static sMethodTrampoline.
 */
package com.norvarel.qukan.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvarel.feed.news.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.POPool;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.view.FixBugLinearLayoutManager;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.content.base.model.EmptyModel;
import com.norvarel.qukan.content.base.model.ModelIdHolder;
import com.norvarel.qukan.content.base.model.ValueHolder;
import com.norvarel.qukan.content.feed.base.FeedBaseFragment;
import com.norvarel.qukan.content.feed.model.FeedModelData;
import com.norvarel.qukan.content.feed.news.FirstPageCache;
import com.norvarel.qukan.content.feed.news.NewsListPresenter;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.feed.utils.RecyclerScrollUtils;
import com.norvarel.qukan.content.model.H5CardModel;
import com.norvarel.qukan.content.model.H5GameModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.observable.Observer;
import com.norvarel.qukan.content.observable.ObserverHub;
import com.norvarel.qukan.content.report.ContentReporter;
import com.norvarel.qukan.content.report.service.ReportService;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.qukan.widgets.TopTabView;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻 Tab
 *
 */
@Route("feed://app/fragment/news_tab_fragment")
public class NewsTabFragment extends FeedBaseFragment implements NewsListPresenter.NewsListView,
        Observer
{

    /**
     * Null unless assigned from outside this class. When set, each method hands its call to invoke
     * with a fixed id, the receiver and its arguments. If the result is patched and callOriginal
     * is false, the method returns that result and skips its own body. Each anonymous class below
     * has its own field and follows the same rule.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Read once, when the class is initialized.
     */
    private final static boolean lottieTraceEnabled = com.airbnb.lottie.L.DBG;

    /**
     * The last visibility this fragment was told about. setUserVisibleHint compares the old value
     * with the new one to detect a visible-to-hidden change, and onResume reloads it from
     * getUserVisibleHint.
     */
    public boolean userVisible;

    //上次点击时间
    private long lastClickTime;

    private LinearLayout newsErrorLayout;
    private RelativeLayout newsTabLayout;
    private RelativeLayout topTitleLayout;

    /**
     * Set in bindViews and set to null in onDestroy. The null checks in presenter callbacks and
     * posted runnables turn them into no-ops after that.
     */
    private AdvancedRecyclerView advancedRecyclerView;
    private NewsAdapter adapter;

    /**
     * Kept separately from the view so reportItemClick and updateVisibleItems can ask for the
     * first and last visible adapter positions.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Starts true, and bindViews sets it to true again after the adapter is attached.
     */
    private boolean initialized = true; // 是否加载好了界面

    /**
     * Survives view recreation: onCreateView rebinds an existing presenter with
     * NewsListPresenter.bind instead of creating a new one. It is set to null only in onDestroy,
     * after detachView.
     */
    protected NewsListPresenter presenter;

    /**
     * Cleared by refreshDoneRunnable together with the list's refresh indicator.
     */
    private boolean refreshing; // 是否下拉刷新中
    /**
     * Set by an EmptyModel event and consumed once in onResume. onResume then removes the row at
     * lastClickPosition if the fragment is visible.
     */
    private boolean needRemoveLastItem; // 是否需要移除

    /**
     * 255 is only the default before onCreateView overwrites it from the arguments. The value 255
     * selects the first-page cache in bindViews, the author-card removal and the extra pause
     * bookkeeping in setUserVisibleHint.
     */
    protected int channelId = 255;
    /**
     * True until updateList finds both start-mode extras on the activity intent. It removes them
     * there, so that branch matches at most once per fragment.
     */
    private boolean checkStartMode = true;

    protected boolean resumed = false;
    private boolean pendingFirstRefresh = true;
    /**
     * An adapter position, header rows included. onResume subtracts adapter.getHeaderCount() to
     * get the index into newsItems.
     */
    private int lastClickPosition = 0;

    /**
     * Created in each onCreateView. onDestroyView drops all of its pending callbacks and messages.
     */
    private Handler mainHandler;
    /**
     * Ends the list's refresh animation and clears the refreshing flag. The null check lets it run
     * after onDestroy has cleared the view.
     */
    private Runnable refreshDoneRunnable = new Runnable()
    {
        // Same guard rule as the outer class's field, but held separately for this anonymous
        // Runnable.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void run()
        {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null)
            {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16519, this,
                        new Object[0], Void.TYPE);
                if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                    return;
            }
            if (advancedRecyclerView != null)
            {
                advancedRecyclerView.setRefreshing(false);
            }
            refreshing = false;
        }
    };
    private TopTabView topTabView;
    private ViewStub searchViewStub;
    private String currentTopic;
    /**
     * Wall-clock start of the current visible span from LocaleTimeManager. It is paired with
     * visibleStartRealtime, and both are written together by recordVisibleStart.
     */
    long visibleStartTime;
    /**
     * Elapsed-realtime start of the same span. It is passed to reportDuration alongside
     * visibleStartTime when the user switches topic.
     */
    long visibleStartRealtime;
    private long visibleTimeoutMs = 8000;

    /**
     * The single list shared by the presenter (setNewsList) and the adapter (constructor). Code
     * that removes entries here must also notify the recycler view, adding the header count when
     * converting a list index to an adapter position.
     */
    private List<NewsItemModel> newsItems;
    /**
     * The item from the most recent accepted click. Its serialized form is what the detail page
     * receives under field_news_item_element.
     */
    private NewsItemModel clickedModel;


    private int scrollCount = 0;

    private boolean loadMoreEnabled = true;

    /**
     * Reset to false whenever bindViews attaches a new adapter. While it is true, an idle scroll
     * state and recordPause both flush ReportSenders.
     */
    private boolean reportPending = false; // 有没被上报的新闻

    private boolean isLoadingMore = false;

    private boolean isDataLoaded = false;

    private boolean isFirstPage = true;

    /* ----------------- 生命周期 ----------------- */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Same guard rule as the other methods; when it is not short-circuited, only the base
        // class's onCreate runs.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16425, this,
                    new Object[]{savedInstanceState}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16426, this,
                    new Object[]{view, savedInstanceState}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16427, this,
                    new Object[]{inflater, container, savedInstanceState}, View.class);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (View) trampolineResult.result;
        }
        // Registration is checked first because EventBus throws if the same subscriber is
        // registered twice, and onCreateView can run again for one fragment instance.
        long start = SystemClock.elapsedRealtime();
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // The channel id may arrive as an Integer or a String; any other type, a missing key or an
        // unparsable string yields 0. For example "12" gives 12 and "abc" gives 0. getArguments()
        // must be non-null here.
        Object channelIdObj = getArguments().get("field_label_cid");
        if (channelIdObj instanceof Integer)
        {
            channelId = (int) channelIdObj;
        } else if (channelIdObj instanceof String)
        {
            try
            {
                channelId = Integer.valueOf((String) channelIdObj);
            } catch (Throwable e)
            {
                channelId = 0;
            }
        } else
        {
            channelId = 0;
        }
        // The previous list object, which an earlier adapter or presenter may still hold, is
        // emptied before a new list replaces it.
        if (newsItems != null)
        {
            newsItems.clear();
        }
        newsItems = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_news_tab_opt, null);

        // The presenter must exist before bindViews, because the adapter is constructed with it.
        // setNewsList hands it the same list object the adapter will show.
        if (presenter != null)
        {
            presenter = NewsListPresenter.bind(presenter, this, channelId);
        } else
        {
            presenter = NewsListPresenter.create(this, false, getFeedSourceId(), persistExtras(), channelId);
        }
        presenter.setNewsList(newsItems);
        // bindViews must run before setupListeners, which dereferences advancedRecyclerView,
        // adapter and topTabView.
        bindViews(view);
        setupListeners();
        POPool.post(new TabStartRunnable(this));
        // Paired with removeListener in onDestroyView.
        ObserverHub.getInstance().addListener(this);
        contentView = view;

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        // One show event is tracked every time the view is created, including recreation with a
        // kept presenter.
        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("news_feed")
                .module("news_feed")
                .topic("log_newsfeedsdk_qtt_client")
                .action("show")
                .track();
        return view;
    }

    /**
     * Passed to NewsListPresenter.create when no presenter survives. It returns 1010001 unless the
     * trampoline supplies another value.
     */
    private int getFeedSourceId()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16430, this,
                    new Object[0], Integer.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (int) trampolineResult.result;
        }
        return 1010001;
    }

    /**
     * Returns null here. It is protected so a subclass can supply extras for
     * NewsListPresenter.create.
     */
    protected String persistExtras()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16429, this,
                    new Object[0], String.class);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (String) trampolineResult.result;
        }
        return null;
    }

    /**
     * Delegates directly to onFeedRefreshed with no trampoline check of its own.
     */
    final void initEmptyView()
    {
        onFeedRefreshed();
    }

    /**
     * Makes a tap on the list's empty view ask the presenter to refresh. It does nothing if the
     * views have not been bound yet.
     */
    public void onFeedRefreshed()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16431, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (advancedRecyclerView != null)
        {

            advancedRecyclerView.getViewEmpty().setOnClickListener(new View.OnClickListener()
            {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v)
                {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null)
                    {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16507,
                                this, new Object[]{v}, Void.TYPE);
                        if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                            return;
                    }
                    presenter.onRefresh();
                }
            });
        }
    }

    /**
     * Expects channelId, newsItems and presenter to be set already, because it fills the list from
     * the cache and builds the adapter from all three.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindViews(View view)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16433, this,
                    new Object[]{view}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        // 菜单Tab
        topTabView = view.findViewById(R.id.top_tab_view);
        // 列表
        advancedRecyclerView = view.findViewById(R.id.fnt_recycler_view);
        searchViewStub = view.findViewById(R.id.vs_search);

        // Auto-measure and item prefetch are enabled on the layout manager before it is attached
        // to the list.
        layoutManager = new FixBugLinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setItemPrefetchEnabled(true);
        advancedRecyclerView.setLayoutManager(layoutManager);

        // For channel 255 only, cached first-page items are copied into newsItems before the
        // adapter is created, so the list has content before the presenter's first load. Other
        // channels start empty.
        if (255 == channelId && !FirstPageCache.getInstance().getFirstPageItems().isEmpty())
        {
            newsItems.addAll(FirstPageCache.getInstance().getFirstPageItems());
        }
        adapter = new NewsAdapter(getContext(), channelId, newsItems, presenter);
        reportPending = false;
        advancedRecyclerView.setAdapter(adapter);
        initialized = true;


        // 显示隐藏搜索，控制隐藏
        if (!isSearchBarVisible())
        {
            // Inflates the search stub at most once and clears the field, because a ViewStub can
            // be inflated only once; then it hides the inflated view.
            View search = null;
            if (searchViewStub != null)
            {
                search = searchViewStub.inflate();
                searchViewStub = null;
            }
            search.setVisibility(View.GONE);
        }
        // These layouts are looked up after the stub handling, from the same root view.
        newsErrorLayout = view.findViewById(R.id.ll_news_err);
        newsTabLayout = view.findViewById(R.id.rl_news_tab);
        topTitleLayout = view.findViewById(R.id.re_top_title);
    }


    /* ----------------- 监听设置 ----------------- */

    private void setupListeners()
    {
        // Depends on bindViews having set advancedRecyclerView, adapter and topTabView. Listeners
        // are attached to those exact instances, so a new view needs a new call.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16434, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }

        // 列表下拉刷新、上拉加载监听
        advancedRecyclerView.setOnRefreshListener(presenter);
        advancedRecyclerView.setOnLoadMoreListener(presenter);
        // ItemView点击监听（列表点击详情）
        advancedRecyclerView.setOnItemClickListener(new AdvancedRecyclerView.OnItemClickListener()
        {
            // Guard field for the item click listener, used the same way as the outer one.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onItemClick(int position)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16511, this,
                            new Object[]{position}, Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                // The position and the click time are stored before any check. A rejected click
                // therefore still moves lastClickPosition and restarts the 1000 ms window: taps at
                // 5000 ms and 5600 ms give an interval of 600, so the second tap is dropped. `now`
                // uses elapsed realtime and is later put into the detail bundle.
                lastClickPosition = position;
                long now = SystemClock.elapsedRealtime();
                long curTimeMillis = System.currentTimeMillis();
                long posInterval = curTimeMillis - lastClickTime;
                lastClickTime = curTimeMillis;

                if (posInterval < 1000)
                {
                    return;
                }

                // Position 0 and below are ignored. When the adapter reports exactly two header
                // rows, position 1 is ignored as well.
                if (position <= 0)
                {
                    return;
                }

                if (adapter.getHeaderCount() == 2 && position == 1)
                {
                    return;
                }

                Context context = getContext();
                final NewsItemModel item = adapter.getItem(position);

                if (item == null) return;

                clickedModel = item;

                // The item type is checked in order and the first match wins. The "-10086" id and
                // the question-type checks are reached only when none of the earlier types
                // matched.
                if (TextUtils.equals(item.getType(), "h5game_card"))
                {
                    // An h5game card only produces a click report; reportH5GameClick returns early
                    // when the presenter has no cached game for this id.
                    H5GameModel cache = presenter.getH5Game(item.id);
                    Bundle bundle = new Bundle();
                    if (cache != null)
                    {
                        if (cache.h5gameCardList != null)
                        {
                            bundle.putString("field_url", cache.h5gameCardList.jumpUrl);
                        }
                    }
                    reportH5GameClick(cache);
                } else if (TextUtils.equals(item.getType(), "h5_card"))
                {
                    // An h5_card is marked read first. A report with its card type under q_type is
                    // sent only when both the cached card and its list are present.
                    item.setRead(true);
                    H5CardModel cache = presenter.getH5Card(item.id);
                    Bundle bundle = new Bundle();
                    if (cache != null)
                    {
                        if (cache.h5CardList != null)
                        {
                            bundle.putString("field_url", cache.h5CardList.mJumpUrl);
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.putOpt("q_type", cache.h5CardList.mCardType);
                            } catch (JSONException e)
                            {
                            }
                            ContentReporter.reportTyped(tryLazyLoad(), 1,
                                    133, null, null, jsonObject.toString());
                        }
                    }
                } else if (TextUtils.equals(item.getType(), "news_weather"))
                {
                    //天气
                } else if (TextUtils.equals(item.getType(), "author_card"))
                {
                } else if (TextUtils.equals(item.getType(), "live"))
                {
                    // Live items reload the plugin with the item's agreement. The report JSON is
                    // built by string concatenation, so userId appears unquoted: userId 42 at
                    // position 3 gives {"authoid":42,"index_num":3}.
                    if (item.liveContent != null)
                    {
                        FeedUrlUtils.reloadPlugin(context, item.liveContent.agreement);
                        if (item.liveContent.anchorData != null)
                        {
                            ContentReporter.reportDetailed(554, 708, String.valueOf(channelId), "",
                                    "{\"authoid\":" + item.liveContent.anchorData.userId + ",\"index_num\":" + position + "}");
                        }
                    }

                } else if ("-10086".equals(item.getId()))
                {
                    // The special "-10086" row is reported, then removed from the list and from
                    // the view. With one header row, a click at position 4 removes list index 3.
                    // Finally a report intent is sent and collectExtras turns the refresh
                    // indicator on.
                    ContentReporter.reportWithMessage(tryLazyLoad(), 301, String.valueOf(channelId), "last_watch");

                    newsItems.remove(position - adapter.getHeaderCount());

                    advancedRecyclerView.notifyItemRemoved(position);

                    Intent intent = new Intent();
                    intent.putExtra("field_report_refresh", 0);
                    intent.putExtra("field_report_type", 1);
                    ReportService.getInstance().report(intent);
                    collectExtras();
                } else if (item.questionType == 1
                        || item.questionType == 2)
                {
                    //问答
                } else
                {
                    if ("active".equals(item.getType()))
                    {
                        String url = item.url;
                        if (TextUtils.isEmpty(url)) return;
                        if (url.startsWith("http://") || url.startsWith("https://"))
                        {
                            reportItemClick(item, position);
                            return;
                        }
                    }
                    // Short videos return here before any read marking, routing or reporting.
                    if ("short_video".equals(item.getType()))
                    {
                        //短视频不响应点击
                        return;
                    }
                    //新闻详情
                    Bundle bundle = new Bundle();
                    // Before routing, the item is marked read and tagged with the refresh type,
                    // the page count, the clicked adapter position and channel fields. The detail
                    // page receives these as part of the serialized model.
                    item.setRead(true);
                    item.refreshOp = presenter.getRefreshType();
                    item.refreshTimes = presenter.getTotalPageCount();
                    item.refreshPosition = position;
                    item.channelId = channelId;
                    item.channelName = String.valueOf(channelId);
                    item.fromPage = "home_news";
                    item.fromBottomName = "news";
                    item.fromPvId = presenter.getPvId();
                    item.fp = 1;
                    // Content type 12 alone also records the current wall-clock time as its load
                    // time.
                    if (item.getContentType() == 12)
                    {
                        item.setLoadTime(System.currentTimeMillis());
                    }

                    // clickedModel is the same object as item at this point, so the serialized
                    // copy includes the fields set just above.
                    bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(clickedModel));
                    bundle.putString("field_content_id", item.getId());
                    bundle.putString("channel_id", item.getTrueCid());
                    bundle.putLong("field_web_detail_click", SystemClock.elapsedRealtime());
                    bundle.putInt("field_web_detail_from", 1);
                    bundle.putLong("field_feed_web_click", now);

                    // Request code 100 is what onActivityResult matches to merge the detail page's
                    // changes back into this list. go receives this fragment as its argument.
                    Router.build(ContentUtils.getUrlByModel(item))
                            .with(bundle)
                            .requestCode(100)
                            .go(NewsTabFragment.this);

                    reportItemClick(item, position);
                }
            }
        });

        // One listener instance is added per setupListeners call. scrollingUp records the
        // direction of the last scroll that passed the threshold.
        advancedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            public static MethodTrampoline sMethodTrampoline;
            boolean scrollingUp;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16512, this,
                            new Object[]{recyclerView, newState}, Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is posted on EventBus as a ModelIdHolder carrying the
                // new state. Pending reports are flushed only when scrolling has stopped.
                EventBus.getDefault().post(new ModelIdHolder(newState));
                if (newState == RecyclerView.SCROLL_STATE_IDLE && reportPending)
                {
                    ReportSenders.flushAll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16513, this,
                            new Object[]{recyclerView, dx, dy}, Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                if (presenter != null)
                {
                    // The presenter sees every scroll event, with true meaning a scroll that moves
                    // the content down the feed (dy > 0).
                    presenter.onScrolled(recyclerView, dy > 0);
                }
                // Movements of 5 pixels or less in either direction are ignored: dy = 3 does
                // nothing further, while dy = -8 continues. Even then the step stops when
                // isSearchBarVisible returns false.
                if (dy > 5 || dy < -5)
                {
                    if (!isSearchBarVisible()) return;

                    scrollingUp = dy < 0;

                    EventBus.getDefault().post(new ValueHolder(1));
                    NewsTabFragment.this.onScrolledBy(dx, dy);
                }
            }
        });

        // 非ItemView点击监听
        adapter.setItemClickListener(new NewsAdapter.OnItemDeleteListener()
        {
            // Guard field for the delete listener.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onItemDelete(RecyclerView.ViewHolder viewHolder, int position)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16514,
                            this, new Object[]{viewHolder, position}, Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                // Here `position` indexes newsItems directly, while the recycler view is notified
                // with the holder's own adapter position. Out-of-range positions are ignored, and
                // without a network connection only a warning is shown.
                if (position < 0 || position >= newsItems.size()) return;
                if (!NetworkUtil.isNetworkConnected(getContext()))
                {
                    MsgUtils.show(getContext(), "当前没有网络", MsgUtils.Type.WARNING);
                    return;
                }

                NewsItemModel item = newsItems.get(position);
                // Only three kinds of item are removed. Ads get a toast. Content type 14 or "live"
                // items are removed silently. Cover show type "13" gets a tip, which
                // showRefreshTip delivers 200 ms later. Any other item stays in the list.
                if (item != null && item.isADType())
                {
                    newsItems.remove(position);
                    advancedRecyclerView.notifyItemRemoved(viewHolder.getAdapterPosition());
                    QkToast.show(getContext(), "已减少此类推荐");
                    return;
                }
                if (item != null && (item.getContentType() == 14
                        || "live".equals(item.getType())))
                {
                    newsItems.remove(position);
                    advancedRecyclerView.notifyItemRemoved(viewHolder.getAdapterPosition());
                    return;
                }
                if (item != null && TextUtils.equals(item.getCoverShowType(), "13"))
                {
                    newsItems.remove(position);
                    advancedRecyclerView.notifyItemRemoved(viewHolder.getAdapterPosition());
                    showRefreshTip("将减少推荐类似内容", false);
                    advancedRecyclerView.notifyItemChanged(0);
                }
            }

        });
        adapter.setWeatherClickListener(new NewsAdapter.OnWeatherClickListener()
        {
            // Guard field for the weather listener; weather clicks run only the trampoline check.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onWeatherClick()
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16515, this,
                            new Object[0], Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
            }
        });
        adapter.setActionListener(new NewsAdapter.OnItemActionListener()
        {

            // Guard field for the action listener.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onItemAction(int action, int itemId, int typeId)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16516, this,
                            new Object[]{action, itemId, typeId}, Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                Context context = getContext();
                // A detached fragment (null context) does nothing. Otherwise the action and item
                // id are added to the shared NameValueUtils instance, and the account token only
                // when it is non-empty.
                if (context == null) return;


                NameValueUtils params = NameValueUtils.getInstance();
                params.addInt("question_type", action);
                params.addInt("question_value", itemId);
                String token = ServiceLocator.getAccountService().getAccount(context).getToken();
                if (!TextUtils.isEmpty(token))
                {
                    params.add("token", token);
                }

            }
        });
        RecyclerView recyclerView = advancedRecyclerView.getRecyclerView();
        topTabView.setOnItemClickListener(new TopTabView.OnTopicClickListener()
        {
            // Guard field for the topic listener.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public boolean onTopicClick(String tabId, String name)
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16517, this,
                            new Object[]{tabId, name}, Boolean.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return (boolean) trampolineResult.result;
                }
                // Returning false rejects the topic switch while the list is in any refresh state
                // other than None.
                if (advancedRecyclerView.getState() != RefreshState.None)
                {
                    return false;
                }
                if (presenter != null)
                {
                    // The topic switch sets the topic id, clears the presenter's data and
                    // refreshes. It then reports the time spent since the last recordVisibleStart
                    // and restarts that timer, so each topic's viewing time is reported
                    // separately. The method returns true even when the presenter is null and
                    // nothing was done.
                    currentTopic = tabId;
                    presenter.setTopicId(tabId);
                    presenter.clearData();
                    presenter.onRefresh();

                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.putOpt("topic_id", name);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // 上报用户时长
                    ContentReporter.reportDuration(tryLazyLoad(), visibleStartRealtime, visibleStartTime, channelId + "", jsonObject.toString());
                    recordVisibleStart();

                }
                return true;
            }
        });

    }

    /**
     * Does nothing for a null cache. Otherwise it reports type 993 with the channel and the game's
     * id.
     */
    private void reportH5GameClick(H5GameModel cache)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16439, this,
                    new Object[]{cache}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (cache == null) return;
        ContentReporter.reportTyped(
                tryLazyLoad(),
                1,
                993,
                String.valueOf(channelId),
                cache.id,
                null);
    }

    /**
     * Delivered on the main thread by EventBus. It only sets a flag; the row removal waits until
     * onResume with the fragment visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyModel model)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16440, this,
                    new Object[]{model}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        needRemoveLastItem = true;
    }


    /**
     * The report action comes from the content type: 3 gives 2002, 12 gives 4007, 14 gives 4530,
     * and any other type keeps 1002. Active items are reported under activeId, all others under
     * id.
     */
    public void reportItemClick(NewsItemModel item, int position)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16441, this,
                    new Object[]{item, position}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        int action = 1002;

        switch (item.getContentType())
        {
            case 3:
                action = 2002;
                break;
            case 12:
                action = 4007;
                break;
            case 14:
                action = 4530;
                break;
        }

        String extraJson = null;
        String traceInfo = null;
        // Without a layout manager both JSON strings stay null. If building the JSON throws, the
        // strings built before the failure keep their values and the later one stays null.
        if (layoutManager != null)
        {
            try
            {
                // These are adapter positions including headers, recorded next to clickedPos so
                // the report shows where the click sat in the visible window.
                int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                int firstComItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItemPos = layoutManager.findLastVisibleItemPosition();
                int lastComItemPos = layoutManager.findLastCompletelyVisibleItemPosition();

                JSONObject json = new JSONObject();
                json.put("firstItemPos", firstItemPos);
                json.put("firstComItemPos", firstComItemPos);
                json.put("lastItemPos", lastItemPos);
                json.put("lastComItemPos", lastComItemPos);
                json.put("clickedPos", position);

                traceInfo = json.toString();

                json = new JSONObject();
                json.put("from_type","item_click");
                // album_id is added only when the collection id is positive.
                if (item.getCollectionId()>0){
                    json.put("album_id", item.getCollectionId());
                }
                extraJson = json.toString();
            } catch (Exception e)
            {
                Logger.d("NewsTabFragment", e);
            }
        }
        if ("active".equals(item.getType()))
        {
            ContentReporter.reportWithExtraJson(tryLazyLoad(), action, String.valueOf(channelId), item.activeId, extraJson, traceInfo);
        } else
        {
            ContentReporter.reportWithExtraJson(tryLazyLoad(), action, String.valueOf(channelId), item.id, extraJson, traceInfo);
        }
    }

    /**
     * Returns 0 here: this fragment inflates its layout itself in onCreateView.
     */
    @Override
    protected int getLayoutId()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16475, this,
                    new Object[0], Integer.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (int) trampolineResult.result;
        }
        return 0;
    }

    /**
     * No work beyond the guard; view setup happens in bindViews.
     */
    @Override
    protected void initViews()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16476, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
    }

    /**
     * Saves the presenter's state and the first visible adapter position under "news_position".
     * Both presenter and advancedRecyclerView must be non-null when this runs.
     */
    @Override
    protected void onSaveExtras(Bundle bundle)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16444, this,
                    new Object[]{bundle}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        presenter.saveState(bundle);

        RecyclerView.LayoutManager layoutManager = advancedRecyclerView.getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
        {
            int first = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            bundle.putInt("news_position", first);
        }
    }

    /**
     * Restore is skipped when there is no bundle or the list has not been created. Scrolling
     * happens only when the views exist and a position was saved.
     */
    @Override
    protected void onRestoreExtras(Bundle restored)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16446, this,
                    new Object[]{restored}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (restored == null || newsItems == null) return;

        presenter.restoreState(restored);
        if (advancedRecyclerView != null)
        {
            if (restored.containsKey("news_position"))
            {
                int scrollPosition = restored.getInt("news_position");
                advancedRecyclerView.getRecyclerView().scrollToPosition(scrollPosition);
            }
        }

    }

    /**
     * Activity is taken to mean the fragment's user-visible hint.
     */
    @Override
    public boolean isActive()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16447, this,
                    new Object[0], Boolean.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (boolean) trampolineResult.result;
        }
        return getUserVisibleHint();
    }

    /**
     * Only switches the list's refresh indicator on, and only when the view is bound.
     */
    public void collectExtras()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16448, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (advancedRecyclerView != null)
        {
            advancedRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Asks the presenter to refresh when one exists.
     */
    public void setupLeakWatcher()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16449, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (presenter != null)
        {
            presenter.onRefresh();
        }
    }

    /* ----------------- 刷新&加载状态 ----------------- */

    @Override
    public void setRefreshing(boolean refreshing)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16451, this,
                    new Object[]{refreshing}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        PreferenceUtil.setParam(getActivity(),
                "flag_bottom_content_refresh_time", Long.valueOf(System.currentTimeMillis()));

        newsErrorLayout.setVisibility(View.GONE);
        if (getActivity() == null) return;
        if (!advancedRecyclerView.getState().isOpening)
        {
            advancedRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Shows the list's built-in empty view.
     */
    @Override
    public void showEmptyState()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16452, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        advancedRecyclerView.showEmpty();
    }

    /**
     * Stops the refresh animation, but only while the views exist and the fragment is attached.
     */
    @Override
    public void hideLoading()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16454, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (advancedRecyclerView == null) return;
        if (getActivity() == null) return;

        advancedRecyclerView.setRefreshing(false);
    }

    /**
     * The "no more" footer appears only when the adapter reports that loading has finished.
     */
    @Override
    public void onRefreshComplete()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16456, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (adapter != null && adapter.isLoadFinished())
        {
            advancedRecyclerView.showNoMore();
        }
    }


    /**
     * Empties the shared list and redraws, so the adapter shows no rows.
     */
    @Override
    public void showRetry()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16457, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        newsItems.clear();
        refreshLayout();
    }

    /**
     * With items present, b == false ends the load-more footer. With an empty list the no-content
     * view is shown either way, and offline the error layout is shown too.
     */
    @Override
    public void onLoadFinished(boolean b)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16458, this,
                    new Object[]{b}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (!newsItems.isEmpty())
        {
            if (!b)
            {
                advancedRecyclerView.finishLoadMore();
            }
        } else
        {
            if (!NetworkUtil.isNetworkConnected(getContext()))
            {
                newsErrorLayout.setVisibility(View.VISIBLE);
                advancedRecyclerView.showNoContent();
            } else
            {
                // 下拉刷新true/false都显示
                advancedRecyclerView.showNoContent();
            }
        }
    }

    /**
     * The tip is delivered 200 ms later as type 1 into row 0. The runnable rechecks adapter and
     * view, because onDestroy may clear them during the delay.
     */
    @Override
    public void showError(final String message)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16459, this,
                    new Object[]{message}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        advancedRecyclerView.postDelayed(new Runnable()
        {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run()
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16508, this,
                            new Object[0], Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                if (adapter == null) return;

                adapter.setRefreshTip(message, 1);
                if (advancedRecyclerView != null)
                {
                    advancedRecyclerView.notifyItemChanged(0);
                }
            }
        }, 200);
    }

    /**
     * The same delayed path as showError, but it uses tip type 0 and can also jump the list to
     * position 0.
     */
    @Override
    public void showRefreshTip(final String message, final boolean scrollToTop)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16460, this,
                    new Object[]{message, scrollToTop}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        advancedRecyclerView.postDelayed(new Runnable()
        {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run()
            {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null)
                {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16509, this,
                            new Object[0], Void.TYPE);
                    if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                        return;
                }
                if (adapter == null || advancedRecyclerView == null) return;
                adapter.setRefreshTip(message, 0);

                advancedRecyclerView.notifyItemChanged(0);
                if (scrollToTop)
                {

                    advancedRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);

                }
            }
        }, 200);

    }

    /**
     * Ends the pull-to-refresh animation only when report is true, then redraws the whole list.
     */
    @Override
    public void updateList(boolean report, boolean savedInstance)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16461, this,
                    new Object[]{report, savedInstance}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (advancedRecyclerView == null) return;
        if (report)
        {
            advancedRecyclerView.finishRefresh();
        }
        refreshLayout();
        // The list jumps to the top only when the SCROLL_TO_TOP_KEY preference equals 1 and the
        // update is not a restore from saved state.
        boolean reportOn = PreferenceUtil.getInt(App.get(), AppPrefKeys.SCROLL_TO_TOP_KEY, 0) == 1;
        if (reportOn && !savedInstance)
        {
            advancedRecyclerView.getRecyclerView().scrollToPosition(0);
        }
        // The start-mode extras are removed only when the list has items and the activity is valid
        // with a non-null intent. start_mode must be non-empty and start_timestamp must be
        // positive; a missing timestamp reads as -1 and fails this test.
        if (checkStartMode && newsItems != null
                && newsItems.size() > 0
                && ActivityValidator.isValid(getActivity())
                && getActivity().getIntent() != null)
        {
            String startMode = RouteParams.getInstance(getActivity().getIntent()).getString("start_mode");
            long startTimeStamp = getActivity().getIntent().getLongExtra("start_timestamp", -1);
            if (!TextUtils.isEmpty(startMode) && startTimeStamp > 0)
            {
                getActivity().getIntent().removeExtra("start_mode");
                getActivity().getIntent().removeExtra("start_timestamp");
                checkStartMode = false;
            }
        }

        // Runs last, receiving the savedInstance flag.
        onVisibilityChanged(savedInstance);
    }

    @Override
    public void onTopRefreshed()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16491, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
    }

    /**
     * RecyclerView rejects adapter notifications while it is computing a layout. In that case the
     * full redraw is posted as a FragmentUpdateRunnable instead. Any throwable, including one from
     * a cleared view field, is swallowed.
     */
    private void refreshLayout()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16462, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        try
        {
            RecyclerView recyclerView = advancedRecyclerView.getRecyclerView();
            if (recyclerView == null) return;
            if (!recyclerView.isComputingLayout())
                advancedRecyclerView.notifyDataSetChanged();
            else
                advancedRecyclerView.post(new FragmentUpdateRunnable(this));
        } catch (Throwable t)
        {
        }
    }

    /**
     * Unlike refreshLayout, this drops the update while a layout is being computed instead of
     * posting it, and it has no trampoline check.
     */
    final void refreshLayoutSafely()
    {
        try
        {
            if (!advancedRecyclerView.getRecyclerView().isComputingLayout())
            {
                advancedRecyclerView.notifyDataSetChanged();
            }
        } catch (Exception e)
        {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16465, this,
                    new Object[]{requestCode, resultCode, data}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        // Only results from the detail route opened by the item click are handled. The returned
        // item is found with indexOf, so it matches by NewsItemModel's equals.
        if (requestCode == 100 && data != null)
        {
            if (data.hasExtra("field_news_item_element"))
            {
                QkJsonElement qkJsonElement = RouteParams.getInstance(data).getObject(
                        "field_news_item_element", QkJsonElement.class);
                NewsItemModel item = QkJsonReader.fromQkJsonObject(qkJsonElement, NewsItemModel.class);
                if (newsItems == null || newsItems.isEmpty() || item == null) return;

                int index = newsItems.indexOf(item);
                if (index < 0) return;

                int position = index;
                // An item marked unlike is removed. Otherwise five interaction fields are copied
                // onto the stored object, which keeps its identity and all other fields.
                if (item.isUnlike())
                {
                    newsItems.remove(index);
                } else
                {
                    NewsItemModel storedItem = newsItems.get(position);
                    storedItem.setIsFavorite(item.isFavorite());
                    storedItem.setCommentCount(item.getCommentCount());
                    storedItem.setIsFollow(item.isFollow());
                    storedItem.setLikeNumShow(item.getLikeNumShow());
                    storedItem.setLike(item.isLike());
                }

                if (advancedRecyclerView != null)
                {
                    // The list index, not an adapter position, is posted. updateItemAt adds the
                    // header offset when the runnable calls it.
                    advancedRecyclerView.post(new FragmentPositionRunnable(this, position));
                }
            }
        }
    }

    /**
     * Converts a list index to an adapter position by adding the header count: index 3 with one
     * header scrolls to 4. It then redraws.
     */
    final void updateItemAt(int position)
    {
        RecyclerScrollUtils.scrollToPosition(advancedRecyclerView, adapter, position + adapter.getHeaderCount(), true);
        if (advancedRecyclerView != null)
        {
            refreshLayout();
        }
    }

    /* ----------------- onResume/onPause ----------------- */

    @Override
    public void onResume()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16467, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onResume();

        // Visible-item reporting runs before userVisible is refreshed, using the pauseTimestamp
        // left by the previous pause.
        resumed = true;
        reportVisibleItems();
        userVisible = getUserVisibleHint();
        if (userVisible)
        {
            Logger.d("menuTab", "当前页面onResume：" + channelId);
            recordVisibleStart();
        }

        // Removes the row clicked before the EmptyModel event, if its index is still in range.
        // With lastClickPosition 5 and one header, list index 4 is removed. The flag is cleared
        // even when nothing was removed, so the removal is tried once.
        if (userVisible && needRemoveLastItem)
        {
            if (newsItems != null && advancedRecyclerView != null)
            {
                int index = lastClickPosition - adapter.getHeaderCount();
                if (index >= 0 && index < newsItems.size())
                {
                    newsItems.remove(index);
                    advancedRecyclerView.notifyItemRemoved(lastClickPosition);
                }
            }
            needRemoveLastItem = false;
        }
        if (userVisible)
            onUserVisibleChanged(getUserVisibleHint());

        // Banners restart whenever the adapter exists; auto-play and per-item playback resume only
        // when the fragment is visible.
        if (adapter != null)
        {
            adapter.startBanners(advancedRecyclerView);
        }
        if (getUserVisibleHint() && adapter != null)
        {
            adapter.setAutoPlay(true);
            updateVisibleItems(true);
        }
    }

    /**
     * Applies the play state to each adapter position from first to last visible, inclusive: 2..5
     * touches 2, 3, 4 and 5. It returns early when both ends are equal, which covers a single
     * visible row and an empty list. A position without a bound holder passes null to
     * setPlayState.
     */
    public void updateVisibleItems(boolean play)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16468, this,
                    new Object[]{play}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (advancedRecyclerView == null || layoutManager == null || adapter == null) return;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible == lastVisible) return;
        while (firstVisible <= lastVisible)
        {
            RecyclerView.ViewHolder viewHolder = advancedRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(firstVisible);
            adapter.setPlayState(viewHolder, play);
            firstVisible++;
        }
    }

    /**
     * Two clocks are recorded together: elapsed realtime, which does not jump with wall-clock
     * changes, and LocaleTimeManager's time.
     */
    private void recordVisibleStart()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16470, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        visibleStartRealtime = SystemClock.elapsedRealtime();
        visibleStartTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
    }


    @Override
    public void onPause()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16471, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onPause();

        // All pause bookkeeping lives in recordPause, so setUserVisibleHint can reuse it when the
        // tab is hidden.
        recordPause();
    }

    /**
     * pauseTimestamp stays 0 until the first pause. reportVisibleItems computes visibleDuration
     * only when it is positive, so until then visibleDuration is 0.
     */
    long pauseTimestamp = 0;
    long visibleDuration = 0;

    /**
     * Resets the scroll count and the resumed flag, then records the pause time. It stops banners
     * and playback and flushes pending reports. It can run twice for one pause: once from
     * setUserVisibleHint and once from onPause.
     */
    private void recordPause()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16472, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        scrollCount = 0;
        resumed = false;
        pauseTimestamp = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
        if (adapter != null)
        {
            adapter.stopBanners(advancedRecyclerView);
        }
        if (adapter != null)
        {
            adapter.setAutoPlay(false);
            updateVisibleItems(false);
        }
        if (reportPending)
        {
            ReportSenders.flushAll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16473, this,
                    new Object[]{hidden}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16474, this,
                    new Object[]{isVisibleToUser}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        // Only a visible-to-hidden change records a pause. Becoming visible restarts the
        // visible-time clock.
        if (userVisible && !isVisibleToUser)
        {
            Logger.d("menuTab", "当前页:" + channelId + "，即将onPause");
            recordPause();
        }
        userVisible = isVisibleToUser;
        if (userVisible)
        {
            Logger.d("menuTab", "当前可见，重置时间：" + channelId);
            recordVisibleStart();
        }
        // Channel 255 also stamps the pause time when hidden and reports visible items when shown.
        if (channelId == 255)
        {
            if (!isVisibleToUser)
            {
                pauseTimestamp = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
            } else
            {
                reportVisibleItems();
            }
        }
        // The base class and the presenter are told after the fragment's own bookkeeping. Hiding
        // cancels any in-flight request to "/content/getWidgetFeed".
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null)
        {
            presenter.setVisibleToUser(isVisibleToUser);
        }
        if (!isVisibleToUser)
        {
            HttpHelper.cancelRequest("/content/getWidgetFeed");
        }
        if (userVisible)
            onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser && adapter != null)
        {
            adapter.setAutoPlay(true);
        }
    }

    /**
     * Becoming visible tells the presenter to show. Becoming hidden redraws the list, posting the
     * redraw when a layout is in progress. It does nothing until both presenter and view exist.
     */
    protected void onUserVisibleChanged(final boolean visibility)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16478, this,
                    new Object[]{visibility}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (presenter == null || advancedRecyclerView == null) return;
        if (visibility)
        {
            presenter.onShow();
        } else
        {
            if (advancedRecyclerView.getRecyclerView().isComputingLayout())
            {
                advancedRecyclerView.post(new Runnable()
                {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run()
                    {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null)
                        {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16510,
                                    this, new Object[0], Void.TYPE);
                            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                                return;
                        }
                        refreshLayout();
                    }
                });
            } else
            {
                refreshLayout();
            }
        }
    }

    /* ----------------- 列表展示上报 ----------------- */
    private void reportVisibleItems()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16479, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (adapter == null || adapter.pendingItems == null
                || adapter.pendingItems.size() <= 0) return;
        long currentTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
        if (pauseTimestamp > 0) visibleDuration = currentTime - pauseTimestamp;

        Observable.fromIterable(adapter.pendingItems)
                .filter(new FragmentItemFilter(this, currentTime))
                .subscribe(new ItemIdConsumer(currentTime),
                        ErrorLogConsumer.INSTANCE);
    }

    /**
     * True when the item was bound less than 2000 ms ago once the paused time is subtracted. For
     * example, now 10000, bound at 7000 and paused for 1500 gives 1500, which is below 2000, so
     * the result is true.
     */
    final boolean isRecentlyBound(long currentTime, NewsItemModel item) throws Exception
    {
        return currentTime - item.bindViewTime - visibleDuration < 2000;
    }

    /**
     * Overwrites the item's bind time with the given value.
     */
    static final void markBound(long bindViewTime, NewsItemModel item) throws Exception
    {
        item.bindViewTime = bindViewTime;
    }

    /**
     * Undoes what onCreateView set up: the EventBus registration, the ObserverHub listener and
     * everything queued on mainHandler.
     */
    @Override
    public void onDestroyView()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16480, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        ObserverHub.getInstance().removeListener(this);

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Exposure is reported first, while adapter and its pending items still exist. Then the
     * adapter is released, the presenter is detached, and the view references are cleared.
     */
    @Override
    public void onDestroy()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16481, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        reportExposureOnDestroy();

        super.onDestroy();

        if (adapter != null) adapter.release();
        if (presenter != null) presenter.detachView();
        adapter = null;
        presenter = null;
        advancedRecyclerView = null;
        newsErrorLayout = null;
    }

    /**
     * Runs only when the adapter has pending items. Items are filtered with ItemIdFilter at one
     * shared time, and distinct by NewsItemIdFunction keeps one per id. With no scheduler,
     * fromIterable runs the whole chain during subscribe, so it finishes before onDestroy goes on
     * to release the adapter.
     */
    private void reportExposureOnDestroy()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16482, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (adapter == null || adapter.pendingItems == null || adapter.pendingItems.size() <= 0)
        {
            return;
        }
        long currentTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
        Observable.fromIterable(adapter.pendingItems)
                .filter(new ItemIdFilter(currentTime))
                .distinct(NewsItemIdFunction.INSTANCE)
                .subscribe(new NewsItemDisplayConsumer(this),
                        StackTraceConsumer.INSTANCE, new FragmentRefreshAction(this),
                        DisposableTrackConsumer.INSTANCE);
    }

    /**
     * True once at least 2000 ms have passed since binding, the boundary included: bound at 1000,
     * checked at 3000, gives true.
     */
    static final boolean isBindTimeElapsed(long currentTime, NewsItemModel model) throws Exception
    {
        return (currentTime - model.bindViewTime >= 2000);
    }

    /**
     * Sends report 604 with the item's data type and id.
     */
    final void reportExposure(NewsItemModel item) throws Exception
    {
        ContentReporter.reportFailure(tryLazyLoad(), 604, item.reportDataType,
                item.getId(), null);
    }

    /**
     * Drops the adapter's pending list. adapter must still be non-null when this is called.
     */
    final void clearPendingExposures() throws Exception
    {
        adapter.pendingItems = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveAuthorCardEvent(FeedModelData feedModelData)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16488, this,
                    new Object[]{feedModelData}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }

        // Handled only on channel 255 with an adapter and a non-null label. The first item whose
        // id equals the label is removed.
        if (channelId != 255 || adapter == null || feedModelData.feedLabel == null) return;

        for (int itemIndex = 0, size = newsItems.size(); itemIndex < size; itemIndex++)
        {
            NewsItemModel item = newsItems.get(itemIndex);
            if (feedModelData.feedLabel.equals(item.id))
            {
                // The method returns right after the removal because the loop bound was captured
                // before the list shrank. The view is notified and scrolled at the adapter
                // position, which is the list index plus the headers.
                newsItems.remove(itemIndex);
                advancedRecyclerView.notifyItemRemoved(itemIndex + adapter.getHeaderCount());
                RecyclerScrollUtils.smoothScrollToPosition(advancedRecyclerView, adapter, itemIndex + adapter.getHeaderCount(), true);
                return;
            }

        }
    }

    /**
     * The top tab shows the given item only when it has a non-empty short-video list; otherwise
     * the tab is hidden.
     */
    @Override
    public void showVajra(NewsItemModel item, int position)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16492, this,
                    new Object[]{item, position}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
        if (item != null && item.getShortVideoList() != null && item.getShortVideoList().size() > 0)
        {
            topTabView.setData(item, position);
            topTabView.setVisibility(View.VISIBLE);
        } else
        {
            topTabView.setVisibility(View.GONE);
        }
    }

    /**
     * Called for each scroll larger than 5 pixels that passes the search-bar check; it does no
     * work beyond the guard.
     */
    private void onScrolledBy(int dx, int dy)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16435, this,
                    new Object[]{dx, dy}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
    }

    /**
     * Returns false unless the trampoline supplies a value. bindViews and the scroll listener both
     * branch on it.
     */
    private boolean isSearchBarVisible()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16442, this,
                    new Object[0], Boolean.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (boolean) trampolineResult.result;
        }
        return false;
    }

    /**
     * Loading is driven by the presenter, so nothing happens here beyond the guard.
     */
    @Override
    protected void loadData()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16477, this,
                    new Object[0], Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
    }

    /**
     * Returns 1001 unless the trampoline supplies a value. The result is passed as the first
     * argument of every ContentReporter call in this class.
     */
    protected int tryLazyLoad()
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16428, this,
                    new Object[0], Integer.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return (int) trampolineResult.result;
        }
        return 1001;
    }

    /**
     * Accepts the disposable and does nothing with it.
     */
    static final void acceptDisposable(Disposable disposable) throws Exception
    {
    }

    /**
     * updateList calls this last with its savedInstance flag; the method does no work beyond the
     * guard.
     */
    public void onVisibilityChanged(boolean invisible)
    {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null)
        {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16463, this,
                    new Object[]{invisible}, Void.TYPE);
            if (trampolineResult.isPatched && !trampolineResult.callOriginal)
                return;
        }
    }

}
