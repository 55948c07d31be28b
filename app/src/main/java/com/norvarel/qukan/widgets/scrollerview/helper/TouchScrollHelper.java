/*
 * Hands vertical touch scrolling between an inner view, either a plain View or a WebView, and an
 * outer ScrollHost. onTouchEvent records velocity, feeds the gesture detector, and on each move
 * asks the host how much of the finger delta it takes. When the host should scroll, the helper
 * applies that amount and returns false, and a release after such a drag flings the host with the
 * tracked velocity. recordFlingSample separately turns recent inner scroll deltas into a host
 * fling once the inner scroll reaches maxScroll.
 */
package com.norvarel.qukan.widgets.scrollerview.helper;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.widgets.scrollerview.ScrollHost;

import java.util.LinkedList;

public class TouchScrollHelper {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Raw screen Y of the previous event, so deltas do not shift when the view itself moves.
     */
    private float lastY;
    private ScrollHost scrollHost;
    private View contentView;
    private WebView webView;
    private GestureDetector gestureDetector;
    /**
     * At most ten recent scroll samples, oldest first.
     */
    private LinkedList<ScrollSample> speedSamples;
    private float maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Set when a move was handed to the host; only then does ACTION_UP fling it.
     */
    private boolean isDragging = false;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the Y position.
     */
    private int[] locationInWindow = new int[2];

    /**
     * Exactly one of contentView and webView is set per instance, chosen by the constructor used.
     */
    public TouchScrollHelper(ScrollHost scrollHost, View v, GestureDetector gestureDetector) {
        this.scrollHost = scrollHost;
        this.contentView = v;
        this.gestureDetector = gestureDetector;
        initialize(scrollHost.getContext());
    }

    public TouchScrollHelper(ScrollHost scrollHost, WebView v, GestureDetector gestureDetector) {
        this.scrollHost = scrollHost;
        this.webView = v;
        this.gestureDetector = gestureDetector;
        initialize(scrollHost.getContext());
    }

    private void initialize(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27030, this, new Object[]{context}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        speedSamples = new LinkedList<>();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * 记录fling采样
     */
    public void recordFlingSample(int dy, int scrollOffset, int maxScroll, boolean isInMotion) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27031, this,
                    new Object[]{Integer.valueOf(dy), Integer.valueOf(scrollOffset), Integer.valueOf(maxScroll),
                            Boolean.valueOf(isInMotion)}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The oldest sample is dropped first, keeping the list at ten; the list is cleared anyway
        // when this call converts the samples.
        if (speedSamples.size() >= 10) {
            speedSamples.removeFirst();
        }
        // Example: offset 950, max 1000 and dy 60 reach 1010, so this step converts the stored
        // samples instead of being added.
        if (dy + scrollOffset < maxScroll) {
            speedSamples.add(new ScrollSample(dy, SystemClock.uptimeMillis()));
        } else {
            if (!speedSamples.isEmpty()) {
                int totaldY = 0;
                for (ScrollSample sample : speedSamples) {
                    totaldY += sample.deltaY;
                }
                // Milliseconds between the oldest and newest sample; with a single sample this is
                // 0 and nothing flings.
                int dt = (int) (speedSamples.getLast().time - speedSamples.getFirst().time);
                speedSamples.clear();
                if (dt > 0 && totaldY != 0) {
                    // Example: 300 px over 100 ms gives 3, then 3000; 50 px over 100 ms gives 0,
                    // which is replaced by 1000.
                    int velocity = totaldY / dt * 1000;
                    if (velocity == 0) {
                        velocity = 1000;
                    }
                    // The host flings only when the inner view cannot scroll further down, the
                    // caller says it is not in motion, and the view's top lies below the window's
                    // top.
                    if (!canScrollVertically(1)) {
                        if (!isInMotion) {
                            if (webView != null) {
                                webView.getLocationInWindow(locationInWindow);
                            } else {
                                contentView.getLocationInWindow(locationInWindow);
                            }
                            if (locationInWindow[1] > 0) {
                                scrollHost.fling(velocity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 主动处理来自上层View的滚动
     */
    public boolean onTouchEvent(MotionEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27032, this, new Object[]{event}, boolean.class);
            if (result.intercepted && !result.callOriginal) {
                return (Boolean) result.returnValue;
            }
        }
        trackVelocity(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float yRaw = event.getRawY();
                float dy = yRaw - lastY;
                // Negated so a finger moving up gives a positive delta: lastY 500 to 480 gives 20.
                int deltaY = (int) -dy;
                int consume = scrollHost.consumeScroll(deltaY);
                // Updated whatever the host consumed, so the next move counts only new finger
                // travel.
                lastY = yRaw;
                // The host scrolls when the inner view is at its bottom and the host takes a
                // positive amount, or when the host can still scroll and takes a negative amount;
                // returning false tells the caller this move went to the host.
                if ((!canScrollVertically(1) && consume > 0) || (scrollHost.canScrollInDirection(1) && consume < 0)) {
                    scrollHost.scrollBy(consume);
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!canScrollVertically(1) && isDragging) {
                    // Pixels per second, capped at the scaled maximum, then negated to match the
                    // sign of deltaY during moves.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity(0);
                    scrollHost.fling(-(int) yVelocity);
                }
                lastY = 0;
                isDragging = false;
                resetVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel never flings; lastY is left for the next ACTION_DOWN to reset.
                isDragging = false;
                resetVelocityTracker();
                break;
        }
        // Every path that did not hand a move to the host returns true.
        return true;
    }

    private boolean canScrollVertically(int direction) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27033, this,
                    new Object[]{Integer.valueOf(direction)}, boolean.class);
            if (result.intercepted && !result.callOriginal) {
                return (Boolean) result.returnValue;
            }
        }
        // WebView takes precedence; with neither view set nothing can scroll.
        if (webView != null) {
            return webView.canScrollVertically(direction);
        }
        if (contentView != null) {
            return contentView.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * 采样
     */
    private void trackVelocity(MotionEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27034, this, new Object[]{event}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 重置
     */
    private void resetVelocityTracker() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27035, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // A second reset, or one with no tracked events, finds null here and stops.
        if (velocityTracker == null) {
            return;
        }
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * 滚动采样
     */
    private class ScrollSample {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Scroll delta in pixels passed to recordFlingSample.
         */
        int deltaY;
        /**
         * SystemClock.uptimeMillis at the moment the sample was recorded.
         */
        long time;

        public ScrollSample(int deltaY, long time) {
            this.deltaY = deltaY;
            this.time = time;
        }

        @Override
        public String toString() {
            MethodTrampoline trampoline = ScrollSample.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 27036, this, new Object[0], String.class);
                if (result.intercepted && !result.callOriginal) {
                    return (String) result.returnValue;
                }
            }
            return "SpeedItem{" +
                    "deltaY=" + deltaY +
                    ", time=" + time +
                    '}';
        }
    }
}
