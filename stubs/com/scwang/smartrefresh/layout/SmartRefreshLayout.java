// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
// A ViewGroup holding a content view with a header above it and a footer below it: dragging the
// content down past the header's height and letting go starts a refresh, dragging it up past the
// footer's height (or scrolling to the end, with auto load more) starts loading more; finishRefresh
// and finishLoadMore close them again with an animation.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressHeaderFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Takes drags only through dispatchTouchEvent in this stub; the library's SmartRefreshLayout also
 * implements the support library's NestedScrollingParent and NestedScrollingChild, so nested
 * scrolling content can pull it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int DEFAULT_HEIGHT_DP = 60;
    private static final int REBOUND_DURATION = 250;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int headerWidthSpec = LayoutParams.MATCH_PARENT;
    private int headerHeightSpec = LayoutParams.WRAP_CONTENT;
    private int footerWidthSpec = LayoutParams.MATCH_PARENT;
    private int footerHeightSpec = LayoutParams.WRAP_CONTENT;
    private int headerHeight;
    private int footerHeight;
    private boolean headerInitialized;
    private boolean footerInitialized;

    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByUser;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider scrollBoundaryDecider;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float touchX;
    private float touchY;
    private boolean dragging;
    private boolean draggingDown;
    private float dragStartY;
    private int dragSpinnerStart;

    /**
     * Offers only getRefreshLayout in this stub; the library's RefreshKernel also lets a header or
     * footer set the state, move or animate the spinner and reach the content.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                if (!loadMoreSetByUser) {
                    enableLoadMore = true;
                }
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != null && !(child instanceof RefreshInternal)) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            // Always a ProgressHeaderFooter in this stub; the library builds a missing header or
            // footer through the creators set with setDefaultRefreshHeaderCreator and
            // setDefaultRefreshFooterCreator, falling back to its own default views.
            setRefreshHeader(new ProgressHeaderFooter(getContext()));
        }
        if (footer == null) {
            boolean loadMore = enableLoadMore;
            boolean byUser = loadMoreSetByUser;
            setRefreshFooter(new ProgressHeaderFooter(getContext()));
            enableLoadMore = loadMore;
            loadMoreSetByUser = byUser;
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        headerWidthSpec = width;
        headerHeightSpec = height;
        headerInitialized = false;
        addView(header.getView(), header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : getChildCount(),
                new LayoutParams(width, height));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footerWidthSpec = width;
        footerHeightSpec = height;
        footerInitialized = false;
        if (!loadMoreSetByUser) {
            enableLoadMore = true;
        }
        footer.setNoMoreData(noMoreData);
        addView(footer.getView(), footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : getChildCount(),
                new LayoutParams(width, height));
        return this;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int measuredWidth = resolveSize(Math.max(width + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = resolveSize(Math.max(height + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        int innerWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, measuredWidth - horizontalPadding), MeasureSpec.EXACTLY);
        if (header != null) {
            headerHeight = measureEdge(header.getView(), innerWidthSpec, headerWidthSpec, headerHeightSpec);
            if (!headerInitialized && headerHeight > 0) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, maxDrag(headerHeight, headerMaxDragRate) - headerHeight);
            }
        }
        if (footer != null) {
            footerHeight = measureEdge(footer.getView(), innerWidthSpec, footerWidthSpec, footerHeightSpec);
            if (!footerInitialized && footerHeight > 0) {
                footerInitialized = true;
                footer.onInitialized(kernel, footerHeight, maxDrag(footerHeight, footerMaxDragRate) - footerHeight);
            }
        }
    }

    private int measureEdge(View view, int innerWidthSpec, int widthSpec, int heightSpec) {
        int childWidthSpec = widthSpec >= 0
                ? MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY) : innerWidthSpec;
        int childHeightSpec = heightSpec >= 0
                ? MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(childWidthSpec, childHeightSpec);
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
            view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            bottom = top + content.getMeasuredHeight();
        }
        if (header != null) {
            View view = header.getView();
            int headerTop = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - headerHeight;
            view.layout(left, headerTop, left + view.getMeasuredWidth(), headerTop + headerHeight);
        }
        if (footer != null) {
            View view = footer.getView();
            int footerTop = footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? bottom - footerHeight : bottom;
            view.layout(left, footerTop, left + view.getMeasuredWidth(), footerTop + footerHeight);
        }
        applySpinner();
    }

    private static int maxDrag(int height, float rate) {
        return Math.max(height, (int) (height * rate));
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = event.getX() - touchX;
                    float dy = event.getY() - touchY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                            && (dy > 0 ? canStartPullDown() : canStartPullUp())) {
                        dragging = true;
                        draggingDown = dy > 0;
                        dragStartY = event.getY();
                        dragSpinnerStart = spinner;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    int target = (int) (dragSpinnerStart + (event.getY() - dragStartY) * dragRate);
                    if (draggingDown) {
                        target = Math.max(0, Math.min(target, maxDrag(headerHeight, headerMaxDragRate)));
                    } else {
                        target = Math.min(0, Math.max(target, -maxDrag(footerHeight, footerMaxDragRate)));
                    }
                    moveSpinner(target, true);
                    updateDragState();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canStartPullDown() {
        if (state != RefreshState.None || header == null || (!enableRefresh && !enableOverScrollDrag)) {
            return false;
        }
        return scrollBoundaryDecider != null ? scrollBoundaryDecider.canRefresh(content)
                : !content.canScrollVertically(-1);
    }

    private boolean canStartPullUp() {
        if (state != RefreshState.None || footer == null || (!enableLoadMore && !enableOverScrollDrag)) {
            return false;
        }
        return scrollBoundaryDecider != null ? scrollBoundaryDecider.canLoadMore(content)
                : !content.canScrollVertically(1);
    }

    private void updateDragState() {
        if (draggingDown) {
            setState(enableRefresh && spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(enableLoadMore && !noMoreData && -spinner >= footerHeight
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    // ---- refresh and load more ----

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, headerHeight, maxDrag(headerHeight, headerMaxDragRate) - headerHeight);
        animateSpinner(headerHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                header.onStartAnimator(SmartRefreshLayout.this, headerHeight,
                        maxDrag(headerHeight, headerMaxDragRate) - headerHeight);
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        footer.onReleased(this, footerHeight, maxDrag(footerHeight, footerMaxDragRate) - footerHeight);
        animateSpinner(-footerHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                footer.onStartAnimator(SmartRefreshLayout.this, footerHeight,
                        maxDrag(footerHeight, footerMaxDragRate) - footerHeight);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void checkAutoLoadMore() {
        if (!enableAutoLoadMore || !enableLoadMore || noMoreData || state != RefreshState.None || footer == null
                || content == null || dragging || !isShown()) {
            return;
        }
        boolean atEnd = scrollBoundaryDecider != null ? scrollBoundaryDecider.canLoadMore(content)
                : !content.canScrollVertically(1);
        boolean filled = content.canScrollVertically(-1);
        if (atEnd && (filled || enableLoadMoreWhenContentNotFull) && footerHeight > 0) {
            startLoadMore();
        }
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh || header == null) {
            return false;
        }
        if (headerHeight <= 0) {
            // Not measured yet: start once the layout has run.
            post(new Runnable() {
                @Override
                public void run() {
                    if (headerHeight > 0) {
                        autoRefresh();
                    }
                }
            });
            return true;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Passes no delay in this stub; the library's no-argument finishRefresh and finishLoadMore
        // wait so that the header or footer has been open for a short minimum time before closing.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
                    return;
                }
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                    animator = null;
                }
                setState(RefreshState.RefreshFinish);
                int wait = header.onFinish(SmartRefreshLayout.this, success);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(0, wait));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading && state != RefreshState.LoadReleased) {
                    return;
                }
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                    animator = null;
                }
                setState(RefreshState.LoadFinish);
                int wait = footer.onFinish(SmartRefreshLayout.this, success);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int shown = -spinner;
                        if (success && enableScrollContentWhenLoaded && content != null && shown > 0) {
                            moveSpinner(0, false);
                            content.scrollBy(0, shown);
                            setState(RefreshState.None);
                            return;
                        }
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(0, wait));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---- spinner ----

    private void animateSpinner(int target, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (spinner == target) {
            animator = null;
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        applySpinner();
        if (value >= 0 && header != null && headerHeight > 0) {
            header.onMoving(isDragging, value / (float) headerHeight, value, headerHeight,
                    maxDrag(headerHeight, headerMaxDragRate) - headerHeight);
        }
        if (value <= 0 && footer != null && footerHeight > 0) {
            footer.onMoving(isDragging, -value / (float) footerHeight, -value, footerHeight,
                    maxDrag(footerHeight, footerMaxDragRate) - footerHeight);
        }
    }

    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner > 0 && !enableHeaderTranslationContent ? 0 : spinner);
        }
        if (header != null) {
            View view = header.getView();
            view.setTranslationY(header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : Math.max(0, spinner));
            view.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            View view = footer.getView();
            view.setTranslationY(footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : Math.min(0, spinner));
            view.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    // ---- settings ----

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByUser = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByUser) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        scrollBoundaryDecider = decider;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

}
