package com.norvarel.qukan.ad.taskcenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Passed to the refresh layout in setupContent. The fragment stays referenced for as long as the
 * layout holds this listener.
 */
public final class FragmentRefreshListener implements OnRefreshListener {

    /**
     * Strong reference to the Fragment
     */
    private final AdTaskFragment fragment;

    /**
     * Construct a new FragmentRefreshListener
     *
     * @param fragment The Fragment that is listening for the refresh
     */
    private FragmentRefreshListener(AdTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Create a new FragmentRefreshListener
     *
     * @param fragment The Fragment to listen for a refresh
     * @return A new FragmentRefreshListener
     */
    public static OnRefreshListener create(AdTaskFragment fragment) {
        return new FragmentRefreshListener(fragment);
    }

    /**
     * Reloads the child content. The child reports back through TaskCenterRefreshCallback.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshContent();
    }
}
