/*
 * Returns a LeftPicFeedItem for each NewsItemModel row request, or the item the static
 * MethodTrampoline supplies when it handles createItem.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.LeftPicFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class LeftPicFeedItemFactory implements ItemFactory<NewsItemModel> {
    /**
     * Null unless assigned elsewhere; while it is null, no hook call happens.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // One read of the shared field keeps the check and the call consistent.
        MethodTrampoline sMethodTrampoline = LeftPicFeedItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17914, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            // handled must be true and ignoreResult false; any other pair of flag values continues
            // to the constructor.
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        return new LeftPicFeedItem(layoutInflater, parent, viewType);
    }
}
