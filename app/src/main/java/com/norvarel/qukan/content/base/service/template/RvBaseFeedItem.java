package com.norvarel.qukan.content.base.service.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A feed template row in a RecyclerView. The page provider it is created with tells it about
 * its page; subclasses bind the data and keep the position it was bound at.
 */
public abstract class RvBaseFeedItem<D> extends RecyclerView.ViewHolder implements IFeedItem<D> {

    public RvBaseFeedItem(View itemView) {
        super(itemView);
    }

    /** The template id this row was made for. */
    public abstract int getTplId();

    /** The view the row shows. */
    public abstract View getItemView();

    /** The row's own view, without any wrapper around it. */
    public abstract View getBaseView();

    /** The adapter position the data was last bound at. */
    public abstract int getBoundPosition();

    /** Called once the row is created, with the page that hosts it. */
    public abstract void onItemCreated(IPageProvider<D> provider);

    /** Binds the data-entrance link (url and channel) shown with this row. */
    public abstract void attachEntranceData(String url, String cid);
}
