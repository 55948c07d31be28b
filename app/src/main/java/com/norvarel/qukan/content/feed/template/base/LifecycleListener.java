/*
 * Lifecycle callbacks for activation, deactivation, refresh, and fragment, view and user
 * visibility changes.
 */
package com.norvarel.qukan.content.feed.template.base;

public interface LifecycleListener {

    void onDeactivated();

    void onActivated();

    void onStateChanged(boolean visible, boolean isViewVisible);

    void onUserVisibleChanged(boolean isUserVisible);

    void onRefresh();
}
