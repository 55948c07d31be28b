package com.norvarel.qukan.ui.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * A Material-style refresh header: a round spinner that grows in as the list is pulled and turns
 * while refreshing, in the colour set by setColorSchemeColors.
 */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {
    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float density = context.getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LayoutParams params = new LayoutParams((int) (32 * density), (int) (32 * density));
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
        setMinimumHeight((int) (64 * density));
    }

    /** The spinner's colours; the spinner shows the first. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        float p = Math.min(1f, Math.max(0f, percent));
        progressBar.setAlpha(p);
        progressBar.setScaleX(p);
        progressBar.setScaleY(p);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            progressBar.setAlpha(1f);
            progressBar.setScaleX(1f);
            progressBar.setScaleY(1f);
        }
    }
}
