/*
 * Forwards each debounced click on a novel card to NovelBigPicHolder.onCardClick, which opens the
 * bound item.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;

public final class CardClickListener implements ClickDebouncer.OnDebouncedClickListener {
    private final NovelBigPicHolder holder;

    CardClickListener(final NovelBigPicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        holder.onCardClick(view);
    }
}
