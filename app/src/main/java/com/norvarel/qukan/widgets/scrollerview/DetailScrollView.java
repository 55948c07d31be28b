/*
 * A vertical container that stacks its children top to bottom and scrolls them as one surface
 * together with an embedded web view child. bindChildViews, which runs after inflation, finds the
 * web view and the recommend_content frame, and every touch path needs it: onTouchEvent returns
 * false while no web view is bound. onLayout places the children and derives maxScroll, the
 * container's scroll range. Touches pass through dispatchTouchEvent, onInterceptTouchEvent and
 * onTouchEvent in that order, and each drag step goes either to the web view or to the container
 * depending on whether the container sits at its top. Flings run on a Scroller advanced in
 * computeScroll and are handed to the web view when they cross the top, while the scroll bar
 * metrics add the web view's figures to the container's own.
 */
package com.norvarel.qukan.widgets.scrollerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerBottomListener;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerStateListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The web view receives this container as its host in bindChildViews, so consumeScroll, fling,
 * scrollBy(int) and canScrollInDirection also serve as entry points from the web view side.
 */
public class DetailScrollView extends ViewGroup implements ScrollHost {
    private static boolean debug = false; // 调试开关
    private GestureDetector gestureDetector; // 手势检测器

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Recomputed on every layout as the total child height minus the container height, then
     * clamped to zero or more; it is the upper bound for getScrollY in consumeScroll,
     * computeScroll and canScrollInDirection.
     */
    private int maxScroll;
    /**
     * A cap in pixels per second, used both when the velocity tracker computes velocity and when
     * fling clamps its input.
     */
    private final int maxFlingVelocity = 8000;
    private int minFlingVelocity;
    /**
     * Holds INVALID_POINTER_ID (-1) after UP or CANCEL, which makes later MOVE handling return
     * early until the next DOWN.
     */
    private int activePointerId;
    private boolean isDragging;
    /**
     * Baseline for the next MOVE delta; it is replaced after each handled move, so deltas are
     * incremental and not measured from the DOWN point.
     */
    private PointF lastTouchPoint = new PointF(0, 0);

    private boolean scrollEnabled;

    /**
     * Besides marking a running fling, this is the value onInterceptTouchEvent returns, so it also
     * means that the container takes the gesture.
     */
    private boolean flingInProgress;
    private int touchSlop;

    private ScrollerStateListener scrollChangedListener; // 滚动监听器
    LeftFlingListener leftFlingListener;  // 向左滑动监听

    private ScrollBarHost webView;
    private View recommendContentView;

    // 滚动条渐隐
    private ScrollBarShowHandler scrollBarShowHandler;
    /**
     * True only while a DOWN or MOVE is being handled; fling() ignores calls while it is set.
     */
    private  boolean isActiveTouch;

    /**
     * When set, the next onLayout scrolls once to maxScroll and then clears the flag.
     */
    private boolean pendingScrollToBottom = false;
    /**
     * Set from getActionIndex in onInterceptTouchEvent and onTouchEvent; dispatchTouchEvent checks
     * it against the event's pointer count before using it.
     */
    private int actionPointerIndex;

    /** 滚动条显示监听器 */
    private class ScrollBarShowHandler implements ScrollerBottomListener {

        /**
         * Calls that arrive within 16 ms of the last awakened call skip awakenScrollBars but still
         * notify the listener.
         */
        private long lastAwakenTime;

        /**
         * Registered on the web view in bindChildViews; it forwards onTopReached and the current
         * scrollY to the state listener.
         */
        @Override
        public void onBottomReached() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            if (currentTime - lastAwakenTime > 16) {
                lastAwakenTime = currentTime;
                awakenScrollBars();
            }

            if (scrollChangedListener != null) {
                scrollChangedListener.onTopReached();
                scrollChangedListener.onScrolled(getScrollY());
            }
        }
    }

    public DetailScrollView(Context context) {
        super(context);
        initView(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors: it creates the scroller and gesture detector, reads the
     * touch slop and minimum fling velocity, and tries to enable scroll bars.
     */
    private void initView(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        touchSlop = viewConfiguration.getScaledTouchSlop();


        // 初始化滚动条显示处理器
        scrollBarShowHandler = new ScrollBarShowHandler();

        scrollEnabled = true;
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        gestureDetector = new GestureDetector(context, new GestureListener());

        // 检测滚动条代码...
        boolean hasScrollBars = false;
        // Invoking View.initializeScrollbars with the View styleable attributes builds the scroll
        // cache; the code then follows mScrollCache.scrollBar.mVerticalThumb, and a non-null thumb
        // turns scroll bars on. If any lookup throws, the exception is printed and hasScrollBars
        // stays false.
        try {
            TypedArray arr = context.obtainStyledAttributes(R.styleable.View);
            Method initializeScrollbars = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
            initializeScrollbars.setAccessible(true);
            initializeScrollbars.invoke(this, arr);
            arr.recycle();
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(this);
            if (mScrollCache != null) {
                // 获取 ScrollBarDrawable（scrollBar）
                Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBarDrawable = scrollBarField.get(mScrollCache);

                // 反射获取 ScrollBarDrawable 的 mVerticalThumb 字段
                Field verticalThumbField = scrollBarDrawable.getClass().getDeclaredField("mVerticalThumb");
                verticalThumbField.setAccessible(true);
                Object verticalThumb = verticalThumbField.get(scrollBarDrawable);
                hasScrollBars = verticalThumb != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasScrollBars) {
            setVerticalScrollBarEnabled(true);
            setScrollbarFadingEnabled(true);
            setWillNotDraw(false); // 关键！保证 onDraw/ScrollBar 能正常触发
        }
    }



    /**
     * Children declared in XML exist only at this point, so bindChildViews can find them here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 在加载完成后查找子View
        bindChildViews();
    }

    /**
     * Public so that it can run again after children change. If several ContentWebView children
     * exist, the last one found wins. A missing inner web view is created with initWebView(false)
     * and read again, and the cast throws ClassCastException if the result is not a ScrollBarHost.
     */
    public void bindChildViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ContentWebView) {
                ContentWebView contentWebView = (ContentWebView) child;
                ScrollBarHost web = (ScrollBarHost) contentWebView.getWeb();
                if (web == null) {
                    contentWebView.initWebView(false);
                    web = (ScrollBarHost) contentWebView.getWeb();
                }
                webView = web;
            } else if (child instanceof FrameLayout && child.getId() == R.id.recommend_content) {
                recommendContentView = child;
            }
        }

        // 设置WebView的触摸和滚动条状态监听
        if (webView != null) {
            // Hands this container and the shared gesture detector to the web view, along with the
            // scroll bar handler, so both sides report into the same listener.
            webView.attachTouchHelper(this, gestureDetector);
            webView.setOnScrollBarShowListener(scrollBarShowHandler);
        }
    }

    /**
     * Stacks visible children from paddingTop, each offset by its top and bottom margins. Only
     * heights count toward maxScroll, with three buckets: the ContentWebView, the comment_content
     * frame, and everything else summed, including the recommend view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int height = b - t;
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int webH = 0;
        int commemtH = 0, recomH = 0;
        maxScroll = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child that has not been measured yet (height 0) gets the full container height, so
            // the web view still fills the viewport; the recommend view keeps its zero height.
            if (childHeight == 0 && child != recommendContentView) {
                childHeight = height;
            }
            int childLeft = left + childLp.leftMargin;
            int childTop = top + childLp.topMargin;
            int childBottom = childTop + childHeight;
            child.layout(childLeft, childTop, childLeft + childWidth, childBottom);
            top = childBottom + childLp.bottomMargin;

            maxScroll += childLp.topMargin;
            maxScroll += childLp.bottomMargin;

            if (child instanceof ContentWebView) {
                webH = childHeight;
            } else if (child instanceof FrameLayout && child.getId() == R.id.comment_content) {
                commemtH = childHeight;
            } else {
                recomH += childHeight;
            }
        }
        // Example: with a container height of 1000 and children of 1000 (web), 300 (comment) and
        // 800 (recommend), maxScroll = 1000 + 300 + 800 - 1000 = 1100. Margins and padding do not
        // enter this sum.
        maxScroll = webH + commemtH + recomH - height;

        // 在布局完成后滚动到底部
        if (pendingScrollToBottom) {
            scrollTo(0, maxScroll);
            pendingScrollToBottom = false;
        }

        // Content shorter than the viewport yields a negative value, which is clamped so that the
        // container cannot scroll.
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    /**
     * The recommend view is measured with an UNSPECIFIED height so that it can grow to its full
     * content height beyond the viewport; the other children get the parent's spec. Any exception
     * while measuring children is printed, and the container still measures itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        try {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child == recommendContentView) {
                    measureChildWithMargins(child, widthMeasureSpec, 0,
                            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED), 0);
                } else {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs for intercepted events and events no child consumed, and dispatchTouchEvent also calls
     * it directly on every DOWN. Velocity tracking and the gesture detector see the event before
     * the null check on the web view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        isActiveTouch = action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE;

        int scrollY = getScrollY();
        int webHeight = maxScroll;
        // Taken once from the scroll position before this event moves anything, and used for every
        // routing decision below.
        boolean isTop = (getScrollY() <= 0);

        trackVelocity(event);

        actionPointerIndex = event.getActionIndex();

        gestureDetector.onTouchEvent(event);
        if (webView == null) {
            return false;
        }
        switch (action) {
            // Any running container fling stops, and the web view is told to fling by 0.
            case MotionEvent.ACTION_DOWN:
                webView.flingBy(0);
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID) {
                    return false;
                }

                // Example for consumeScroll: with scrollY 1050 and maxScroll 1100, a finger moving
                // up 80 px gives deltaY -80, a request of 80, and 50 consumed.
                if (isDragging) {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex < 0 || pointerIndex > event.getPointerCount() - 1) {
                        return false;
                    }

                    float y = event.getY(pointerIndex);
                    float deltaY = y - lastTouchPoint.y;

                    int consumed = consumeScroll((int) -deltaY);

                    // Zero consumed means the container is at a bound. A downward finger move at
                    // the top then goes to the web view as a negated offset.
                    if (consumed == 0) {
                        if (deltaY > 0 && isTop) {
                            webView.setScrollOffset((int) -deltaY);
                        }
                    } else {
                        // If the web view cannot scroll further down, the container moves. If it
                        // can, the web view takes the drag while the container is at its top, and
                        // the container takes it otherwise. scrollBy(int) also reports
                        // onScrollChanged.
                        boolean canScroll = webView.canScrollVertically(1);
                        if (!canScroll) {
                            scrollBy(consumed);
                        } else {
                            if (isTop) {
                                //来自WebView
                                webView.setScrollOffset((int) -deltaY);
                            } else {
                                //来自容器
                                scrollBy(consumed);
                            }
                        }
                    }

                    lastTouchPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));

                    // 滚动监听
                    if (scrollChangedListener != null) {
                        scrollChangedListener.onTopReached();
                        scrollChangedListener.onEnabledChanged(true);
                    }
                }
                break;

            // Velocity is in pixels per second, capped at maxFlingVelocity, and read for pointer
            // id 0. It is negated because an upward flick (negative) should raise scrollY.
            // Example: -3000 px/s becomes fling(3000) on the container, or flingBy(3000) on the
            // web view when the container is at its top and the web view can scroll down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = INVALID_POINTER_ID;
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity(0);
                if (Math.abs(velocity) > minFlingVelocity) {
                    if (isTop) {
                        if (webView.canScrollVertically(1)) {
                            webView.flingBy(-velocity);
                        }
                    } else {
                        fling(-velocity);
                    }
                }
                // Clearing the tracker makes trackVelocity obtain a fresh one, so the next
                // gesture's velocity excludes this one's samples.
                recycleVelocityTracker();
                break;


            // The new pointer becomes the active one, and resetting the baseline keeps its first
            // MOVE from producing a jump.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = event.getPointerId(actionPointerIndex);
                lastTouchPoint.set(event.getX(actionPointerIndex), event.getY(actionPointerIndex));
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (activePointerId == event.getPointerId(actionPointerIndex)) {
                    // The lifted pointer is the active one, so control passes to index 1 if index
                    // 0 lifted, and to index 0 otherwise.
                    int pointerIndex = (actionPointerIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(pointerIndex);
                    lastTouchPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));
                }
                break;
        }

        return true;
    }

    /**
     * Runs before interception and child dispatch for every event, so drag state is set up on DOWN
     * even when a child ends up consuming the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        isActiveTouch = action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastTouchPoint.set(ev.getX(0), ev.getY(0));

                isDragging = true;
                // Read before the fling is stopped below, for onInterceptTouchEvent to intercept this DOWN.
                flingInProgress = !scroller.isFinished();

                // 手动触发滚动处理
                onTouchEvent(ev);
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The bounds check keeps getPointerId and getX/getY from throwing on an index
                // outside this event.
                if (actionPointerIndex >= 0 && actionPointerIndex < ev.getPointerCount()) {
                    activePointerId = ev.getPointerId(actionPointerIndex);
                    lastTouchPoint.set(ev.getX(actionPointerIndex), ev.getY(actionPointerIndex));
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (actionPointerIndex >= 0 && actionPointerIndex < ev.getPointerCount()) {
                    if (activePointerId == ev.getPointerId(actionPointerIndex)) {
                        int pointerIndex = (actionPointerIndex == 0) ? 1 : 0;
                        activePointerId = ev.getPointerId(pointerIndex);
                        lastTouchPoint.set(ev.getX(pointerIndex), ev.getY(pointerIndex));
                    }
                }
                break;
        }
        // The normal pipeline follows: onInterceptTouchEvent, then a child or onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * With fewer than two children, or a touch outside both the web view and the recommend view
     * (for example over the comment area), nothing is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 当子View个数小于2时不处理直接放行
        if (getChildCount() < 2) {
            return false;
        }
        //所有基础检查项合并为一个条件判断
        if (webView == null || (!isTouchInside((View) webView, event) && !isTouchInside(recommendContentView, event))) {
            return false; // 直接放行所有触摸事件
        }

        int action = event.getActionMasked();
        isActiveTouch = action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE;

        // 预计算不变条件
        boolean canScrollDown = getScrollY() < maxScroll && scroller.isFinished();
        boolean canScrollUp = getScrollY() > 0 && scroller.isFinished();
        boolean webCanScrollVert = webView.canScrollVertically(1);
        actionPointerIndex = event.getActionIndex();

        // 统一速度追踪处理
        trackVelocity(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN during a running container fling is intercepted, so the tap that stops
                // the fling reaches the container and not the child. dispatchTouchEvent has already
                // recorded in flingInProgress whether a fling was running before it stopped it.
                if (flingInProgress) {
                    scroller.forceFinished(true); // 立即停止惯性滚动
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (activePointerId == INVALID_POINTER_ID) return false;
                if (isDragging) {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) return false;

                    float currentY = event.getY(pointerIndex);
                    int deltaY = (int) (currentY - lastTouchPoint.y);

                    // Returning before the baseline update lets small moves accumulate. Example:
                    // with a slop of 24, moves of 10 px each pass on the third, when the delta
                    // reaches 30.
                    if (Math.abs(deltaY) < touchSlop) return false;

                    // Once this returns true, later events of the gesture go to onTouchEvent,
                    // which does the scrolling itself.
                    if (deltaY <= 0) { // 手指向上 => 内容向下滚动
                        if (isTouchInside((View) webView, event)) {
                            // WebView无法继续滚动且容器还能滚动时由容器处理
                            flingInProgress = !webCanScrollVert && canScrollDown;
                        } else if (isTouchInside(recommendContentView, event)) {
                            // 外部区域直接处理
                            flingInProgress = true;
                        } else {
                            flingInProgress = false;
                        }
                    } else { // 手指向下 => 内容向上滚动
                        if (isTouchInside((View) webView, event)) {
                            // 容器已滚动时由容器处理
                            flingInProgress = canScrollUp;
                        } else if (isTouchInside(recommendContentView, event)) {
                            // 外部区域直接处理
                            flingInProgress = true;
                        } else {
                            flingInProgress = false;
                        }
                    }
                    lastTouchPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));
                }
                break;

            case MotionEvent.ACTION_UP:
                // 状态归位和VelocityTracker回收

            case MotionEvent.ACTION_CANCEL:
                // UP falls through to here, so both end states reset the drag, clear the intercept
                // decision and drop the tracker.
                isDragging = false;
                activePointerId = INVALID_POINTER_ID;
                flingInProgress = false;

                recycleVelocityTracker();
                break;
        }
        // The return value is the intercept decision, so flingInProgress doubles as "the container
        // takes this gesture"; the branches above only set it (for DOWN, dispatchTouchEvent does).
        return flingInProgress;
    }

    /**
     * Reports onScrollChanged with the position from before the move, even when a bound left the
     * position unchanged.
     */
    @Override
    public void scrollBy(int y) {
        int startScrollY = getScrollY();
        scrollBy(0, y);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), startScrollY);
    }

    /**
     * Has no effect unless a state listener is set.
     */
    public void setOnRecyclerDownStop(boolean enable) {
        if (scrollChangedListener != null) {
            scrollChangedListener.onEnabledChanged(enable);
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle using its measured size,
     * edges inclusive. Example: a view at (0, 200) measured 1080x1500 contains raw y 1700 but not
     * 1701. A null view counts as not touched.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int right = viewX + viewWidth;
        int bottom = viewY + viewHeight;
        return (y >= viewY && y <= bottom && x >= viewX && x <= right);
    }

    /**
     * Only clamps dy to [-scrollY, maxScroll - scrollY] and does not scroll. Because the upper
     * bound is checked first, any dy yields 0 when scrollY and maxScroll are both 0.
     */
    @Override
    public int consumeScroll(int dy) {
        if (getScrollY() + dy >= maxScroll) {
            dy = maxScroll - getScrollY();
        } else if (getScrollY() + dy <= 0) {
            dy = -getScrollY();
        }

        return dy;
    }

    /**
     * Ignored during an active touch or while a fling is already running. The scroller's range
     * spans from minus the web view's max scroll up to the combined scroll range, wider than the
     * container's own range; computeScroll clamps each frame and handles crossing the top.
     */
    @Override
    public void fling(int velocityY) {
        if (isActiveTouch) {
            return;
        }

        if (!scroller.isFinished()) {
            return;
        }
        if (velocityY > 0) {
            velocityY = Math.min(velocityY, maxFlingVelocity);
        } else {
            velocityY = Math.max(velocityY, -maxFlingVelocity);
        }

        int minY = -webView.getMaxScroll();
        int maxY = computeVerticalScrollRange();

        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, minY, maxY);
        // Schedules the next frame, so computeScroll runs and advances the scroller.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Each frame the listener receives the pre-step scrollY, then the new position is checked
     * against the container's bounds before it is applied.
     */
    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            super.computeScroll();
            return;
        }

        int oldX = getScrollX();
        int oldY = getScrollY();

        // 滚动监听
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrolled(oldY);
        }


        int currX = scroller.getCurrX();
        int currY = scroller.getCurrY();
        int velocity = getCappedCurVelocity();

        // 越过顶部时把惯性交给WebView，越过底部时停止
        boolean direction = currY < oldY;
        // The container was already at or above its top and the fling still moves upward, so the
        // fling stops and half the current speed goes to the web view. Example: 2000 becomes
        // flingBy(-1000).
        if (direction && oldY <= 0) {
            if (velocity != 0) {
                scroller.forceFinished(true);
                webView.flingBy(-velocity / 2);
                return;
            }
        } else if (currY > oldY && oldY >= maxScroll) {
            if (velocity != 0) {
                scroller.forceFinished(true);
                return;
            }
        }

        // Example: with maxScroll 1100, a scroller position of 1180 is applied as 1100, and -40 is
        // applied as 0.
        int newY = Math.max(0, Math.min(currY, maxScroll));

        if (oldX != currX || oldY != currY) {
            scrollTo(currX, newY);
        }

        // awakenScrollBars returns false when it did not invalidate; posting then keeps frames
        // coming until the scroller finishes.
        if (!awakenScrollBars()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

        super.computeScroll();
    }

    /**
     * The thumb size comes from the web view's extent, or 0 with no web view; an exception falls
     * back to View's default.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        try {
            if (webView != null) {
                return ScrollMetrics.computeScrollExtent((View) webView);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return super.computeVerticalScrollExtent();
        }
    }

    /**
     * The web view's offset plus the container's scrollY, so the one thumb travels through both
     * scroll spaces.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        try {
            int webScrollY = 0;
            if (webView != null) {
                webScrollY = ScrollMetrics.computeScrollOffset((View) webView);
            }
            int selfScrollY = getScrollY();
            int total = webScrollY + selfScrollY;
            int scrollOffset = 0;
            return total + scrollOffset; // 这个值会被用于滚动条位置
        } catch (Exception e) {
            e.printStackTrace();
            return super.computeVerticalScrollOffset();
        }
    }



    /**
     * Example: a web extent of 1000 plus a maxScroll of 1100 gives 2100. The same value serves as
     * fling's upper bound.
     */
    @Override
    protected int computeVerticalScrollRange() {
        try {
            int webViewRange = 0;
            if (webView != null) {
                webViewRange = webView.getScrollExtent();
            }
            int total = webViewRange + maxScroll;
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return super.computeVerticalScrollRange();
        }
    }

    /**
     * A positive direction asks whether the container can move back toward its top (scrollY > 0);
     * any other value asks whether it can move further down (scrollY < maxScroll).
     */
    @Override
    public boolean canScrollInDirection(int direction) {
        if (direction > 0) {
            return getScrollY() > 0;
        } else {
            return getScrollY() < maxScroll;
        }
    }

    /**
     * Truncates the scroller's current velocity to an int.
     */
    private int getCappedCurVelocity() {
        return (int) scroller.getCurrVelocity();
    }

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Called from both onInterceptTouchEvent and onTouchEvent; the tracker is created lazily on
     * first use.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * XML children get MarginLayoutParams, which onLayout casts each child's params to.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** 设置调试模式 */
    public static void setDebug(boolean debug) {
        DetailScrollView.debug = debug;
    }

    /** 设置滚动监听器 */
    public void setOnScrollChangedListener(ScrollerStateListener listener) {
        this.scrollChangedListener = listener;
    }

    /** 设置向左滑动 */
    public void setLeftFilingListener(LeftFlingListener filingListener) {
        this.leftFlingListener = filingListener;
    }

    /** 获取最大滚动距离 */
    public int getMaxScroll() {
        return maxScroll;
    }

    /**
     * Receives events from onTouchEvent, and the detector is also handed to the web view. Most
     * callbacks only report the current scrollY, and none of them consumes an event.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (scrollChangedListener != null) {
                scrollChangedListener.onScrolled(getScrollY());
            }

            // A left swipe needs the start X to be more than 50 px right of the end, a horizontal
            // speed above 10, and half of it to exceed the vertical speed. Example: vx -3000 and
            // vy 1000 give 1500 > 1000, which fires the callback.
            if (e1.getX() - e2.getX() > 50) {
                if (Math.abs(velocityX) > 10 && Math.abs(velocityX / 2) > Math.abs(velocityY)) {
                    if (leftFlingListener != null) {
                        leftFlingListener.onLeftFling();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //滑动距离监听
            if (scrollChangedListener != null) {
                scrollChangedListener.onScrolled(getScrollY());
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (scrollChangedListener != null) {
                scrollChangedListener.onScrolled(getScrollY());
            }
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (scrollChangedListener != null) {
                scrollChangedListener.onScrolled(getScrollY());
            }
            return super.onDown(e);
        }
    }

    /**
     * 左滑监听
     */
    public interface LeftFlingListener {
        /**
         * Invoked by GestureListener.onFling when it detects a left swipe.
         */
        void onLeftFling();
    }
}
