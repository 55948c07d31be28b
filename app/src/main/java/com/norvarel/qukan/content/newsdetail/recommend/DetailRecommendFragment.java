/*
 * Shows recommended news items under a detail page: it fetches a recommendation list over HTTP,
 * builds one feed item view per model into a vertical LinearLayout through the template service,
 * and lets each item call back into the fragment through pageProvider. A PreloadHandler then
 * tracks where the container sits inside its scrolling ancestor through a chain of delayed
 * messages. It records which items stay on screen long enough, reports them as shown in batches,
 * and asks the shared video preloader to prepare data near the last visible item. Apart from
 * onRecommendResult and the handler constructor, each method first offers its call to the static
 * sMethodTrampoline and returns that result when it matches without error. Lifecycle callbacks
 * keep the handler in step: onViewCreated starts the request and the handler, onPause suppresses
 * show reports, and onDestroyView releases the handler.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.feed.news.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.content.app.AppFlags;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.ITemplateService;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.preload.PreloadDataManager;
import com.norvarel.qukan.content.preload.VideoPreloader;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.InnoInfoUtils;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the loaded list, the rendered feed items and the flags parsed from the referer URL; the
 * page provider and the preload handler both read these fields directly.
 */
@Route("qkan://app/rec_native_fragment")
public class DetailRecommendFragment extends Fragment {
    /**
     * When set, each method hands its arguments to this object first; a matched, error-free result
     * is returned and the method body is skipped, otherwise the body runs as written.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gates the single debug log line in PreloadHandler.preloadAt.
     */
    private static final boolean sDebugLog = com.airbnb.lottie.L.DBG;

    /**
     * Created once in onCreateView and kept across view recreations; after renderItems its
     * children are the item views in feedItems order.
     */
    private LinearLayout container;
    private View loadingView = null;
    /**
     * Index i here is the i-th rendered item, which differs from the newsList index when
     * renderItems skips models; update and itemAt index this list.
     */
    private List<RvBaseFeedItem<NewsItemModel>> feedItems = new ArrayList<>();

    /**
     * Created in onViewCreated, then released and nulled in onDestroyView, so a recreated view
     * gets a fresh handler.
     */
    private PreloadHandler preloadHandler;

    private RecBean recBean;
    /**
     * Set from the response in onRecommendLoaded, null when the response has no list, and changed
     * in place by pageProvider.insert.
     */
    private List<NewsItemModel> newsList;
    private int channelId;
    private String refererUrl;
    /**
     * Both flags come from the referer URL query (skip_ad and hidech equal to "1") and are applied
     * by renderItems.
     */
    private boolean skipAd;
    private boolean hideChannel;
    private ITemplateService<NewsItemModel> templateService;
    /**
     * Callback surface handed to every item through onItemCreated; its defaults either touch the
     * container and feedItems or return neutral values.
     */
    private IPageProvider<NewsItemModel> pageProvider = new IPageProvider<NewsItemModel>() {
        // Cache of the report command; -1 means it has not been computed yet.
        private int reportCmd = -1;

        @Override
        public int getReportCmd() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20479, this, new Object[0], Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            // Computed once per fragment: field_news_from "4" gives 2002, anything else, including
            // a missing bundle, gives 1002.
            if (reportCmd == -1) {
                Bundle args = getArguments();
                String newsFrom = args == null ? null : args.getString("field_news_from");
                reportCmd = TextUtils.equals(newsFrom, "4") ? 2002 : 1002;
            }
            return reportCmd;
        }

        @Override
        public void notifyDataSetChanged() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20480, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Only relayouts the container; the items are plain children of a LinearLayout, so
            // there is no adapter to notify.
            container.requestLayout();
        }

        @Override
        public Float getTitleSize() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20481, this, new Object[0], Float.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (Float) methodResult.result;
                }
            }
            // Reads the saved font-size index, defaulting to 1 when none is stored, and maps it to
            // a size through ContentUtils.
            int index = (int) PreferenceUtil.getValue(getContext(), "field_home_page_font_size", 1);
            return ContentUtils.getFontSize(index);
        }

        @Override
        @Nullable
        public ColorStateList getTitleColor() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20482, this, new Object[0], ColorStateList.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (ColorStateList) methodResult.result;
                }
            }
            return null;
        }

        @Override
        public long getMinNotifyTime() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20483, this, new Object[0], Long.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Long) methodResult.result).longValue();
                }
            }
            return 0;
        }

        @Override
        public void onDelete(RvBaseFeedItem<NewsItemModel> item, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20484, this, new Object[]{item, Integer.valueOf(position)}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Detaches the view from whatever parent holds it; the entries in feedItems and
            // newsList are kept.
            View itemView = item.getItemView();
            ViewParent parent = itemView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(itemView);
            }
        }

        @Override
        public int getFirstItemPos() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20485, this, new Object[0], Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            return 0;
        }

        @Override
        public int getLastItemPos() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20486, this, new Object[0], Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            // Index of the last child: an empty container gives -1 and a missing container gives
            // 0.
            return container != null ? container.getChildCount() - 1 : 0;
        }

        @Override
        public void update(RvBaseFeedItem<NewsItemModel> item, Object reason) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20487, this, new Object[]{item, reason}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }

            // Rebinds the item with its own data and position; visibility ends at its original
            // value, so the visible state does not change.
            item.bindData(item.getData(), item.getBoundPosition());
            int visibility = item.getItemView().getVisibility();
            // toggle visibility once to force a relayout of the item
            item.getItemView().setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
            item.getItemView().setVisibility(visibility);
        }

        @Override
        public void update(RvBaseFeedItem<NewsItemModel> target, int offset, NewsItemModel payload, Object reason) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20488, this, new Object[]{target, Integer.valueOf(offset), payload, reason}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Here offset is an absolute index into feedItems and target is not used; an index
            // outside the list is ignored.
            if (feedItems != null && offset >= 0 && offset < feedItems.size()) {
                RvBaseFeedItem<NewsItemModel> item = feedItems.get(offset);
                item.bindData(payload, offset);
            }
        }

        @Override
        public RvBaseFeedItem<NewsItemModel> findItem(int offset) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20489, this, new Object[]{Integer.valueOf(offset)}, RvBaseFeedItem.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (RvBaseFeedItem) methodResult.result;
                }
            }
            return itemAt(offset);
        }

        // Returns null rather than throwing for any index outside feedItems.
        private RvBaseFeedItem<NewsItemModel> itemAt(int offset) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20490, this, new Object[]{Integer.valueOf(offset)}, RvBaseFeedItem.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (RvBaseFeedItem) methodResult.result;
                }
            }
            if (feedItems != null && offset >= 0 && offset < feedItems.size()) {
                return feedItems.get(offset);
            }
            return null;
        }

        @Override
        public NewsItemModel select(RvBaseFeedItem<NewsItemModel> target, int offset) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20491, this, new Object[]{target, Integer.valueOf(offset)}, NewsItemModel.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (NewsItemModel) methodResult.result;
                }
            }

            // Offset is relative to the target's bound position, e.g. a target bound at 3 with
            // offset -1 reads feedItems[2]; bound positions come from newsList indexes, so they
            // match feedItems only when renderItems skipped nothing.
            RvBaseFeedItem<NewsItemModel> item = itemAt(target.getBoundPosition() + offset);
            return item == null ? null : item.getData();
        }

        @Override
        public int getCurPage() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20492, this, new Object[0], Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            return 0;
        }

        @Override
        public int getTopSize() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20493, this, new Object[0], Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            return 0;
        }

        @Override
        public void insert(RvBaseFeedItem<NewsItemModel> item, int offset, NewsItemModel... models) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(129, 20494, this, new Object[]{item, Integer.valueOf(offset), models}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Nothing happens without a loaded list or without models to insert.
            if (newsList == null || models == null || models.length == 0) {
                return;
            }
            // Clamps the insert point into [0, newsList.size()]; e.g. a target bound at 2 with
            // offset 1 on a 2-item list inserts at 2.
            int pos = Math.max(0, Math.min(item.getBoundPosition() + offset, newsList.size()));
            // Inserting from the last model backwards at one fixed index keeps the given order:
            // models [a, b] at 2 end up as a at 2 and b at 3.
            for (int i = models.length - 1; i >= 0; i--) {
                newsList.add(pos, models[i]);
            }
            // The whole list is rendered again, so every feed item view is rebuilt from its
            // template.
            renderItems(newsList);
        }

        // Without a trampoline match this and the two scroll methods below do nothing.
        @Override
        public void scrollToPin(RvBaseFeedItem<NewsItemModel> item, int index, IPageProvider.ScrollSettleCallback callback) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20495, this, new Object[]{item, Integer.valueOf(index), callback}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
        }

        @Override
        public void scrollToPinWithOffset(RvBaseFeedItem<NewsItemModel> item, int offset, int index, IPageProvider.ScrollSettleCallback callback) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20496, this, new Object[]{item, Integer.valueOf(offset), Integer.valueOf(index), callback}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
        }

        @Override
        public void scrollToPos(int offset, int dump) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20497, this, new Object[]{Integer.valueOf(offset), Integer.valueOf(dump)}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
        }

        @Override
        public boolean onItemClick(RvBaseFeedItem<NewsItemModel> target, NewsItemModel model) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20499, this, new Object[]{target, model}, Boolean.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Boolean) methodResult.result).booleanValue();
                }
            }

            // A click is handled only when the hosting activity implements ReenterChecker; its
            // answer decides whether the click counts as consumed.
            FragmentActivity activity = getActivity();
            if (activity instanceof ReenterChecker) {
                return ((ReenterChecker) activity).reenter(model);
            }
            return false;
        }

        @Override
        public boolean reportDataShow(RvBaseFeedItem<NewsItemModel> item, NewsItemModel model, int index, int from) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20500, this, new Object[]{item, model, Integer.valueOf(index), Integer.valueOf(from)}, Boolean.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Boolean) methodResult.result).booleanValue();
                }
            }

            // Returns true without reporting; show events are sent in batches by PreloadHandler
            // through reportItemsShow.
            return true;
        }

        @Override
        public boolean reportItemClick(RvBaseFeedItem<NewsItemModel> item, NewsItemModel model, int index) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline
                        .invoke(1, 20501, this, new Object[]{item, model, Integer.valueOf(index)}, Boolean.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Boolean) methodResult.result).booleanValue();
                }
            }

            // Sends the click event and then reports it as handled.
            reportRecItemClick(item, model, index);
            return true;
        }

        @Override
        public void commitInterests(NewsItemModel model) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20502, this, new Object[]{model}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }

        }

        @Override
        public BasePresenter getPresenter() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20503, this, new Object[0], BasePresenter.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (BasePresenter) methodResult.result;
                }
            }
            return null;
        }

        @Nullable
        @Override
        public JSONObject getTimerExtraData() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20504, this, new Object[0], JSONObject.class);
                if (methodResult.isMatched && !methodResult.isError) {
                    return (JSONObject) methodResult.result;
                }
            }
            return null;
        }

        @Override
        public boolean isNewStyle() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20498, this, new Object[0], Boolean.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Boolean) methodResult.result).booleanValue();
                }
            }
            // Defaults to the new item style.
            return true;
        }

        @Override
        public void refresh(String source) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20505, this, new Object[]{source}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }

        }
    };
    /**
     * Set on the first onViewCreated and not cleared here; onResume, onStop and the preload calls
     * check it before touching the video preloader.
     */
    private boolean viewCreated;
    /**
     * True between onPause and onResume; while set, reportItemsShow refuses to report.
     */
    private boolean paused;
    boolean loaded = false;

    /**
     * Packs the arguments into the bundle keys that onViewCreated, getReportCmd and the reporting
     * methods read back; the two int values are the same for every instance.
     */
    public static DetailRecommendFragment newInstance(String url, String fromType, String channelId, String cid, String topicId) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(9, 20459, null, new Object[]{url, fromType, channelId, cid, topicId}, DetailRecommendFragment.class);
            if (methodResult.isMatched && !methodResult.isError) {
                return (DetailRecommendFragment) methodResult.result;
            }
        }

        DetailRecommendFragment fragment = new DetailRecommendFragment();
        Bundle args = new Bundle();
        args.putString("field_url", url);
        args.putInt("field_label_cid", 1010008);
        args.putString("field_news_from", fromType);
        args.putString("field_id", channelId);
        args.putInt("field_label_container_cid", 3);
        args.putString("field_cid", cid);
        args.putString("field_topic_id", topicId);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(1, 20460, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (methodResult.isMatched && !methodResult.isError) {
                return (View) methodResult.result;
            }
        }

        // The container outlives the view, so only the first call adds the loading view; later
        // calls strip every child, including items from an earlier render, until new results
        // arrive.
        if (this.container == null) {
            this.container = new LinearLayout(inflater.getContext());
            this.container.setOrientation(LinearLayout.VERTICAL);
            this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingView = inflater.inflate(R.layout.view_videos_recommend_loading, null);
            this.container.addView(loadingView);
        } else {
            this.container.removeAllViews();
        }
        return this.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(1, 20461, this, new Object[]{view, savedInstanceState}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("field_url");
        String cid = args == null ? null : args.getString("field_cid");
        String topicId = args == null ? null : args.getString("field_topic_id");
        requestRecommend(url, cid, topicId);
        // An existing handler only has its pending messages cleared; a new one gets a first
        // message with what 1, which dispatchMessage routes to scheduleCheck.
        if (this.preloadHandler != null) {
            this.preloadHandler.removeCallbacksAndMessages(null);
        } else {
            this.preloadHandler = new PreloadHandler(this);
            this.preloadHandler.sendEmptyMessage(PreloadHandler.PHASE_PREPARED);
        }
        viewCreated = true;
    }

    @Override
    public void onResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20462, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        super.onResume();
        this.paused = false;
        // Skips preloading on a resume that comes before any view exists.
        if (viewCreated) {
            preloadNewsOnResume();
        }
    }

    private void preloadNewsOnResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20463, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        // Installs a new data provider on the shared preload controller on each resume, then hands
        // it the current list when one is loaded.
        VideoPreloader.PreloadController.getInstance().setDataProvider(new PreloadDataManager());
        if (newsList != null && !newsList.isEmpty()) {
            VideoPreloader.PreloadController.getInstance().prepareData(newsList);
        }
    }

    @Override
    public void onDestroyView() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20464, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        super.onDestroyView();
        // Release drops the fragment reference and stops the state machine, so delayed messages no
        // longer reach this fragment.
        if (this.preloadHandler != null) {
            this.preloadHandler.release();
            this.preloadHandler = null;
        }
    }

    @Override
    public void onPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20465, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onStop() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20466, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        super.onStop();
        // Tells the shared preload controller the page is going away once a view has existed.
        if (viewCreated) {
            VideoPreloader.PreloadController.getInstance().onActivityDestroy();
        }
    }

    private void requestRecommend(String url, String cid, String topicId) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20467, this, new Object[]{url, cid, topicId}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }

        // Cancels earlier requests registered for this path before issuing a new one.
        HttpHelper.cancelRequest("/content/getNewRecommendWidget");
        // Kept for onRecommendLoaded and reportItemsShow, which read skip_ad, hidech and is_auto
        // from its query.
        refererUrl = url;

        Map<String, String> headers = new HashMap<>();
        HttpHelper.addAuthHeaders(AppHelper.getAppContext(), headers);

        // The response is parsed straight into RecBean without the API wrapper format, and the
        // listener is given this fragment.
        HttpRequest2.Builder builder = HttpRequest2.Builder.get(AppFlags.baseUrl + "/content/getNewRecommendWidget")
                .addHeader("Referer", URLEncoder.encode(url))
                .addHeader("User-Agent", "android")
                .addHeaders(headers)
                .addParam("token", UserInfoUtils.getUserId(App.get()))
                .addParam("cid", cid)
                .addParam("topic_id", topicId)
                .addParam("xhi", "200")
                .addParam("os", "android")
                .addParam("app_name", AppConstants.appName)
                .addParam("app_id", AppConstants.appId)
                .addParam("use_ad", "1")

                .setAsync(true)
                .responseType((Type) RecBean.class)
                .setResponseNotApiFormat(true)
                .setListener(new RecFragmentCallback(this));


        HttpHelper.requestAsync(getContext(), builder.build());
    }

    /**
     * Entry point for the response listener; it only forwards to onRecommendLoaded.
     */
    final void onRecommendResult(boolean success, int id, String msg, Object result) {
        onRecommendLoaded(success, id, msg, result);
    }

    private void onRecommendLoaded(boolean success, int id, String msg, Object result) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(2, 20468, this, new Object[]{success, id, msg, result}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        // A null bean, data or list clears the container, which also removes the loading view, and
        // leaves the earlier recBean and flags in place while newsList becomes null.
        RecBean bean = (RecBean) result;
        RecData data = bean == null ? null : bean.getData();
        this.newsList = data == null ? null : data.getData();
        if (newsList == null) {
            container.removeAllViews();
            return;
        }

        this.recBean = bean;
        // A cid that does not parse gives channel 0.
        this.channelId = ContentUtils.parseIntOrDefault(data.getCid(), 0);
        Uri finalUri = TextUtils.isEmpty(refererUrl) ? null : Uri.parse(refererUrl);
        String skipAdValue = finalUri == null ? null : finalUri.getQueryParameter("skip_ad");
        String hideChannelValue = finalUri == null ? null : finalUri.getQueryParameter("hidech");
        this.skipAd = TextUtils.equals(skipAdValue, "1");
        this.hideChannel = TextUtils.equals(hideChannelValue, "1");

        renderItems(newsList);

        // Sends what 1 again so the handler starts a visibility pass now that items exist; without
        // a handler no tracking starts.
        if (preloadHandler != null) {
            preloadHandler.sendEmptyMessage(PreloadHandler.PHASE_PREPARED);
        }

        // An activity implementing RecListListener is handed the loaded list after rendering.
        FragmentActivity fa = getActivity();
        if (fa instanceof RecListListener) {
            ((RecListListener) fa).onRecListAttached(newsList);
        }
    }

    private void renderItems(List<NewsItemModel> items) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20469, this, new Object[]{items}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }

        // Starts from an empty container and item list each time, so repeated renders never
        // duplicate views.
        this.feedItems.clear();
        this.container.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            NewsItemModel model = items.get(i);
            int tplId = getTemplateId(model);
            // With skipAd, template 101015 models are skipped but still use up their index, so
            // later models keep their newsList index as position.
            if (tplId == 101015 &&  skipAd) {
                continue;
            }
            // With hideChannel, only a template 101015 model at index 0 is rendered and the loop
            // stops at the first other model; e.g. [101015, X] renders one item, [X, ...] renders
            // none, and with skipAd also set nothing is rendered.
            if (hideChannel && (tplId != 101015 || i != 0)) {
                break;
            }
            addItemView(model, i, tplId);
        }
    }

    private void addItemView(NewsItemModel model, int position, int tplId) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(2, 20470, this, new Object[]{model, Integer.valueOf(position), Integer.valueOf(tplId)}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        // templateService was set by getTemplateId, which renderItems calls before this for the
        // same model; a null item leaves the model unstamped and unrendered.
        RvBaseFeedItem<NewsItemModel> viewModel = templateService.getItem(tplId, container);
        if (viewModel == null) {
            return;
        }
        container.addView(viewModel.getItemView());
        // View and feed item are added together, so container child i is feedItems[i].
        feedItems.add(viewModel);
        // The provider is attached before bindData, so binding can already call back into it.
        viewModel.onItemCreated(pageProvider);
        model.channelId = this.channelId;
        // recBean is set in onRecommendLoaded before any render, and insert only renders once
        // newsList exists.
        model.fromPvId = recBean.getData().getPvId();
        model.cmd = pageProvider.getReportCmd();

        if (pageProvider.getReportCmd() == 2003
                && tplId == 101015) {
            model.setDelayLoadAd(true);
        }

        // position is the model's index in the list given to renderItems, not its index in
        // feedItems.
        viewModel.bindData(model, position);
    }

    /**
     * 决定显示哪个模板
     *
     * @param model 数据
     * @return 模板id
     */
    private int getTemplateId(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(2, 20471, this, new Object[]{model}, Integer.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return ((Integer) methodResult.result).intValue();
            }
        }
        // Sets the shared template service on first use; renderItems depends on this happening
        // before addItemView.
        if (templateService == null) {
            templateService = ITemplateService.INSTANCE;
        }

        // A positive id from the model is kept; otherwise the service converts it, and any result
        // other than 101015 becomes 101101 unless showNewStyle is 1. E.g. 0 converted to 101020
        // with showNewStyle 0 gives 101101; with showNewStyle 1 it stays 101020.
        int tplId = model.getTplId();
        if (tplId <= 0) {
            tplId = templateService.convertTplId(model, null);
            if (tplId != 101015 && model.getShowNewStyle() != 1) {
                tplId = 101101;
            }
        }

        // Final guard: a non-positive id or 101000, from the model or the service, becomes 101101.
        if (tplId <= 0 || tplId == 101000) {
            tplId = 101101;
        }
        return tplId;
    }

    /**
     * Runs a visibility pass right away through the handler; it does nothing once onDestroyView
     * has released the handler.
     */
    public void refreshPreload() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20472, this, new Object[0], Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        if (preloadHandler != null) {
            preloadHandler.scheduleCheck();
        }
    }

    private boolean reportItemsShow(SparseArray<RvBaseFeedItem<NewsItemModel>> items) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20473, this, new Object[]{items}, Boolean.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return ((Boolean) methodResult.result).booleanValue();
            }
        }
        // Returning false while paused or without items makes checkAllLoaded keep those keys at 1,
        // so they go out with the next report batch.
        if (items == null || paused) {
            return false;
        }
        int count = items.size();

        Bundle aArguments = getArguments();

        final String fromSource = aArguments != null ? aArguments.getString("field_id") : null;
        // The account member id is sent under both memberid and member_id.
        String device = ServiceLocator.getAccountService().getDataSource(AppHelper.getAppContext()).getMemberId();

        StringBuilder ids = new StringBuilder();
        StringBuilder pos = new StringBuilder();
        StringBuilder times = new StringBuilder();
        StringBuilder coverStyle = new StringBuilder();
        StringBuilder contentType = new StringBuilder();

        String fp = aArguments != null ? aArguments.getString("field_news_from") : null;

        String tK = InnoInfoUtils.getInnoInfo(AppHelper.getAppContext());
        String t_Uid = InnoMain.loadTuid(AppHelper.getAppContext());
        String device_code = DeviceUtils.getDeviceId(AppHelper.getAppContext());
        // is_auto from the referer URL, or an empty string when there is no referer.
        String isAuto = this.refererUrl == null ? "" : Uri.parse(this.refererUrl).getQueryParameter("is_auto");
        // Builds five parallel comma lists in key order; e.g. keys 0 and 2 holding ids a and c
        // give ids "a,c", pos "0,2" and times "1,1". A key is the item's index among tracked
        // items, which leave out template 101015; keys with null item or data are left out of
        // every list.
        for (int i = 0; i < count; i++) {
            int key = items.keyAt(i);
            RvBaseFeedItem<NewsItemModel> viewModel = items.valueAt(i);
            NewsItemModel model = viewModel == null ? null : viewModel.getData();
            if (model == null) {
                continue;
            }
            appendValue(ids, model.getId());
            appendValue(pos, key);
            appendValue(times, "1");
            appendValue(coverStyle, model.getCoverShowType());
            appendValue(contentType, model.getContentType());
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberid", device);
        params.put("ids", ids.toString());
        params.put("pos", pos.toString());
        params.put("times", times.toString());
        params.put("coverShowTypes", coverStyle.toString());
        params.put("contenttype", contentType.toString());
        params.put("fp", fp);
        params.put("tk", tK);
        params.put("member_id", device);
        params.put("tuid", t_Uid);
        params.put("device_code", device_code);
        params.put("from_continuity",isAuto);
        // One show event carries the whole batch.
        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("recommend")
                .module("recommend")
                .topic("log_newsfeedsdk_qtt_client")
                .action("rec_item_show")
                .extendInfo(params)
                .track();
        return true;
    }

    private void reportRecItemClick(RvBaseFeedItem<NewsItemModel> viewModel, NewsItemModel model, int pos) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline
                    .invoke(2, 20474, this, new Object[]{viewModel, model, Integer.valueOf(pos)}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }

        Bundle args = getArguments();
        String newsFrom = args == null ? null : args.getString("field_news_from");
        Map<String, String> params = new HashMap<>();
        params.put("selectedId", model.getId());
        // The extra value is a JSON string built by concatenation around the cover show type.
        params.put("extra", "{\"cover_show_type\":\"" + model.getCoverShowType() + "\"}");
        params.put("channel", "web");
        params.put("status", "0");
        params.put("fp", newsFrom);
        DataTracker.newInnoEvent()
                .event("click")
                .platform("android")
                .page("recommend")
                .module("recommend")
                .topic("log_newsfeedsdk_qtt_client")
                .action("rec_item_click")
                .extendInfo(params)
                .track();
    }

    /**
     * Comma-joins values without a leading comma: appending 5 then 7 to an empty builder gives
     * "5,7", and a null value is appended as "null".
     */
    private void appendValue(StringBuilder sb, Object value) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20475, this, new Object[]{sb, value}, Void.TYPE);
            if (methodResult.isMatched && !methodResult.isError) {
                return;
            }
        }
        if (sb.length() != 0) {
            sb.append(",");
        }
        sb.append(value);
    }


    /**
     * Tracks item exposure as a state machine over state: phase 1 finds the anchor and scroll
     * parent, 2 waits for the parent to be measured, 3 builds itemMap, 4 and 5 run visibility
     * passes, and -1 stops all passes. Fixed ids 1 to 3 drive passes and reports, while per-item
     * ids from toMessageWhat fire after an item stays visible for 1500 ms.
     */
    private static class PreloadHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * PHASE_PREPARED equals MSG_TYPE_PRELOAD, so sending it as a message runs scheduleCheck.
         */
        private static final int PHASE_PREPARED = 1;
        private static final int PHASE_LAYOUT_LATCH = 2;
        private static final int PHASE_METHODS_DELIVERED = 3;
        private static final int PHASE_CALCULATE_LATCH = 4;
        /**
         * Set whenever a pass finds the anchor or scroll parent hidden, unmeasured or scrolled
         * away; passes still run in this phase.
         */
        private static final int PHASE_POSITION_PIN = 5;
        /**
         * scheduleCheck runs passes only below this phase.
         */
        private static final int PHASE_RECORD_BINDING = 6;

        private static final int MSG_TYPE_HIDE = 2;
        private static final int MSG_TYPE_PRELOAD = 1;
        private static final int MSG_RECOMMEND_REPORT = 3;

        /**
         * Cleared by release.
         */
        private DetailRecommendFragment owner;
        /**
         * Parent of anchorView; its scroll offset and measured height define the visible window.
         */
        private ViewGroup scrollParent;
        /**
         * The container's direct parent; item edges are compared against this view's height and
         * position.
         */
        private View anchorView;
        /**
         * Built once from owner.feedItems without template 101015 items, keyed 0..n-1 in feed
         * order.
         */
        private SparseArray<RvBaseFeedItem<NewsItemModel>> itemMap;
        // per item key: 1 = exposed, waiting for report; 2 = reported
        private SparseIntArray exposureCounts;
        /**
         * Current phase; -1 means finished or released and ends both scheduled and delayed passes.
         */
        private int state = PHASE_PREPARED;

        private PreloadHandler(DetailRecommendFragment owner) {
            this.owner = owner;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20506, this, new Object[]{msg}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            super.dispatchMessage(msg);
            // Routing happens after super.dispatchMessage: what 1 runs a pass if the phase allows,
            // 2 drops duplicate pending 2s and runs a pass unless stopped, 3 sends pending show
            // reports, and any other id is treated as an item exposure timer.
            if (msg.what == PreloadHandler.MSG_TYPE_PRELOAD) {
                scheduleCheck();
            } else if (msg.what == PreloadHandler.MSG_TYPE_HIDE) {
                removeMessages(PreloadHandler.MSG_TYPE_HIDE);
                onDelayedCheck();
            } else if (msg.what == MSG_RECOMMEND_REPORT) {
                checkAllLoaded();
            } else {
                onDelayedMessage(msg);
            }
        }

        private void onDelayedMessage(Message msg) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20507, this, new Object[]{msg}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Decodes the item key; ids below 64 decode to -1 and are ignored.
            int key = toItemKey(msg.what);
            if (key < 0) {
                return;
            }
            // Marks the item exposed only once; an item already at 1 or 2 is left as it is.
            if (exposureCounts.get(key) <= 0) {
                exposureCounts.put(key, 1);
            }
            // Coalesces exposures that arrive within 300 ms into one report.
            if (!hasMessages(MSG_RECOMMEND_REPORT)) {
                sendEmptyMessageDelayed(MSG_RECOMMEND_REPORT, 300);
            }
        }

        private void checkAllLoaded() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20508, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Collects every key still at 1 together with its tracked item.
            int size = exposureCounts.size();
            SparseArray<RvBaseFeedItem<NewsItemModel>> reported = null;
            for (int i = 0; i < size; i++) {
                int v = exposureCounts.valueAt(i);
                if (v == 1) {
                    int k = exposureCounts.keyAt(i);
                    if (reported == null) {
                        reported = new SparseArray<>();
                    }
                    reported.put(k, itemMap.get(k));
                }
            }
            // Keys move to 2 only after reportItemsShow accepts the batch.
            if (reported != null && owner.reportItemsShow(reported)) {
                size = reported.size();
                for (int i = 0; i < size; i++) {
                    int k = reported.keyAt(i);
                    exposureCounts.put(k, 2);
                }
            }
            // Stops all further passes once every tracked item is at 2; keys missing from
            // exposureCounts read as 0 and keep passes running.
            size = itemMap.size();
            for (int i = 0; i < size; i++) {
                int key = itemMap.keyAt(i);
                int state = exposureCounts.get(key);
                if (state < 2) {
                    return;
                }
            }
            this.state = -1;
        }

        private void scheduleCheck() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20509, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Runs a pass only while state lies strictly between -1 and PHASE_RECORD_BINDING.
            if (state > -1 && state < PHASE_RECORD_BINDING) {
                checkVisibleItems();
            }
        }

        private void onDelayedCheck() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20510, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Unlike scheduleCheck, runs in any phase except -1.
            if (state > -1) {
                checkVisibleItems();
            }
        }

        private void checkVisibleItems() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20511, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // A stopped or released handler does nothing.
            if (this.state < PHASE_PREPARED) {
                return ;
            }
            // Advances the setup phases as far as the current layout allows; while itemMap is
            // still missing, the pass retries in 300 ms through message 1.
            if (this.state < PHASE_CALCULATE_LATCH) {
                prepareItems();
            }
            if (this.state < PHASE_CALCULATE_LATCH) {
                sendEmptyMessageDelayed(PHASE_PREPARED, 300);
                return;
            }

            // A hidden anchor or parent ends the pass in phase 5 without scheduling another; a
            // later message 1 or refreshPreload starts the next one.
            if (anchorView.getVisibility() != View.VISIBLE) {
                this.state = PHASE_POSITION_PIN;
                return;
            }

            if (scrollParent.getVisibility() != View.VISIBLE) {
                this.state = PHASE_POSITION_PIN;
                return;
            }

            final int anchorSize = anchorView.getMeasuredHeight();
            // An unmeasured anchor retries in 300 ms.
            if (anchorSize <= 0) {
                this.state = PHASE_POSITION_PIN;
                sendEmptyMessageDelayed(PHASE_PREPARED, 300);
                return;
            }

            // offset is the anchor's top relative to the visible part of the scroll parent. E.g.
            // anchor top 1000, scrollY 600, parent height 800 and anchor height 1200 give offset
            // 400, topBound 0 and bottomBound 400, so anchor rows 0 to 400 are on screen.
            int offset = anchorView.getTop() - scrollParent.getScrollY();
            int topBound = Math.max(0 - offset, 0);
            int bottomBound = Math.min(anchorSize, scrollParent.getMeasuredHeight() - offset);
            // The anchor lies wholly above or below the visible window.
            if (topBound >= anchorSize || bottomBound <= 0) {
                this.state = PHASE_POSITION_PIN;
                return;
            }

            // top and bottom are indexes into itemMap.
            int top = 0;
            int bottom = itemMap.size() - 1;

            // narrow [top, bottom] from both ends down to the items visible in the scroll parent
            int startPos, endPos;
            RvBaseFeedItem<NewsItemModel> item;
            while (top <= bottom) {
                item = itemMap.valueAt(top);
                startPos = item == null ? -1 : item.getItemView().getBottom();
                item = itemMap.valueAt(bottom);
                endPos = item == null ? -1 : item.getItemView().getTop();
                // Stops when the top item's bottom is below topBound and the bottom item's top is
                // above bottomBound; null items are stepped past. E.g. topBound 250, bottomBound
                // 600 and items spanning 0-200, 200-400, 400-700: top moves to 1, bottom stays 2,
                // and the next round breaks.
                if (startPos >= 0 && endPos >= 0 && startPos > topBound && endPos < bottomBound) {
                    break;
                }
                if (startPos < 0 || startPos <= topBound) {
                    top++;
                }
                if (endPos < 0 || endPos >= bottomBound) {
                    bottom--;
                }
            }

            // Items outside [top, bottom] lose any pending exposure timer, so an item must stay
            // visible for a full 1500 ms; each visible item not yet exposed gets a single timer.
            int msgId = 0;
            int key = 0;
            for (int i = 0, size = itemMap.size(); i < size; i++) {
                key = itemMap.keyAt(i);
                msgId = toMessageWhat(key);
                if (i < top || i > bottom) {
                    removeMessages(msgId);
                    continue;
                }

                // Keys missing from exposureCounts read as 0, meaning not yet exposed.
                int state = exposureCounts.get(key);
                if (state <= 0 && !hasMessages(msgId)) {
                    sendEmptyMessageDelayed(msgId, 1500);
                }
            }

            // bottom is the last visible index, or below top when nothing is visible.
            preloadAt(bottom);
        }

        private void prepareItems() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20514, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Runs the earlier phases first; the item map is built only once phase 3 has been
            // reached.
            if (this.state < PHASE_METHODS_DELIVERED) {
                awaitLayout();
            }

            if (this.state >= PHASE_METHODS_DELIVERED && this.state < PHASE_CALCULATE_LATCH) {
                if (owner != null && owner.feedItems != null && !owner.feedItems.isEmpty()) {
                    int count = owner.feedItems.size();
                    int originCount = 0;

                    // itemMap is built only the first time, and later passes and re-renders reuse
                    // it; originCount numbers the kept items in sequence, e.g. feed templates
                    // [101015, A, B] give keys 0 and 1 for A and B.
                    if (itemMap == null) {
                        for (int i = 0; i < count; i++) {
                            RvBaseFeedItem<NewsItemModel> item = owner.feedItems.get(i);
                            if (item.getTplId() != 101015) {
                                if (itemMap == null) {
                                    itemMap = new SparseArray<>();
                                }
                                itemMap.put(originCount++, item);
                            }
                        }
                        exposureCounts = new SparseIntArray(originCount);
                    }

                    // If every feed item is template 101015, itemMap stays null and the phase does
                    // not advance, so passes keep retrying every 300 ms.
                    if (itemMap != null) {
                        state = PHASE_CALCULATE_LATCH;
                    }

                    // Hands the full list to the preload controller once the owner's view exists.
                    if (owner.viewCreated) {
                        VideoPreloader.PreloadController.getInstance().prepareData(owner.newsList);
                    }
                } else {
                    return ;
                }
            } else {
                return ;
            }

        }

        private void awaitLayout() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20515, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Locates the views first when phase 2 has not been reached.
            if (this.state < PHASE_LAYOUT_LATCH) {
                locateContainer();
            }
            if (this.state >= PHASE_LAYOUT_LATCH && this.state < PHASE_METHODS_DELIVERED) {
                // Phase 3 requires a positive measured height on the scroll parent; until then the
                // caller retries.
                if (this.scrollParent.getMeasuredHeight() > 0) {
                    this.state = PHASE_METHODS_DELIVERED;
                }
            } else {
                return ;
            }

        }

        private void locateContainer() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20516, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            if (state >= PHASE_PREPARED && state < PHASE_LAYOUT_LATCH) {
                // Waits until the container is attached; the anchor is its parent and the scroll
                // parent is the anchor's parent, which must be a ViewGroup.
                if (owner == null || owner.container == null || owner.container.getParent() == null) {
                    return ;
                }

                View anchor = (View) owner.container.getParent();
                ViewParent container = anchor.getParent();
                if (!(container instanceof ViewGroup)) {
                    return ;
                }

                scrollParent = (ViewGroup) container ;
                anchorView = anchor;
                this.state = PHASE_LAYOUT_LATCH;
            } else {
                return ;
            }
        }

        /**
         * Hands an index derived from the last visible itemMap position to the shared preload
         * controller.
         */
        private void preloadAt(int index) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20517, this, new Object[]{Integer.valueOf(index)}, Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            if (sDebugLog) Log.d("DetailRecommendFragment", "preloadData() bottomPosition== " + index);

            // Skipped after release, since owner is then null.
            if (owner != null && owner.viewCreated) {
                VideoPreloader.PreloadController.getInstance().preloadVideoData(new int[]{index - 1});
            }
        }

        public void release() {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(1, 20518, this, new Object[0], Void.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return;
                }
            }
            // Called from onDestroyView: drops every pending message and callback, then clears the
            // owner and stops the state machine.
            removeCallbacksAndMessages(null);
            this.owner = null;
            this.state = -1;
        }

        // item keys are shifted above the fixed message ids 1..3
        private int toMessageWhat(int itemKey) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20512, this, new Object[]{Integer.valueOf(itemKey)}, Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            // E.g. key 0 becomes 64 and key 1 becomes 128, well clear of the fixed ids 1 to 3.
            return (itemKey + 1) << 6;
        }

        private int toItemKey(int msgId) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 20513, this, new Object[]{Integer.valueOf(msgId)}, Integer.TYPE);
                if (methodResult.isMatched && !methodResult.isError) {
                    return ((Integer) methodResult.result).intValue();
                }
            }
            // Inverse of toMessageWhat: 128 gives 1 and 64 gives 0, while any id below 64 gives
            // -1.
            return (msgId >>> 6) - 1;
        }

    }

}
