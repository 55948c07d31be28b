package com.norvarel.open.common.spi;

/**
 * Callbacks a tab page gets when it is shown, hidden, refreshed or switched.
 */
public interface TabActionCallback {

    void onShow();

    void onHide();

    void onRefresh();

    void onTabChanged(String activityName);

    /** The tab is shown again: its timer comes back. */
    default void onTabResume() {
        onRefresh();
    }

    /** The tab is left: its timer hides and pauses. */
    default void onTabPause() {
        onHide();
    }

    /** An ad item of the feed is shown: a timer for that item. */
    default void onCpcItemShow(String itemId) {
        onTabChanged(itemId);
    }

    /** A normal video item is shown again: the ad item's timer goes. */
    default void onVideoItemShow() {
        onHide();
    }
}
