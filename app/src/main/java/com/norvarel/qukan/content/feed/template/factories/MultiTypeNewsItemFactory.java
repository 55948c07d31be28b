/*
 * Chooses among four holder classes for NewsItemModel rows by viewType: 101310 yields
 * HotSaleViewHolder, 101311 HotSaleTitleViewHolder, 101312 SpacerItem, and any other value a
 * DividerViewHolder. The static MethodTrampoline is asked first, and when it handles the call
 * without ignoring its result, the switch is skipped.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.DividerViewHolder;
import com.norvarel.qukan.content.feed.template.item.HotSaleTitleViewHolder;
import com.norvarel.qukan.content.feed.template.item.HotSaleViewHolder;
import com.norvarel.qukan.content.feed.template.item.SpacerItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class MultiTypeNewsItemFactory implements ItemFactory<NewsItemModel> {
    /**
     * Static and shared; while it is null, the viewType switch always decides.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        MethodTrampoline sMethodTrampoline = MultiTypeNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17908, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        // Each case returns directly, so no case falls through to the next; for example, viewType
        // 101311 returns a HotSaleTitleViewHolder at once.
        switch (viewType) {
            case 101310:
                return new HotSaleViewHolder(layoutInflater, parent, viewType);
            case 101311:
                return new HotSaleTitleViewHolder(layoutInflater, parent, viewType);
            case 101312:
                return new SpacerItem(layoutInflater, parent, viewType);
        }
        // Default for every unmatched viewType, such as 0 or 101313, so the switch path never
        // returns null.
        return new DividerViewHolder(layoutInflater, parent, viewType);
    }
}
