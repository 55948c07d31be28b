/*
 * Declares one yes-or-no check made on a given NewsItemModel.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import com.norvarel.qukan.content.model.NewsItemModel;

public interface ReenterChecker {
    public boolean reenter(NewsItemModel model);
}
