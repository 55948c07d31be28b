/*
 * Receives whole-card clicks from LiveCardHolder's ClickDebouncer and passes them to
 * LiveCardHolder.onCardClick, which opens the item's land link. An installed trampoline sees the
 * click first and may consume it.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * <p>模版卡片点击跳转落地页</p>
 */
public final class LandLinkClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final LiveCardHolder card;

    /**
     * One per holder, built in the LiveCardHolder constructor.
     */
    LandLinkClickListener(LiveCardHolder card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18128, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        card.onCardClick(v);
    }
}
