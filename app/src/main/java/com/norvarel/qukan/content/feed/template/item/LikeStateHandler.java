/*
 * Reacts to the outcome of a login check for a feed item's like action. When the user is not
 * logged in, or the item has no data, it calls notifyUpdate and stops; otherwise it reads the
 * item's like state. isLikeSuccess reports whether the item's data is currently liked, and treats
 * a null item or null data as not liked.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LoginGatedTemplate;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 喜欢状态处理
 */

public class LikeStateHandler extends LoginGatedTemplate {
    public static MethodTrampoline sMethodTrampoline;

    public LikeStateHandler(BaseFeedItem item) {
        super(item);
    }

    @Override
    protected void onLoginChecked(boolean isLogin, BaseFeedItem feedItem) {
        MethodTrampoline trampoline = LikeStateHandler.sMethodTrampoline;
        if (trampoline != null) {
            // isLogin is boxed for the Object array; the trampoline also receives the feed item.
            TrampolineResult result = trampoline.invoke(4, 18169, this, new Object[]{new Boolean(isLogin), feedItem},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        if (!isLogin) {
            notifyUpdate();
            return;
        }

        final NewsItemModel model = feedItem.getItemData();
        if (model == null) {
            notifyUpdate();
            return;
        }

        model.isLike();
    }

    /** Whether the item's data now counts as liked. */
    public boolean isLikeSuccess(BaseFeedItem feedItem) {
        NewsItemModel model = feedItem == null ? null : feedItem.getItemData();
        return model != null && model.isLike();
    }
}
