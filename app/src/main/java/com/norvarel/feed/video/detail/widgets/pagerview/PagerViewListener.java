package com.norvarel.feed.video.detail.widgets.pagerview;

import android.view.View;

/**
 * Page events of a PagerView. PagerView itself listens to the first four; a page host (the short
 * video page) listens to the later ones. Each listener overrides what it needs.
 */
public interface PagerViewListener {
    default void onPageScrolled(int position, int offset) {
    }

    default void onPageAttached(int position, View view) {
        onPageAttachedToWindow(position, view);
    }

    default void onPageSelected(int position) {
    }

    default void onFlingToOtherPosition() {
    }

    /**
     * The pager settled on a new page; last is the page shown before (-1 for none).
     */
    default void onPageSelected(int last, int position) {
        onPageSelected(position);
    }

    /**
     * The page shown so far is being left.
     */
    default void onPageRelease() {
    }

    default void onPageDetached(int position) {
    }

    default void onPageAttachedToWindow(int position, View view) {
    }
}
