/*
 * Supplies ShortVideoRecommendItem as the news feed item and applies no changes after
 * construction. If the static sMethodTrampoline is set and reports the call handled without
 * fall-through, its result is returned. Otherwise the item is built from the given inflater,
 * parent and viewType.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.ShortVideoRecommendItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.patch.MethodTrampoline;

public class PlainNewsItemFactory implements ItemFactory<NewsItemModel> {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = PlainNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17917, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            // handled alone is not enough: when fallThrough is also set, the patch result is
            // discarded and the item below is created.
            if (patchResult.handled && !patchResult.fallThrough) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        return new ShortVideoRecommendItem(inflater, parent, viewType);
    }
}
