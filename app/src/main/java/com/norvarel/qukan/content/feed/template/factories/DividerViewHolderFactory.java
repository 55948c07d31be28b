/*
 * Makes DividerViewHolder items for NewsItemModel rows via ItemFactory, deferring first to the
 * static MethodTrampoline when it is set.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.DividerViewHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class DividerViewHolderFactory implements ItemFactory<NewsItemModel> {
    /**
     * Public and not final, so it can be set or cleared at any time; each createItem call reads it
     * afresh.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Copying the field into a local avoids a second read between the null test and the call.
        MethodTrampoline sMethodTrampoline = DividerViewHolderFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17909, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.ignoreResult) {
                // The hook's result is cast without a check and must be a BaseFeedItem.
                return (BaseFeedItem) patchResult.result;
            }
        }
        return new DividerViewHolder(layoutInflater, parent, viewType);
    }
}
