package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;
import android.widget.ScrollView;

/**
 * A ScrollView that can tell the velocity left in its current fling, so the fling can be passed on
 * to the view around it.
 */
public class FlingScrollView extends ScrollView {

    private OverScroller flingTracker;

    public FlingScrollView(Context context) {
        super(context);
        flingTracker = new OverScroller(context);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingTracker = new OverScroller(context);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        flingTracker.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * @return the fling's current speed in pixels per second, 0 when no fling runs
     */
    public int getCurrVelocity() {
        if (flingTracker.isFinished() || !flingTracker.computeScrollOffset()) {
            return 0;
        }
        return (int) flingTracker.getCurrVelocity();
    }
}
