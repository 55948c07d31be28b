/*
 * Feed row that draws only a blank view, as wide as the parent and one pixel tall; binding ignores
 * a null model and otherwise just keeps a reference to it.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;

public class DividerViewHolder extends BaseFeedItem {

    private NewsItemModel model;

    public DividerViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, new View(parent.getContext()), viewType);
        // The height is 1 raw pixel, not dp, so the line is thinner on denser screens.
        this.getItemView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onBind(final NewsItemModel model, int position) {
        if (model == null) return;
        this.model = model;
    }
}
