// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * A header or footer of a refresh layout. Heights are in pixels; extendHeight is how far beyond its
 * height it may be dragged.
 */
public interface RefreshInternal extends OnStateChangedListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /** percent is offset / height; offset is how far it is pulled out. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /** Called when the refresh or load ends; returns the delay in ms before it is closed. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
