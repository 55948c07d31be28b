/*
 * Shows a pull-to-refresh, paged list of video collections for the title held by the host
 * FeedMoreCollectionActivity. initView builds the views and adapter, creates a
 * CollectionListPresenter with this fragment attached as its view, and requests the first page.
 * Results arrive in showList, which replaces rows during a pull, appends them otherwise, and sets
 * hasMoreData. onLoadMore reads that flag to ask the presenter for the next page or to mark the
 * list finished. Taps on rows open a collection list or the short-video player after reporting a
 * location event. Most methods first offer the call to sMethodTrampoline and bracket their body
 * with MethodBeat.
 */
package com.norvarel.feed.video.mutilCollection;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.mutilCollection.adapter.MultiCollectionAdapter;
import com.norvarel.feed.video.mutilCollection.contract.CollectionContract;
import com.norvarel.feed.video.mutilCollection.model.CollectionData;
import com.norvarel.feed.video.mutilCollection.presenter.CollectionListPresenter;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.FeedNavigator;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedMoreCollectionFragment extends SupportVisibleListenFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        CommonRecyclerView.OnLoadMoreListener, CollectionContract.CollectionView {
    // Hot-patch hook: when a patch handles a call, the original body is skipped.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created in setupViews from collectionItems; it is null until then, which showList and
     * resetPaging check for.
     */
    private MultiCollectionAdapter adapter;
    private CollectionListPresenter presenter;
    private CommonRecyclerView recyclerView;
    private BumblebeeRefreshLayout refreshLayout;
    /**
     * Handed to the adapter in setupViews, which clears it first if it still holds rows.
     */
    private List<DefaultItemTypeProvider> collectionItems;

    /**
     * Starts true, is set back to true by resetPaging, and is set by showList: false on an empty
     * page, true on a non-empty one. onLoadMore reads it to choose between fetching and showing
     * the finished footer.
     */
    private boolean hasMoreData;

    /**
     * Sets the list and flag before any lifecycle call so setupViews can hand collectionItems to
     * the adapter; it has no trampoline check.
     */
    public FeedMoreCollectionFragment() {
        MethodBeat.i(6898);
        collectionItems = new ArrayList<>();
        hasMoreData = true;
        MethodBeat.o(6898);
    }

    @Override
    protected int getLayoutId() {
        MethodBeat.i(6899);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2689, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                int intValue = (Integer) patchResult.returnValue;
                MethodBeat.o(6899);
                return intValue;
            }
        }
        int i = R.layout.feed_fragment_more_collection;
        MethodBeat.o(6899);
        return i;
    }

    @Override
    protected void initView() {
        MethodBeat.i(6900);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2690, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6900);
                return;
            }
        }
        // The order matters: setupViews creates the adapter, recyclerView and refreshLayout that
        // showList uses later, and initPresenter must attach this view before loadCollectionData
        // asks the presenter to refresh.
        setupViews();
        bindClickListeners();
        initPresenter();
        loadCollectionData();
        MethodBeat.o(6900);
    }

    private void setupViews() {
        MethodBeat.i(6901);
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult patchResult = sMethodTrampoline1.invoke(2, 2691, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6901);
                return;
            }
        }
        // If rows remain from an earlier setup, they are cleared and the previous adapter notified
        // before a new adapter is built from the same list.
        if (collectionItems != null && collectionItems.size() > 0) {
            collectionItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        recyclerView = (CommonRecyclerView) contentView.findViewById(R.id.feed_more_collection_recycler_view);
        refreshLayout = (BumblebeeRefreshLayout) contentView.findViewById(R.id.feed_more_collection_refresh_layout);

        TextView title = (TextView) contentView.findViewById(R.id.feed_more_collection_title);
        title.setText(getCollectionTitle());

        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), 1, false));

        // The adapter is rebuilt on every setupViews call and gets this fragment as its item-click
        // listener, which is how taps reach onItemClick.
        adapter = new MultiCollectionAdapter(collectionItems);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setPreLoadNumber(3);

        refreshLayout.setEnableRefresh(true);
        // The refresh layout handles only pull-to-refresh; its own load-more is switched off here
        // and below, and paging comes through recyclerView's onLoadMore callback instead.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshl) {
                MethodBeat.i(6914);
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult patchResult = sMethodTrampoline1.invoke(1, 2707, this, new Object[]{refreshl}, void.class);
                    if (patchResult.handled && !patchResult.runOriginal) {
                        MethodBeat.o(6914);
                        return;
                    }
                }
                // A pull restarts paging: hasMoreData returns to true and the adapter's load-more
                // state is reset before the first page is requested again. showList then sees
                // RefreshState.Refreshing and replaces rows instead of appending them.
                resetPaging();
                loadCollectionData();
                MethodBeat.o(6914);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(true);

        // This listener is what drives onLoadMore. It is registered after the adapter exists, so
        // onLoadMore uses adapter without a null check.
        recyclerView.setCustomAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setItemViewCacheSize(10);
        setStatusView((CommonStatusView) contentView.findViewById(R.id.feed_more_collection_status_view));
        MethodBeat.o(6901);
    }

    private void bindClickListeners() {
        MethodBeat.i(6902);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2692, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6902);
                return;
            }
        }
        contentView.findViewById(R.id.feed_more_collection_go_back).setOnClickListener(this);
        // onClick also handles feed_common_error_view_retry, which is not bound directly here;
        // setStatusListener(this) is the other place this fragment registers itself for clicks.
        setStatusListener(this);
        MethodBeat.o(6902);
    }

    private void initPresenter() {
        MethodBeat.i(6903);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2693, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6903);
                return;
            }
        }
        // Runs from initView and, when presenter is null, from loadCollectionData. The presenter
        // is created once, and init plus attachView run only while no view is attached, so a
        // repeat call does not attach again.
        if (null == presenter) {
            presenter = new CollectionListPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
        MethodBeat.o(6903);
    }

    public void loadCollectionData() {
        MethodBeat.i(6904);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2694, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6904);
                return;
            }
        }
        // Covers a call made before initView, so refresh always has a presenter with this view
        // attached.
        if (null == presenter) {
            initPresenter();
        }
        // The first load, a pull-to-refresh and a retry all request the first page through refresh
        // with the same title; later pages go through loadMore.
        presenter.refresh(getCollectionTitle());
        MethodBeat.o(6904);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(6905);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2695, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6905);
                return;
            }
        }
        super.onDestroy();
        // cancel runs only if a presenter was ever created. It is called after super.onDestroy,
        // and the presenter is not detached or nulled here.
        if (presenter != null) {
            presenter.cancel();
        }
        MethodBeat.o(6905);
    }

    @Override
    public void showList(CollectionData data, boolean useCache) {
        MethodBeat.i(6906);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2696, this, new Object[]{data, new Boolean(useCache)}, void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6906);
                return;
            }
        }
        // If setupViews has not created the adapter yet, the incoming data is dropped and only
        // logged.
        if (adapter == null) {
            Logger.d("FeedCollectionListFragment", "mAdapter is null, do nothing");
            MethodBeat.o(6906);
            return;
        }

        // A null or empty response ends paging. When adapter.getItem(0) returns null, the error status
        // is shown and the method returns. Otherwise the current rows stay and the content status
        // is shown.
        if (data == null || data.getCollections() == null || data.getCollections().size() == 0) {
            Logger.info("FeedCollectionListFragment", "showCollectionData no useful data");
            hasMoreData = false;
            if (adapter.getItem(0) == null) {
                showErrorStatus();
                if (null != recyclerView) {
                    refreshLayout.finishRefresh();
                }
                MethodBeat.o(6906);
                return;
            }
        } else {
            // For a non-empty page during a pull (RefreshState.Refreshing), the list scrolls to
            // the top and the rows are replaced with data.getItems(). In any other state, such as
            // the first load or a page from onLoadMore, data.getCollections() is appended after
            // the current rows.
            hasMoreData = true;
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                recyclerView.scrollToPosition(0);
                adapter.setNewData(data.getItems());
            } else {
                adapter.addData((Collection) data.getCollections());
            }
        }

        // Both the non-empty path and the empty-with-rows path end the refresh animation and
        // switch to the content status.
        if (null != recyclerView) {
            refreshLayout.finishRefresh();
        }
        showContentStatus();
        MethodBeat.o(6906);
    }

    @Override
    public void onLoadMore() {
        MethodBeat.i(6907);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2697, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6907);
                return;
            }
        }
        // For example, a loadMore page comes back empty and showList sets hasMoreData to false.
        // Each later load-more callback then only shows the finished footer, without a request,
        // until a pull runs resetPaging. initView runs initPresenter right after setupViews, so
        // presenter is not null-checked here.
        if (hasMoreData) {
            adapter.showLoading();
            presenter.loadMore(getCollectionTitle());
        } else {
            adapter.showLoadFinished();
        }
        MethodBeat.o(6907);
    }

    private void resetPaging() {
        MethodBeat.i(6908);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2698, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6908);
                return;
            }
        }
        // The flag is reset before the adapter check, so it becomes true even when no adapter
        // exists yet.
        hasMoreData = true;
        if (null == adapter) {
            MethodBeat.o(6908);
            return;
        }
        adapter.resetLoadMoreState();
        MethodBeat.o(6908);
    }

    @Override
    public void showErrorMessage(String message) {
        MethodBeat.i(6909);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2700, this, new Object[]{message}, void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6909);
                return;
            }
        }
        MethodBeat.o(6909);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(6910);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2704, this, new Object[]{v}, void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6910);
                return;
            }
        }
        // A tap on the back button sends the location event with the current title and then
        // finishes the host activity.
        if (v.getId() == R.id.feed_more_collection_go_back) {
            ReportUtils.reportLocation("5", "3101", 9, ParamsBuilder.create()
                    .put("collection_category", getCollectionTitle())
                    .getParams());

            getHostActivity().finish();
        } else if (v.getId() == R.id.feed_common_error_view_retry) {
            // A retry shows the loading status and requests the first page again. Unlike a pull,
            // it does not call resetPaging, so hasMoreData keeps its last value until showList
            // sets it.
            showLoadingStatus();
            loadCollectionData();
        }
        MethodBeat.o(6910);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(6911);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2705, this, new Object[]{adapter, view, new Integer(position)}, void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6911);
                return;
            }
        }
        FeedLogger.log(view.getClass().getName() + "R.id" + R.id.feed_more_collection_subrecycleview_container + "view.getId()" + view.getId(), this);
        // Only taps whose view id is the item container are handled; any other id falls through to
        // the closing MethodBeat.o with no action.
        if (view.getId() == R.id.feed_more_collection_subrecycleview_item_container) {
            Object object = adapter.getItem(position);
            // A position with no item, or an item that is not a ShortVideoItemModel, is logged and
            // ignored.
            if (null == object) {
                FeedLogger.log(6, "adapter.getData() is null, position:" + position, this);
                MethodBeat.o(6911);
                return;
            } else if (!(object instanceof ShortVideoItemModel)) {
                FeedLogger.log(6, "model error type; class:" + object.getClass().getName(), this);
                MethodBeat.o(6911);
                return;
            } else {
                // The parameter adapter shadows the field. isShowMore(position) is asked of the
                // field, while getTitle is read from the parameter, which must be a
                // MultiCollectionAdapter or the cast throws.
                if (this.adapter.isShowMore(position)) {
                    // A show-more row sends location code 8 with the collection id, then opens the
                    // collection list for that id, titled with the adapter's title.
                    ReportUtils.reportLocation("5", "3101", 8, ParamsBuilder.create()
                            .put("collection_id", ((ShortVideoItemModel) object).getCollectionId())
                            .getParams());
                    FeedNavigator.openCollectionList(
                            getContext(),
                            ((ShortVideoItemModel) object).getCollectionId(),
                            ((MultiCollectionAdapter) adapter).getTitle()
                    );
                    MethodBeat.o(6911);
                    return;
                }
                // Any other row sends location code 7 and opens the short-video player with this
                // fragment, the tapped position, the collection id and 1.
                ReportUtils.reportLocation("5", "3101", 7, ParamsBuilder.create()
                        .put("collection_id", ((ShortVideoItemModel) object).getCollectionId())
                        .getParams());
                FeedNavigator.openShortVideo(this, position, ((ShortVideoItemModel) object).getCollectionId(), 1);
            }
        }
        MethodBeat.o(6911);
    }

    private String getCollectionTitle() {
        MethodBeat.i(6912);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2706, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                String value = (String) patchResult.returnValue;
                MethodBeat.o(6912);
                return value;
            }
        }
        // The host must be FeedMoreCollectionActivity, or the cast throws ClassCastException. The
        // value is whatever that activity read from its intent extra, so it is null when the extra
        // is missing.
        String title = ((FeedMoreCollectionActivity) getHostActivity()).getCollectionTitle();
        MethodBeat.o(6912);
        return title;
    }
}
