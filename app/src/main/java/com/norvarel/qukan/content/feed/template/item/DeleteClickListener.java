/*
 * Forwards bottom-bar delete clicks to NovelBigPicHolder.onDeleteClick, which asks the page
 * provider to delete the bound position.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    private final NovelBigPicHolder holder;

    DeleteClickListener(final NovelBigPicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        holder.onDeleteClick(view);
    }
}
