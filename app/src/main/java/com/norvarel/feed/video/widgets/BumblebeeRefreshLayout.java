/*
 * Builds a SmartRefreshLayout whose pull-to-refresh header is a MaterialHeader drawn in a single
 * color. The one- and two-argument constructors chain to the three-argument one, which calls the
 * superclass and then installs the header. A non-null sMethodTrampoline can take over the header
 * setup.
 */
package com.norvarel.feed.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.refresh.MaterialHeader;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Bumblebee 刷新布局
 */
public class BumblebeeRefreshLayout extends SmartRefreshLayout {
    public static MethodTrampoline sMethodTrampoline;

    public BumblebeeRefreshLayout(Context context) {
        this(context, null);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        MethodBeat.i(7212);
        setupHeader();
        MethodBeat.o(7212);
    }

    private void setupHeader() {
        MethodBeat.i(7213);

        // Read once into a local. If the trampoline reports a patch that does not fall through, no
        // header is installed here, and the exit marker is still recorded so the 7213 pair stays
        // balanced.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 2994, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                MethodBeat.o(7213);
                return;
            }
        }

        MaterialHeader header = new MaterialHeader(getContext());
        // The same color is passed for all three scheme slots, so the header shows one color
        // throughout.
        header.setColorSchemeColors(
                Color.parseColor("#313332"),
                Color.parseColor("#313332"),
                Color.parseColor("#313332")
        );
        setRefreshHeader(header);
        MethodBeat.o(7213);
    }
}
