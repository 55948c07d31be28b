/*
 * Called once a plain scrollToPin settles on the next video. Passes the stored provider, absolute
 * position and playing host to FeedPlayListener.playFoundItemAt, which plays the item found there
 * or pauses the player. FeedPlayListener.onCompletion uses it for every template id other than
 * 101301. The static hook can skip this step.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PinCallbackWithProvider implements IPageProvider.ScrollSettleCallback {
    public static MethodTrampoline sMethodTrampoline;
    private final IPageProvider provider;
    /**
     * This is the finished item's bound position plus the search offset, worked out before the
     * scroll starts.
     */
    private final int position;
    private final VideoPlayHost playItem;

    PinCallbackWithProvider(IPageProvider provider, int position, VideoPlayHost playItem) {
        this.provider = provider;
        this.position = position;
        this.playItem = playItem;
    }

    @Override
    public void onScrollSettled(int settleType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18420, this, new Object[]{new Integer(settleType)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // The item at the position is looked up again inside the helper, after settling.
        FeedPlayListener.playFoundItemAt(provider, position, playItem, settleType);
    }
}
