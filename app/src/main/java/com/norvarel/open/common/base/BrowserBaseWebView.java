/*
 * Provides a QAppWebView that sends page-state, page-origin and login notices to the page's
 * JavaScript handlers. It passes the page's StatusBarHost requests on to a listener set through
 * setWebViewH5Listener. Its onTouchEvent can swallow every touch, stop parent views from
 * intercepting, report swipes that pass a distance threshold, and swallow slow taps. It also
 * resumes itself and its timers each time its window becomes visible.
 */
package com.norvarel.open.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.QAppWebView;

public class BrowserBaseWebView extends QAppWebView implements StatusBarHost {

    private StatusBarHost h5Listener;


    public BrowserBaseWebView(Context context) {
        super(context);
    }

    public BrowserBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void notifyPageState(String state) {
        // The value is passed to the JavaScript handler as its single argument.
        callHandler("pageState", new String[]{state});
    }

    public void notifyPageFrom(String from) {
        callHandler("pageFrom", new String[]{from});
    }

    public void notifyLoginState() {
        callHandler("loginState");
    }



    //状态栏设置颜色值
    @Override
    public void setStatusColor(String color) {
        // While no listener is set, calls from the page are dropped.
        if (h5Listener != null) {
            h5Listener.setStatusColor(color);
        }
    }

    //设置是否屏蔽back键
    @Override
    public void setInterceptBack(boolean isInterceptBack) {
        if (h5Listener != null) {
            h5Listener.setInterceptBack(isInterceptBack);
        }
    }

    /**
     * 拦截页面滑动
     */
    private boolean consumeTouch = false;
    /**
     * 屏蔽任何父容器拦截事件
     */
    private boolean parentDisallowIntercept = false;
    /**
     * 拦截点击事件
     */
    private boolean clickIntercept = false;

    /**
     * 滑动距离超过阈值时回调
     */
    public interface SwipeListener {
        void onSwipe();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // This runs on every change to VISIBLE, and nothing here pauses the view when it is
            // hidden.
            onResume();
            resumeTimers();
        }
    }

    private float downX, downY, deltaX, deltaY;
    private SwipeListener swipeListener;
    /**
     * The thresholds are compared against MotionEvent coordinates, which are in pixels.
     */
    private float swipeThreshold = 100f;
    private long downTime;
    private long elapsedTime;
    /**
     * Measured in milliseconds. A touch held longer than this counts as slow for click
     * interception.
     */
    private long clickTimeout = 200;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning here skips swipe tracking and keeps the WebView from seeing the event.
        if (consumeTouch) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are absolute values from the down point on each axis, so a drag in any
                // direction counts the same.
                elapsedTime = System.currentTimeMillis() - downTime;
                deltaX = Math.abs(event.getX() - downX);
                deltaY = Math.abs(event.getY() - downY);
                if (parentDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The swipe check runs on every MOVE past the threshold and again on UP, so the
                // listener can fire many times in one gesture.
                checkSwipe(deltaX, deltaY);
                break;
            case MotionEvent.ACTION_UP:
                elapsedTime = System.currentTimeMillis() - downTime;
                deltaX = Math.abs(event.getX() - downX);
                deltaY = Math.abs(event.getY() - downY);
                checkSwipe(deltaX, deltaY);
                break;
            default:
                break;
        }


        if (clickIntercept) {
            // For example, a touch lifted after 300 ms with 10 px of movement gives 300 > 200 and
            // both deltas under 50, so it returns true and the page never gets the click.
            boolean clickTime = elapsedTime > clickTimeout;
            boolean notOverBoundary = deltaX < 50f && deltaY < 50f;
            if (clickTime && notOverBoundary) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void checkSwipe(float deltaX, float deltaY) {
        // It is enough for either axis to pass the threshold. For example, deltaX 120 with deltaY
        // 0 fires onSwipe.
        if ((deltaX > swipeThreshold || deltaY > swipeThreshold) && swipeListener != null) {
            swipeListener.onSwipe();
        }
    }

    public void setWebViewH5Listener(StatusBarHost h5Listener) {
        this.h5Listener = h5Listener;
    }

}
