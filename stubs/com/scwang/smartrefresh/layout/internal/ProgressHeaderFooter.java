// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
// The header and footer a SmartRefreshLayout uses when none is given: a spinner that fades in as it
// is pulled, runs while refreshing or loading, and a "no more" text for the footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ProgressHeaderFooter extends InternalAbstract implements RefreshHeader, RefreshFooter {
    private final ProgressBar progressBar;
    private final TextView noMoreView;

    public ProgressHeaderFooter(Context context) {
        super(context, null, 0);
        float density = context.getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LayoutParams progressParams = new LayoutParams((int) (28 * density), (int) (28 * density));
        progressParams.addRule(CENTER_IN_PARENT);
        addView(progressBar, progressParams);
        noMoreView = new TextView(context);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("没有更多了");
        noMoreView.setVisibility(View.GONE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        addView(noMoreView, textParams);
        setMinimumHeight((int) (60 * density));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        progressBar.setAlpha(Math.min(1f, Math.max(0f, percent)));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing || newState == RefreshState.Loading) {
            progressBar.setAlpha(1f);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        noMoreView.setVisibility(noMoreData ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        return true;
    }
}
