/*
 * Handles a tap on the interest card's done button. After the static trampoline gets the first
 * chance to consume the call, it forwards the view and the model captured at bind time to
 * InterestCardHolder.onDoneClick.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * <p>兴趣赛道完成点击处理</p>
 */
public final class DoneClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final InterestCardHolder card;
    private final NewsItemModel model;

    /**
     * InterestCardHolder.onBind builds a fresh listener on each bind, so the model held here is
     * the one from the bind that set it.
     */
    DoneClickListener(InterestCardHolder card, NewsItemModel model) {
        this.card = card;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18113, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        card.onDoneClick(this.model, v);
    }
}
