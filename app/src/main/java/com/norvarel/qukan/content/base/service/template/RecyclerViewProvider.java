/*
 * Implements the shared page-provider operations for a feed shown in a RecyclerView. It finds,
 * deletes, replaces and inserts entries in a list supplied by the subclass, tells the view's
 * adapter what changed, and scrolls the view so that a chosen item lands at its start edge. The
 * RecyclerView is held weakly, and the adapter and LinearLayoutManager are read from it on each
 * call, so operations that need them return early once the view is gone or lacks either one. Feed
 * items are matched to list entries by object identity through getDataPosition. The gap between an
 * item's bound position and its data index turns data indexes into adapter positions. Each
 * instance method with a body, apart from the constructor, first offers the call to the static
 * sMethodTrampoline when one is set.
 */
package com.norvarel.qukan.content.base.service.template;

import android.content.res.ColorStateList;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * D is the feed's data type; list entries are compared with each item's getData() by reference,
 * never with equals.
 */
@Keep
public abstract class RecyclerViewProvider<D> implements IPageProvider<D> {

    /**
     * Static, so one hook is shared by every instance and subclass; while it is null, every method
     * runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Weak, so the provider does not keep the RecyclerView alive; get() returns null after the
     * view is collected, which is why every user of this field checks for null.
     */
    private Reference<RecyclerView> reference;

    public RecyclerViewProvider(RecyclerView recyclerView) {
        this.reference = new WeakReference<RecyclerView>(recyclerView);
    }

    @Override
    public void notifyDataSetChanged() {
        // Read into a local once, so the null check and the call use the same value even if the
        // static field changes meanwhile.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The call passes this instance, the arguments boxed in an array and the expected
            // return type; only a result that is handled and not marked callOriginal ends the
            // method here, otherwise the body below runs too.
            TrampolineResult result = trampoline.invoke(1, 17053, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Null when the view was collected or has no adapter, and then nothing is refreshed.
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelete(RvBaseFeedItem<D> item, int position) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17054, this, new Object[]{item, position}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // The adapter is fetched before the list is touched, so the list is never edited when no
        // adapter could be told of the removal.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null)
            return;

        List<D> list = dataList();
        if (list == null)
            return;

        // Matching uses ==, so an equal but distinct object stays in the list; the break means
        // only the first identical entry is removed.
        Iterator<D> iterator = list.iterator();
        D data = item.getData();
        if (data == null)
            return;

        while (iterator.hasNext()) {
            D next = iterator.next();
            if (next == data) {
                iterator.remove();
                // Read after the list edit but before any notification; when the holder has no
                // current adapter position (NO_POSITION), a full refresh replaces the single-item
                // removal.
                final int removedPosition = item.getAdapterPosition();
                if (removedPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemRemoved(removedPosition);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Whichever notification ran, adapter position 0 is also rebound.
                adapter.notifyItemChanged(0);
                break;
            }
        }
    }

    @Override
    public boolean onItemClick(RvBaseFeedItem<D> item, D d) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17057, this, new Object[]{item, d}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.returnValue;
            }
        }
        // Without a hook result the click is reported as not handled.
        return false;
    }

    @Override
    public boolean reportDataShow(RvBaseFeedItem<D> item, D data, int index, int source) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17058, this, new Object[]{item, data, index, source}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.returnValue;
            }
        }
        // The default records nothing and reports false; reportItemClick below behaves the same
        // way.
        return false;
    }

    @Override
    public boolean reportItemClick(RvBaseFeedItem<D> item, D data, int source) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17059, this, new Object[]{item, data, source}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.returnValue;
            }
        }
        return false;
    }

    @Override
    public int getFirstItemPos() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17055, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }

        // Returns 0 when the view is gone or its manager is not linear, which looks the same as a
        // real first position of 0; findFirstVisibleItemPosition itself yields NO_POSITION when
        // nothing is laid out.
        final LinearLayoutManager manager = getManager();
        if (manager == null) {
            return 0;
        }
        return manager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastItemPos() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17056, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }

        // Same fallback of 0 as getFirstItemPos.
        final LinearLayoutManager manager = getManager();
        if (manager == null) {
            return 0;
        }
        return manager.findLastVisibleItemPosition();
    }

    @Override
    public void update(final RvBaseFeedItem<D> item, Object payloads) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17060, this, new Object[]{item, payloads}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null)
            return;
        // The adapter position can be NO_POSITION (-1), and the item count may have shrunk since
        // binding, so the range check skips such holders instead of notifying an invalid position.
        final int position = item.getAdapterPosition();
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position, payloads);
        }
    }

    @Override
    public void update(RvBaseFeedItem<D> item, int delta, D data, Object payloads) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17061, this, new Object[]{item, delta, data, payloads}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // The data argument only replaces an entry; the slot to replace is found through the
        // item's own data below.
        if (data == null)
            return;
        // Any negative result stops here: -1 when the item's data is absent or the list is null,
        // -2 when it appears twice.
        int position = getDataPosition(item.getData());
        if (position < 0)
            return;

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null)
            return;
        final List<D> list = dataList();

        // index is the item's bound position minus its data index. With bound position 5 and data
        // index 3, index is 2, so delta 7 maps to list slot 5, while delta 1 gives i = -1 and
        // changes nothing.
        final int index = item.getBoundPosition() - position;
        final int i = delta - index;
        if (i >= 0 && i < list.size()) {
            // Removing and adding at the same index replaces the entry and keeps the size, so the
            // adapter is told of a change at adapter position delta, not of a removal or
            // insertion.
            list.remove(i);
            list.add(i, data);
            adapter.notifyItemChanged(delta, payloads);
        }
    }

    @Override
    public D select(RvBaseFeedItem<D> item, int d) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17062, this, new Object[]{item, d}, Object.class);
            if (result.handled && !result.callOriginal) {
                return (D) result.returnValue;
            }
        }

        if (item == null)
            return null;
        final int position = getDataPosition(item.getData());
        if (position < 0) {
            return null;
        }
        final List<D> list = dataList();
        // d is relative to the item's own data: with that data at index 3, d = -1 returns entry 2
        // and d = 0 the data itself; with 6 entries, d = 5 gives 8 and null.
        final int i = position + d;
        if (list != null && i >= 0 && i < list.size()) {
            return list.get(i);
        }
        return null;
    }

    /**
     * Always scans the whole list, so a second match is noticed; a null data matches null entries
     * the same way. For [a, b, a] and a, index becomes 0 at slot 0 and -2 at slot 2, and any later
     * match keeps -2.
     */
    private int getDataPosition(D data) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 17063, this, new Object[]{data}, int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }

        final List<D> list = dataList();
        if (list == null)
            return -1;
        final int size = list.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (list.get(i) == data) {
                // the same object occurs more than once: -2
                if (index == -1) {
                    index = i;
                } else {
                    index = -2;
                }
            }
        }
        return index;
    }

    @SafeVarargs
    @Override
    public final void insert(RvBaseFeedItem<D> item, int d, D... ds) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(145, 17064, this, new Object[]{item, d, ds}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (item == null || ds == null || ds.length == 0)
            return;
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null)
            return;

        final int adapterPosition = item.getBoundPosition();
        // A negative bound position means the item has no usable position, so nothing is inserted.
        if (adapterPosition < 0)
            return;

        int position = getDataPosition(item.getData());
        if (position < 0)
            return;
        final List<D> list = dataList();
        // i is relative to the item's data index; Math.min clamps it to the list end, so any d
        // past the end appends, while a negative i inserts nothing.
        final int i = d + position;
        if (list != null && i >= 0) {
            final int index = Math.min(i, list.size());
            // Adding in reverse at one fixed index keeps ds in order: for [x, y] at index 2, y
            // goes in first, then x pushes it to 3.
            for (int j = ds.length - 1; j >= 0; j--) {
                list.add(index, ds[j]);
            }
            // Adds the bound-minus-data offset to turn the data index into an adapter position.
            // Bound 5, data 3 and d 1 give index 4 and pos 6; with 14 adapter items, 8 rows from 6
            // are rebound as a range change rather than an insertion.
            final int pos = index + (adapterPosition - position);
            adapter.notifyItemRangeChanged(pos, adapter.getItemCount() - pos);
        }
    }

    @Override
    public void scrollToPin(RvBaseFeedItem<D> item, int d, ScrollSettleCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17065, this, new Object[]{item, d, callback}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        final RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        final int adapterPosition = item.getBoundPosition();

        if (adapterPosition < 0)
            return;
        int dataPosition = getDataPosition(item.getData());
        final List<D> list = dataList();
        if (dataPosition < 0 || list == null)
            return;

        // temp is the target data index and position starts at the adapter position of data entry
        // 0. A negative temp keeps that, pinning the first entry.
        int temp = dataPosition + d;
        int position = adapterPosition - dataPosition;
        if (temp >= 0) {
            // Past the end, the last entry is pinned. With bound 5, data 3 and 10 entries: d = -5
            // gives 2, d = 10 gives 2 + 9 = 11, and d = 2 gives 7.
            if (temp >= list.size()) {
                position = position + list.size() - 1;
            } else {
                position = adapterPosition + d;
            }
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With a manager that is not linear the method returns before a listener is added, so
        // callback is never called.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        // The listener is added before any scroll is started so it sees the state changes that
        // follow; it stays registered until the first idle state, then removes itself and reports
        // once.
        if (callback != null) {
            // Copied into a final local because position is reassigned above, and an anonymous
            // class can capture only effectively final locals.
            final int settledPosition = position;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // The anonymous listener has its own static hook, separate from the outer class's
                // field.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    MethodTrampoline listenerTrampoline = sMethodTrampoline;
                    if (listenerTrampoline != null) {
                        TrampolineResult result = listenerTrampoline.invoke(1, 17082, this, new Object[]{recyclerView, newState}, void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }

                    super.onScrollStateChanged(recyclerView, newState);
                    // Only SCROLL_STATE_IDLE acts; dragging and settling states pass through
                    // without effect.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            recyclerView.removeOnScrollListener(this);
                            callback.onScrollSettled(settledPosition);
                            break;
                    }
                }
            });
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        final int first = linearLayoutManager.findFirstVisibleItemPosition();
        final int last = linearLayoutManager.findLastVisibleItemPosition();
        // A target above the first visible row is reached with an animated smoothScrollToPosition.
        if (position < first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            // The start edge is getTop for a vertical list and getLeft for a horizontal one; a
            // view with top 120 is scrolled by 120 and one at -30 by -30, so that edge meets the
            // start.
            final View view = linearLayoutManager.findViewByPosition(position);
            if (view != null && (linearLayoutManager.canScrollVertically() ? view.getTop() : view.getLeft()) != 0) {
                if (linearLayoutManager.canScrollVertically()) {
                    recyclerView.smoothScrollBy(0, view.getTop());
                } else {
                    recyclerView.smoothScrollBy(view.getLeft(), 0);
                }
            } else if (callback != null) {
                jumpTo(recyclerView, linearLayoutManager, position, 0);
            }
        } else {
            // Below the last visible row the list jumps to the target instead of animating over
            // the rows between.
            jumpTo(recyclerView, linearLayoutManager, position, 0);
        }
    }

    /**
     * Places the target offset pixels from the start edge, then asks for a one-pixel smooth scroll
     * along the scrolling axis, so a scroll follows the jump.
     */
    private static void jumpTo(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int position, int offset) {
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
        if (linearLayoutManager.canScrollVertically()) {
            recyclerView.smoothScrollBy(0, 1);
        } else {
            recyclerView.smoothScrollBy(1, 0);
        }
    }

    /**
     * Same target calculation and listener as scrollToPin, but aligns the view's start edge to
     * extraOffset instead of 0.
     */
    @Override
    public void scrollToPinWithOffset(RvBaseFeedItem<D> item, int d, int extraOffset, ScrollSettleCallback callback) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17066, this, new Object[]{item, d, extraOffset, callback}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        final RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        final int adapterPosition = item.getBoundPosition();

        if (adapterPosition < 0)
            return;
        int dataPosition = getDataPosition(item.getData());
        final List<D> list = dataList();
        if (dataPosition < 0 || list == null)
            return;

        int temp = dataPosition + d;
        int position = adapterPosition - dataPosition;
        if (temp >= 0) {
            if (temp >= list.size()) {
                position = position + list.size() - 1;
            } else {
                position = adapterPosition + d;
            }
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        if (callback != null) {
            final int settledPosition = position;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

                    MethodTrampoline listenerTrampoline = sMethodTrampoline;
                    if (listenerTrampoline != null) {
                        TrampolineResult result = listenerTrampoline.invoke(1, 17083, this, new Object[]{recyclerView, newState}, void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }

                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            recyclerView.removeOnScrollListener(this);
                            callback.onScrollSettled(settledPosition);
                            break;
                    }
                }
            });
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        final int first = linearLayoutManager.findFirstVisibleItemPosition();
        final int last = linearLayoutManager.findLastVisibleItemPosition();
        if (position < first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            final View view = linearLayoutManager.findViewByPosition(position);
            // A visible view with top 120 and extraOffset 40 is scrolled by 80; one already at 40
            // is treated as aligned and only jumped when a callback waits.
            if (view != null && (linearLayoutManager.canScrollVertically() ? view.getTop() : view.getLeft()) != extraOffset) {
                if (linearLayoutManager.canScrollVertically()) {
                    recyclerView.smoothScrollBy(0, view.getTop() - extraOffset);
                } else {
                    recyclerView.smoothScrollBy(view.getLeft() - extraOffset, 0);
                }
            } else if (callback != null) {
                jumpTo(recyclerView, linearLayoutManager, position, extraOffset);
            }
        } else {
            jumpTo(recyclerView, linearLayoutManager, position, extraOffset);
        }
    }

    @Override
    public void scrollToPos(int position, int offset) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17067, this, new Object[]{position, offset}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        final RecyclerView recyclerView = getRecyclerView();
        final RecyclerView.Adapter adapter = getAdapter();
        if (recyclerView == null || adapter == null)
            return;
        // Clamps into the adapter's range: position 25 with 10 items gives 9, and an empty adapter
        // gives max(0, -1) = 0.
        int pos = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, offset);
        } else {
            // Other layout managers get scrollToPosition, which ignores offset.
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public RvBaseFeedItem<D> findItem(int position) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17068, this, new Object[]{position}, RvBaseFeedItem.class);
            if (result.handled && !result.callOriginal) {
                return (RvBaseFeedItem<D>) result.returnValue;
            }
        }

        final RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return null;
        }
        // Returns null for positions that are not currently laid out, and for holders that are not
        // RvBaseFeedItem.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if ((viewHolder instanceof RvBaseFeedItem)) {
            return (RvBaseFeedItem) viewHolder;
        }
        return null;
    }

    /**
     * Null once the weakly held view has been collected.
     */
    protected final RecyclerView getRecyclerView() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(20, 17078, this, new Object[0], RecyclerView.class);
            if (result.handled && !result.callOriginal) {
                return (RecyclerView) result.returnValue;
            }
        }

        // No strong reference is kept, so callers read the result into a local and check it.
        return reference.get();
    }

    protected final RecyclerView.Adapter getAdapter() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(20, 17079, this, new Object[0], RecyclerView.Adapter.class);
            if (result.handled && !result.callOriginal) {
                return (RecyclerView.Adapter<?>) result.returnValue;
            }
        }

        // Null when either the view is gone or it has no adapter.
        final RecyclerView recyclerView = reference.get();
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    /**
     * The list returned is edited in place by onDelete, update and insert, and those edits reach
     * the screen only through the adapter notifications that follow; a null return makes most of
     * them return early, while the update that replaces entries does not check for it.
     */
    protected abstract List<D> dataList();

    /**
     * Returns null for a layout manager that is not a LinearLayoutManager, which makes
     * getFirstItemPos and getLastItemPos fall back to 0.
     */
    protected final LinearLayoutManager getManager() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(20, 17080, this, new Object[0], LinearLayoutManager.class);
            if (result.handled && !result.callOriginal) {
                return (LinearLayoutManager) result.returnValue;
            }
        }
        final RecyclerView recyclerView = reference.get();
        if (recyclerView == null) {
            return null;
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        return null;
    }

    /**
     * Without a hook result the current page is reported as 0.
     */
    @Override
    public int getCurPage() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17071, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }

        return 0;
    }

    /**
     * The default minimum notify time is 0.
     */
    @Override
    public long getMinNotifyTime() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17069, this, new Object[0], long.class);
            if (result.handled && !result.callOriginal) {
                return (long) result.returnValue;
            }
        }

        return 0;
    }

    /**
     * Reports false unless the hook returns another value.
     */
    @Override
    public boolean isNewStyle() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17070, this, new Object[0], boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.returnValue;
            }
        }

        return false;
    }

    /**
     * The default top size is 0.
     */
    @Override
    public int getTopSize() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17072, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }

        return 0;
    }

    /**
     * Null unless the hook supplies a size, as the annotation allows.
     */
    @Nullable
    @Override
    public Float getTitleSize() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17073, this, new Object[0], Float.class);
            if (result.handled && !result.callOriginal) {
                return (Float) result.returnValue;
            }
        }

        return null;
    }

    /**
     * Null unless the hook supplies a color, as the annotation allows.
     */
    @Nullable
    @Override
    public ColorStateList getTitleColor() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17074, this, new Object[0], ColorStateList.class);
            if (result.handled && !result.callOriginal) {
                return (ColorStateList) result.returnValue;
            }
        }

        return null;
    }

    /**
     * No body beyond the hook check, so without a handled result the call has no effect.
     */
    @Override
    public void commitInterests(D data) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17075, this, new Object[]{data}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

    }

    /**
     * reason is passed only to the hook; the default body does nothing.
     */
    @Override
    public void refresh(String reason) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17081, this, new Object[]{reason}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns null by default, so callers cannot assume a presenter.
     */
    @Override
    public BasePresenter getPresenter() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17076, this, new Object[0], BasePresenter.class);
            if (result.handled && !result.callOriginal) {
                return (BasePresenter) result.returnValue;
            }
        }

        return null;
    }

    /**
     * Null unless the hook supplies extra data, as the annotation allows.
     */
    @Nullable
    @Override
    public JSONObject getTimerExtraData() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17077, this, new Object[0], JSONObject.class);
            if (result.handled && !result.callOriginal) {
                return (JSONObject) result.returnValue;
            }
        }

        return null;
    }
}
