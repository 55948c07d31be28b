/*
 * Adapts BaseQuickAdapter's item-child click callback. It passes the adapter, the clicked child
 * view and the position unchanged to ShortVideoFragment.onItemChildClick, so the fragment holds
 * the handling logic.
 */
package com.norvarel.feed.video.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ShortVideoItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final ShortVideoFragment fragment;

    ShortVideoItemClickListener(ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(6587);
        MethodTrampoline sMethodTrampoline = ShortVideoItemClickListener.sMethodTrampoline;
        // A trampoline that handles the call without proceeding keeps the click from reaching the
        // fragment; the MethodBeat exit is still recorded on that path.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2348, this, new Object[]{adapter, view, Integer.valueOf(position)}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6587);
                return;
            }
        }
        fragment.onItemChildClick(adapter, view, position);
        MethodBeat.o(6587);
    }
}
