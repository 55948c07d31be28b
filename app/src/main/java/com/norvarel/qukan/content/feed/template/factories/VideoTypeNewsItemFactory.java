/*
 * Picks a holder for NewsItemModel rows by viewType: 101314 gives HotSaleTextViewHolder, 101315
 * HotSaleImageHolder, and every other value a DividerViewHolder. The static MethodTrampoline is
 * checked first and can return its own item, in which case the switch never runs.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.DividerViewHolder;
import com.norvarel.qukan.content.feed.template.item.HotSaleImageHolder;
import com.norvarel.qukan.content.feed.template.item.HotSaleTextViewHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoTypeNewsItemFactory implements ItemFactory<NewsItemModel> {
    /**
     * Shared static hook; while it is null, the switch always decides.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        MethodTrampoline sMethodTrampoline = VideoTypeNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17905, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        // Cases return directly; for example, viewType 101315 yields a HotSaleImageHolder without
        // reaching the default.
        switch (viewType) {
            case 101314:
                return new HotSaleTextViewHolder(layoutInflater, parent, viewType);
            case 101315:
                return new HotSaleImageHolder(layoutInflater, parent, viewType);
        }
        // Fallback for any unmatched viewType, 101310 included, so the switch path never yields
        // null.
        return new DividerViewHolder(layoutInflater, parent, viewType);
    }
}
