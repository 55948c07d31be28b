/*
 * Serves the feed template service declared for ITemplateService: it maps a feed item and template
 * id to ints and builds item views, handing all three jobs to the FeedTemplateManager singleton.
 * The two id methods of the interface cast the feed to NewsItemModel and forward to public resolve
 * methods. A trampoline set in sMethodTrampoline can therefore intercept getItem and both resolve
 * methods. When the trampoline handles a call without passing through, its value is returned and
 * the manager is not reached.
 */
package com.norvarel.qukan.content.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.content.base.service.template.ITemplateService;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = ITemplateService.class)
public class TplServiceImp implements ITemplateService {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Goes through resolveTplId, which ends in classifyTemplateId; a feed that is not a
     * NewsItemModel throws ClassCastException at this cast.
     */
    @Override
    public int convertTplId(Object feed, String tplId) {
        return resolveTplId((NewsItemModel) feed, tplId);
    }

    /**
     * Ends in resolveTemplateId, not classifyTemplateId, by way of resolveViewType; the same cast
     * rule applies to feed.
     */
    @Override
    public int getItemViewType(Object feed, String tplId) {
        return resolveViewType((NewsItemModel) feed, tplId);
    }

    @Override
    public RvBaseFeedItem<NewsItemModel> getItem(int viewType, ViewGroup parent) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17346, this, new Object[]{viewType, parent}, RvBaseFeedItem.class);
            if (result.handled && !result.passThrough) {
                return (RvBaseFeedItem) result.value;
            }
        }
        // a parent from another class loader needs an inflater bound to this module's context
        if (getClass().getClassLoader() == parent.getClass().getClassLoader()) {
            return FeedTemplateManager.getInstance().createItemView(viewType, parent);
        }
        return FeedTemplateManager.getInstance().createItemView(viewType, parent, LayoutInflater.from(AppHelper.getAppContext()));
    }

    public int resolveViewType(NewsItemModel item, String tplId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17347, this, new Object[]{item, tplId}, Integer.TYPE);
            if (result.handled && !result.passThrough) {
                // A handled trampoline result must carry an Integer, because it is cast and
                // unboxed to int here.
                return ((Integer) result.value).intValue();
            }
        }
        return FeedTemplateManager.getInstance().resolveTemplateId(item, tplId);
    }

    public int resolveTplId(NewsItemModel item, String tplId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17348, this, new Object[]{item, tplId}, Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return ((Integer) result.value).intValue();
            }
        }
        return FeedTemplateManager.getInstance().classifyTemplateId(item, tplId);
    }
}
