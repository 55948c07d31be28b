/*
 * Shows one of two overlaid status panels, an error panel or a loading panel, inflated from
 * R.layout.feed_detail_status. Every constructor runs initView right after the FrameLayout super
 * call, so both panel fields are set before showLoading or showError can be called. Those two
 * methods flip the pair so that exactly one of them is visible afterwards.
 */
package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.norvarel.feed.video.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 视频状态展示
 */
public class CommunityDetailStatusView extends FrameLayout{
    private FrameLayout errorView;
    private FrameLayout loadingView;

    public CommunityDetailStatusView(@NonNull Context context) {
        super(context);
        MethodBeat.i(1330);
        initView();
        MethodBeat.o(1330);
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(1331);
        initView();
        MethodBeat.o(1331);
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1332);
        initView();
        MethodBeat.o(1332);
    }

    private void initView() {
        MethodBeat.i(1333);
        // Passing this as root attaches the inflated views as children of this FrameLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_detail_status,this);
        errorView = findViewById(R.id.error_view_container);
        loadingView = findViewById(R.id.loading_view_container);
        MethodBeat.o(1333);
    }

    /**
     * Only sets visibilities, so calling it repeatedly or right after showError is harmless; the
     * same holds for showError.
     */
    public void showLoading() {
        MethodBeat.i(1334);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        MethodBeat.o(1334);
    }

    public void showError() {
        MethodBeat.i(1335);
        errorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        MethodBeat.o(1335);
    }
}
