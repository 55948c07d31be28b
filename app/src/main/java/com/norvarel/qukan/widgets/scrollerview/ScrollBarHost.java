/*
 * Contract for a scroll bar that follows a scrollable target: callers push offsets and fling
 * velocities, hand it a ScrollHost and gesture detector, and read back the max scroll and extent.
 */
package com.norvarel.qukan.widgets.scrollerview;

import android.view.GestureDetector;

import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerBottomListener;

public interface ScrollBarHost {

    void setScrollOffset(int offset);

    void attachTouchHelper(ScrollHost scrollHost, GestureDetector gestureDetector);

    void flingBy(int velocity);

    void setOnScrollBarShowListener(ScrollerBottomListener listener);

    int getMaxScroll();

    int getScrollExtent();

    boolean canScrollVertically(int direction);
}
