/*
 * Builds NovelBigPicHolder items for NewsItemModel rows with the delete control hidden on each
 * holder's bottom bar. createItem forwards to createConfiguredItem, which asks the static
 * MethodTrampoline first and otherwise constructs and adjusts the holder.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.NovelBigPicHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class BottomBarNewsItemFactory implements ItemFactory<NewsItemModel> {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Delegates so that callers of the ItemFactory contract and direct callers of
     * createConfiguredItem share one path.
     */
    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createConfiguredItem(inflater, parent, viewType);
    }

    /**
     * Public and returns the concrete NovelBigPicHolder type, so callers can reach getBottomBar()
     * without a cast.
     */
    public NovelBigPicHolder createConfiguredItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        MethodTrampoline sMethodTrampoline = BottomBarNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17912, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, NovelBigPicHolder.class);
            // A substitute result is returned as is, so the delete-hiding step below does not run
            // for it.
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (NovelBigPicHolder) patchResult.result;
            }
        }
        NovelBigPicHolder holder = new NovelBigPicHolder(inflater, parent, viewType);
        // Hides delete through the config object reached via getBottomBar().
        holder.getBottomBar().getConfig().setDeleteVisible(false);
        return holder;
    }

}
