/*
 * Base RecyclerView adapter that lays a list out as optional header views, then one view per data
 * item, then a single load-more footer that is always the last position. Subclasses supply content
 * holders and binding through createContentViewHolder and bindContentViewHolder. This class maps
 * adapter positions to data indexes by subtracting the header count. The flags loadMoreEnabled,
 * loadFinished and loadFailed are shared state: reset, showLoadingMore and showNoMore set them,
 * and they are read when the footer is bound. Each method first consults the static
 * sMethodTrampoline and returns the hook's result instead of running its own body when the hook
 * reports the call handled without asking for the body.
 */
package com.norvarel.qukan.ui.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.R;

import java.util.List;

/**
 * 适用于{@link AdvancedRecyclerView}的抽象类型Adapter，提供item点击事件和加载更多功能
 * */
@SuppressWarnings("unchecked")
public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook shared by all instances. While it is null every method runs its own body;
     * otherwise each method passes an integer id and its arguments to invoke, and returns early
     * when the result is handled and callOriginal is false.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Stored by reference from the constructor, so its size at call time drives getDataCount and
     * getItemCount; callers that change it must notify the adapter themselves.
     */
    protected List<T> dataList;
    private boolean loadFinished;
    private boolean loadFailed;
    private boolean loadMoreEnabled;
    /**
     * Replaced each time a footer holder is created, so it refers only to the most recent one.
     */
    private LoadMoreViewHolder loadMoreViewHolder;
    private AdvancedRecyclerView.OnItemClickListener itemClickListener;
    /**
     * Keys double as view types: getItemViewType returns the key for a header position and
     * onCreateViewHolder looks the view up by that type. A key equal to 4369 would be taken for
     * the footer, and a key equal to a content type would shadow that content.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();

    protected Context context;

    /**
     * Compared with getDataCount in bindLoadMoreView; a data list shorter than this hides both
     * footer states.
     */
    private int pageSize = 12; // 分页大小

    /**
     * Instantiates a new adapter.
     *
     * @param context  the context
     * @param dataList the data list
     * */
    public BaseLoadMoreAdapter(Context context, List<T> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Bind content view holder.
     *
     * @param viewHolder the view holder
     * @param position   the position
     */
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Create a new {@link android.support.v7.widget.RecyclerView.ViewHolder} for content item view
     *
     * @param viewGroup  the Adapter's parent
     * @param viewType   the view type
     * @return the new  content view holder
     */
    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Reset.
     */
    public void reset() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24892, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Clears all three flags without notifying, so the footer keeps its old look until it is
        // rebound; with loadFinished false, the next bind gives it wrap_content height and the
        // loading state.
        loadMoreEnabled = false;
        loadFinished = false;
        loadFailed = false;
    }

    /**
     * Show no more.
     */
    public void showNoMore() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24894, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Marks the end of the data. loadMoreEnabled is set true so the footer stays at full
        // height and shows the no-more text, and only the footer position is notified to rebind.
        loadFailed = false;
        loadMoreEnabled = true;
        loadFinished = true;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Show loading.
     */
    public void showLoadingMore() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24895, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Same footer-only refresh as showNoMore, but with loadFinished false the rebound footer
        // shows its loading layout.
        loadFailed = false;
        loadMoreEnabled = true;
        loadFinished = false;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Set load more enabled.
     *
     * @param enabled the enabled
     */
    public void setLoadMoreEnabled(boolean enabled) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24896, this, new Object[]{new Boolean(enabled)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // No notify call here; the value only matters at the footer's next bind, where false
        // together with loadFinished collapses it to one pixel.
        loadMoreEnabled = enabled;
    }

    /**
     * Gets content view type.
     *
     * @param position the position
     * @return the content view type
     */
    public int getContentViewType(int position) {
        // Subclasses override this to return their own content types; the default 4368 sits one
        // below the footer type 4369, and any returned value must differ from 4369 and from header
        // keys.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24905, this, new Object[]{new Integer(position)}, int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.c;
            }
        }
        // default content view type
        return 4368;
    }


    /**
     * Final, so subclasses add item types through getContentViewType and createContentViewHolder
     * rather than by overriding this.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(17, 24891, this, new Object[]{parent, new Integer(viewType)},
                    RecyclerView.ViewHolder.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (RecyclerView.ViewHolder) trampolineResult.result;
            }
        }
        // 4369 is the load more footer view type
        if (viewType == 4369) {
            // Inflated with attachToRoot false, so the parent only supplies layout params and
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.adv_view_load_more, parent, false);
            loadMoreViewHolder = new LoadMoreViewHolder(view);
            return loadMoreViewHolder;
        } else if (headerViews.get(viewType) != null) {
            // Wraps the stored header view itself rather than inflating a new one.
            return new HeaderViewHolder(headerViews.get(viewType));
        } else {
            // Every other type goes to the subclass, including the default 4368.
            return createContentViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(17, 24898, this, new Object[]{holder, new Integer(position)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The footer test comes before the header test, so with no data and no headers position 0
        // is bound as the footer.
        if (getItemViewType(position) == 4369) {
            bindLoadMoreView((LoadMoreViewHolder) holder, position);
        } else if (position < headerViews.size()) {
            return;
        } else if (!tryBindCustomView(holder, position - headerViews.size())) {
            // A fresh listener is attached on every bind, and none is attached while
            // itemClickListener is null.
            if (itemClickListener != null)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodTrampoline clickTrampoline = sMethodTrampoline;
                        if (clickTrampoline != null) {
                            TrampolineResult trampolineResult = clickTrampoline.invoke(1, 24916, this, new Object[]{view}, void.class);
                            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        // Reads getAdapterPosition at click time rather than the bound position,
                        // so the reported data index reflects inserts or removals made since the
                        // bind.
                        itemClickListener.onItemClick(holder.getAdapterPosition() - headerViews.size());
                    }
                });
            bindContentViewHolder(holder, position - headerViews.size());
        }
    }

    /**
     * 子类自行绑定时返回true，此时不再调用bindContentViewHolder
     * */
    protected boolean tryBindCustomView(RecyclerView.ViewHolder viewHolder, int pos) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 24899, this, new Object[]{viewHolder, new Integer(pos)}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        // By default every content item takes the standard binding path; pos is already a data
        // index, not an adapter position.
        return false;
    }

    /**
     * Chooses the footer's visible state from the flags, then its height.
     */
    private void bindLoadMoreView(LoadMoreViewHolder viewHolder, int pos) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 24900, this, new Object[]{viewHolder, new Integer(pos)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Neither finished nor failed means a load is in progress, so the loading layout shows.
        // Otherwise the finish layout shows, with the error text and fail icon when loadFailed is
        // set, or the no-more text without the icon.
        if (!loadFinished && !loadFailed) {
            viewHolder.loadingLayout.setVisibility(View.VISIBLE);
            viewHolder.finishLayout.setVisibility(View.GONE);
        } else {
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.finishLayout.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(loadFailed ? context.getResources().getString(R.string.loadmore_load_error_text) :
                    context.getResources().getString(R.string.loadmore_no_more_text));
            viewHolder.failIcon.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
        }
        // Overrides the state chosen above; e.g. with the default page size 12 and 5 items both
        // layouts are hidden, since the data fits in one page.
        if (getDataCount() < pageSize) {
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.finishLayout.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // The footer collapses to one pixel only when loading has finished and load more is
        // disabled; showNoMore always sets enabled, so collapsing needs a later
        // setLoadMoreEnabled(false).
        if (loadFinished && !loadMoreEnabled) {
            lp.height = 1;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24901, this, new Object[]{recyclerView}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set at attach time gets this span lookup; a manager
        // assigned later keeps its own.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    MethodTrampoline spanTrampoline = sMethodTrampoline;
                    if (spanTrampoline != null) {
                        TrampolineResult trampolineResult = spanTrampoline.invoke(1, 24917, this, new Object[]{new Integer(position)}, int.class);
                        if (trampolineResult.handled && !trampolineResult.callOriginal) {
                            return (int) trampolineResult.result;
                        }
                    }
                    // Headers and the footer span the whole row, and content takes one cell; e.g.
                    // spanCount 3, one header and four items give 6 positions with spans
                    // 3,1,1,1,1,3.
                    return (position >= headerViews.size()) &&
                            position != getItemCount() - 1
                            ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24902, this, new Object[]{holder}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so headers and the footer are given full span as
        // their holders attach, judged by layout position.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                (holder.getLayoutPosition() < headerViews.size() || holder.getLayoutPosition() == getItemCount() - 1)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * 获取load more状态
     *
     * @return true-加载完成且没有更多数据，false - 还有更多数据
     */
    public boolean isLoadFinished() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24903, this, new Object[0], boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        return loadFinished;
    }

    /**
     * Final, so the header, content and footer order cannot be changed by subclasses.
     */
    @Override
    public final int getItemViewType(int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(17, 24904, this, new Object[]{new Integer(position)}, int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        // the last item is always the load more footer
        if (position == getItemCount() - 1) {
            // 4369 marks the footer and must match the check in onCreateViewHolder and
            // onBindViewHolder.
            return 4369;
        }
        if (position < headerViews.size()) {
            // Header types follow key order, so positions 0 to h-1 map to keyAt(0) to keyAt(h-1).
            return headerViews.keyAt(position);
        }
        // Passes the adapter position, not the data index, to getContentViewType, unlike the call
        // to bindContentViewHolder.
        return getContentViewType(position);
    }

    @Override
    public final int getItemCount() {
        // Without the hook the count is never below one, because the footer occupies a slot even
        // with no headers and no data; e.g. 2 headers and 5 items give 8, with the footer at
        // position 7.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(17, 24906, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        // data items + load more footer + header views
        return getDataCount() + 1 + headerViews.size();
    }


    /**
     * Counts only data items, excluding headers and the footer; it feeds both getItemCount and the
     * page-size check.
     */
    public int getDataCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24907, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return dataList.size();
    }


    /**
     * Set on item click listener.
     *
     * @param itemClickListener the OnItemClickListener
     */
    public void setOnItemClickListener(AdvancedRecyclerView.OnItemClickListener itemClickListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24908, this, new Object[]{itemClickListener}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Takes effect as each item is next bound, since listeners are attached in
        // onBindViewHolder.
        this.itemClickListener = itemClickListener;
    }

    /**
     * Set page size.
     *
     * @param pageSize the page size
     */
    public void setPageSize(int pageSize) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 24914, this, new Object[]{new Integer(pageSize)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Read only by bindLoadMoreView, so it applies when the footer is next bound.
        this.pageSize = pageSize;
    }

    /**
     * Plain holder with no binding of its own; onBindViewHolder returns early for header
     * positions.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Instantiates a new Header view holder.
         *
         * @param headerView the header view
         */
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Fields are looked up once by id in the adv_view_load_more view. bindLoadMoreView toggles
     * loadingLayout, finishLayout, statusText and failIcon, while progressBar and loadingText are
     * only looked up.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Loading layout.
         */
        public LinearLayout loadingLayout, /**
         * The Finish layout.
         */
        finishLayout;
        /**
         * The Progress bar.
         */
        public ProgressBar progressBar;
        /**
         * The Loading text.
         */
        public TextView loadingText, /**
         * The Status text.
         */
        statusText;
        /**
         * The Fail icon.
         */
        public ImageView failIcon;

        /**
         * Instantiates a new Load more view holder.
         *
         * @param itemView the item view
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_loading_layout);
            finishLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_load_finish_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            loadingText = (TextView) itemView.findViewById(R.id.loadmore_loading_text);
            failIcon = (ImageView) itemView.findViewById(R.id.loadmore_load_fail_icon);
            statusText = (TextView) itemView.findViewById(R.id.loadmore_load_status_text);
        }
    }
}
