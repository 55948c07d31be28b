package com.norvarel.open.common.spi;

/**
 * Callbacks a tab page gets when it is shown, hidden, refreshed or switched.
 */
public interface TabActionCallback {

    void onShow();

    void onHide();

    void onRefresh();

    void onTabChanged(String activityName);
}
