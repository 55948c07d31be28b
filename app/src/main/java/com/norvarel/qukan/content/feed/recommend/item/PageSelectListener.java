/*
 * Binds a fixed item position to a PlayStateListener: when the page provider reports that
 * scrolling has settled, onScrollSettled calls playItemAt with the stored position and the
 * reported state, so each instance speaks for exactly one position.
 */
package com.norvarel.qukan.content.feed.recommend.item;

import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PageSelectListener implements IPageProvider.ScrollSettleCallback {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    private final int position;
    private final RecommendAdItem.PlayStateListener playListener;

    /**
     * The position is captured once, so a listener built for position 3 passes 3 on every settle
     * it forwards, even if the adapter later shifts items.
     */
    PageSelectListener(RecommendAdItem.PlayStateListener playListener, int position) {
        this.playListener = playListener;
        this.position = position;
    }

    @Override public void onScrollSettled(int state) {
        MethodTrampoline sMethodTrampoline = PageSelectListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17623, this,
                    new Object[]{new Integer(state)}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        playListener.playItemAt(position, state);
    }
}
