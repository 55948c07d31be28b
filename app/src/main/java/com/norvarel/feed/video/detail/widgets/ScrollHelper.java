package com.norvarel.feed.video.detail.widgets;

/**
 * The scrolling content that VideoDetailTouchHandler drags and flings.
 */
public interface ScrollHelper {

    /**
     * @return the part of dy the content takes
     */
    int computeScrollDelta(int dy);

    boolean canScrollVertically(int direction);

    void scrollVertically(int dy);

    void fling(int velocityY);

    void setFlinging(boolean flinging);
}
