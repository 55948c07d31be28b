/*
 * Computes per-item offsets that give a RecyclerView grid equal gaps between columns and rows,
 * optionally with the same gap on the outer edges. The constructor fixes the column count, the gap
 * in pixels and the edge mode. getItemOffsets works out each item's column from its adapter
 * position and splits the gap between neighbouring items. A static trampoline can take over the
 * whole calculation.
 */
package com.norvarel.qukan.content.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * RecyclerView网格间距装饰
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static MethodTrampoline sMethodTrampoline;
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * @param spanCount   列数
     * @param spacing     间距（px）
     * @param includeEdge 是否包含边缘间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21030, this,
                    new Object[]{outRect, view, parent, state}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        int position = parent.getChildAdapterPosition(view); // item position
        // The column is position modulo spanCount, which assumes one span per item filled left to
        // right; spanCount must be non-zero.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Edge mode: with spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20
            // and 10/30, so both outer edges and each inner gap (10+20) equal 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset, while every row gets a bottom one, so rows are
            // separated by exactly one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Inner-only mode: the same example gives 0/20, 10/10 and 20/0, leaving outer edges
            // flush; integer division keeps each pair summing to spacing, e.g. spacing 10 gives
            // 7+3 between columns 0 and 1.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Rows after the first get a top offset instead of a bottom one, so the grid's first
            // and last rows stay flush.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
