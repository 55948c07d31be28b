/*
 * FrameLayout that inflates a status layout and switches among loading, error and empty panels
 * inside one container. Each show method makes the container visible with exactly one panel
 * showing, and hide hides the whole container. initViews must have found all four views first,
 * because every other method uses them directly. Each method first consults an optional static
 * MethodTrampoline.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CommonStatusView extends FrameLayout {
    public static MethodTrampoline sMethodTrampoline;


    public CommonStatusView(@NonNull Context context) {
        super(context);
        MethodBeat.i(6238);
        initViews();
        MethodBeat.o(6238);
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6239);
        initViews();
        MethodBeat.o(6239);
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6240);
        initViews();
        MethodBeat.o(6240);
    }

    /**
     * All four are looked up by id in initViews. If the inflated layout lacks an id, the field
     * stays null and the show methods throw.
     */
    private FrameLayout loadingContainer;
    private FrameLayout errorContainer;
    private FrameLayout emptyContainer;
    private View statusContainer;

    private void initViews() {
        MethodBeat.i(6241);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1979, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6241);
                return;
            }
        }
        // The layout is inflated with this view as parent and attached to it, so findViewById
        // below searches the newly added children.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_detail_status, this);
        statusContainer = findViewById(R.id.feed_common_status_view_container);
        errorContainer = (FrameLayout) findViewById(R.id.error_view_container);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_view_container);
        emptyContainer = (FrameLayout) findViewById(R.id.empty_view_container);
        MethodBeat.o(6241);
    }

    public void showLoading() {
        MethodBeat.i(6242);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1980, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6242);
                return;
            }
        }
        // The outer container is made visible first, because hide may have left it GONE. The three
        // panels are then set so only loading shows.
        statusContainer.setVisibility(VISIBLE);
        emptyContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        MethodBeat.o(6242);
    }

    public void showError() {
        MethodBeat.i(6243);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1981, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6243);
                return;
            }
        }
        statusContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        emptyContainer.setVisibility(GONE);
        MethodBeat.o(6243);
    }

    public void showEmpty() {
        MethodBeat.i(6244);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1982, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6244);
                return;
            }
        }
        statusContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        emptyContainer.setVisibility(VISIBLE);
        MethodBeat.o(6244);
    }

    public void hide() {
        MethodBeat.i(6245);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1983, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6245);
                return;
            }
        }
        // Only the outer container is hidden, and the panels keep their visibility. The next show
        // method sets all of them again anyway.
        statusContainer.setVisibility(GONE);
        MethodBeat.o(6245);
    }

    public void setStatusViewListener(OnClickListener listener) {
        MethodBeat.i(6246);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1984, this, new Object[]{listener}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6246);
                return;
            }
        }
        // The click listener goes on the retry view inside the error panel, not on the whole
        // status view. Null clears it.
        errorContainer.findViewById(R.id.feed_common_error_view_retry)
                .setOnClickListener(listener);
        MethodBeat.o(6246);
    }

    /**
     * Returns the empty panel itself, so callers can add or change its content directly.
     */
    public FrameLayout getEmptyView() {
        MethodBeat.i(6247);
        MethodTrampoline sMethodTrampoline = CommonStatusView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1985, this, new Object[0], FrameLayout.class);
            if (result.intercepted && !result.proceed) {
                FrameLayout patched = (FrameLayout) result.value;
                MethodBeat.o(6247);
                return patched;
            }
        }
        FrameLayout frameLayout = emptyContainer;
        MethodBeat.o(6247);
        return frameLayout;
    }
}
