/*
 * Compares the scroll offset of an enclosing view with the web view's measured height, maps the
 * result to one of five states, and tells the web view only when the state changes. The feature
 * switch is read once in the constructor, so later changes to it do not affect an existing
 * tracker.
 */
package com.norvarel.qukan.content.newsdetail;

import android.view.View;

import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ScrollStateTracker {

    public static MethodTrampoline sMethodTrampoline;

    private ContentWebView webView;

    private View scrollView;

    /**
     * Starts at 3, so a page that is still at rest produces no first notification.
     */
    private int scrollState = 3;

    private final boolean enabled;

    public ScrollStateTracker(ContentWebView webView, View scrollView) {
        this.webView = webView;
        this.scrollView = scrollView;
        this.enabled = ContentSwitch.getInstance().isScxScrollReportEnabled();
    }

    public void updateScrollState() {
        MethodTrampoline trampoline = ScrollStateTracker.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20392, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        if (!enabled) {
            return;
        }
        if (webView == null || scrollView == null) {
            return;
        }
        // Example: height 1000 and scrollY 300 give dy 700, which is state 2. scrollY -500 gives
        // dy 1500, state 4. scrollY 1200 gives dy -200, state 1.
        int scrollY = scrollView.getScrollY();
        int height = webView.getMeasuredHeight();
        int dy = height - scrollY;
        int currentState = scrollState;
        // Bucket the visible part of the web view: 1 scrolled past, 2 partly visible,
        // 3 at rest, 4 pulled down less than a height, 5 pulled down further
        if (dy <= 0) {
            currentState = 1;
        }
        else if (dy < height) {
            currentState = 2;
        }
        else if (dy == height) {
            currentState = 3;
        }
        else if (dy < (height * 2)) {
            currentState = 4;
        }
        else {
            currentState = 5;
        }
        // Repeated calls that land in the same bucket send nothing.
        if (currentState != scrollState) {
            scrollState = currentState;
            webView.notifyScrollStatusChanged(currentState, scrollY, height);
        }
    }
}
