/*
 * Runs after the feed pins a visible video of another template found during the search for the
 * next video. On settle it hands that same item to FeedPlayListener.playItem, which sets it up for
 * playback through the host without a second lookup by position. The static hook can skip this
 * step.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class PinItemCallback implements IPageProvider.ScrollSettleCallback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * As built in FeedPlayListener.onCompletion, this item and playItem are the same object seen
     * as two types.
     */
    private final RvBaseFeedItem feedItem;
    private final VideoPlayHost playItem;

    PinItemCallback(RvBaseFeedItem feedItem, VideoPlayHost playItem) {
        this.feedItem = feedItem;
        this.playItem = playItem;
    }

    @Override
    public void onScrollSettled(int settleType) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18421, this, new Object[]{new Integer(settleType)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // If the item is not a BaseFeedItem, nothing plays, and the player is not paused.
        FeedPlayListener.playItem(feedItem, playItem, settleType);
    }
}
