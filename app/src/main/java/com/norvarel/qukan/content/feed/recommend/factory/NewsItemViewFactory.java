/*
 * Builds the feed item view for a NewsItemModel entry: createItem returns a new RecommendAdItem
 * for the given inflater, container and view type unless an installed trampoline intercepts the
 * call first.
 */
package com.norvarel.qukan.content.feed.recommend.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.recommend.item.RecommendAdItem;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NewsItemViewFactory implements ItemFactory<NewsItemModel> {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    @Override public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup container,
            int viewType) {
        MethodTrampoline sMethodTrampoline = NewsItemViewFactory.sMethodTrampoline;
        // Only an intercepted call that is not marked pass-through returns the patch's value; with
        // a null hook or any other result, the original body below runs.
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed so they fit the Object[] handed to the trampoline.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17589, this,
                    new Object[]{inflater, container, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (BaseFeedItem) patchResult.value;
            }
        }
        return new RecommendAdItem(inflater, container, viewType);
    }

}
