package com.norvarel.feed.video.detail.widgets.pagerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a PagerView to whole pages and tells its PagerViewListener which page is shown.
 */
public class PagerViewHelper extends PagerSnapHelper {

    private RecyclerView recyclerView;
    private PagerViewListener pageListener;
    private int currentPosition = RecyclerView.NO_POSITION;
    /** Set when the current page was set or forgotten without telling the listener. */
    private boolean pending = true;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                settle(rv);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (pageListener != null && rv.getChildCount() > 0) {
                View first = rv.getChildAt(0);
                int offset = rv.getLayoutManager() != null && rv.getLayoutManager().canScrollVertically()
                        ? first.getTop() : first.getLeft();
                pageListener.onPageScrolled(rv.getChildAdapterPosition(first), offset);
            }
        }
    };

    /**
     * Reports the page the pager rests on as selected: once per change of page, and once after the
     * page was set (scrollToPosition) or forgotten (reset), with last == position when it is the same.
     */
    private void settle(RecyclerView rv) {
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || rv.getLayoutManager() == null) {
            return;
        }
        View snapView = findSnapView(rv.getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(snapView);
        if (position != RecyclerView.NO_POSITION && (position != currentPosition || pending)) {
            int last = currentPosition;
            currentPosition = position;
            pending = false;
            if (pageListener != null) {
                if (last != RecyclerView.NO_POSITION && last != position) {
                    pageListener.onPageRelease();
                }
                pageListener.onPageSelected(last, position);
            }
        }
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    if (pageListener != null && recyclerView != null) {
                        pageListener.onPageAttached(recyclerView.getChildAdapterPosition(view), view);
                    }
                    // a page laid out with no scroll (first data, scrollToPosition) counts as selected once it rests
                    if (recyclerView != null && pending) {
                        final RecyclerView rv = recyclerView;
                        rv.post(() -> settle(rv));
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (pageListener != null && recyclerView != null) {
                        pageListener.onPageDetached(recyclerView.getChildAdapterPosition(view));
                    }
                }
            };

    @Override
    public void attachToRecyclerView(RecyclerView rv) throws IllegalStateException {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }
        super.attachToRecyclerView(rv);
        recyclerView = rv;
        if (rv != null) {
            rv.addOnScrollListener(scrollListener);
            rv.addOnChildAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target != RecyclerView.NO_POSITION && target != currentPosition && pageListener != null) {
            pageListener.onFlingToOtherPosition();
        }
        return target;
    }

    public void setPageListener(PagerViewListener listener) {
        this.pageListener = listener;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        this.pending = true;
    }

    /**
     * Forgets the current page, so the next settled page is reported as selected.
     */
    public void reset() {
        this.currentPosition = RecyclerView.NO_POSITION;
        this.pending = true;
    }
}
