// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The SDK's task-center list of apps to try. The stand-in SDK has no offers, so the list is empty and a
// refresh finishes at once.
package com.elvenor.advlib.ui.front;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class TaskCenterAppstoreShellFragment extends Fragment {
    private ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(new FrameLayout(inflater.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView = null;
    }

    /** True while the list is scrolled to its top (or not shown yet). */
    public boolean isScrollTop() {
        return scrollView == null || !scrollView.canScrollVertically(-1);
    }

    /** Reloads the list; the listener is told, on the main thread, when that is done. */
    public void refresh(final TaskCenterRefreshListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRefreshFinish();
            }
        });
    }
}
