/*
 * Constructs FeedOptionItem holders for NewsItemModel entries; a static MethodTrampoline, checked
 * before construction, may return a replacement item.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.FeedOptionItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FeedOptionItemFactory implements ItemFactory<NewsItemModel> {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Each call yields a new holder unless the hook supplies one; the inflater, parent and
     * viewType reach the FeedOptionItem constructor unchanged.
     */
    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        MethodTrampoline sMethodTrampoline = FeedOptionItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17906, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            // A handled result marked ignoreResult is dropped, just like an unhandled one.
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        // The default path, taken whenever the hook is null or does not return early.
        return new FeedOptionItem(layoutInflater, parent, viewType);
    }
}
