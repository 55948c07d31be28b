/*
 * Implements the bottom bar's more-action callback by calling VideoFeedItem2.openDetailFromPage,
 * after giving an installed trampoline the chance to handle the call instead.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Forwards the bottom bar's more action to the presenter, which opens the detail from the page.
 */
public final class ItemRefreshListener implements VideoItemViewHolder.MoreActionListener {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoFeedItem2 presenter;

    ItemRefreshListener(VideoFeedItem2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMoreAction() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The callback takes no arguments, so an empty array is passed; only an intercepted,
            // non-failed result skips the presenter call.
            TrampolineResult invoke = trampoline.invoke(1, 18242, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        presenter.openDetailFromPage();
    }
}
