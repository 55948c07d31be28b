package com.norvarel.qukan.ui.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.qukan.ui.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A list with pull-to-refresh, load-more at its end and an empty state: a RecyclerView inside a
 * SwipeRefreshLayout, with a view shown instead of the list when it has nothing.
 */
public class AdvancedRecyclerView extends FrameLayout {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Load more once the last visible item is this close to the end. */
    private static final int LOAD_MORE_THRESHOLD = 2;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private RecyclerView.Adapter adapter;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean endVisible = true;

    public AdvancedRecyclerView(Context context) {
        this(context, null);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.adv_empty_text);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || loadMoreListener == null || adapter == null
                || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (adapter instanceof BaseLoadMoreAdapter && ((BaseLoadMoreAdapter) adapter).isLoadFinished()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1 - LOAD_MORE_THRESHOLD) {
            loadingMore = true;
            if (adapter instanceof BaseLoadMoreAdapter) {
                ((BaseLoadMoreAdapter) adapter).showLoadingMore();
            }
            loadMoreListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The view shown when the list is empty (clickable, e.g. to retry). */
    public View getViewEmpty() {
        return emptyView;
    }

    /** The view that shows the list's state (empty, no content). */
    public View getStateView() {
        return emptyView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof BaseLoadMoreAdapter) {
            BaseLoadMoreAdapter loadMoreAdapter = (BaseLoadMoreAdapter) adapter;
            loadMoreAdapter.setLoadMoreEnabled(loadMoreEnabled);
            if (itemClickListener != null) {
                loadMoreAdapter.setOnItemClickListener(itemClickListener);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (adapter instanceof BaseLoadMoreAdapter) {
            ((BaseLoadMoreAdapter) adapter).setOnItemClickListener(listener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (adapter instanceof BaseLoadMoreAdapter) {
            ((BaseLoadMoreAdapter) adapter).setLoadMoreEnabled(enabled);
        }
    }

    /** Whether the "no more" footer shows at the end of the list. */
    public void setEndVisible(boolean visible) {
        endVisible = visible;
    }

    /** Starting a refresh from code also runs the refresh listener, as a pull does. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !swipeRefreshLayout.isRefreshing();
        swipeRefreshLayout.setRefreshing(refreshing);
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** Refreshing, loading more, or neither (None). */
    public RefreshState getState() {
        if (swipeRefreshLayout.isRefreshing()) {
            return RefreshState.Refreshing;
        }
        return loadingMore ? RefreshState.Loading : RefreshState.None;
    }

    /** Nothing more to load: the footer says so (unless the end is hidden). */
    public void showNoMore() {
        loadingMore = false;
        if (adapter instanceof BaseLoadMoreAdapter) {
            BaseLoadMoreAdapter loadMoreAdapter = (BaseLoadMoreAdapter) adapter;
            loadMoreAdapter.showNoMore();
            if (!endVisible) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
        }
    }

    /** The list is empty: the empty view shows instead. */
    public void showEmpty() {
        emptyView.setText(R.string.adv_empty_text);
        emptyView.setVisibility(VISIBLE);
    }

    /** Nothing could be loaded (e.g. no network): the empty view shows, saying so. */
    public void showNoContent() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        if (adapter == null || adapter.getItemCount() <= 1) {
            emptyView.setText(R.string.adv_no_content_text);
            emptyView.setVisibility(VISIBLE);
        }
    }

    /** A load-more brought newCount items; the list now holds size. None means the end is reached. */
    public void notifyMoreLoaded(int size, int newCount) {
        loadingMore = false;
        if (size > 0) {
            emptyView.setVisibility(GONE);
        }
        notifyDataSetChanged();
        if (newCount <= 0) {
            showNoMore();
        }
    }

    /** The list's data changed: a pending load-more is over, so reaching the end asks again. */
    public void notifyDataSetChanged() {
        loadingMore = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 1) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public void notifyItemRemoved(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
