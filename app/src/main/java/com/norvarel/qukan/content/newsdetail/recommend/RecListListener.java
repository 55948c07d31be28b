/*
 * Declares one callback that hands an implementer a list of NewsItemModel items.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import com.norvarel.qukan.content.model.NewsItemModel;

import java.util.List;

public interface RecListListener {
    public void onRecListAttached(List<NewsItemModel> list);
}
