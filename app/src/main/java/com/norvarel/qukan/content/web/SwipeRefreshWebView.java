/*
 * Puts a content web view inside a pull-to-refresh layout and keeps the refresh indicator in step
 * with page loading. initViews looks up the CustomRefreshLayout in the layout returned by
 * getViewLayoutID, hands pulls to a SwipeRefreshListener built on this view, and registers this
 * view as its own load listener. After createWebView has built the inner web view, a touch
 * listener allows pulling only while the page is scrolled to the top. A page start can start the
 * refresh animation, and a page finish stops it 800 ms later.
 */
package com.norvarel.qukan.content.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.refresh.CustomRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SwipeRefreshWebView extends ContentWebView implements ContentWebView.LoadUrlListener {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Null until initViews runs; the setters and page callbacks return early while it is null.
     */
    private CustomRefreshLayout refreshLayout;
    /**
     * When true, every page start shows the refresh animation, not only loads begun by a pull.
     */
    private boolean autoRefreshOnPageStart = true;
    /**
     * Package-visible so the anonymous touch listener can read it; when false, that listener no
     * longer changes the layout's enabled state.
     */
    boolean canRefresh = true;

    public SwipeRefreshWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwipeRefreshWebView(Context context, AttributeSet ats,
                               int defStyle) {
        super(context, ats, defStyle);
    }

    public void setCanRefresh(boolean canRefresh) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21508, this, new Object[]{canRefresh}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // Before initViews the call is dropped entirely, so the flag keeps its previous value too.
        if (refreshLayout == null) return;
        this.canRefresh = canRefresh;
        // setEnableRefresh turns the pull gesture off outright, while the touch listener
        // separately toggles setEnabled by scroll position.
        refreshLayout.setEnableRefresh(this.canRefresh);
    }

    public void setAutoRefreshOnPageStart(boolean enable) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21509, this, new Object[]{enable}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        this.autoRefreshOnPageStart = enable;
    }

    @Override
    protected void initViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 21512, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // The superclass goes first; the lookup below then must find a CustomRefreshLayout with id
        // vcw_swipe, or the cast or the next call throws.
        super.initViews();
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.vcw_swipe);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        setOnLoadUrlListener(this);
    }

    final void onSwipeRefresh(RefreshLayout swipeRefreshLayout) {
        // Delegates the pull to reloadPage() and has no trampoline hook of its own.
        reloadPage();
    }


    @Override
    public void createWebView(boolean html5 , boolean zoom , String ua){
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21513, this, new Object[]{html5, zoom, ua}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        super.createWebView(html5 , zoom , ua);
        // Runs after the superclass call so that the webView field it uses right away is the one
        // just created.
        runPendingTasks();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void runPendingTasks() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 21514, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21520, this, new Object[]{v, event}, boolean.class);
                    if (trampolineResult.handled && !trampolineResult.failed) {
                        return (((Boolean) trampolineResult.result).booleanValue());
                    }
                }
                // Only ACTION_MOVE is examined; down and up events leave the layout as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 只有网页滚动到顶部时才允许下拉刷新
                        if (canRefresh) {
                            // Example: at scrollY 0 a drag can pull the indicator; once scrollY is
                            // 300, the layout stays disabled until the page is back at the top.
                            if (webView.getScrollY() == 0) {
                                refreshLayout.setEnabled(true);
                            } else {
                                refreshLayout.setEnabled(false);
                            }
                        }
                }
                // Returning false leaves the event unconsumed, so the web view still handles the
                // touch itself.
                return false;
            }
        });
    }

    @Override
    protected int getViewLayoutID() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 21515, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        // The layout resource that must contain the vcw_swipe refresh layout looked up in
        // initViews.
        return R.layout.content_view_swipe_refresh_webview;
    }

    @Override
    public void onPageFinished(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21516, this, new Object[]{url}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // new Handler() binds to the looper of the calling thread, so this must be called on a
        // looper thread such as the main thread; the delay keeps the indicator up for 800 ms after
        // loading ends.
        new Handler().postDelayed(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21521, this, new Object[0], void.class);
                    if (trampolineResult.handled && !trampolineResult.failed) {
                        return;
                    }
                }
                // Checked inside the task because it runs later than the callback that posted it.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
            }
        }, 800);
    }

    @Override
    public void onPageStarted(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21517, this, new Object[]{url}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        if (refreshLayout == null) return;
        // Skipped after setAutoRefreshOnPageStart(false); then only a pull shows the indicator.
        if (autoRefreshOnPageStart) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPageError(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21518, this, new Object[]{url}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
    }

}
