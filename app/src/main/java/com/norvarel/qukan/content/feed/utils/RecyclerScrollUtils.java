/*
 * Moves an AdvancedRecyclerView to an item: scrollToPosition jumps and smoothScrollToPosition
 * animates. Both go back to the top instead when the flag is false or the position is negative,
 * and both do nothing if the adapter, the view or its inner RecyclerView is null.
 */
package com.norvarel.qukan.content.feed.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.qukan.ui.recycler.BaseLoadMoreAdapter;

public class RecyclerScrollUtils {
    // hot-patch hook; when set, it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    public static void scrollToPosition(AdvancedRecyclerView recyclerView, BaseLoadMoreAdapter adapter, int position, boolean should) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18716, null,
                    new Object[]{recyclerView, adapter, new Integer(position), new Boolean(should)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The inner RecyclerView must exist before any scroll is asked of the wrapper.
        if (adapter == null || recyclerView == null || recyclerView.getRecyclerView() == null) {
            return;
        }

        // E.g. (5, true) scrolls to item 5, while (5, false) or (-1, true) goes to the top; the
        // position is not checked against the adapter's item count here.
        if (should && position >= 0) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.scrollToTop();
        }
    }

    public static void smoothScrollToPosition(AdvancedRecyclerView recyclerView, BaseLoadMoreAdapter adapter, int position, boolean should) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18717, null,
                    new Object[]{recyclerView, adapter, new Integer(position), new Boolean(should)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (adapter == null || recyclerView == null || recyclerView.getRecyclerView() == null) {
            return;
        }

        // Only the move to a valid position is animated; the fallback is the same scrollToTop call
        // that scrollToPosition uses.
        if (should && position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToTop();
        }
    }
}
