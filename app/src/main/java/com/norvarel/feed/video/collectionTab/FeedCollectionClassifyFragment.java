/*
 * Shows collection categories and their items in a pull-to-refresh list, fed by
 * CollectionListPresenter through the CollectionView callbacks. initView finds and wires the
 * views, shifts margins, sets the status listener, attaches the presenter, and then asks for the
 * first page. Pull-to-refresh resets paging and asks for the first page again, while reaching the
 * list end asks for the next page as long as hasMoreData is true. showCollectionList either
 * replaces or appends the adapter data and switches between content and error status. Item clicks
 * open a collection, "look more" clicks open a category (each after a report call), and the error
 * view's retry reloads.
 */
package com.norvarel.feed.video.collectionTab;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.adapter.CollectionTabAdapter;
import com.norvarel.feed.video.collectionTab.model.CollectionData;
import com.norvarel.feed.video.collectionTab.model.CollectionData.CategoryItem;
import com.norvarel.feed.video.collectionTab.model.CollectionModels.CollectionItem;
import com.norvarel.feed.video.collectionTab.contract.CollectionContract;
import com.norvarel.feed.video.collectionTab.presenter.CollectionListPresenter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.FeedNavigator;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.platform.log.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedCollectionClassifyFragment extends SupportVisibleListenFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CollectionContract.CollectionView, CommonRecyclerView.OnLoadMoreListener {
    /**
     * Backing list handed to the adapter. It lives as long as the fragment, so it survives a
     * rebuilt view and setupViews empties it before a new adapter wraps it.
     */
    private List<DefaultItemTypeProvider> dataList = new ArrayList<>();
    private BumblebeeRefreshLayout refreshLayout;
    private CollectionTabAdapter adapter;
    private CollectionListPresenter presenter;
    /**
     * Gates onLoadMore. Set true by resetPaging and by every response that has categories; set
     * false only when a response is empty while the list already has an item at position 0.
     */
    private boolean hasMoreData = true;

    private View titleLine;

    private CommonRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_fragment_collection_classify;
    }

    @Override
    protected void initView() {
        // Order matters: applyLayoutMargins reads recyclerView and titleLine, which only
        // setupViews assigns, and loadData needs the presenter attached by initPresenter.
        setupViews();
        applyLayoutMargins();
        setupStatusView();
        initPresenter();
        loadData();
    }

    private void setupViews() {
        // initView can run again on a reused fragment, so stale rows are cleared and the old
        // adapter notified before a new adapter is built over the same list.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        recyclerView = contentView.findViewById(R.id.feed_collection_classify_recycler_view);
        refreshLayout = contentView.findViewById(R.id.feed_collection_classify_refresh_layout);
        titleLine = contentView.findViewById(R.id.feed_collection_common_title_line);

        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new CollectionTabAdapter(dataList);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)this);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener)this);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)this);
        // A preload number of 3 lets load-more fire when the list is 3 items from its end.
        adapter.setPreLoadNumber(3);

        // The refresh layout handles only pull-down refresh. Paging at the bottom comes from
        // recyclerView's OnLoadMoreListener, set below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before the reload so the first page starts with hasMoreData true
                // and a fresh adapter load-more state.
                resetPaging();
                loadData();
            }
        });
        refreshLayout.setEnableHeaderTranslationContent(true);
        recyclerView.setCustomAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        recyclerView.setItemViewCacheSize(10);

        setStatusView((CommonStatusView) contentView.findViewById(R.id.feed_collection_classify_status_view));
    }

    private void applyLayoutMargins() {
        // The "had_modify" tag marks a view already shifted. Because the mode is ADD, a repeat
        // initView would otherwise add the top offset again, e.g. twice the offset after two
        // calls. No shift happens when FeedConfig.getShowPosition() is 0.
        if (!"had_modify".equals(recyclerView.getTag(R.id.feed_collection_classify_modify_margin)) && FeedConfig.getShowPosition() != 0){
            ViewUtils.modifyMargin(recyclerView, ViewUtils.LAYOUT_MODIFY_MODE.ADD, ViewUtils.getTopOffset(getContext()));
            recyclerView.setTag(R.id.feed_collection_classify_modify_margin, "had_modify");
        }
        if (!"had_modify".equals(titleLine.getTag(R.id.feed_collection_classify_modify_margin)) && FeedConfig.getShowPosition() != 0) {
            ViewUtils.modifyMargin(titleLine, ViewUtils.LAYOUT_MODIFY_MODE.ADD, ViewUtils.getTopOffset(getContext()));
            titleLine.setTag(R.id.feed_collection_classify_modify_margin, "had_modify");
        }
    }

    private void setupStatusView() {
        setStatusListener(this);
    }

    private void initPresenter() {
        // The presenter is kept across view rebuilds; initRepository and attachView run only when
        // no view is attached, so a second initView does not attach twice.
        if (presenter == null) {
            presenter = new CollectionListPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.initRepository();
            presenter.attachView(this);
        }
    }

    public void loadData() {
        // Called from initView, refresh and retry; this creates the presenter if loadData comes
        // first.
        if (presenter == null) {
            initPresenter();
        }
        presenter.loadFirstPage();
    }


    /**
     * 销毁时取消异步请求
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }

    @Override
    public void showCollectionList(CollectionData data, boolean isRefresh) {
        if (recyclerView == null) {
            // 视图已失效时不处理
            return;
        }
        // The refresh is still finished here so a pending pull-down indicator does not stay shown.
        if (adapter == null) {
            Logger.d("FeedCollectionListFragment", "mAdapter is null, do nothing");
            refreshLayout.finishRefresh();
            return;
        }
        // A response counts as data only when its category list is non-null and non-empty.
        if (data != null && data.getCategories() != null && data.getCategories().size() != 0) {
            hasMoreData = true;

            // A Refreshing state means a pull-down reload: the list scrolls to the top and is
            // replaced by data.getItems(). Otherwise, including the first load from initView, the
            // categories are appended.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                recyclerView.scrollToPosition(0);
                adapter.setNewData(data.getItems());
            } else {
                adapter.addData((Collection) data.getCategories());
            }

        } else { // 已经没有更多数据, 更新UI状态
            Logger.log("FeedCollectionListFragment", "showCollectionData no useful data");
            // Nothing at position 0 means the list is empty. The title line is hidden and the
            // error status with its retry shown, and the early return leaves hasMoreData true.
            if (adapter.getItem(0) == null) {

                contentView.findViewById(R.id.feed_collection_common_title_line).setVisibility(View.GONE); // 隐藏标题横线
                showErrorStatus();
                refreshLayout.finishRefresh();
                return;
            } else {
                // Rows exist, so an empty response marks the end; the next onLoadMore calls
                // showLoadFinished instead of requesting.
                hasMoreData = false;
            }
        }

        // Reached on both the data path and the end-of-data path; only the empty-list branch above
        // returns earlier.
        refreshLayout.finishRefresh();

        showContentStatus();
    }


    @Override
    public void onLoadMore() {
        // Example: after an empty page arrives with rows shown, hasMoreData is false, so scrolling
        // to the end only shows the finished footer.
        if (hasMoreData) {
            adapter.showLoading();
            presenter.loadNextPage();
        } else {
            adapter.showLoadFinished();
        }
    }


    /**
     * 重置分页控制参数
     */
    private void resetPaging() {
        // Reset even when there is no adapter yet, so the next response is still paged.
        hasMoreData = true;
        if (adapter == null) {
            return;
        }
        adapter.resetLoadMoreState();
    }


    @Override
    public void showErrorMessage(String message) {

    }


    /**
     * item 子布局点击事件回调
     */
    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

        // Only clicks on the item container act; any other view id is ignored.
        if (view.getId() == R.id.feed_collection_classify_subrecycleview_item_container) {
            Object item = quickAdapter.getItem(position);
            if (item != null) {
                // An item of another type is logged and the click dropped, with no report and no
                // navigation.
                if (!(item instanceof CollectionItem)) {
                    FeedLogger.log(Log.ERROR, "model error type; class:" + item.getClass().getName(), this);
                    return;
                }
                CollectionItem collectionItem = ((CollectionItem) item);
                // 上报统计事件
                ParamsBuilder builder = ParamsBuilder.create();
                // The report carries the collection id before the collection list is opened with
                // that id and name.
                ReportUtils.reportLocation("3", "3101",
                        4, builder.put("collection_id", collectionItem.getId()).getParams());

                FeedNavigator.openCollectionList(getContext(),
                        collectionItem.getId(),
                        collectionItem.getName());

            } else {
                FeedLogger.log(Log.ERROR, "adapter.getData() is null, position:" + position, this);
            }
        }
    }

    /**
     * 当前 item 布局点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Either "look more" view opens more collections for the clicked CategoryItem's category,
        // after a report carrying that category.
        if (view.getId() == R.id.feed_collection_look_more_str || view.getId() == R.id.feed_collection_look_more_shape) {
            Object item = quickAdapter.getItem(position);
            if (item != null) {
                if (item instanceof CategoryItem) {
                    CategoryItem collectionItem = ((CategoryItem) item);
                    // 上报统计事件
                    ParamsBuilder builder = ParamsBuilder.create();
                    ReportUtils.reportLocation("3", "3101",
                            5, builder.put("collection_category", collectionItem.getCategory()).getParams());
                    FeedNavigator.openMoreCollections(getContext(), collectionItem.getCategory());
                } else {
                    FeedLogger.log(Log.ERROR, "model error type; class:" + item.getClass().getName(), this);
                }
            } else {
                FeedLogger.log(Log.ERROR, "adapter.getData() is null, position:" + position, this);
                return;
            }
            // Logged after both the CategoryItem path and the wrong-type path, but not for a null
            // item, which returns first.
            FeedLogger.log("feed_collection_look_more_shape click; position:" + position, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Retry hides the error state, shows the title line again (hidden when the first load came
        // back empty), and reloads.
        if (view.getId() == R.id.feed_common_error_view_retry) {
            showContentStatus();
            contentView.findViewById(R.id.feed_collection_common_title_line).setVisibility(View.VISIBLE);
            loadData();
        }
    }

}
