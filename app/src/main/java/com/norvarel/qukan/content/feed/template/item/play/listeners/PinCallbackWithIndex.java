/*
 * Called once the feed finishes scrolling to pin the next video. Passes the stored page provider,
 * absolute position and playing host to FeedPlayListener.playFoundItem, which plays the item found
 * there or pauses the player. FeedPlayListener.onCompletion uses it when the finished item's
 * template id is 101301. The static hook can skip this step.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PinCallbackWithIndex implements IPageProvider.ScrollSettleCallback {
    public static MethodTrampoline sMethodTrampoline;
    private final IPageProvider provider;
    /**
     * This absolute position is worked out before scrolling, but the item at it is looked up only
     * after the scroll settles.
     */
    private final int position;
    private final VideoPlayHost playItem;

    PinCallbackWithIndex(IPageProvider provider, int position, VideoPlayHost playItem) {
        this.provider = provider;
        this.position = position;
        this.playItem = playItem;
    }

    @Override
    public void onScrollSettled(int settleType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18419, this, new Object[]{new Integer(settleType)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // The settle type is passed straight through to the helper.
        FeedPlayListener.playFoundItem(provider, position, playItem, settleType);
    }
}
