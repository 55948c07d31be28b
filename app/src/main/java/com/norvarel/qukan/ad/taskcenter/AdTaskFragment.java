/*
 * Hosts a shell fragment from an ad library inside a pull-to-refresh layout and keeps the two in
 * step. onCreateView inflates the view once and reuses it on later calls; setupContent then adds
 * the child fragment, hooks pull-to-refresh to refreshContent, and lets a pull start only when the
 * child is at its top. The child reports back through TaskCenterRefreshCallback, which closes the
 * refresh indicator. Two static flags record a refresh requested before any layout existed, so
 * setupContent can replay it.
 */
package com.norvarel.qukan.ad.taskcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvenor.advlib.ui.front.TaskCenterAppstoreShellFragment;
import com.norvarel.qukan.ad.R;
import com.norvarel.qukan.ui.refresh.CustomRefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class AdTaskFragment extends Fragment {

    /**
     * Static, so every instance shares these. setRefreshing sets both only when it runs before
     * refreshLayout exists; layoutDeferred is never cleared, so a deferral is recorded at most
     * once per process.
     */
    private static boolean layoutDeferred = false;
    private static boolean refreshDeferred = false;

    private View rootView;
    private TaskCenterAppstoreShellFragment appstoreFragment;
    CustomRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_tab, container, false);
            setupContent();
        } else {
            // A reused view may still be attached to its previous container, and adding a view
            // that already has a parent throws.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    private void setupContent() {
        refreshLayout = (CustomRefreshLayout) rootView.findViewById(R.id.refresh_content);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (appstoreFragment != null) {
            transaction.remove(appstoreFragment);
            appstoreFragment = null;
        }

        appstoreFragment = new TaskCenterAppstoreShellFragment();
        if (getArguments() != null) {
            appstoreFragment.setArguments(getArguments());
        }

        transaction.add(R.id.fl_fragment, appstoreFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // Runs the add at once, so the child is attached before the listener and boundary decider
        // below can consult it.
        childFragmentManager.executePendingTransactions();
        refreshLayout.setOnRefreshListener(FragmentRefreshListener.create(this));
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                return appstoreFragment!=null && appstoreFragment.isScrollTop();
            }

            @Override
            public boolean canLoadMore(View view) {
                return false;
            }
        });
        // The replay calls setRefreshing(false), which reloads content without the pull animation;
        // clearing refreshDeferred stops later views from replaying it.
        if (AdTaskFragment.layoutDeferred && AdTaskFragment.refreshDeferred) {// replay a refresh requested before the layout existed
            setRefreshing(false);
            AdTaskFragment.refreshDeferred = false;
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        } else {
            refreshContent();
        }

        // Example: if setRefreshing(true) runs before onCreateView, autoRefresh is skipped and
        // refreshContent finds no child, so both flags become true and the next setupContent
        // replays the request.
        if (null == refreshLayout && !AdTaskFragment.layoutDeferred) {
            AdTaskFragment.layoutDeferred = true;
            AdTaskFragment.refreshDeferred = true;
        }
    }

    final void refreshContent() {
        if (appstoreFragment != null) {
            appstoreFragment.refresh(TaskCenterRefreshCallback.create(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before setupContent there is no child, so the hint is only stored on this fragment.
        if (appstoreFragment!=null){
            appstoreFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
