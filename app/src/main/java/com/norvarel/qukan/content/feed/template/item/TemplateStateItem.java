/*
 * Handles the result of the login check that LoginGatedTemplate runs for a wrapped feed item. A
 * signed-out result calls notifyUpdate and stops. A signed-in result reads the item's data and
 * returns whether or not it is present. An installed MethodTrampoline can take over this handling.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LoginGatedTemplate;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TemplateStateItem extends LoginGatedTemplate {
    public static MethodTrampoline sMethodTrampoline;

    TemplateStateItem(BaseFeedItem baseFeedItem) {
        super(baseFeedItem);
    }

    @Override
    protected void onLoginChecked(boolean isLogin, BaseFeedItem baseFeedItem) {
        MethodTrampoline trampoline = TemplateStateItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 18099, this,
                    new Object[]{new Boolean(isLogin), baseFeedItem}, void.class);
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
        // Only the signed-out case triggers notifyUpdate.
        if (!isLogin) {
            notifyUpdate();
            return;
        }

        NewsItemModel model = baseFeedItem.getItemData();
        if (model == null) {
            return;
        }

    }
}
