/*
 * Lists typed feed items in a RecyclerView through BaseMultiItemQuickAdapter and, when load more
 * is enabled, adds one footer row after the data that shows a loading, finished or failed state.
 * getItemCount counts that extra row, and getItemViewType maps any position past the data to the
 * reserved footer type. onBindViewHolder stores the data position in a field before binding, and
 * convert reads it to pick bindLoadMoreView or the convertItem, bindItem, convert(helper, item,
 * position) chain that subclasses override. Callers change the footer flags through showLoading,
 * showLoadFinished and resetLoadMoreState. Most methods first hand the call to the static
 * sMethodTrampoline, which can answer in their place.
 */
package com.norvarel.feed.video.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 带加载更多footer的通用列表Adapter
 */
public abstract class FeedCommonAdapter<T extends DefaultItemTypeProvider> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Null unless assigned from outside; while it is null, each method that reads it runs only its
     * own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final String TAG = "FeedCommonAdapter";
    // 加载更多footer使用的item类型，业务数据不能使用这个类型
    private static final int HOLDER_TYPE_LOAD_MORE = 1;

    /**
     * The footer views are hidden while getData() holds fewer entries than this. With the default of 12,
     * a list of 5 shows neither the loading view nor the finished view.
     */
    private int preLoadNumber = 12;
    /**
     * Read by bindLoadMoreView and isLoading. showLoading and showLoadFinished set footerVisible
     * to true, and resetLoadMoreState clears all three.
     */
    private boolean loadFinished, loadFailed, footerVisible;
    // 默认显示加载中UI
    private boolean loadMoreHidden, loadMoreEnabled;
    /**
     * This is set on every full bind before the parent binding runs, so convert(holder, item) can tell the
     * footer from data rows. It stays -1 until the first bind.
     */
    private int positionInData = -1;
    /**
     * Kept only so the getters can return them; the parent adapter receives each listener as well
     * when it is set.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemLongClickListener;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public FeedCommonAdapter(List<T> data, boolean loadMoreEnabled) {
        super(data);
        this.loadMoreEnabled = loadMoreEnabled;
        // With load more disabled, no footer layout is registered and getItemCount adds no row, so
        // the adapter shows only data rows.
        if (loadMoreEnabled) {
            this.loadMoreHidden = false;
            // This calls super directly because the override of addItemType below rejects
            // HOLDER_TYPE_LOAD_MORE. Going through that override would throw in debug mode and
            // skip the footer layout otherwise.
            super.addItemType(HOLDER_TYPE_LOAD_MORE, R.layout.feed_common_load_more);
        }
    }

    /**
     * @param loadMoreOldFootViewLayID 自定义的加载更多footer布局，使用时不展示默认的加载状态
     */
    public FeedCommonAdapter(List<T> data, boolean loadMoreEnabled, int loadMoreOldFootViewLayID) {
        super(data);
        this.loadMoreEnabled = loadMoreEnabled;
        if (loadMoreEnabled) {
            // A custom footer sets loadMoreHidden, so bindLoadMoreView returns before touching the
            // default footer's view ids, which the custom layout may not contain.
            this.loadMoreHidden = true;
            super.addItemType(HOLDER_TYPE_LOAD_MORE, loadMoreOldFootViewLayID);
        }
    }

    @Override
    protected void addItemType(int type, @LayoutRes int laylouId) {
        // The same guard opens most methods: the call, its arguments and the expected return type
        // go to the trampoline with a numeric id, and an intercepted call that does not proceed
        // returns the trampoline's result (or nothing) instead of running the body below.
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 1886, this,
                    new Object[]{new Integer(type), new Integer(laylouId)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Type 1 belongs to the footer, since convert would route a data item of that type to
        // bindLoadMoreView. In debug builds registering it throws; otherwise the call is silently
        // dropped and no layout is registered.
        if (HOLDER_TYPE_LOAD_MORE == type) {
            if (FeedConfig.isDebugMode())
                throw new IllegalStateException("You must not use " + HOLDER_TYPE_LOAD_MORE + " as recycleview item type");
        } else {
            super.addItemType(type, laylouId);
        }
    }

    /**
     * @param position The position in the whole adapter
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1887, this,
                    new Object[]{new Integer(position)}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
        // 数据中的位置
        int positionInData = position - getHeaderLayoutCount();
        // Every position at or past the end of the data is the footer. With getHeaderLayoutCount() at 0 and 10 items,
        // position 10 returns 1. Without load more, such positions fall through to the parent.
        if (loadMoreEnabled && positionInData >= mData.size()) return HOLDER_TYPE_LOAD_MORE;
        // Only data rows reach this point, still carrying the whole-adapter position, so headers
        // are not yet subtracted.
        return getItemViewType2(position);
    }

    /**
     * @param holder
     * @param position The position in the whole adapter
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1888, this,
                    new Object[]{holder, new Integer(position)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // This must be stored before super.onBindViewHolder, whose binding reaches convert, which reads this
        // field. For example, position 7 with getHeaderLayoutCount() at 2 gives 5.
        positionInData = position - getHeaderLayoutCount();
        super.onBindViewHolder(holder, position);
    }

    /**
     * @param holder
     * @param position The position in the whole adapter
     * @param payloads A non-null list of merged payloads. Can be empty list if requires full update.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1889, this,
                    new Object[]{holder, new Integer(position), payloads}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The position passed on is the whole-adapter position, while the item is looked up by
            // its data index. With 2 headers, position 4 reads getItem(2).
            bindItemWithPayloads(holder, getItem(position - getHeaderLayoutCount()), position, payloads);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 1890, this,
                    new Object[]{holder, item}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        int itemType;
        // Compares the stored data position, not the item. With 10 items and no headers, a bind at
        // position 10 gives positionInData 10, which selects the footer whatever item the parent
        // supplies.
        if (positionInData >= mData.size()) {
            itemType = HOLDER_TYPE_LOAD_MORE;
        } else {
            itemType = item.getItemType();
        }
        if (itemType != HOLDER_TYPE_LOAD_MORE) {
            // Data rows get the data index, not the adapter position, so subclasses index into
            // getData() directly.
            convertItem(holder, item, positionInData);
            log(Log.ERROR, "itemType:" + itemType);
        } else {
            bindLoadMoreView(holder);
        }
    }

    public void bindItemWithPayloads(BaseViewHolder helper, T item, int position, @NonNull List<Object> payloads) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1891, this,
                    new Object[]{helper, item, new Integer(position), payloads}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // By default payloads are ignored and the row gets a full bind; a subclass can override
        // this to apply them to part of the row.
        onBindViewHolder(helper, position);
    }

    /**
     * 按加载状态绑定加载更多footer的视图
     *
     * @param helper
     */
    private void bindLoadMoreView(BaseViewHolder helper) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 1892, this,
                    new Object[]{helper}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // This early return leaves a custom footer layout exactly as inflated, including its
        // height.
        if (loadMoreHidden) {
            return;
        }
        // A failure takes precedence over finishing: both flags set give the error text and the
        // fail icon.
        if (loadFinished || loadFailed) {
            helper.getView(R.id.loadmore_loading_layout).setVisibility(View.GONE);
            helper.getView(R.id.loadmore_load_finish_layout).setVisibility(View.VISIBLE);
            //显示加载结束，因为这里要根据加载的结果进行UI展示
            final TextView tv = helper.getView(R.id.loadmore_load_status_text);
            tv.setText(loadFailed ? tv.getContext().getResources().getString(R.string.common_recycler_view_loadmore_load_error_text) :
                    tv.getContext().getResources().getString(R.string.common_recycler_view_loadmore_no_more_text));
            helper.getView(R.id.loadmore_load_fail_icon).setVisibility(loadFailed ? View.VISIBLE : View.GONE);
        } else {
            helper.getView(R.id.loadmore_loading_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.loadmore_load_finish_layout).setVisibility(View.GONE);
        }
        // 数据条数少于preLoadNumber时，隐藏footer
        if (getData().size() < preLoadNumber) {
            helper.getView(R.id.loadmore_loading_layout).setVisibility(View.GONE);
            helper.getView(R.id.loadmore_load_finish_layout).setVisibility(View.GONE);
        }
        // 隐藏最后的footer
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        // A finished load with footerVisible false shrinks the row to 1 pixel instead of removing
        // it, keeping getItemCount unchanged; any other state restores wrap content.
        if (loadFinished && !footerVisible) {
            lp.height = 1;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 重置Footer状态
     */
    public void resetLoadMoreState() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1893, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // No notify is sent, so the cleared state appears only when the footer is next bound.
        footerVisible = false;
        loadFinished = false;
        loadFailed = false;
    }

    /**
     * 显示已加载完成Footer
     */
    public void showLoadFinished() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1895, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        loadFailed = false;
        loadFinished = true;
        footerVisible = true;
        // With load more on, the last position is the footer: 10 items and no headers give a count
        // of 11, so position 10 is rebound. With it off, the last data row is rebound instead.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 显示加载中Footer
     */
    public void showLoading() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1896, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Clears both end states so isLoading turns true and bindLoadMoreView shows the loading
        // view.
        loadFailed = false;
        loadFinished = false;
        footerVisible = true;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 方案上，加载更多加入了一个item,见bindLoadMoreView
     *
     * @return 如果不接入加载更多那么返回真实的条数；如果加载更多，比真实的条数多一条
     */
    @Override
    public int getItemCount() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1899, this,
                    new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
        if (loadMoreEnabled) {
            // The extra row is counted on top of whatever the parent counts, and getItemViewType
            // gives it the footer type.
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    public void setPreLoadNumber(int n) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1901, this,
                    new Object[]{new Integer(n)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // No notify is sent, so a new threshold takes effect at the next footer bind. A value of 0
        // or less never hides the footer views.
        preLoadNumber = n;
    }

    /**
     * True while the loading footer is shown, that is between showLoading and a finished or failed
     * load.
     */
    public boolean isLoading() {
        // Does not consult the trampoline, unlike the other state queries.
        return footerVisible && !loadFinished && !loadFailed;
    }

    public boolean isLoadFinished() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1902, this,
                    new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (boolean) trampolineResult.result;
            }
        }
        return loadFinished;

    }

    /**
     * First link of the default binding chain; overriding any link cuts off the links below it.
     */
    public void convertItem(BaseViewHolder helper, T item, int positionInData) {
        bindItem(helper, item, positionInData);
    }

    /**
     * Binds one data row; subclasses override this, convertItem or convert(helper, item, position).
     */
    public void bindItem(BaseViewHolder helper, T item, int position) {
        convert(helper, item, position);
    }

    /**
     * Empty by default, so a subclass that overrides nothing in the chain leaves its rows as
     * inflated.
     */
    public void convert(BaseViewHolder helper, T item, int position) {
    }

    /**
     * Registers a layout for an item type, as addItemType.
     */
    protected void addItem(int type, @LayoutRes int layoutResId) {
        // Goes through the overridden addItemType, so type 1 is refused here too.
        addItemType(type, layoutResId);
    }

    /**
     * The view type of a data row; subclasses may pick their own.
     */
    protected int getItemViewType2(int position) {
        // Receives the whole-adapter position, as the parent's lookup expects.
        return super.getItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Routes holder creation through a public hook so subclasses can replace it and still call
        // createItemViewHolder's parent version.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Creates the holder of a row; subclasses may build their own.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * log工具类
     *
     * @param logLevel log级别
     * @param message  打印信息
     */
    private void log(int logLevel, String message) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 1903, this,
                    new Object[]{new Integer(logLevel), message}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Only ERROR goes to the error log; DEBUG, VERBOSE and any other level, such as INFO or
        // WARN, go to the debug log.
        switch (logLevel) {
            case Log.DEBUG:
                Logger.debug(TAG, message);
                break;
            case Log.ERROR:
                Logger.error(TAG, message);
                break;
            case Log.VERBOSE:
            default:
                Logger.debug(TAG, message);
                break;
        }
    }

    /**
     * 这个方法比父类多了没有数据的时候返回空的判断
     *
     * @param position
     * @return
     */
    @Nullable
    public T getItem(int position) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1904, this,
                    new Object[]{new Integer(position)}, DefaultItemTypeProvider.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (T) trampolineResult.result;
            }
        }
        // Negative positions and missing data return null here; other out-of-range positions are
        // left to the parent.
        if (position < 0 || mData == null) return null;
        return super.getItem(position);
    }

    /**
     * 这个和getItem(position)一样是处理没有数据的场景
     *
     * @param position The position of the item whose data we want within the adapter's
     *                 data set.
     * @param data
     */
    @Override
    public void addData(int position, @NonNull T data) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1905, this,
                    new Object[]{new Integer(position), data}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Only index 0 is valid in an empty list, so other positions with null data fall to the
        // parent.
        if (mData == null && position == 0) {
            // 将数据源从空变成可用的，需要刷新UI，不然会出现数据是ready的但是UI是empty的问题
            mData = new ArrayList<>();
            mData.add(data);
            // A full refresh because the row count changes from nothing to one item plus any
            // footer row.
            notifyDataSetChanged();
        } else {
            super.addData(position, data);
        }
    }

    /**
     * 这个和getItem(int)的处理方式保持一致
     *
     * @param adapter
     * @return adapter为null时返回-2，数据为null时返回-1，否则返回数据条数
     */
    public static int getDataSize(FeedCommonAdapter adapter) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1906, null,
                    new Object[]{adapter}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (int) trampolineResult.result;
            }
        }
        // Counts only data entries, not headers or the footer row: 10 items with load more on give
        // 10 here while getItemCount gives at least 11. The trampoline is called with no receiver
        // because the method is static.
        if (null == adapter) return -2;
        if (null == adapter.mData) return -1;
        return adapter.mData.size();
    }


    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1908, this,
                    new Object[0], BaseQuickAdapter.OnItemClickListener.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (BaseQuickAdapter.OnItemClickListener) trampolineResult.result;
            }
        }
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1907, this,
                    new Object[]{listener}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        onItemClickListener = listener;
        // The local copy is stored first, and the parent still gets the listener so its click
        // handling keeps working.
        super.setOnItemClickListener(listener);
    }

    public BaseQuickAdapter.OnItemChildClickListener getOnItemLongClickListener() {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1910, this,
                    new Object[0], BaseQuickAdapter.OnItemChildClickListener.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (BaseQuickAdapter.OnItemChildClickListener) trampolineResult.result;
            }
        }
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        MethodTrampoline sMethodTrampoline = FeedCommonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1909, this,
                    new Object[]{listener}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        onItemLongClickListener = listener;
        // The listener is registered through the parent's child-click setter, so it fires for
        // child-view clicks handled by the parent.
        super.setOnItemChildClickListener(listener);
    }
}
