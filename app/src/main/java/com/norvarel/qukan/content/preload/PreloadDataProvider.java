/*
 * Contract the preload controller uses to hand over a feed list with cacheItems, ask which items
 * sit at given positions, and drop that data with clear.
 */
package com.norvarel.qukan.content.preload;

import android.support.annotation.Nullable;

import com.norvarel.qukan.content.model.NewsItemModel;

import java.util.List;

public interface PreloadDataProvider {

    List<NewsItemModel> getItemsForPositions(@Nullable int[] positions);

    void clear();

    void cacheItems(@Nullable List<NewsItemModel> itemModels);
}
