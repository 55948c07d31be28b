/*
 * Supplies SingleBigPicHolder as the news feed item and applies no changes after construction. The
 * static sMethodTrampoline, when set, is consulted first. Its result replaces the holder only if
 * it reports the call handled and not falling through.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.SingleBigPicHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.patch.MethodTrampoline;

public class ImageNewsItemFactory implements ItemFactory<NewsItemModel> {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = ImageNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The inflater, parent and boxed viewType are passed in parameter order.
            // BaseFeedItem.class is the return type expected back from the hook.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17920, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        return new SingleBigPicHolder(inflater, parent, viewType);
    }
}
