package com.norvarel.qukan.ad.taskcenter;

import com.elvenor.advlib.ui.front.TaskCenterRefreshListener;

/**
 * A new instance is handed to the child fragment on every refreshContent call.
 */
public final class TaskCenterRefreshCallback implements TaskCenterRefreshListener {

    /**
     * Strong reference to the Fragment
     */
    private final AdTaskFragment fragment;

    /**
     * Construct a new TaskCenterRefreshCallback
     *
     * @param fragment The Fragment that will receive the callback
     */
    private TaskCenterRefreshCallback(AdTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Create a new TaskCenterRefreshCallback
     *
     * @param fragment The Fragment that will receive the callback
     * @return A new TaskCenterRefreshCallback
     */
    public static TaskCenterRefreshListener create(AdTaskFragment fragment) {
        return new TaskCenterRefreshCallback(fragment);
    }

    @Override
    public void onRefreshFinish() {
        // refreshLayout is null until setupContent runs. finishRefresh() is called only while the state
        // isOpening, so a finish with no open layout does nothing.
        if (fragment.refreshLayout != null && fragment.refreshLayout.getState().isOpening) {
            fragment.refreshLayout.finishRefresh();
        }
    }
}
