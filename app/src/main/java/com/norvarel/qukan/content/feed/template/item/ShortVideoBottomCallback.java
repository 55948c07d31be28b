/*
 * Relays the bottom bar's more-action to the captured ShortVideoItem's onFeedRefreshed, which
 * opens the short video from the whole card view. An installed trampoline that handles the call
 * without proceeding skips the relay.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ShortVideoBottomCallback implements VideoItemViewHolder.MoreActionListener {
    public static MethodTrampoline sMethodTrampoline;
    private final ShortVideoItem cardItem;

    ShortVideoBottomCallback(ShortVideoItem cardItem) {
        this.cardItem = cardItem;
    }

    @Override
    public void onMoreAction() {
        MethodTrampoline trampoline = ShortVideoBottomCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18333, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        cardItem.onFeedRefreshed();
    }
}
