/*
 * RecyclerView with a load-more trigger, an optional touch helper and an atTop flag. A scroll
 * listener added at construction fires the OnLoadMoreListener when a scroll state change leaves
 * the last item in view. It stays quiet while the adapter given to setCustomAdapter reports that
 * it is loading. The same listener updates atTop. Touch events reach the TouchEventHelper before
 * RecyclerView handles them. Public methods first consult an optional static MethodTrampoline.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CommonRecyclerView extends RecyclerView {
    public static MethodTrampoline sMethodTrampoline;
    private TouchEventHelper touchHelper;
    private FeedCommonAdapter customAdapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true and is recomputed only in onScrollStateChanged: false while the list can still
     * scroll up, true otherwise.
     */
    public boolean atTop = true;

    public CommonRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6228);
        initScrollListener();
        MethodBeat.o(6228);
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6229);
        initScrollListener();
        MethodBeat.o(6229);
    }

    private void initScrollListener() {
        MethodBeat.i(6230);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1971, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6230);
                return;
            }
        }
        this.addOnScrollListener(new OnScrollListener() {
            // This is an instance field of the anonymous listener, separate from the class's
            // static trampoline, so the check below looks at this listener object only.
            public MethodTrampoline sMethodTrampoline;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MethodBeat.i(6237);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 1978, this,
                            new Object[]{recyclerView, new Integer(newState)}, void.class);
                    if (result.intercepted && !result.proceed) {
                        MethodBeat.o(6237);
                        return;
                    }
                }
                // Linear and staggered grid layout managers report a first visible item; other
                // layout managers never trigger load more.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The number of attached child views is used as the visible count, so items laid
                // out in the prefetch or margin area also count.
                int visibleItemCount = recyclerView.getChildCount();
                // This call needs a layout manager; a state change with none set throws
                // NullPointerException here.
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = -1;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                    for (int position : firstPositions) {
                        // For a staggered grid, the smallest non-negative first position across
                        // all spans is kept, and -1 entries from empty spans are ignored. For
                        // example, {4, -1, 2} gives 2.
                        if (position >= 0 && (firstVisibleItem < 0 || position < firstVisibleItem)) {
                            firstVisibleItem = position;
                        }
                    }
                }
                // Fires when the last item is in view. For example, 20 items, first visible 15 and
                // 5 children give 15 + 5 = 20. An empty list or a missing listener never fires.
                if (totalItemCount > 0 && visibleItemCount + firstVisibleItem == totalItemCount && loadMoreListener != null) {
                    // This return skips both onLoadMore and the atTop update for this event, so
                    // atTop keeps its old value while a load is running.
                    if (customAdapter != null && customAdapter.isLoading()) {
                        MethodBeat.o(6237);
                        return;
                    }
                    loadMoreListener.onLoadMore();
                }
                // canScrollVertically(-1) is false once no content remains above, which is when
                // atTop becomes true.
                if (CommonRecyclerView.this.canScrollVertically(-1)) {
                    atTop = false;
                } else {
                    atTop = true;
                }
                MethodBeat.o(6237);
            }
        });
        MethodBeat.o(6230);
    }

    /**
     * Keeps its own reference for the isLoading check. An adapter set only through setAdapter
     * leaves this null, and load more is then never held back.
     */
    public void setCustomAdapter(FeedCommonAdapter customAdapter) {
        MethodBeat.i(6231);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1972, this, new Object[]{customAdapter}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6231);
                return;
            }
        }
        this.customAdapter = customAdapter;
        this.setAdapter(customAdapter);
        MethodBeat.o(6231);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        MethodBeat.i(6232);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1973, this, new Object[]{e}, boolean.class);
            if (result.intercepted && !result.proceed) {
                boolean booleanValue = (Boolean) result.value;
                MethodBeat.o(6232);
                return booleanValue;
            }
        }
        boolean handle = false;
        // The helper sees the event first. If it returns true, the event is treated as consumed
        // and RecyclerView's own scrolling does not see it.
        if (touchHelper != null) {
            handle = touchHelper.onTouchIntercepted(this, e);
        }
        if (handle) {
            MethodBeat.o(6232);
            return true;
        }
        boolean result = super.onTouchEvent(e);
        MethodBeat.o(6232);
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        MethodBeat.i(6233);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1974, this, new Object[]{e}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                boolean booleanValue = (Boolean) trampolineResult.value;
                MethodBeat.o(6233);
                return booleanValue;
            }
        }
        // The helper is notified of every event before normal dispatch. It cannot stop the
        // dispatch, because its method returns nothing.
        if (touchHelper != null) {
            touchHelper.onTouchDispatched(this, e);
        }
        boolean result = super.dispatchTouchEvent(e);
        MethodBeat.o(6233);
        return result;
    }

    public void scrollToTop() {
        MethodBeat.i(6234);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1975, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6234);
                return;
            }
        }
        // Offset 0 places item 0 at the top edge of the list. Layout managers other than linear or
        // staggered grid are left where they are.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
        MethodBeat.o(6234);
    }

    /**
     * Replaces the current helper. Passing null turns off both touch callbacks.
     */
    public void setCommonRecyclerViewHelper(TouchEventHelper helper) {
        MethodBeat.i(6235);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1976, this, new Object[]{helper}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6235);
                return;
            }
        }
        touchHelper = helper;
        MethodBeat.o(6235);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns off load
     * more.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        MethodBeat.i(6236);
        MethodTrampoline sMethodTrampoline = CommonRecyclerView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1977, this, new Object[]{loadMoreListener}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6236);
                return;
            }
        }
        this.loadMoreListener = loadMoreListener;
        MethodBeat.o(6236);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
