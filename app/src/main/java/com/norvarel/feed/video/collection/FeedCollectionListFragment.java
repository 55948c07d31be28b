/*
 * Shows a paged, vertically scrolling list of the short videos in one collection. initView builds
 * the RecyclerView and adapter and wires the back button and status view; loadData then creates
 * the presenter, attaches this fragment as its view and requests the first page. Results arrive
 * through showCollectionData, which appends items and tracks hasMore, and onLoadMore asks for
 * later pages while hasMore holds. Tapping an item stores the adapter's list in ParamCache under
 * logTag before opening the video screen, and onActivityResult reads that entry back to merge in
 * new items and resync paging. As in the activity, the static hook can take over each method.
 */
package com.norvarel.feed.video.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.adapter.FeedCollectionAdapter;
import com.norvarel.feed.video.collection.mvp.contract.FeedCollectionView;
import com.norvarel.feed.video.collection.list.FeedCollectionPresenter;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.FeedNavigator;
import com.norvarel.feed.video.utils.ParamCache;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedCollectionListFragment extends SupportVisibleListenFragment
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        FeedCollectionView, CommonRecyclerView.OnLoadMoreListener {

    public static MethodTrampoline sMethodTrampoline;

    private CommonRecyclerView recyclerView;
    private FeedCollectionAdapter adapter;
    private FeedCollectionPresenter presenter;

    private long collectionId;
    private String collectionName;
    /**
     * Backing list handed to the adapter; it is cleared when the views are rebuilt and extended by
     * onActivityResult.
     */
    private List<ShortVideoItemModel> items;
    /**
     * Last page number reported by showCollectionData (a value of -1 is ignored), passed along
     * when a video is opened.
     */
    private int listPosition;
    /**
     * Key for this instance's ParamCache entry; it is null until onCreate sets it.
     */
    private String logTag;

    /**
     * Whether another page may be requested. It starts true and turns false when an empty page
     * follows loaded items, when the adapter reports the total reached, or when a returned list
     * ends with its last item.
     */
    private boolean hasMore;

    public FeedCollectionListFragment() {
        MethodBeat.i(5870);
        items = new ArrayList<>();
        hasMore = true;
        MethodBeat.o(5870);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5871);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1581, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5871);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Class name plus the instance hash, e.g. FeedCollectionListFragment:1234 for a hash of
        // 1234, so separate instances normally keep separate cache entries.
        logTag = FeedCollectionListFragment.class.getSimpleName() + ":" + this.hashCode();

        MethodBeat.o(5871);
    }

    @Override
    protected int getLayoutId() {
        MethodBeat.i(5872);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 1582, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5872);
                return intValue;
            }
        }
        int layoutId = R.layout.feed_fragment_collection_list;
        MethodBeat.o(5872);
        return layoutId;
    }

    @Override
    protected void initView() {
        MethodBeat.i(5873);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 1583, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5873);
                return;
            }
        }
        // Views are built before loadData so that showCollectionData, which returns early while
        // recyclerView or adapter is null, has somewhere to put the first page.
        initViews();
        initListeners();

        loadData();
        MethodBeat.o(5873);
    }

    private void initViews() {
        MethodBeat.i(5874);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1584, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5874);
                return;
            }
        }

        // When the view is rebuilt for a fragment that already holds items, the old list is
        // emptied and the previous adapter is notified, so the new adapter starts from an empty
        // list and reloads.
        if (items != null && items.size() > 0) {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        recyclerView = contentView.findViewById(R.id.feed_collection_list_recycler_view);

        TextView textView = contentView.findViewById(R.id.feed_collection_title);
        textView.setText(getCollectionName());

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), 1, false));

        adapter = new FeedCollectionAdapter(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        // Sets the adapter's preload distance to one item and keeps ten off-screen item views
        // cached for reuse.
        adapter.setPreLoadNumber(1);
        recyclerView.setItemViewCacheSize(10);

        setStatusView(contentView.findViewById(R.id.feed_collection_list_status_view));
        MethodBeat.o(5874);
    }

    private void initListeners() {
        MethodBeat.i(5875);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1585, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5875);
                return;
            }
        }
        // The fragment is its own click listener, so onClick dispatches by view id.
        contentView.findViewById(R.id.feed_collection_go_back).setOnClickListener(this);
        setStatusListener(this);
        MethodBeat.o(5875);
    }

    private void initPresenter() {
        MethodBeat.i(5876);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1586, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5876);
                return;
            }
        }

        // Created once and initialised and attached only while not attached, so repeated loadData
        // calls, such as a retry, reuse one presenter.
        if (presenter == null) {
            presenter = new FeedCollectionPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
        MethodBeat.o(5876);
    }

    private void loadData() {
        MethodBeat.i(5877);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1587, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5877);
                return;
            }
        }

        // The presenter is prepared before the host checks, so later calls such as loadNextPage in
        // onLoadMore have a presenter even when this method returns early.
        initPresenter();

        if (hostActivity == null) {
            MethodBeat.o(5877);
            return;
        }
        // Loading starts only inside FeedCollectionListActivity and only for a non-zero id; in any
        // other host nothing is requested.
        if (hostActivity instanceof FeedCollectionListActivity) {
            if (getCollectionId() == 0L) {
                MethodBeat.o(5877);
                return;
            }
            presenter.loadCollection(getCollectionId());
        }
        MethodBeat.o(5877);
    }

    private long getCollectionId() {
        MethodBeat.i(5878);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1588, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                long longValue = ((Long) invoke.result).longValue();
                MethodBeat.o(5878);
                return longValue;
            }
        }

        // Zero means not yet read, so the id is fetched from the host on first use and then
        // cached; if the activity also holds 0, it is asked again on every call. The cast requires
        // the host to be a FeedCollectionListActivity.
        if (collectionId == 0) {
            collectionId = ((FeedCollectionListActivity) hostActivity).getCollectionId();
        }
        long id = collectionId;
        MethodBeat.o(5878);
        return id;
    }

    private String getCollectionName() {
        MethodBeat.i(5879);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1589, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String value = (String) invoke.result;
                MethodBeat.o(5879);
                return value;
            }
        }
        // Same lazy caching for the name, keyed on null instead of 0.
        if (this.collectionName == null) {
            collectionName = ((FeedCollectionListActivity) hostActivity).getCollectionName();
        }
        String name = this.collectionName;
        MethodBeat.o(5879);
        return name;
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(5880);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1590, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5880);
                return;
            }
        }
        // Drops this instance's cached item list and asks the presenter to cancel its pending
        // requests.
        super.onDestroy();
        ParamCache.getInstance().removeValue(logTag);

        if (presenter != null) {
            presenter.cancelRequests();
        }
        MethodBeat.o(5880);
    }

    @Override
    public void showCollectionData(final FeedListResponse response, boolean success, final int loadPage) {
        MethodBeat.i(5881);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1591, this, new Object[]{response, Boolean.valueOf(success), Integer.valueOf(loadPage)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5881);
                return;
            }
        }

        // The page number is recorded before the view checks, so listPosition stays current even
        // when the views are gone.
        if (loadPage != -1) {
            listPosition = loadPage;
        }
        if (recyclerView == null) {
            MethodBeat.o(5881);
            return;
        }
        if (adapter == null) {
            Logger.d("FeedCollectionListFragment", "mAdapter is null, do nothing");
            MethodBeat.o(5881);
            return;
        }
        // Empty or missing page: if nothing is shown yet (adapter.getItem(0) is null), the loading
        // status stays up and the method stops; if items are already shown, the list is only
        // marked exhausted.
        if (response == null || response.getFilteredItems() == null || response.getFilteredItems().size() == 0) {
            //TODO 当返回空数据时，是否要显示空界面，还是loadFinish
            Logger.log("FeedCollectionListFragment", "showCollectionData no useful data");
            if (adapter.getItem(0) == null) {
                showLoadingStatus();
                MethodBeat.o(5881);
                return;
            } else {
                hasMore = false;
            }
        } else {
            // A non-empty page re-enables paging and appends its filtered items to the adapter.
            hasMore = true;
            adapter.addData((Collection<? extends ShortVideoItemModel>) response.getFilteredItems());
        }

        //判断是否需要全部加载完
        if (response != null && !adapter.hasMore(response.getTotal())) {
            hasMore = false;
            adapter.showLoadFinished();
        }
        showContentStatus();
        MethodBeat.o(5881);
    }

    @Override
    public void onLoadMore() {
        MethodBeat.i(5882);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1592, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5882);
                return;
            }
        }
        // Without a collection id there is nothing to page, so the footer goes straight to
        // finished.
        if (getCollectionId() == 0L) {
            adapter.showLoadFinished();
            MethodBeat.o(5882);
            return;
        }
        // While hasMore is true, shows the loading footer and asks for this collection's next
        // page; the result comes back through showCollectionData.
        if (hasMore) {
            adapter.showLoading();
            presenter.loadNextPage(getCollectionId());
        } else {
            adapter.showLoadFinished();
        }
        MethodBeat.o(5882);
    }

    @Override
    public void showError(String error) {
        MethodBeat.i(5883);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1594, this, new Object[]{error}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5883);
                return;
            }
        }
        MethodBeat.o(5883);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5884);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1598, this, new Object[]{v}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5884);
                return;
            }
        }
        // Back closes the host activity; retry leaves the error state and reruns loadData, which
        // reuses the existing presenter.
        if (v.getId() == R.id.feed_collection_go_back) {
            getHostActivity().finish();
        } else if (v.getId() == R.id.feed_common_error_view_retry) {
            showContentStatus();
            loadData();
        }
        MethodBeat.o(5884);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(5885);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1599, this, new Object[]{adapter, view, Integer.valueOf(position)}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5885);
                return;
            }
        }
        // The adapter argument shadows the field. A null item at the tapped position is logged
        // with priority 6 and the tap is ignored.
        if (adapter.getItem(position) == null) {
            FeedLogger.log(6, "item is null, position:" + position, this);

            MethodBeat.o(5885);
            return;
        }
        //保存数据
        ParamCache.getInstance().putValue(logTag, this.adapter.getData());
        // Passes the tapped position, the collection id, the constant 1, the last page number and
        // the cache key to the navigator.
        FeedNavigator.openShortVideo(this, position, getCollectionId(), 1, listPosition, logTag);
        MethodBeat.o(5885);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(5886);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1600, this, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5886);
                return;
            }
        }
        // Only request code 1 with RESULT_OK is handled; any other result leaves the list as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<ShortVideoItemModel> itemModels = (List<ShortVideoItemModel>) ParamCache.getInstance().getValue(logTag);

            if (itemModels != null && itemModels.size() > 0) {
                // The last cached item decides paging: if it is the last one, paging ends, and its
                // page becomes the presenter's current page when above 0. For example, a last item
                // on page 3 calls setPage(3).
                ShortVideoItemModel lastItem = itemModels.get(itemModels.size() - 1);
                int page = lastItem.getPage();

                if (lastItem.isLastOne()) {
                    hasMore = false;
                    adapter.showLoadFinished();
                }

                //maybe 0
                if (page > 0) {
                    presenter.setPage(page);
                }

                // Appends only items not already present, compared with contains and so by equals,
                // keeping their order; e.g. items A,B and cached A,B,C,D add C and D.
                for (ShortVideoItemModel itemModel : itemModels) {
                    if (!items.contains(itemModel)) {
                        items.add(itemModel);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        MethodBeat.o(5886);
    }
}
