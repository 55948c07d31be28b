/*
 * Scrollable object that TouchScrollHelper moves: it takes and applies touch deltas and runs the
 * flings handed over when the inner view reaches its end.
 */
package com.norvarel.qukan.widgets.scrollerview;

import android.content.Context;

/**
 * 滚动对象
 */
public interface ScrollHost {

    /**
     * 获取context
     */
    Context getContext();

    /**
     * 按距离滚动
     */
    void scrollBy(int dy);

    /**
     * 在一定条件下，消耗滚动
     */
    int consumeScroll(int dy);

    /**
     * 展开一个fling动画
     */
    void fling(int velocity);

    boolean canScrollInDirection(int direction);

}
