/*
 * Loads and merges a paged news feed for one channel, keeping the merged items in a list owned by
 * the caller and passed in through setNewsList. A pull refresh runs onRefresh, then pullRefresh,
 * then requestNews(2). Load-more runs onLoadMore, or onScrolled near the end of the list, then
 * requestNews(1). requestNews builds the paging and time-cursor parameters, sendRequest issues an
 * asynchronous HTTP call, and its callback hands the result to handleResponse, which merges items,
 * side cards and top items and then notifies the view. setNewsList must run before any loading
 * method, because newsList starts out null and is dereferenced without checks; saveState and
 * restoreState carry the list and its cursors across recreation.
 */
package com.norvarel.qukan.content.feed.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.ad.feeds.AdFeedConfig;
import com.norvarel.qukan.ad.feeds.FeedsADGetter;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.content.app.AppContext;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.BaseResponseModel;
import com.norvarel.qukan.content.model.H5CardModel;
import com.norvarel.qukan.content.model.H5GameModel;
import com.norvarel.qukan.content.model.LiberalMediaAuthorModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.content.model.SmallVideoDataModel;
import com.norvarel.qukan.content.newslist.NewsListCache;
import com.norvarel.qukan.content.report.ContentReporter;
import com.norvarel.qukan.content.response.WidgetFeedResponse;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.mvp.base.BaseView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Acts as both the refresh listener and the load-more listener of an AdvancedRecyclerView. Most
 * methods first offer their arguments to sMethodTrampoline, and if that call reports the
 * invocation as handled and not failed, its value replaces the method body.
 */
public class NewsListPresenter implements AdvancedRecyclerView.OnRefreshListener, AdvancedRecyclerView.OnLoadMoreListener {
    /**
     * Mirrors a debug flag from a library class; it only gates the Log.d calls in this class.
     */
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;
    private int categoryId;
    /**
     * Becomes null after detachView; most methods return early when it is null, but onShow and
     * handleError use it without a check.
     */
    private NewsListView view;
    /**
     * Shared list reference set by setNewsList and mutated in place (clear, add, removeAll), so
     * any holder of the same reference sees every merge.
     */
    private List<NewsItemModel> newsList;
    /**
     * Operation of the last request: 2 for a pull refresh from the top, 1 for load-more. It
     * decides the paging fields in requestNews and the branches in handleResponse.
     */
    private int refreshType;
    private String requestMap;
    /**
     * First vajra entry of the latest successful response; it is re-shown on onShow and cached by
     * saveState.
     */
    NewsItemModel vajraItem;
    private List<NameValuePair> extraParams;
    /**
     * Set to 110006 by the first sendRequest while it is still zero; no code in this class reads
     * it.
     */
    private int errorCode;
    private String userToken;
    private AtomicBoolean hasMore = new AtomicBoolean(true);
    /**
     * Cleared by clearFirstLoad, but only when a view with a context is attached.
     */
    private AtomicBoolean firstLoad = new AtomicBoolean(true);
    private NewsListModel newsListModel;
    /**
     * Time cursor sent as max_time on refresh; it only grows, taking the larger of itself and the
     * last model's max time.
     */
    private long maxTime;
    /**
     * Time cursor sent as min_time on load-more; it takes the smaller value, except that while it
     * is 0 it adopts whatever the model reports.
     */
    private long minTime;
    /**
     * Cursor sent as show_time on load-more; see requestNews for how it is merged.
     */
    private long showTime;
    private long lastRefreshTime;
    /**
     * Page number returned by the last refresh response; it is sent back plus one on the next
     * refresh.
     */
    private int pageUp;
    /**
     * Page number returned by the last load-more response; it is sent back plus one on the next
     * load-more.
     */
    private int pageDown;
    /**
     * Remembered size of the last non-empty top list, used by getTopCount when the current model
     * has none.
     */
    private int topCount;
    /**
     * Set by pullRefresh and consumed by handleResponse, which routes the response into the
     * prepend branch and then resets it.
     */
    private boolean isRefresh;
    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private boolean isVideoNews;
    /**
     * One-shot flag consumed by whichever of pullRefresh or onShow runs first.
     */
    private boolean needClearOnRefresh;
    private int sourceType;
    private String customContentType;
    private String contentType;
    private String topicId;
    /**
     * Gate for load-more: onLoadMore proceeds only when this was 0. It is reset by handleResponse
     * and detachView.
     */
    private final AtomicInteger loadingCount = new AtomicInteger();
    /**
     * Top items accumulated across responses; a refresh clears their tips.
     */
    private List<NewsItemModel> topItems = new ArrayList<>();
    /**
     * When true, the next refresh requests page 2 (currentPage 1 plus one) and empties the list
     * before prepending; every response resets it.
     */
    private boolean keepListOnRefresh;
    /**
     * Optional item inserted at the head once, on the first response after install; see
     * addRecommendItem.
     */
    private NewsItemModel firstLaunchItem;
    NewsItemModel emptyItem = new NewsItemModel();
    private AtomicBoolean canLoadUp = new AtomicBoolean(true);
    private AtomicBoolean canLoadDown = new AtomicBoolean(true);
    private AtomicBoolean loadingDone = new AtomicBoolean(true);
    private AtomicBoolean emptyFlag = new AtomicBoolean(false);

    /**
     * Side data from responses, appended per response and looked up by hostId or id through the
     * getters below.
     */
    public List<SmallVideoDataModel> smallVideoDataList = new ArrayList<>();
    public List<LiberalMediaAuthorModel> liberalMediaAuthors = new ArrayList<>();
    public List<H5GameModel> h5GameList = new ArrayList<>();
    private List<H5CardModel> h5CardList = new ArrayList<>();

    /**
     * 预加载相关
     */
    int firstVisiblePosition;
    /**
     * Scroll snapshot written by onScrolled; together with lastItemCount and canLoadMore it drives
     * scroll-triggered load-more.
     */
    int visibleCount;
    int totalItemCount;
    /**
     * Item count seen when scroll-based load-more was last armed; it only increases.
     */
    public int lastItemCount = 0;
    /**
     * True means not armed. onScrolled arms it (sets it false) when the item count grows, and
     * disarms it after triggering a load.
     */
    private boolean canLoadMore = true;
    /**
     * Read once in the constructor; in the shown code it is only logged.
     */
    private boolean enablePreloadVideo; // 是否开启预加载功能

    private NewsListPresenter(NewsListView view) {
        this.view = view;
        enablePreloadVideo = ContentSwitch.getInstance().isNewsFeedVideoOptEnabled();
    }

    /**
     * Order matters: the flags and customContentType are set before init(), because init resolves
     * contentType from customContentType. newsList is still null here, so setNewsList must follow.
     */
    public static NewsListPresenter create(NewsListView view,  boolean isVideo,int sourceType,String customContentType, int categoryId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 17421, null, new Object[]{view,isVideo,sourceType,customContentType,categoryId}, NewsListPresenter.class);
            if (result.handled && !result.failed) {
                return (NewsListPresenter) result.value;
            }
        }
        NewsListPresenter presenter = new NewsListPresenter(view);
        presenter.setIsVideo(isVideo);
        presenter.setSourceType(sourceType);
        presenter.setCustomContentType(customContentType);
        presenter.categoryId = categoryId;
        presenter.init();
        return presenter;
    }

    /**
     * Re-attaches an existing presenter to a new view and channel without touching its list,
     * cursors or side data.
     */
    public static NewsListPresenter bind(NewsListPresenter presenter, NewsListView newsListView, int categoryId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 17422, null, new Object[]{presenter, newsListView, categoryId}, NewsListPresenter.class);
            if (result.handled && !result.failed) {
                return (NewsListPresenter) result.value;
            }
        }

        presenter.view = newsListView;
        presenter.categoryId = categoryId;
        return presenter;
    }

    public void init() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17423, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        resetContentTypes();
    }

    /**
     * 当 Fragment 可见性发生变化时会触发此方法
     *
     * @param isVisibleToUser 如果此片段对用户可见，则为 true，否则 false
     */

    public void setVisibleToUser(boolean isVisibleToUser) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17424, this, new Object[]{isVisibleToUser}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        // Only logs; visibility changes do not affect loading here.
        if (DEBUG) {
            Log.d("NewsListPresenter", "setUserVisibleHint() isVisibleToUser== " + isVisibleToUser + " mEnablePreloadVideo== " + enablePreloadVideo);
        }
    }

    /**
     * Ends any loading indicator by turning off the view's refreshing state.
     */
    private void finishLoading() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17425, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        hideLoadingTip();
    }

    /**
     * A non-empty customContentType is used as is. Otherwise the default is "1,3", so a null or ""
     * custom value both yield "1,3".
     */
    private void resetContentTypes() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17426, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (!TextUtils.isEmpty(customContentType)) {
            contentType = customContentType;
            return;
        }

        contentType = "1,3";
    }

    /** The page's channel id as text, which picks channel-specific feed templates. */
    public String getPageType() {
        return String.valueOf(categoryId);
    }

    /**
     * Returns null before the first successful response and after clearData has dropped the model.
     */
    public String getPvId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17427, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }

        if (newsListModel == null) {
            return null;
        }
        return newsListModel.getPvId();
    }

    /**
     * 获取页面content type
     */
    public String getContentType() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17428, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }

        return contentType;
    }

    /**
     * Returns 0 when there is no list, the position is at or past its end, or the entry there is
     * null.
     */
    public int getAlgorithmId(int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17429, this, new Object[]{position}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }

        if (newsList == null || position >= newsList.size()) {
            return 0;
        }
        if(newsList.get(position) == null){
            return 0;
        }
        return newsList.get(position).getAlgorithmId();
    }


    /**
     * Returns 2 after a refresh request and 1 after a load-more, or 0 before any request.
     */
    public int getRefreshType() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17431, this, new Object[0], int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }

        return refreshType;
    }

    /**
     * Reports pageUp for a refresh and pageDown otherwise, matching the page used by the last
     * request.
     */
    public int getCurrentPage() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17432, this, new Object[0], int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }

        return refreshType == 2 ? pageUp : pageDown;
    }

    /**
     * Sum of both page counters; for example, pageUp 2 with pageDown 3 gives 5.
     */
    public int getTotalPageCount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17433, this, new Object[0], int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }

        return pageDown + pageUp;
    }

    /**
     * Builds the request for op 2 (refresh) or op 1 (load-more) and hands it to sendRequest.
     * refreshType is stored before the view checks, so it changes even when no request is sent.
     */
    private void requestNews(final int op) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17434, this, new Object[]{op}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        this.refreshType = op;
        // Reports every attempt, tagging op 2 as "down" and anything else as "up".
        ContentReporter.reportWithMessage(1001, 301, String.valueOf(categoryId), op == 2 ? "down" : "up");

        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }

        // The page sent is currentPage + 1. For example, load-more after pageDown 3 asks for page
        // 4, a normal refresh after pageUp 0 asks for page 1, and a kept-list refresh always asks
        // for page 2.
        int currentPage = 0;
        if (op == 1) {
            currentPage = pageDown;
        } else {
            if (keepListOnRefresh) {
                currentPage = 1;
            } else {
                currentPage = pageUp;
            }
        }

        String token = ServiceLocator.getAccountService().getDataSource(context).getToken();

        // The model's time bounds are used only while the list holds items, so after the list is
        // emptied the candidates are 0.
        long newMaxTime = newsListModel == null || newsList.isEmpty() ? 0l : newsListModel.getMaxTime();
        long newMinTime = newsListModel == null || newsList.isEmpty() ? 0l : newsListModel.getMinTime();
        long newShowTime = newsListModel == null ? 0l : newsListModel.getShowTime();
        if (newMaxTime > maxTime) {
            maxTime = newMaxTime;
        }
        // minTime 0 means unset, so the first candidate is adopted even if it is larger; after
        // that only smaller values replace it.
        if (newMinTime < minTime || minTime == 0) {
            minTime = newMinTime;
        }
        // Keeps the smaller show time. With showTime 500 and a new 400 it becomes 400, with a new
        // 600 it stays 500, and a new 0 resets it to 0 so the next positive value is taken.
        if (showTime <= 0 || showTime >= newShowTime) {
            showTime = newShowTime;
        }
        // The parameters start with cid, op, content_type and the one-based page.
        NameValueUtils nameValueUtils = NameValueUtils.getInstance()
                .addInt("cid", categoryId)
                .addInt("op", op)
                .add("content_type", contentType)
                .addInt("page", currentPage + 1);

        if (!TextUtils.isEmpty(topicId)) {
            nameValueUtils.add("topic_id", topicId);
        }
        // Load-more pages backward from min_time and also sends show_time, while a refresh pages
        // forward from max_time.
        if (op == 1) {
            nameValueUtils.addLong("min_time", minTime);
        } else {
            nameValueUtils.addLong("max_time", maxTime);
        }
        if (op == 1) {
            nameValueUtils.addLong("show_time", showTime);
        }

        // The token is added only when the account has one; sendRequest otherwise substitutes the
        // user id, so at most one token pair is sent.
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.add("token", token);
        }
        if (!TextUtils.isEmpty(requestMap)) {
            nameValueUtils.add("request_map", requestMap);
        }
        nameValueUtils.addInt("categoryId", categoryId);
        // The count parameter is sent only while the feed-increase switch is on.
        if (ContentSwitch.isFeedIncreaseReqNumEnabled()) {
            nameValueUtils.addInt("count", ContentSwitch.getFeedIncreaseReqCount());
        }
        String jsonStr = null;

        // A JSON copy of the core parameters plus the channel label is encoded as UTF-8 Base64
        // without line wraps and sent as the X-Qtt-Qdata-Bp header.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cid", categoryId);
            jsonObject.put("op", op);
            jsonObject.put("content_type", contentType);
            jsonObject.put("page", currentPage + 1);
            jsonObject.put("dtu", AppUtils.getChannel(App.get()));

            jsonStr = jsonObject.toString();

        } catch (Exception e) {

        }

        // If building the JSON threw, jsonStr stays null and is passed through without encoding.
        if (TextUtils.isEmpty(jsonStr)) {
            sendRequest(op, context, nameValueUtils, jsonStr);
        } else {
            jsonStr = Base64.encodeToString(jsonStr.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            sendRequest(op, context, nameValueUtils, jsonStr);
        }
    }

    /**
     * Adds the app identity parameters and a token fallback, then issues the request
     * asynchronously. The callback handles the outcome first and only then reports failures.
     */
    private void sendRequest(final int op, final Context context, final NameValueUtils nameValueUtils, final String qdata) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17435, this, new Object[]{op, context, nameValueUtils, qdata}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (errorCode == 0) {
            errorCode = 110006;
        }

        // The list is cleared and refilled on each call, so app_name and app_id do not pile up
        // across requests on the shared presenter.
        if (extraParams == null) {
            extraParams = new ArrayList<>();
        }
        extraParams.clear();
        extraParams.add(new NameValuePair("app_name", AppConstants.appName));
        extraParams.add(new NameValuePair("app_id", AppConstants.appId));

        if (extraParams != null) {
            for (NameValuePair pair : extraParams) {
                nameValueUtils.add(pair.getName(), pair.getValue());
            }
        }
        // Re-reads the account token; when it is empty, the user id goes in as token, filling the
        // slot requestNews left unset.
        if (TextUtils.isEmpty(ServiceLocator.getAccountService().getDataSource(context).getToken())) {
            nameValueUtils.add("token", UserInfoUtils.getUserId(App.get()));
        }


        // WidgetFeedResponse parses the body. The callback receives success, a code, the raw body
        // and the parsed object, which handleResponse casts to NewsListModel.
        HttpRequest2 request = HttpRequest2.Builder.fromResponse(new WidgetFeedResponse()).addParams(nameValueUtils.getPairs()).addHeader("X-Qtt-Qdata-Bp", qdata).setAsync(true).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String body, Object response) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 17473, this, new Object[]{success, code, body, response}, void.class);
                    if (result.handled && !result.failed) {
                        return;
                    }
                }

                // handleResponse runs before the report, so the list and view are updated even if
                // building the report JSON fails.
                handleResponse(success, code, body, response);
                // 有网络，但是却获取不到数据上报
                if (!success && NetworkUtil.isNetworkConnected(AppContext.get())) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("channel", categoryId);
                        jo.put("body_is_null", TextUtils.isEmpty(body));
                        jo.put("bean_is_null", response == null);
                        ContentReporter.reportJson(1001, 1100, 11, jo);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }).build();
        HttpHelper.requestAsync(context, request);
    }

    /**
     * Marks the first load as done, but only while a view with a context is attached; otherwise
     * firstLoad stays true.
     */
    private void clearFirstLoad() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17436, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        firstLoad.set(false);
    }

    /**
     * Starts a background preload for the slot of one ad item. Items that are null or not of ad
     * type are ignored.
     */
    private void handleAdModel(NewsItemModel newsItemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17437, this, new Object[]{newsItemModel}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        if ((newsItemModel != null) && newsItemModel.isADType()) {
            boolean multiSdk = newsItemModel.isMultiSdk == 1;
            String slotid = newsItemModel.getSlotId();

            AdFeedConfig adFeedConfig = new AdFeedConfig();
            adFeedConfig.cid = String.valueOf(categoryId);
            // String.valueOf on the boolean stores "true" when isMultiSdk equals 1 and "false"
            // otherwise, not a slot id.
            adFeedConfig.multiSdkSlotIds = new String[]{String.valueOf(multiSdk)};
            adFeedConfig.slotIds = new String[]{slotid};
            adFeedConfig.cpcAdSlotIds = new String[]{slotid};

            // The slot ids are reset before the task is queued, so the preload sees the ids of
            // this item's slot.
            CpcExtInfo.getInstance().resetIds(adFeedConfig.cpcAdSlotIds);

            // The config is handed to an AdPreloadTask run on the shared ThreadPool, so this
            // method returns without waiting for the ads.
            ThreadPool.getInstance().execute(new AdPreloadTask(context, adFeedConfig));

        }
    }

    /**
     * Passes the context as an Activity only when it is one, otherwise null.
     */
    final static void showAd(final Context context, final AdFeedConfig config) {
        FeedsADGetter.getInstance().loadSlotAds(context instanceof Activity ? (Activity) context : null, config);
    }

    /**
     * Merges one response into newsList and side data, then notifies the view. It only succeeds
     * when the call reported success and the code is 0; every other outcome goes through
     * handleError and onLoadFinished.
     */
    private void handleResponse(boolean result, int code, String body, Object response) {
        if (sMethodTrampoline != null) {
            TrampolineResult result1 = sMethodTrampoline.invoke(2, 17438, this, new Object[]{result, code, body, response}, void.class);
            if (result1.handled && !result1.failed) {
                return;
            }
        }

        // A response arriving after detachView is dropped, and no flags are reset in that case.
        if (view == null || view.getContext() == null) {
            return;
        }
        Context context = view.getContext();
        Activity activity = AppHelper.findActivity(context);
        view.hideLoading();
        // Reopens the load-more gate so onLoadMore below, or the next scroll, can issue a new
        // request.
        loadingCount.set(0);

        if (result && code == 0) {

            // Captured before any merge, so it tells the view whether the list was empty when this
            // response arrived.
            boolean isFirstLoad = newsList.isEmpty();
            newsListModel = (NewsListModel) response;
            SmallVideoDataModel smallvideoModel = newsListModel.smallVideoData;
            // Stamps each short-video item with the response op, pv id and its index within the
            // block, then keeps the whole block for lookup by hostId.
            if (smallvideoModel != null) {//解析短视频数据
                if (smallvideoModel.smallVideoList != null) {
                    List<NewsItemModel> newsItemModelList = smallvideoModel.smallVideoList;
                    int size = newsItemModelList == null ? 0 : newsItemModelList.size();
                    for (int i = 0; i < size; i++) {
                        NewsItemModel newsItemModel = newsItemModelList.get(i);
                        newsItemModel.refreshOp = newsListModel.getOp();
                        newsItemModel.fromPvId = newsListModel.getPvId();
                        newsItemModel.refreshPosition = i;
                    }
                }
                smallVideoDataList.add(smallvideoModel);
            }
            LiberalMediaAuthorModel dupiumAuthorModel = newsListModel.liberalMediaAuthorModel;
            if (dupiumAuthorModel != null) {
                liberalMediaAuthors.add(dupiumAuthorModel);
            }

            // Cards accumulate across responses, and the filter below runs over the whole
            // accumulated list each time.
            List<H5CardModel> h5CardModelList = newsListModel.h5CardModelList;
            if (h5CardModelList != null && h5CardModelList.size() > 0) {
                h5CardList.addAll(h5CardModelList);
            }

            if (DEBUG) {
                Log.d("NewsListPresenter", "responseContentlist() h5card list== " + h5CardList.size());
            }

            Iterator<H5CardModel> cardIterator = h5CardList.iterator();
            while (cardIterator.hasNext()) {
                H5CardModel card = cardIterator.next();
                if (DEBUG) {
                    Log.d("NewsListPresenter", "responseContentlist() id== " + (card == null ? null : card.id) + " type== " + (card == null || card.h5CardList == null ? null : card.h5CardList.mCardType) + " title== " + (card == null || card.h5CardList == null ? null : card.h5CardList.mTitle));
                }
                if (card == null || card.h5CardList == null) {
                    continue;
                }
                // While the switch is off, cards of type "qtb" are removed through the iterator,
                // which avoids a concurrent modification error. Null cards and cards without inner
                // data are skipped but kept.
                if (TextUtils.equals(card.h5CardList.mCardType, "qtb") &&
                        !ContentSwitch.getInstance().isFeed3PicTaobaoAdEnabled()) {
                    cardIterator.remove();
                }
            }

            if (DEBUG) {
                Log.d("NewsListPresenter", "responseContentlist() 筛选淘宝卡片之后 h5card list== " + h5CardList.size());
            }

            H5GameModel h5GameModel = newsListModel.h5GameModel;
            if (h5GameModel != null) {
                h5GameList.add(h5GameModel);
            }

            final List<NewsItemModel> data = newsListModel.getData();
            if (data != null && !data.isEmpty()) {

                // For channel 255, a first-page refresh whose current list holds only
                // first-page-cache items clears the list so the fresh page replaces it; an empty
                // list also passes containsAll.
                if (255 == categoryId
                        && refreshType == 2
                        && pageDown == 0
                        && FirstPageCache.getInstance().getFirstPageItems().containsAll(newsList)) {
                    newsList.clear();
                }

                // clearDataForRefresh empties the list whenever this is a refresh, so in that case
                // the dedup and refresh branch below start from an empty list.
                if (newsListModel != null && newsListModel.getData() != null
                        && !newsListModel.getData().isEmpty()) {
                    clearDataForRefresh();
                }
                // The first-page cache is updated with every successful response that has items,
                // including load-more.
                FirstPageCache.getInstance().onNewsListLoaded(newsListModel);
                if (refreshType == 2) {
                    removeCarouselMaps();
                }
                // Drops incoming items equal to ones already shown, so repeats across pages are
                // not added twice; the tip below counts only the new items.
                data.removeAll(newsList);
                if (isRefresh) {
                    lastRefreshTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();

                    // A refresh keeps the old items below the new ones only when an earlier
                    // refresh page exists and keepListOnRefresh is off.
                    if (pageUp <= 0 || keepListOnRefresh) {
                        newsList.clear();
                    }
                    pageUp = newsListModel.getPage();
                    if (refreshType == 2) {
                        // Only a pull refresh shows the count tip, for example "已为您更新8条资讯" when 8
                        // new items remain after dedup.
                        view.showRefreshTip(String.format(Locale.getDefault(), "已为您更新%d条资讯", data.size()), true);
                    }
                    if (newsList == null || newsList.isEmpty()) {
                        newsListModel.dataType = 1;
                    }
                    keepListOnRefresh = false;
                    //下拉之后的上次看到位置
                    if (!newsList.isEmpty()) {
                        // The marker is matched by equality, so removing it first leaves at most
                        // one marker, placed at the head above the older items.
                        NewsItemModel last_item = new NewsItemModel();
                        last_item.setId("-10086");
                        last_item.setType("last_watch");
                        //先删除，避免存在--！！！
                        newsList.remove(last_item);
                        newsList.add(0, last_item);
                    }
                    //刷新时清除置顶项的提示
                    int l = topItems.size();
                    for (int i = 0; i < l; i++) {
                        topItems.get(i).setTips(null);
                    }
                    // New items go in at index 0, so they sit above the marker and the older
                    // items.
                    newsList.addAll(0, data);
                    if (255 == categoryId) {
                        view.onTopRefreshed();
                    }
                    isRefresh = false;
                } else {
                    // Load-more appends at the tail and records the page the server returned.
                    pageDown = newsListModel.getPage();
                    newsList.addAll(data);
                }
                addRecommendItem(0);

                // Top items are moved to the head of the list. The first fancy_web item is given
                // id "-10088", and the last one is flagged as the end of the top block.
                List<NewsItemModel> top = newsListModel.getTop();
                if (top != null && !top.isEmpty()) {
                    //默认设置fancy_web为-10088
                    for (NewsItemModel newsItemModel : top) {
                        if ("fancy_web".equals(newsItemModel.getType())) {
                            newsItemModel.id = "-10088";
                            break;
                        }
                    }
                    topCount = top.size();
                    NewsItemModel lastTopItem = top.get(top.size() - 1);
                    if (lastTopItem != null) {
                        lastTopItem.setEndTopCard(true);
                    }
                    // removeAll before addAll(0) keeps one copy of each top item at the head, even
                    // when the same tops return on every page; topItems is kept free of duplicates
                    // the same way.
                    newsList.removeAll(top);
                    newsList.addAll(0, top);
                    topItems.removeAll(top);
                    topItems.addAll(top);
                    if (255 == categoryId) {
                        PreferenceUtil.putValue(activity, "feed_top_item_count", top.size());
                    }
                }

                // A short page chains another load right away. For example, 6 items trigger it on
                // a text channel (limit 7) but not on a video channel (limit 5).
                if (newsList.size() <= (isVideoNews ? 5 : 7)) {
                    onLoadMore();
                }
                // Only the first ad item of this page's data is preloaded.
                NewsItemModel adModel = null;
                if (newsListModel != null) {
                    List<NewsItemModel> dataList = newsListModel.getData();
                    for (NewsItemModel newsItemModel : dataList) {
                        if ((newsItemModel != null) && newsItemModel.isADType()) {
                            adModel = newsItemModel;
                            break;
                        }
                    }
                }
                if (adModel != null) {
                    handleAdModel(adModel);
                }
                // Video channels use the preload variant, and the ad getter receives the whole
                // merged list, not just this page.
                if (isVideoNews) {
                    FeedsADGetter.getInstance().loadPreloadAds(activity, newsList);
                } else {
                    FeedsADGetter.getInstance().loadAds(activity, newsList);
                }

                // Stamps the deduped page items. For example, the third new item after pageUp 1
                // and pageDown 2 gets refreshPosition 2 and refreshTimes 3.
                int size = data == null ? 0 : data.size();
                for (int i = 0; i < size; i++) {
                    NewsItemModel newsItemModel = data.get(i);
                    if ((newsItemModel != null) && newsListModel != null) {
                        newsItemModel.refreshOp = newsListModel.getOp();
                        newsItemModel.fromPvId = newsListModel.getPvId();
                        newsItemModel.refreshTimes = pageUp + pageDown;
                        newsItemModel.refreshPosition = i;
                    }
                }
                if (newsListModel != null) {
                    // The second argument is true only for load-more responses.
                    view.updateList(isFirstLoad, refreshType == 1);
                    if (newsListModel.getVajra() != null && newsListModel.getVajra().size() > 0) {
                        vajraItem = (NewsItemModel) newsListModel.getVajra().get(0);
                        view.showVajra(vajraItem, categoryId);
                    }
                }
                loadingDone.set(false);
            } else {
                view.onLoadFinished(isRefresh);
                isRefresh = false;
                keepListOnRefresh = false;
                loadingDone.set(false);
            }
        } else {
            // On failure the raw body is parsed as a base response so handleError can read the
            // server code; an unparsable body leads to the generic message.
            final BaseResponseModel responseModel = JSONUtils.fromJson(body, BaseResponseModel.class);
            handleError(responseModel);

            view.onLoadFinished(isRefresh);
            isRefresh = false;
            keepListOnRefresh = false;
            loadingDone.set(false);
        }
    }

    /**
     * Prefers the size of the current model's top list, and falls back to the last remembered
     * topCount when there is no model or its top list is empty.
     */
    public int getTopCount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17439, this, new Object[0], int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }

        if (newsListModel == null) {
            return topCount;
        }
        List<NewsItemModel> top = newsListModel.getTop();
        return ((top == null || top.isEmpty()) ? topCount : top.size());
    }

    /**
     * Empties the list only for a refresh (refreshType 2) that has something to clear; load-more
     * keeps everything.
     */
    private void clearDataForRefresh() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17440, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (refreshType == 2) {
            if (newsList == null || newsList.isEmpty()) {
                return;
            }
            newsList.clear();
        }
    }

    /**
     * Removes every carousel_map entry. The index is not advanced after a removal, so adjacent
     * carousel entries are checked too.
     */
    private void removeCarouselMaps() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17441, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        int i = 0;
        while (i < newsList.size()) {
            NewsItemModel newsItemModel = newsList.get(i);
            if (TextUtils.equals(newsItemModel.getType(), "carousel_map")) {
                newsList.remove(newsItemModel);
                continue;
            }
            i++;
        }
    }

    /**
     * Returns the first block whose hostId matches, or null; blocks are appended per response, so
     * older blocks win on duplicate ids.
     */
    public List<NewsItemModel> getSmallVideoList(String hostId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17442, this, new Object[]{hostId}, List.class);
            if (result.handled && !result.failed) {
                return (List) result.value;
            }
        }

        for (SmallVideoDataModel smallVideoDataModel : smallVideoDataList) {
            if (smallVideoDataModel.hostId.equals(hostId)) {
                return smallVideoDataModel.smallVideoList;
            }
        }
        return null;
    }

    /**
     * Falls back to "" instead of null when no block matches.
     */
    public String getSmallVideoTitle(String hostId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17443, this, new Object[]{hostId}, String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }

        for (SmallVideoDataModel smallVideoDataModel : smallVideoDataList) {
            if (smallVideoDataModel.hostId.equals(hostId)) {
                return smallVideoDataModel.smallVideoTitle;
            }
        }
        return "";
    }

    /**
     * First matching author by hostId, or null.
     */
    public LiberalMediaAuthorModel getLiberalMediaAuthor(String hostId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17444, this, new Object[]{hostId}, LiberalMediaAuthorModel.class);
            if (result.handled && !result.failed) {
                return (LiberalMediaAuthorModel) result.value;
            }
        }

        for (LiberalMediaAuthorModel liberalMediaAuthorModel : liberalMediaAuthors) {
            if (liberalMediaAuthorModel.hostId.equals(hostId)) {
                return liberalMediaAuthorModel;
            }
        }
        return null;
    }

    /**
     * First game whose id equals vid, or null.
     */
    public H5GameModel getH5Game(String vid) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17445, this, new Object[]{vid}, H5GameModel.class);
            if (result.handled && !result.failed) {
                return (H5GameModel) result.value;
            }
        }

        for (H5GameModel h5GameModel : h5GameList) {
            if (h5GameModel.id.equals(vid)) {
                return h5GameModel;
            }
        }
        return null;
    }

    /**
     * Uses TextUtils.equals, so a null newsId matches a card with a null id.
     */
    @Nullable
    public H5CardModel getH5Card(String newsId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17446, this, new Object[]{newsId}, H5CardModel.class);
            if (result.handled && !result.failed) {
                return (H5CardModel) result.value;
            }
        }

        for (H5CardModel h5CardModel : h5CardList) {
            if (TextUtils.equals(h5CardModel.id, newsId)) {
                return h5CardModel;
            }
        }
        return null;
    }

    /**
     * A null model shows the generic network message. Only server code -1604 shows the server's
     * own message; every other code shows nothing.
     */
    private void handleError(BaseResponseModel error) {
        if (sMethodTrampoline != null) {
            TrampolineResult result  = sMethodTrampoline.invoke(2, 17447, this, new Object[]{error}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (error == null) {
            view.showError("当前网络不稳定，请稍后再试");
            return;
        }
        int code = error.getCode();
        switch (code) {
            case -1604:
                view.showError(error.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Turns the spinner on, starts the refresh request, and calls onRefreshComplete as soon as
     * pullRefresh returns; the network result itself is handled later in handleResponse.
     */
    @Override
    public void onRefresh() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17448, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (view != null) {
            view.setRefreshing(true);
        }
        pullRefresh();
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    /**
     * Flags the refresh before requesting. With an empty list, clearData first resets the page and
     * time cursors, so the request asks for page 1 with max_time 0.
     */
    private void pullRefresh() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17449, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (view == null) {
            return;
        }
        if (needClearOnRefresh) {
            needClearOnRefresh = false;
            newsList.clear();
            view.updateList(false, false);
        }
        isRefresh = true;
        if (newsList.isEmpty()) {
            clearData();
            view.showEmptyState();
        }
        requestNews(2);
    }

    public void hideLoadingTip() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17450, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * The first caller sees 0 and requests. Later callers only bump the counter until
     * handleResponse or detachView sets it back to 0; for example, three quick calls send one
     * request.
     */
    @Override
    public void onLoadMore() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17451, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (loadingCount.getAndIncrement() > 0) {
            return;
        }
        requestNews(1);
    }

    /**
     * Inserts firstLaunchItem once per install, tracked by the "is_first_launch" preference;
     * position must lie within the list.
     */
    private void addRecommendItem(int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17452, this, new Object[]{position}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (firstLaunchItem == null) {
            return;
        }

        int isFirstLaunch = PreferenceUtil.getInt(AppContext.get(), "is_first_launch", 0);
        if (isFirstLaunch != 0) {
            return;
        }

        newsList.add(position, firstLaunchItem);
        PreferenceUtil.putValue(AppContext.get(), "is_first_launch", 1);
    }

    /**
     * Triggers load-more when scrolling stops near the end. The threshold comes from the feed
     * switch, and a value of 0 or less turns this off.
     */
    public void onScrolled(RecyclerView view, boolean isIdle) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17453, this, new Object[]{view, isIdle}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (!isIdle) {
            return;
        }

        if (view == null) {
            return;
        }

        // The layout manager must be a LinearLayoutManager, since the cast has no type check.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (mLayoutManager == null) {
            return;
        }

        int mLastExtraAb = ContentSwitch.getInstance().getFeedPreviewExtraAb();

        if (mLastExtraAb <= 0) {
            return;
        }

        visibleCount = view.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();

        // Arms the trigger only when the item count has grown past the last armed count, so one
        // batch of items can cause at most one extra load.
        if (canLoadMore) {
            if (totalItemCount > lastItemCount) {
                canLoadMore = false;
                lastItemCount = totalItemCount;
            }
        }

        if (canLoadMore == false) {
            // For example, 40 items, 6 visible and the first visible at 30 leave 4, which triggers
            // a load when the threshold is 5 or more.
            int remain = totalItemCount - visibleCount - firstVisiblePosition;
            if (remain <= mLastExtraAb) {
                onLoadMore();
                canLoadMore = true;
            }
        }
    }

    /**
     * Resets the list, model, page counters and min/max cursors; showTime, top items and side
     * lists are kept.
     */
    public void clearData() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17454, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        newsList.clear();
        newsListModel = null;
        pageDown = pageUp = 0;
        maxTime = minTime = 0;
    }

    /**
     * Called when the page is shown. It either ends loading for an empty or cache-only list, or
     * re-pushes the existing list and vajra to the view. The view must be attached here.
     */
    public void onShow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17455, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (needClearOnRefresh) {
            needClearOnRefresh = false;
            view.showRetry();
        }
        if (!view.isActive()) {
            return;
        }
        // An empty list, or a channel 255 list made only of first-page-cache items, ends loading
        // instead of redisplaying.
        if (newsList.isEmpty() || shouldSkipCache()) {
            Logger.info("TAG", "文章执行");
            stopLoading();
            clearFirstLoad();
            return;
        }
        view.updateList(false, true);
        view.showVajra(vajraItem, categoryId);
    }

    /**
     * True only for channel 255 when every current item is in the first-page cache; an empty list
     * counts as true.
     */
    private boolean shouldSkipCache() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 17456, this, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }

        return 255 == categoryId && FirstPageCache.getInstance().getFirstPageItems().containsAll(newsList);
    }

    public void stopLoading() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17457, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        finishLoading();
    }

    /**
     * Drops the view so later responses are ignored, and reopens the load-more gate.
     */
    public void detachView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17458, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        view = null;
        loadingCount.set(0);
    }

    /**
     * Stores the list in NewsListCache under "news" plus the channel id, and stores the cursors in
     * the bundle. Nothing is saved for an empty list or without a model, and the view must still
     * be attached.
     */
    public void saveState(Bundle outState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17460, this, new Object[]{outState}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        if (newsList.isEmpty()) {
            return;
        }
        if (newsListModel == null) {
            return;
        }

        // The model keeps its own copy of the items only when the list has at most 30 of them; for
        // example, 25 items are copied, while 50 leave the model's data empty.
        newsListModel.setData(new ArrayList<NewsItemModel>());
        List<NewsItemModel> item2 = new ArrayList<>(newsList.size() > 100 ? newsList.subList(0, 100) : newsList);
        if (newsList.size() <= 30) {
            newsListModel.setData(item2);
        }
        // The cache gets a full copy of the list regardless of size, so restoreState can rebuild
        // it.
        NewsListCache.getInstance().putNewsList("news" + categoryId, new ArrayList<>(newsList));
        NewsListCache.getInstance().putNewsListModel("news" + categoryId, newsListModel);
        NewsListCache.getInstance().putNewsItem("news" + categoryId, vajraItem);

        userToken = ServiceLocator.getAccountService().getDataSource(view.getContext()).getUserId();
        outState.putString("news_user", userToken);
        outState.putLong("max_time", maxTime);
        outState.putLong("min_time", minTime);
        outState.putLong("show_time", showTime);
        outState.putInt("page_up", pageUp);
        outState.putInt("page_down", pageDown);
        outState.putBoolean("news_is_video", isVideoNews);
        if ((smallVideoDataList != null) && (smallVideoDataList.size() > 0)) {
            outState.putParcelableArrayList("recommend_short_video", new ArrayList<>(smallVideoDataList));
        }
    }

    /**
     * Restores only when the cache holds a non-empty list for this channel. The items are copied
     * into the existing newsList, so setNewsList must run first; missing bundle keys read as 0,
     * false or null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17461, this, new Object[]{savedInstanceState}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        List<NewsItemModel> volume = NewsListCache.getInstance().getNewsList("news" + categoryId);
        if (volume != null && !volume.isEmpty()) {
            newsList.clear();
            newsList.addAll(volume);
            newsListModel = NewsListCache.getInstance().getNewsListModel("news" + categoryId);
            vajraItem = NewsListCache.getInstance().getNewsItem("news" + categoryId);
            userToken = savedInstanceState.getString("news_user");
            maxTime = savedInstanceState.getLong("max_time");
            minTime = savedInstanceState.getLong("min_time");
            showTime = savedInstanceState.getLong("show_time");
            pageUp = savedInstanceState.getInt("page_up");
            pageDown = savedInstanceState.getInt("page_down");
            isVideoNews = savedInstanceState.getBoolean("news_is_video");
            // A missing key yields null, which is replaced by an empty list so the hostId lookups
            // still work.
            smallVideoDataList = savedInstanceState.getParcelableArrayList("recommend_short_video");
            if (smallVideoDataList == null) {
                smallVideoDataList = new ArrayList<>();
            }
            resetContentTypes();
        }
    }

    /**
     * Stores the caller's list itself, not a copy; every later merge writes into it.
     */
    public void setNewsList(List<NewsItemModel> list) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17462, this, new Object[]{list}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        newsList = list;
    }

    public void setTopicId(String topicId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17463, this, new Object[]{topicId}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        this.topicId = topicId;
    }

    public void setIsVideo(boolean isVideo) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17465, this, new Object[]{isVideo}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        this.isVideoNews = isVideo;
    }

    public void setSourceType(int sourceType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17466, this, new Object[]{sourceType}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        this.sourceType = sourceType;
    }

    public void setCustomContentType(String customContentType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 17467, this, new Object[]{customContentType}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }

        this.customContentType = customContentType;
    }

    /**
     * Callbacks the presenter drives; getContext is also the presenter's check for whether
     * requests and responses should proceed.
     */
    public interface NewsListView extends BaseView<NewsListPresenter> {
        /** The context the view lives in. */
        android.content.Context getContext();

        void showError(String errorMsg);

        void showRefreshTip(String tip, boolean isTop);

        void setRefreshing(boolean refreshing);

        /**
         * handleResponse passes whether the list was empty before the merge, and true for
         * load-more responses.
         */
        void updateList(boolean isFirstLoad, boolean hasChanged);

        void showVajra(NewsItemModel vajraItem, int channelId);

        /**
         * handleResponse passes the current isRefresh value here.
         */
        void onLoadFinished(boolean loadErr);

        boolean isActive();

        void showEmptyState();

        void hideLoading();

        void onRefreshComplete();

        void showRetry();

        void onTopRefreshed();
    }
}
