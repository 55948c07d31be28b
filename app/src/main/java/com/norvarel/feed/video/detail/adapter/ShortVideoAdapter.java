/*
 * Multi-type list adapter for short-video items that also reports which item is current, previous
 * or next in the list on screen. All three lookups derive from getFirstVisiblePosition, which asks
 * the attached RecyclerView's LinearLayoutManager and falls back to -1. They therefore only yield
 * items once the adapter is attached to a RecyclerView with a linear layout. Binding goes from the
 * library's convert callback into bindItem. Each method other than the constructor and convert
 * lets the static MethodTrampoline, when set, supply the result instead of running the body.
 */
package com.norvarel.feed.video.detail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

/**
 * 短视频页
 */
public class ShortVideoAdapter extends BaseMultiItemQuickAdapter<ShortVideoItemModel, BaseViewHolder> {
    public static MethodTrampoline sMethodTrampoline;

    public ShortVideoAdapter(List data) {
        super(data);
    }

    /**
     * Without a trampoline handling the call, this only records the enter and exit markers and
     * binds nothing to the holder.
     */
    protected void bindItem(BaseViewHolder holder, ShortVideoItemModel model) {
        MethodBeat.i(6627);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2384, this, new Object[]{holder, model}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6627);
                return;
            }
        }
        MethodBeat.o(6627);
    }

    /**
     * 获取上一条数据
     */
    public ShortVideoItemModel getPreviousModel() {
        ShortVideoItemModel model;
        MethodBeat.i(6628);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // A handled result is cast to ShortVideoItemModel and may itself be null, which
            // callers already face because the body can return null too.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2385, this, new Object[0], ShortVideoItemModel.class);
            if (patchResult.handled && !patchResult.proceed) {
                model = (ShortVideoItemModel) patchResult.result;
                MethodBeat.o(6628);
                return model;
            }
        }
        // Position 0 and the -1 fallback both give null. For example, a first visible row at 3
        // returns the item at 2.
        int position = getFirstVisiblePosition();
        if (position > 0) {
            model = (ShortVideoItemModel) getItem(position - 1);
        } else {
            model = null;
        }
        MethodBeat.o(6628);
        return model;
    }

    /**
     * 获取下一条数据
     */
    public ShortVideoItemModel getNextModel() {
        ShortVideoItemModel model;
        MethodBeat.i(6629);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2386, this, new Object[0], ShortVideoItemModel.class);
            if (patchResult.handled && !patchResult.proceed) {
                model = (ShortVideoItemModel) patchResult.result;
                MethodBeat.o(6629);
                return model;
            }
        }
        int position = getFirstVisiblePosition();
        // A position of -1, meaning no layout manager or no visible row, yields null, as does the
        // last position or an empty list.
        if (position > -1 && position < getItemCount() - 1) {
            // For example, with 5 items and the first visible row at 3, the check 3 < 4 passes and
            // the item at 4 is returned; at row 4 the result is null.
            model = (ShortVideoItemModel) getItem(position + 1);
        } else {
            model = null;
        }
        MethodBeat.o(6629);
        return model;
    }

    /**
     * 获取当前可见的条目
     */
    public ShortVideoItemModel getCurrentModel() {
        ShortVideoItemModel model;
        MethodBeat.i(6630);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2387, this, new Object[0], ShortVideoItemModel.class);
            if (patchResult.handled && !patchResult.proceed) {
                model = (ShortVideoItemModel) patchResult.result;
                MethodBeat.o(6630);
                return model;
            }
        }
        // Unlike the neighbour lookups there is no upper-bound check; any non-negative first
        // visible position goes straight to getItem.
        int position = getFirstVisiblePosition();
        if (position > -1) {
            model = (ShortVideoItemModel) getItem(position);
        } else {
            model = null;
        }
        MethodBeat.o(6630);
        return model;
    }

    /**
     * Returns the adapter position of the first visible row as reported by a LinearLayoutManager,
     * else -1; the model lookups treat -1 as no current item.
     */
    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager;
        MethodBeat.i(6631);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2388, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                int result = ((Integer) patchResult.result).intValue();
                MethodBeat.o(6631);
                return result;
            }
        }
        // getRecyclerView can be null while no RecyclerView is attached, so the layout manager is
        // only read when one exists.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            layoutManager = null;
        } else {
            layoutManager = recyclerView.getLayoutManager();
        }

        // instanceof is false for a null manager as well as for non-linear ones, so both fall
        // through to -1. LinearLayoutManager itself returns RecyclerView.NO_POSITION, which is -1,
        // when no item is visible.
        if (layoutManager instanceof LinearLayoutManager) {
            int findFirstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            MethodBeat.o(6631);
            return findFirstVisibleItemPosition;
        }
        MethodBeat.o(6631);
        return -1;
    }

    public ViewGroup getHeaderView() {
        MethodBeat.i(6632);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2389, this, new Object[0], ViewGroup.class);
            if (patchResult.handled && !patchResult.proceed) {
                ViewGroup viewGroup = (ViewGroup) patchResult.result;
                MethodBeat.o(6632);
                return viewGroup;
            }
        }
        // Returns null unless a trampoline handles the call; getFooterView and findItemView behave
        // the same way.
        MethodBeat.o(6632);
        return null;
    }

    public ViewGroup getFooterView() {
        MethodBeat.i(6633);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2390, this, new Object[0], ViewGroup.class);
            if (patchResult.handled && !patchResult.proceed) {
                ViewGroup viewGroup = (ViewGroup) patchResult.result;
                MethodBeat.o(6633);
                return viewGroup;
            }
        }
        MethodBeat.o(6633);
        return null;
    }

    public View findItemView(int position) {
        MethodBeat.i(6634);
        MethodTrampoline sMethodTrampoline = ShortVideoAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2391, this, new Object[]{Integer.valueOf(position)}, View.class);
            if (patchResult.handled && !patchResult.proceed) {
                View view = (View) patchResult.result;
                MethodBeat.o(6634);
                return view;
            }
        }
        MethodBeat.o(6634);
        return null;
    }

    @Override
    protected void convert(BaseViewHolder item, ShortVideoItemModel obj) {
        MethodBeat.i(6635);
        // The cast matches the parameter type already; all binding work lives in bindItem.
        bindItem(item, (ShortVideoItemModel) obj);
        MethodBeat.o(6635);
    }

}
