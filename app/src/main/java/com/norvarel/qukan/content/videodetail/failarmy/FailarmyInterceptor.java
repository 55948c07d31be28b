/*
 * One-method check, handed by the adapter to its feed provider, that decides for a tapped item
 * view and its model (either may be null) whether the click is taken over.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.Nullable;

import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;

public interface FailarmyInterceptor {

    /**
     * 是否拦截本次点击事件
     */
    boolean intercept(@Nullable RvBaseFeedItem<NewsItemModel> itemView, @Nullable NewsItemModel newsItemModel);
}
